package app.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.insets.InsetsUtils;

public final class BottomSheetSettleListener implements InsetsUtils.OnApplyInsetsListener {

    public final BottomSheetBehavior behavior;
    public final boolean hideable;

    /**
     * The isBackPressed argument is stored as hideable; the constructor does nothing else.
     */
    public BottomSheetSettleListener(BottomSheetBehavior bottomSheetBehavior, boolean isBackPressed) {
        this.behavior = bottomSheetBehavior;
        this.hideable = isBackPressed;
    }


}
