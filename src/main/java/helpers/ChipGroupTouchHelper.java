package helpers;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import com.google.android.material.chip.Chip;

/**
 * The virtual-view state of one chip: -1 is the chip itself, 0 its body and 1 its close icon.
 * Integer.MIN_VALUE as a focused id means no virtual view holds that focus.
 */
public class ChipGroupTouchHelper {
    public final Chip chip;
    public final View view;
    public final AccessibilityManager accessibilityManager;
    public int accessibilityFocusedId = Integer.MIN_VALUE;
    public int keyboardFocusedId = Integer.MIN_VALUE;

    public ChipGroupTouchHelper(Chip chip) {
        this.chip = chip;
        this.view = chip;
        this.accessibilityManager = (AccessibilityManager) chip.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /**
     * A node describing the virtual view id: the chip for -1, otherwise the body or the close icon
     * with its text, bounds and focus state.
     */
    public AccessibilityNodeInfoCompat getVirtualNode(int id) {
        if (id == AccessibilityNodeProviderCompat.HOST_VIEW_ID) {
            AccessibilityNodeInfoCompat host = AccessibilityNodeInfoCompat.obtain(view);
            view.onInitializeAccessibilityNodeInfo(host.unwrap());
            host.addChild(view, 0);
            if (chip.isCloseIconVisible()) {
                host.addChild(view, 1);
            }
            return host;
        }
        AccessibilityNodeInfoCompat node = AccessibilityNodeInfoCompat.obtain();
        node.setSource(view, id);
        node.setParent(view);
        node.setPackageName(view.getContext().getPackageName());
        node.setClassName(id == 1 ? "android.widget.Button" : chip.getAccessibilityClassName());
        node.setContentDescription(id == 1 ? chip.getCloseIconContentDescription() : chip.getText());
        node.setEnabled(view.isEnabled());
        node.setClickable(true);
        node.setFocusable(true);
        node.setFocused(keyboardFocusedId == id);
        node.setAccessibilityFocused(accessibilityFocusedId == id);
        Rect bounds = new Rect(0, 0, view.getWidth(), view.getHeight());
        node.setBoundsInParent(bounds);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        bounds.offset(location[0], location[1]);
        node.setBoundsInScreen(bounds);
        return node;
    }

    /**
     * Gives keyboard focus to the virtual view id, taking it from the one that had it.
     */
    public boolean requestFocus(int id) {
        if ((!view.isFocused() && !view.requestFocus()) || keyboardFocusedId == id) {
            return false;
        }
        if (keyboardFocusedId != Integer.MIN_VALUE) {
            clearFocus(keyboardFocusedId);
        }
        keyboardFocusedId = id;
        sendEventForVirtualView(id, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }

    /**
     * Takes keyboard focus from the virtual view id, if it has it.
     */
    public boolean clearFocus(int id) {
        if (keyboardFocusedId != id) {
            return false;
        }
        keyboardFocusedId = Integer.MIN_VALUE;
        sendEventForVirtualView(id, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }

    /**
     * Sends an accessibility event of the type from the virtual view id, while accessibility is on.
     */
    public boolean sendEventForVirtualView(int id, int type) {
        ViewParent parent = view.getParent();
        if (id == Integer.MIN_VALUE || !accessibilityManager.isEnabled() || parent == null) {
            return false;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        event.setSource(view, id);
        event.setPackageName(view.getContext().getPackageName());
        event.setContentDescription(id == 1 ? chip.getCloseIconContentDescription() : chip.getText());
        return parent.requestSendAccessibilityEvent(view, event);
    }
}
