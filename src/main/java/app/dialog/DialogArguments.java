package app.dialog;

import android.os.Bundle;

/**
 * A basic meta-data class to hold information during the permission process. All the info is the
 * same we pass to the Fragment via the Arguments Bundle.
 */
public final class DialogArguments {
    public String positiveText;
    public String negativeText;
    public String rationale;
    public int theme;
    public int requestCode;
    public String[] permissions;

    /**
     * extras must be non-null. Missing keys yield null strings, a theme and request code of 0, and
     * a null permissions array.
     */
    public DialogArguments(Bundle extras) {
        positiveText = extras.getString("positiveButton");
        negativeText = extras.getString("negativeButton");
        rationale = extras.getString("rationaleMsg");
        theme = extras.getInt("theme");
        requestCode = extras.getInt("requestCode");
        permissions = extras.getStringArray("permissions");
    }
}
