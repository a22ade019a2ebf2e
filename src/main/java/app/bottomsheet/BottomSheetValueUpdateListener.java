package app.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.shape.StatefulShapeDrawable;

public final class BottomSheetValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final BottomSheetBehavior behavior;

    public BottomSheetValueUpdateListener(BottomSheetBehavior sheetBehavior) {
        this.behavior = sheetBehavior;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce floats; any other value type fails this cast.
        float currentValue = (float) animation.getAnimatedValue();
        StatefulShapeDrawable materialShapeDrawable = behavior.i;
        if (materialShapeDrawable != null) {
            StatefulShapeDrawable.State drawableState = materialShapeDrawable.state;
            // Equal values skip the write, so the path is not marked dirty and no redraw is
            // requested.
            if (drawableState.interpolation != currentValue) {
                drawableState.interpolation = currentValue;
                materialShapeDrawable.pathDirty = true;
                materialShapeDrawable.invalidateSelf();
            }
        }
    }

}
