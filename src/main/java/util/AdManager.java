package util;

import android.app.Activity;

/**
 * The compass screen's ad loader and heading text. The ad part is a plain stand-in for the ad
 * service: it loads nothing. {@link #format(float)} gives the heading text shown under the
 * compass dial.
 */
public class AdManager {

    /** The eight sides of the world, one per 45 degree band starting at north. */
    private static final String[] SIDES = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};

    public AdManager(Activity activity) {
    }

    /**
     * Heading text for an azimuth in degrees, e.g. "123° SE". The azimuth is rounded to whole
     * degrees (0 to 359); each side covers the 45 degree band centred on it, so 22 is N and 23 NE.
     */
    public static String format(float azimuth) {
        int degrees = (Math.round(azimuth) % 360 + 360) % 360;
        String side = SIDES[Math.round(degrees / 45f) % SIDES.length];
        return degrees + "° " + side;
    }
}
