package app.bottombar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.R;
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
      int menuResId = pendingMenuResId;
      boolean menuReplaced = menuResId != 0;
      if (menuResId != 0) {
        pendingMenuResId = 0;
        bar.getMenu().clear();
        bar.inflateMenu(menuResId);
      }
      // menuReplaced is true only when the items were just replaced from pendingMenuResId, which is then
      // reset to 0.
      // The move then waits for the new items' layout. The menu moves to the bar's start when it
      // is start-aligned or the FAB sits attached at the end.
      Runnable move = () -> menuView.setTranslationX(
          bar.getMenuAlignmentMode() == BottomAppBar.MENU_ALIGNMENT_MODE_START
              || (fabAlignmentMode == BottomAppBar.FAB_ALIGNMENT_MODE_END && fabAttached)
              ? menuStartOffset() : 0);
      if (menuReplaced) {
        menuView.post(move);
      } else {
        move.run();
      }
    }
  }

  /**
   * The bar's own rule for the menu's start: past its start-gravity children (the navigation
   * button), plus the bar's horizontal padding when it has no navigation icon. The system-window
   * insets the bar keeps privately are left out.
   */
  private int menuStartOffset() {
    boolean rtl = bar.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    int contentEnd = rtl ? bar.getMeasuredWidth() : 0;
    for (int i = 0; i < bar.getChildCount(); i++) {
      View child = bar.getChildAt(i);
      if (child.getLayoutParams() instanceof Toolbar.LayoutParams
          && (((Toolbar.LayoutParams) child.getLayoutParams()).gravity
              & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.START) {
        contentEnd = rtl ? Math.min(contentEnd, child.getLeft()) : Math.max(contentEnd, child.getRight());
      }
    }
    int padding = bar.getNavigationIcon() == null
        ? bar.getResources().getDimensionPixelOffset(R.dimen.m3_bottomappbar_horizontal_padding) : 0;
    return rtl ? contentEnd - menuView.getRight() - padding : contentEnd - menuView.getLeft() + padding;
  }

  public boolean cancelled;

  /** Menu resource to swap in when the transition ends; 0 keeps the current items. */
  public int pendingMenuResId;

  public final boolean fabAttached;

  public final BottomAppBar bar;

  public final ActionMenuView menuView;

  public final int fabAlignmentMode;

  public MenuTransitionListener(
      BottomAppBar bar,
      ActionMenuView menuView,
      int fabAlignmentMode,
      boolean fabAttached) {
    this.bar = bar;
    this.menuView = menuView;
    this.fabAlignmentMode = fabAlignmentMode;
    this.fabAttached = fabAttached;
  }

  @Override
  public final void onAnimationCancel(Animator animator) {
    cancelled = true;
  }
}
