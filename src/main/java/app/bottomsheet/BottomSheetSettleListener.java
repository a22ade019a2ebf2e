package app.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import android.view.View;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class BottomSheetSettleListener implements OnApplyWindowInsetsListener {

    public final BottomSheetBehavior behavior;
    public final boolean handleGestureInsets;

    /**
     * The shouldHandleGestureInsets argument is stored as handleGestureInsets; the constructor does
     * nothing else.
     */
    public BottomSheetSettleListener(BottomSheetBehavior bottomSheetBehavior, boolean shouldHandleGestureInsets) {
        this.behavior = bottomSheetBehavior;
        this.handleGestureInsets = shouldHandleGestureInsets;
    }

    /**
     * While the flag is set, a fixed peek height is kept above the bottom gesture inset, so the
     * collapsed sheet stays reachable; the insets are passed on unchanged.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        int gestureInsetBottom = insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures()).bottom;
        if (handleGestureInsets && behavior.getPeekHeight() != BottomSheetBehavior.PEEK_HEIGHT_AUTO
                && gestureInsetBottom > behavior.getPeekHeight()) {
            behavior.setPeekHeight(gestureInsetBottom);
        }
        return insets;
    }


}
