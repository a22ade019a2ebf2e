/*
 * Accessibility command that drives a bottom sheet behavior to one state fixed at construction.
 * Each perform call ignores its view and arguments, calls setState with that state and returns
 * true to report the command as handled.
 */
package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class BottomSheetStateClickListener implements AccessibilityViewCommand {

    public final BottomSheetBehavior bottomSheetBehavior;
    public final int stateValue;

    public BottomSheetStateClickListener(BottomSheetBehavior behavior, int state) {
        this.bottomSheetBehavior = behavior;
        this.stateValue = state;
    }

    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        bottomSheetBehavior.setState(stateValue);
        return true;
    }

}
