package app.bottombar;

import android.view.View;

import com.google.android.material.R;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Moves the FAB to the translation the bar computes for the target value, then shows it again.
 */
public final class FabTranslationListener extends FloatingActionButton.OnVisibilityChangedListener {

  public final BottomAppBar bar;

  @Override
  public final void onHidden(FloatingActionButton button) {
    // The translation is applied before show is called, so the button is already at the offset for
    // targetMode when show runs.
    // At the end it sits half the bar's width less its end offset from the centre (the end margin
    // past half the button, else the theme's end-mode offset).
    int endOffset = bar.getFabAlignmentModeEndMargin() >= 0
        ? button.getMeasuredWidth() / 2 + bar.getFabAlignmentModeEndMargin()
        : bar.getResources().getDimensionPixelOffset(R.dimen.mtrl_bottomappbar_fabOffsetEndMode);
    int direction = bar.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? -1 : 1;
    button.setTranslationX(targetMode == BottomAppBar.FAB_ALIGNMENT_MODE_END ? (bar.getMeasuredWidth() / 2 - endOffset) * direction : 0);
    button.show(new FloatingActionButton.OnVisibilityChangedListener() {
      @Override
      public final void onShown(FloatingActionButton fab) {
        bar.getClass();
      }
    });
  }

  public final int targetMode;

  public FabTranslationListener(BottomAppBar bar, int fabAlignmentMode) {
    this.bar = bar;
    targetMode = fabAlignmentMode;
  }
}
