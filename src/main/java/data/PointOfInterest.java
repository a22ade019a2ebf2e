package data;

/**
 * The satellite chosen last, shared as statics by the finder, the map screens, the AR overlay and
 * the info dialogs. One name per value (point readers and writers at the left-hand field):
 * <ul>
 *   <li>{@code satelliteName} (the satellite's label text, {@code source.label}) &lt;-
 *       {@code sourceLabel}, {@code label}, {@code name}</li>
 *   <li>{@code satellitePosition} (the orbital position name, {@code SatelliteBearing.name}) &lt;-
 *       {@code position}</li>
 *   <li>{@code elevationDeg} (the satellite's sub-point latitude) &lt;- {@code preSatLat}</li>
 *   <li>{@code azimuthDeg} (the satellite's sub-point longitude) &lt;- {@code preSatLon}</li>
 *   <li>{@code skyAngle} (LNB skew in degrees) &lt;- {@code skew}</li>
 *   <li>{@code azimuth} (look azimuth, whole degrees), {@code elevation} (look elevation)</li>
 * </ul>
 * {@code data}, {@code marker}, {@code place}, {@code index}, {@code latitude} and
 * {@code longitude} are the remaining values that MainActivity clears.
 */
public final class PointOfInterest {
    public static String satelliteName;
    public static String satellitePosition;
    public static Double elevationDeg = 0.0;
    public static Double azimuthDeg = 0.0;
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
