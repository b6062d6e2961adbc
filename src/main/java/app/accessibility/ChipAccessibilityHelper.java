/*
 * Exposes a chip's virtual accessibility views by forwarding node creation, actions and focus
 * lookups to a ChipGroupTouchHelper, which owns the host view, the chip, the accessibility manager
 * and the accessibility and keyboard focused ids. Virtual id 0 stands for the chip body and id 1
 * for its close icon, while actions on HOST_VIEW_ID go to the host view itself. Integer.MIN_VALUE
 * in a focused id means nothing holds that focus. performAction keeps at most one virtual view
 * accessibility-focused by clearing the old id before setting the new one.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import androidx.core.view.ViewCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

import helpers.ChipGroupTouchHelper;

public final class ChipAccessibilityHelper extends AccessibilityNodeProviderCompat {
    public final ChipGroupTouchHelper touchHelper;

    public ChipAccessibilityHelper(ChipGroupTouchHelper touchHelper) {
        super();
        this.touchHelper = touchHelper;
    }

    @Override
    public final AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int id) {
        // Builds the node from the helper's virtual node for this id, copied through
        // AccessibilityNodeInfo.obtain into a new framework node and wrapped again.
        return new AccessibilityNodeInfoCompat(AccessibilityNodeInfo.obtain(this.touchHelper.getVirtualNode(id).unwrap()));
    }

    @Override
    public final boolean performAction(int id, int action, Bundle bundle) {
        ChipGroupTouchHelper helper = this.touchHelper;
        View view = helper.view;
        if (id != HOST_VIEW_ID) {
            boolean handled;
            switch(action) {
                case AccessibilityNodeInfoCompat.ACTION_FOCUS:
                    return helper.requestFocus(id);
                case AccessibilityNodeInfoCompat.ACTION_CLEAR_FOCUS:
                    return helper.clearFocus(id);
                case AccessibilityNodeInfoCompat.ACTION_CLICK:
                    Chip chip = helper.chip;
                    // Any click id other than 0 or 1 is reported as unhandled.
                    if (id == 0) {
                        return chip.performClick();
                    }
                    handled = false;
                    if (id == 1) {
                        // Close icon click
                        // The sound always plays. The click counts as handled only when a listener
                        // is set.
                        // Also reports a click event (type 1) on the close icon's virtual view.
                        handled = chip.performCloseIconClick();
                    }

                    return handled;
                // Focus is granted only with accessibility enabled and touch exploration on, and
                // only to an id not already focused. Example: with id 0 focused, a request for 1
                // sends a focus-cleared event for 0, sets 1, invalidates, sends a focused event
                // and returns true; asking for 1 again returns false.
                case AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS:
                    AccessibilityManager manager = helper.accessibilityManager;
                    handled = false;
                    if (manager.isEnabled()) {
                        if (manager.isTouchExplorationEnabled()) {
                            int focusedId = helper.accessibilityFocusedId;
                            if (focusedId != id) {
                                if (focusedId != Integer.MIN_VALUE) {
                                    helper.accessibilityFocusedId = Integer.MIN_VALUE;
                                    helper.view.invalidate();
                                    helper.sendEventForVirtualView(focusedId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                                }

                                helper.accessibilityFocusedId = id;
                                view.invalidate();
                                helper.sendEventForVirtualView(id, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                                handled = true;
                            } else {
                                handled = false;
                            }
                        }
                    }

                    return handled;
                case AccessibilityNodeInfoCompat.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                    // Clearing succeeds only for the id currently holding accessibility focus; any
                    // other id returns false and sends no event.
                    if (helper.accessibilityFocusedId == id) {
                        helper.accessibilityFocusedId = Integer.MIN_VALUE;
                        view.invalidate();
                        helper.sendEventForVirtualView(id, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
                        return true;
                    }

                    return false;
                default:
                    return false;
            }
        } else {
            return ViewCompat.performAccessibilityAction(view, action, bundle);
        }
    }

    @Override
    public final AccessibilityNodeInfoCompat findFocus(int focus) {
        ChipGroupTouchHelper helper = this.touchHelper;
        // FOCUS_ACCESSIBILITY reads the accessibility focus; every other focus type reads the
        // keyboard focus.
        int focused = focus == AccessibilityNodeInfoCompat.FOCUS_ACCESSIBILITY ? helper.accessibilityFocusedId : helper.keyboardFocusedId;
        // MIN_VALUE means no virtual view holds that focus, so null is returned.
        return focused == Integer.MIN_VALUE ? null : this.createAccessibilityNodeInfo(focused);
    }
}
