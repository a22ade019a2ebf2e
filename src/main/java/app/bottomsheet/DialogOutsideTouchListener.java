package app.bottomsheet;

import android.content.res.TypedArray;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogOutsideTouchListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    // windowCloseOnTouchOutside as read from the theme, and whether it has been read yet.
    public boolean k;
    public boolean l;

    public DialogOutsideTouchListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog bottomSheetDialog = dialog;
        // Clicks do nothing unless the dialog's j flag is set and the dialog is showing.
        if (bottomSheetDialog.getBehavior().isHideable() && bottomSheetDialog.isShowing()) {
            BottomSheetDialog bottomSheetDialog2 = dialog;
            // The theme attribute is read once and cached in k; l marks that it has been read.
            if (!l) {
                TypedArray obtainStyledAttributes = bottomSheetDialog2.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                // Defaults to true when the theme leaves windowCloseOnTouchOutside unset.
                k = obtainStyledAttributes.getBoolean(0, true);
                obtainStyledAttributes.recycle();
                l = true;
            }
            if (k) {
                dialog.cancel();
            }
        }
    }
}
