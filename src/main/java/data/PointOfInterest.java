package data;

/**
 * The satellite chosen last, shared as statics by the finder, the map screens, the AR overlay and
 * the info dialogs: {@code satelliteName} (its name as shown), {@code satellitePosition} (its
 * orbital position text), {@code satelliteLatitude}/{@code satelliteLongitude} (its sub-point),
 * {@code azimuth}/{@code elevation} (the look angles) and {@code skyAngle} (the LNB skew). {@code data}, {@code marker}, {@code place}, {@code index}, {@code latitude} and
 * {@code longitude} are the remaining values that MainActivity clears.
 */
public final class PointOfInterest {
    public static String satelliteName;
    public static String satellitePosition;
    public static Double satelliteLatitude = 0.0;
    public static Double satelliteLongitude = 0.0;
    public static int azimuth;
    public static double elevation;
    public static double skyAngle;

    public static Object data;
    public static Object marker;
    public static Object place;
    public static int index;
    public static double latitude;
    public static double longitude;

    private PointOfInterest() {
    }
}
