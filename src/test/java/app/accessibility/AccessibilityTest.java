/*
 * Tests ChipAccessibilityHelper, built over a ChipGroupTouchHelper for one chip with a click
 * listener and a close icon listener, and also tests BoundsComparator. act passes
 * AccessibilityNodeInfo action constants: 1 focus, 2 clear focus, 16 click, 64 accessibility
 * focus, 128 clear it, 4096 scroll forward. Virtual id 0 is the chip body, 1 its close icon and -1
 * the host, and findFocus takes 1 for input focus and 2 for accessibility focus.
 */
package app.accessibility;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.accessibility.AccessibilityManager;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import com.google.android.material.chip.*;
import helpers.ChipGroupTouchHelper;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAccessibilityManager;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityTest {
    Activity a;
    Chip chip;
    ChipAccessibilityHelper p;
    final int[] clicks = {0, 0};

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(Activity.class).setup().get();
        chip = new Chip(a);
        chip.setOnClickListener(v -> clicks[0]++);
        chip.setCloseIconVisible(true);
        chip.setOnCloseIconClickListener(v -> clicks[1]++);
        a.setContentView(chip);
        p = new ChipAccessibilityHelper(new ChipGroupTouchHelper(chip));
    }

    @Test
    public void clicksReachBodyCloseIconAndHost() {
        // Host and body clicks both reach the chip's click listener and the close icon click
        // reaches its own, giving {2, 1}.
        assertTrue(act(0, 16));
        assertTrue(act(1, 16));
        assertTrue(act(-1, 16));
        assertArrayEquals(new int[] {2, 1}, clicks);
        // Scrolling is not handled on the body, so performAction returns false.
        assertFalse(act(0, 4096));
        chip.setOnCloseIconClickListener(null);
        // With no close icon listener, clicking the close icon reports false.
        assertFalse(act(1, 16));
    }

    @Test
    public void keyboardFocusMovesAndClears() {
        assertTrue(act(0, 1));
        assertTrue(p.findFocus(1).isFocused());
        // Focusing the node that already has input focus returns false, but moving focus to the
        // close icon succeeds.
        assertFalse(act(0, 1));
        assertTrue(act(1, 1));
        // Clearing focus only succeeds on the node that holds it.
        assertFalse(act(0, 2));
        assertTrue(act(1, 2));
        assertNull(p.findFocus(1));
    }

    @Test
    public void accessibilityFocusNeedsTouchExploration() {
        ShadowAccessibilityManager am = shadowOf(a.getSystemService(AccessibilityManager.class));
        am.setEnabled(true);
        // With touch exploration off, accessibility focus is refused even though the manager is
        // enabled.
        assertFalse(act(0, 64));
        am.setTouchExplorationEnabled(true);
        assertTrue(act(0, 64));
        assertFalse(act(0, 64));
        assertTrue(p.findFocus(2).isAccessibilityFocused());
        assertTrue(act(1, 64));
        assertFalse(act(0, 128));
        assertTrue(act(1, 128));
        assertNull(p.findFocus(2));
    }

    @Test
    public void boundsOrderByTopStartBottomEnd() {
        // first's bounds, second's, 1 if right-to-left flips the order
        int[][] rows = {{50, 0, 60, 30, 0, 5, 10, 10, 0}, {10, 0, 20, 30, 50, 0, 60, 10, 1},
                {0, 0, 30, 10, 0, 0, 10, 20, 0}, {0, 0, 10, 10, 0, 0, 20, 10, 1}};
        for (boolean rtl : new boolean[] {false, true}) {
            BoundsComparator c = new BoundsComparator(rtl, new ChipGroup(a));
            for (int[] r : rows) {
                // In row 0 the nodes differ in top, so direction never matters. Rows 1 and 3 share
                // a top, and their flag marks where right-to-left reverses the result.
                int want = rtl && r[8] == 1 ? 1 : -1;
                assertEquals(want, c.compare(node(r, 0), node(r, 4)));
                assertEquals(-want, c.compare(node(r, 4), node(r, 0)));
            }
            assertEquals(0, c.compare(node(rows[0], 0), node(rows[0], 0)));
        }
    }

    boolean act(int id, int action) {
        return p.performAction(id, action, null);
    }

    static AccessibilityNodeInfoCompat node(int[] r, int i) {
        AccessibilityNodeInfoCompat n = AccessibilityNodeInfoCompat.obtain();
        n.setBoundsInScreen(new Rect(r[i], r[i + 1], r[i + 2], r[i + 3]));
        return n;
    }
}
