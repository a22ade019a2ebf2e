package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

/**
 * Listens to the bar's mode animation; the animator reference the bar keeps is private to it.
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
  }

  public final BottomAppBar bar;

  public BottomAppBarAnimListener(BottomAppBar bottomAppBar) {
    bar = bottomAppBar;
  }
}
