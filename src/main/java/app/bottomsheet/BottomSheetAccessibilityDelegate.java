/*
 * Offers a dismiss action on a bottom sheet dialog's accessibility node only while the dialog's
 * behavior is hideable, and cancels the dialog when that action is performed. Both methods re-read
 * isHideable on every call, so a change to the flag shows up at the next node refresh or action.
 */
package app.bottomsheet;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class BottomSheetAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final BottomSheetDialog dialog;

    public BottomSheetAccessibilityDelegate(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        boolean dismissable;
        // 1048576 is the dismiss accessibility action
        if (dialog.getBehavior().isHideable()) {
            info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
            dismissable = true;
        } else {
            dismissable = false;
        }
        // Dismissable is set on both branches, so it always matches whether the dismiss action was
        // offered.
        info.setDismissable(dismissable);
    }

    @Override
    public final boolean performAccessibilityAction(View child, int action, Bundle args) {
        // Only the dismiss action is handled here, and only while hideable is set; every other action
        // falls through to the default handling.
        if (action != AccessibilityNodeInfoCompat.ACTION_DISMISS || !dialog.getBehavior().isHideable()) {
            return super.performAccessibilityAction(child, action, args);
        }
        // cancel rather than dismiss, so any cancel listener on the dialog runs too.
        dialog.cancel();
        return true;
    }
}
