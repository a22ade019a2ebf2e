package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Clears the bar's a0 reference once the animation ends.
 */
public final class BottomAppBarAnimListener extends AnimatorListenerAdapter {

  @Override
  public final void onAnimationStart(Animator animator) {
    bar.getClass();
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    bar.getClass();
    bar.getClass();
    // Android also calls onAnimationEnd after a cancel, so a0 is cleared whether the animation
    // finishes or is cancelled.
    bar.a0 = null;
  }

  public final BottomAppBar bar;

  public BottomAppBarAnimListener(BottomAppBar bar2) {
    bar = bar2;
  }
}
