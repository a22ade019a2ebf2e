package dialogstyle;

import androidx.annotation.StringRes;

/** The title of a location dialog: a string resource, or 0 for none. */
public final class DialogHeader {
    @StringRes
    public final int text;

    public DialogHeader(@StringRes int text) {
        this.text = text;
    }
}
