package dialogparts;

/** The message of a location dialog. */
public abstract class DialogBody {

    /** The text shown under the title; null shows none. */
    public abstract CharSequence getText();

    /** A body without text: the dialog shows only its title, animation and buttons. */
    public static final class Plain extends DialogBody {
        @Override
        public CharSequence getText() {
            return null;
        }
    }
}
