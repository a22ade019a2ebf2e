/*
 * Copies each animated float from a ValueAnimator into the interpolation of the sheet view's
 * MaterialShapeDrawable background, and redraws it only when the value changed.
 */
package app.bottomsheet;

import android.animation.ValueAnimator;

import android.view.View;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class BottomSheetValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final View sheet;

    public BottomSheetValueUpdateListener(View sheetView) {
        this.sheet = sheetView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; an int animator would make this cast throw
        // ClassCastException.
        float currentValue = (float) animation.getAnimatedValue();
        // Any other background type, or no background at all, makes the update a no-op.
        MaterialShapeDrawable materialShapeDrawable = sheet.getBackground() instanceof MaterialShapeDrawable ? (MaterialShapeDrawable) sheet.getBackground() : null;
        if (materialShapeDrawable != null) {
            if (materialShapeDrawable.getInterpolation() != currentValue) {
                materialShapeDrawable.setInterpolation(currentValue);
                materialShapeDrawable.invalidateSelf();
            }
        }
    }

}
