/*
 * Handles a failed location-settings check for the share-location screen. When the failure is
 * resolvable, it shows the system dialog that can fix the settings, and the result returns to the
 * activity under REQUEST_CHECK_SETTINGS. Non-resolvable failures, a null resolution and a failed
 * launch are all dropped without a message.
 */
package app.ui;

import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

import com.velvenex.satellitefinderfinal.Activities.ShareLocationActivity;

public final class ShareLocationResolutionHandler implements OnFailureListener {

    public final ShareLocationActivity activity;

    public ShareLocationResolutionHandler(ShareLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        // Any exception that is not a ResolvableApiException falls through with no effect.
        if (exception instanceof ResolvableApiException) {
            try {
                ResolvableApiException resolvable = (ResolvableApiException) exception;
                ShareLocationActivity activity = this.activity;
                PendingIntent pendingIntent = resolvable.getResolution();
                if (pendingIntent != null) {
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), ShareLocationActivity.REQUEST_CHECK_SETTINGS, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException ignored) {
            }
        }
    }
}
