package compass;

/** Screen width in pixels that the splash screen records on each create. */
public final class ViewScaler {
    public static int baseWidth;

    private ViewScaler() {
    }
}
