/*
 * Robolectric tests for the bottom sheet helpers. The accessibility delegate and the outside-touch
 * listener may cancel a BottomSheetDialog. The click, insets and animator listeners act on a
 * BottomSheetBehavior or on the sheet's shape background. The first test shows a fresh dialog for
 * each case, because a cancelled dialog stays closed. The second test uses a bare behavior and
 * view, with no dialog at all.
 */
package app.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.shape.MaterialShapeDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetListenersTest {

    /**
     * setContentView gives the sheet a view, and show makes isShowing true so that later checks
     * can see the dialog close.
     */
    private static BottomSheetDialog showDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(new View(activity));
        dialog.show();
        return dialog;
    }

    @Test
    public void dismissActionAndOutsideTouchCancelOnlyACancelableSheet() {
        BottomSheetDialog dialog = showDialog();
        // The delegate reads the dialog's cancelable flag, which is true by default.
        BottomSheetAccessibilityDelegate delegate = new BottomSheetAccessibilityDelegate(dialog);
        View sheet = new View(dialog.getContext());
        AccessibilityNodeInfoCompat info = AccessibilityNodeInfoCompat.wrap(AccessibilityNodeInfo.obtain());
        delegate.onInitializeAccessibilityNodeInfo(sheet, info);
        assertTrue(info.isDismissable());
        // ACTION_DISMISS reports the action as handled and cancels the dialog.
        assertTrue(delegate.performAccessibilityAction(sheet, AccessibilityNodeInfo.ACTION_DISMISS, null));
        assertFalse(dialog.isShowing());

        dialog = showDialog();
        // A touch outside the sheet arrives as a click and also cancels a cancelable dialog.
        new DialogOutsideTouchListener(dialog).onClick(sheet);
        assertFalse(dialog.isShowing());

        dialog = showDialog();
        // With cancelable false, both paths do nothing: the node is not dismissable, and the
        // outside click leaves the dialog showing.
        dialog.setCancelable(false);
        info = AccessibilityNodeInfoCompat.wrap(AccessibilityNodeInfo.obtain());
        new BottomSheetAccessibilityDelegate(dialog).onInitializeAccessibilityNodeInfo(sheet, info);
        assertFalse(info.isDismissable());
        new DialogOutsideTouchListener(dialog).onClick(sheet);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void behaviorListenersSetStatePeekHeightAndShapeInterpolation() {
        View sheet = new View(RuntimeEnvironment.getApplication());
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        // perform with null arguments returns true and moves the behavior to the state given at
        // construction.
        assertTrue(new BottomSheetStateClickListener(behavior, BottomSheetBehavior.STATE_EXPANDED)
                .perform(sheet, null));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.getState());

        // A bottom mandatory system gesture inset of 120 pixels.
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.mandatorySystemGestures(), Insets.of(0, 0, 0, 120)).build();
        behavior.setPeekHeight(50);
        // With false, the listener ignores the insets and the peek height stays 50.
        new BottomSheetSettleListener(behavior, false).onApplyWindowInsets(null, insets);
        assertEquals(50, behavior.getPeekHeight());
        // With true, the peek height becomes the 120 pixel gesture inset, and the insets are
        // returned unchanged.
        assertEquals(insets, new BottomSheetSettleListener(behavior, true).onApplyWindowInsets(null, insets));
        assertEquals(120, behavior.getPeekHeight());

        MaterialShapeDrawable background = new MaterialShapeDrawable();
        sheet.setBackground(background);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // A null interpolator makes the animator linear, so setCurrentFraction(0.25) gives an
        // animated fraction of 0.25.
        animator.setInterpolator(null);
        animator.setCurrentFraction(0.25f);
        // The listener copies the animated fraction into the MaterialShapeDrawable's
        // interpolation, which morphs the sheet's corners.
        new BottomSheetValueUpdateListener(sheet).onAnimationUpdate(animator);
        assertEquals(0.25f, background.getInterpolation(), 0f);
    }
}
