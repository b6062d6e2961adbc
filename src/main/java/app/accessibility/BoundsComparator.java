/*
 * Orders AccessibilityNodeInfoCompat nodes by their on-screen bounds, so nodes read row by row
 * and, within a row, from the start edge for the given layout direction. Each compare call copies
 * both nodes' bounds into the two Rect fields, which are reused scratch space overwritten on every
 * call.
 */
package app.accessibility;

import android.graphics.Rect;

import java.util.Comparator;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.chip.ChipGroup;

public final class BoundsComparator implements Comparator {
    public final Rect firstRect = new Rect();
    public final boolean isRtl;
    public final Rect secondRect = new Rect();
    public final ChipGroup owner;

    public BoundsComparator(boolean isRtl, ChipGroup owner) {
        this.isRtl = isRtl;
        this.owner = owner;
    }

    // Orders by top, then start edge, then bottom, then end edge.
    @Override
    public final int compare(Object lhs, Object rhs) {
        // Throws NullPointerException here when owner is null; the value plays no other part in
        // the comparison.
        this.owner.getClass();
        ((AccessibilityNodeInfoCompat)lhs).getBoundsInScreen(this.firstRect);
        ((AccessibilityNodeInfoCompat)rhs).getBoundsInScreen(this.secondRect);
        int firstTop = this.firstRect.top;
        int secondTop = this.secondRect.top;
        if (firstTop < secondTop) {
            return -1;
        }
        if (firstTop > secondTop) {
            return 1;
        }

        int firstLeft = this.firstRect.left;
        int secondLeft = this.secondRect.left;
        if (firstLeft < secondLeft) {
            // In right-to-left layout a smaller left edge lies further from the start, so it sorts
            // later: lefts of 10 and 50 with isRtl true return 1.
            return this.isRtl ? 1 : -1;
        }
        if (firstLeft > secondLeft) {
            return !this.isRtl ? 1 : -1;
        }

        int firstBottom = this.firstRect.bottom;
        int secondBottom = this.secondRect.bottom;
        if (firstBottom < secondBottom) {
            return -1;
        }
        if (firstBottom > secondBottom) {
            return 1;
        }

        int firstRight = this.firstRect.right;
        int secondRight = this.secondRect.right;
        if (firstRight < secondRight) {
            return this.isRtl ? 1 : -1;
        }
        if (firstRight > secondRight) {
            return !this.isRtl ? 1 : -1;
        }
        return 0;
    }
}
