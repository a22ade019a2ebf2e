package app.ui;

import android.app.PendingIntent;
import android.content.IntentSender;

import com.velvenex.satellitefinderfinal.Activities.ShareLocationActivity;

public final class ShareLocationResolutionHandler implements e4.d_2 {

    public final ShareLocationActivity activity;

    public ShareLocationResolutionHandler(ShareLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(Exception exception) {
        // Only resolvable exceptions prompt the user, and the result returns with request code
        // 199. Other exceptions, a missing PendingIntent and a failed send are all ignored.
        if (exception instanceof i3.g_2) {
            try {
                i3.g_2 resolvable = (i3.g_2) exception;
                ShareLocationActivity activity = this.activity;
                int unused = ShareLocationActivity.DEFAULT_INDEX;
                PendingIntent pendingIntent = resolvable.b.e;
                if ((pendingIntent == null ? 0 : 1) != 0) {
                    k3.m_2.f(pendingIntent);
                    activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 199, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException unused2) {
            }
        }
    }
}
