package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Finishes the menu transition once its animation ends, unless the animation was cancelled.
 */
public final class MenuTransitionListener extends AnimatorListenerAdapter {

  @Override
  public final void onAnimationEnd(Animator animator) {
    // onAnimationEnd still runs after a cancel, so this flag is what keeps a cancelled transition
    // from finishing.
    if (!cancelled) {
      // A non-zero pending value replaces the current menu items before the transition finishes.
      int i = bar.e0;
      boolean shouldAnimateMenu = i != 0;
      if (i != 0) {
        bar.e0 = 0;
        bar.getMenu().clear();
        bar.k(i);
      }
      // shouldAnimateMenu is true only when the items were just replaced from e0, which is then
      // reset to 0.
      bar.x(menuView, fabAlignmentMode, animateMenu, shouldAnimateMenu);
    }
  }

  public boolean cancelled;

  public final boolean animateMenu;

  public final BottomAppBar bar;

  public final ActionMenuView menuView;

  public final int fabAlignmentMode;

  public MenuTransitionListener(
      BottomAppBar bar,
      ActionMenuView menuView,
      int fabAlignmentMode,
      boolean animateMenu) {
    this.bar = bar;
    this.menuView = menuView;
    this.fabAlignmentMode = fabAlignmentMode;
    this.animateMenu = animateMenu;
  }

  @Override
  public final void onAnimationCancel(Animator animator) {
    cancelled = true;
  }
}
