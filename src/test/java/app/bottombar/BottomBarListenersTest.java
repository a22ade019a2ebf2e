/*
 * Robolectric tests for FabTranslationListener and MenuTransitionListener, which react to a FAB
 * being hidden and to a menu animation ending. Each test builds a real activity and lays the bar
 * out at a fixed 1000 by 100 pixels so that positions are predictable. It then drives the listener
 * callbacks directly, without running any animation. The first test checks where the FAB moves for
 * end and centre alignment. The second checks that a pending menu is inflated only when the
 * animation was not cancelled, and that the menu is shifted by the bar's own offset for end
 * alignment and reset to zero for centre.
 */
package app.bottombar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Robolectric runner supplies the Android framework classes and the app's resources on the
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomBarListenersTest {

    /**
     * EXACTLY specs with a layout at 0,0 make the bar exactly 1000 wide; the expected FAB offset
     * below is computed from that width.
     */
    private static BottomAppBar layOut(BottomAppBar bar) {
        bar.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000, 100);
        return bar;
    }

    @Test
    public void fabMovesToTheEndWhileHiddenAndShowsAgain() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BottomAppBar bar = layOut(new BottomAppBar(activity));
        // These 40 pixels of end margin are subtracted in the expected offset.
        bar.setFabAlignmentModeEndMargin(40);
        FloatingActionButton fab = new FloatingActionButton(activity);
        // A 56 by 56 measure gives the FAB a known width, half of which (28) enters the expected
        // offset.
        fab.measure(MeasureSpec.makeMeasureSpec(56, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(56, MeasureSpec.EXACTLY));

        fab.hide(new FabTranslationListener(bar, BottomAppBar.FAB_ALIGNMENT_MODE_END));
        // hide with this listener leaves the FAB VISIBLE, so the button is moved rather than left
        // gone.
        assertEquals(View.VISIBLE, fab.getVisibility());
        // Half the bar, less half the button and the end margin.
        assertEquals(500 - 28 - 40, fab.getTranslationX(), 0f);

        // Centre alignment puts the translation back to zero, replacing the 432 (500 - 28 - 40)
        // set just above.
        fab.hide(new FabTranslationListener(bar, BottomAppBar.FAB_ALIGNMENT_MODE_CENTER));
        assertEquals(0f, fab.getTranslationX(), 0f);
    }

    @Test
    public void menuTransitionSwapsPendingMenuAndMovesItUnlessCancelled() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Bar is the subclass below, which exposes the bar's protected menu offset.
        Bar bar = new Bar(activity);
        // getMenu makes the toolbar create its ActionMenuView child, which the loop then finds
        // among the bar's children.
        bar.getMenu();
        ActionMenuView menuView = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ActionMenuView) menuView = (ActionMenuView) bar.getChildAt(i);
        }

        // Cancel followed by end, the order an animator delivers them in: the menu stays empty, so
        // a cancelled transition does not inflate the pending menu.
        MenuTransitionListener cancelled = new MenuTransitionListener(bar, menuView, BottomAppBar.FAB_ALIGNMENT_MODE_END, true);
        cancelled.pendingMenuResId = R.menu.main_navigation;
        cancelled.onAnimationCancel(null);
        cancelled.onAnimationEnd(null);
        assertEquals(0, bar.getMenu().size());

        // Without a cancel, onAnimationEnd inflates main_navigation's nine items and clears
        // pendingMenuResId to 0.
        MenuTransitionListener replacing = new MenuTransitionListener(bar, menuView, BottomAppBar.FAB_ALIGNMENT_MODE_END, true);
        replacing.pendingMenuResId = R.menu.main_navigation;
        replacing.onAnimationEnd(null);
        assertEquals(9, bar.getMenu().size());
        assertEquals(0, replacing.pendingMenuResId);

        // Layout followed by an idle main looper lets posted layout work run, so the menu view has
        // a real left edge before offsets are compared.
        layOut(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menuView.getLeft() > 0);
        // With the FAB attached at the end, the menu moves where the bar itself puts it: past its
        // horizontal padding, or past the navigation button once there is one.
        new MenuTransitionListener(bar, menuView, BottomAppBar.FAB_ALIGNMENT_MODE_END, true).onAnimationEnd(null);
        // The expected value comes from the bar's own getActionMenuViewTranslationX, so the
        // listener must agree with it.
        assertEquals(bar.menuOffset(menuView), menuView.getTranslationX(), 0f);
        // A navigation icon changes where the menu starts, so the bar is laid out again before the
        // offset is recomputed.
        bar.setNavigationIcon(new ColorDrawable(Color.BLACK));
        layOut(bar);
        new MenuTransitionListener(bar, menuView, BottomAppBar.FAB_ALIGNMENT_MODE_END, true).onAnimationEnd(null);
        assertEquals(bar.menuOffset(menuView), menuView.getTranslationX(), 0f);
        // Centre alignment resets the menu's translation to zero.
        new MenuTransitionListener(bar, menuView, BottomAppBar.FAB_ALIGNMENT_MODE_CENTER, true).onAnimationEnd(null);
        assertEquals(0f, menuView.getTranslationX(), 0f);
    }

    /** Reads the bar's own menu offset for the FAB attached at the end. */
    static class Bar extends BottomAppBar {
        Bar(Context context) {
            super(context);
        }

        int menuOffset(ActionMenuView menuView) {
            // End alignment with the FAB attached, passed as true, which is the case the listeners
            // above are built with.
            return getActionMenuViewTranslationX(menuView, FAB_ALIGNMENT_MODE_END, true);
        }
    }
}
