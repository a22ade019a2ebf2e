/*
 * Inflates the dialog_location layout into an AppCompatDialog styled CustomAlertDialog, fills or
 * hides the title and message, starts the raw-resource animation looping, and wires both buttons
 * to their listeners. The result goes into the inherited dialog field. Nothing here shows the
 * dialog: callers show it through that field and close it with the inherited dismiss, which does
 * nothing while the field is null.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.RawRes;
import androidx.appcompat.app.AppCompatDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.satellitefinder.satellitecompass.director.cilometer.R;

import dialogparts.DialogBody;
import dialogparts.DialogButton;
import dialogstyle.DialogHeader;

/**
 * Builds the dialog in the constructor: a title, a message, a looping Lottie animation from a raw
 * resource and two buttons whose clicks call their listeners. Show it through {@link #dialog}.
 */
public class LocationDialogBuilder extends LocationDialogController {

    public LocationDialogBuilder(Activity activity, DialogHeader header, DialogBody body, boolean cancelable,
                                 DialogButton positive, DialogButton negative, @RawRes int animation) {
        // Every findViewById below assumes dialog_location holds views with these ids and of these
        // types.
        Dialog built = new AppCompatDialog(activity, R.style.CustomAlertDialog);
        built.setContentView(R.layout.dialog_location);
        built.setCancelable(cancelable);

        TextView title = built.findViewById(R.id.dialog_title);
        // A title resource id of 0 means no title, so the view is set to GONE and takes no space
        // instead of showing empty.
        if (header.text != 0) {
            title.setText(header.text);
        } else {
            title.setVisibility(View.GONE);
        }
        TextView message = built.findViewById(R.id.dialog_message);
        // Only a null text, as DialogBody.Plain returns, hides the message; any other text is
        // shown as given.
        if (body.getText() != null) {
            message.setText(body.getText());
        } else {
            message.setVisibility(View.GONE);
        }

        LottieAnimationView animationView = built.findViewById(R.id.dialog_animation);
        animationView.setAnimation(animation);
        // The animation repeats without end, and playback starts here, before the dialog is shown.
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.playAnimation();

        Button positiveButton = built.findViewById(R.id.dialog_positive);
        positiveButton.setText(positive.title);
        // A click only calls the listener; nothing here dismisses the dialog, so a listener that
        // should close it must call dismiss itself.
        positiveButton.setOnClickListener(v -> positive.listener.onLocationDialogAction());
        Button negativeButton = built.findViewById(R.id.dialog_negative);
        negativeButton.setText(negative.title);
        negativeButton.setOnClickListener(v -> negative.listener.onLocationDialogAction());
        // Assigned last, once every view is set up; dismiss on the controller checks this field
        // for null.
        this.dialog = built;
    }
}
