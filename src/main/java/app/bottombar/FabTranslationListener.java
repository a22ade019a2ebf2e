package app.bottombar;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Moves the FAB to the translation the bar computes for the target value, then shows it again.
 */
public final class FabTranslationListener extends FloatingActionButton.a_2 {

  public final BottomAppBar bar;

  @Override
  public final void a(FloatingActionButton button) {
    // The translation is applied before k is called, so the button is already at the offset for
    // targetIndex when k runs.
    button.setTranslationX(bar.v(targetIndex));
    button.k(new FloatingActionButton.a_2() {
      @Override
      public final void b() {
        int ignored = BottomAppBar.h0_3;
        bar.getClass();
      }
    }, true);
  }

  public final int targetIndex;

  public FabTranslationListener(BottomAppBar bar, int targetIndex1) {
    this.bar = bar;
    targetIndex = targetIndex1;
  }
}
