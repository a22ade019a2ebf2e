package app.bottomsheet;

import android.content.res.TypedArray;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogOutsideTouchListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    // windowCloseOnTouchOutside as read from the theme, and whether it has been read yet.
    public boolean canceledOnTouchOutside;
    public boolean canceledOnTouchOutsideSet;

    public DialogOutsideTouchListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        // Clicks do nothing unless the dialog's hideable flag is set and the dialog is showing.
        if (dialog.getBehavior().isHideable() && dialog.isShowing()) {
            // The theme attribute is read once and cached in canceledOnTouchOutside;
            // canceledOnTouchOutsideSet marks that it has been read.
            if (!canceledOnTouchOutsideSet) {
                TypedArray attributes = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                // Defaults to true when the theme leaves windowCloseOnTouchOutside unset.
                canceledOnTouchOutside = attributes.getBoolean(0, true);
                attributes.recycle();
                canceledOnTouchOutsideSet = true;
            }
            if (canceledOnTouchOutside) {
                dialog.cancel();
            }
        }
    }
}
