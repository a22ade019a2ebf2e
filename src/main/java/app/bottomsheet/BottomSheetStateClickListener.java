package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.viewcompat.accessibility.ViewCommand;

public final class BottomSheetStateClickListener implements ViewCommand {

    public final BottomSheetBehavior bottomSheetBehavior;
    public final int stateValue;

    public BottomSheetStateClickListener(BottomSheetBehavior notSelectedId, int state) {
        this.bottomSheetBehavior = notSelectedId;
        this.stateValue = state;
    }

    @Override
    public final boolean perform(View v2) {
        // Hands the stored state to the behavior and always reports the command as handled.
        bottomSheetBehavior.E(stateValue);
        return true;
    }

}
