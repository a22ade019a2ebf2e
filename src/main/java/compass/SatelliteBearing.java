package compass;

import java.io.Serializable;

import models.FragmentSatelliteModel;

/**
 * Look angles from an observer to a geostationary satellite of the satellite list: azimuth
 * (degrees from true north, clockwise), elevation above the horizon and LNB skew (polarisation
 * tilt, positive clockwise as seen from behind the dish). Computed on a spherical Earth from the
 * observer's fix and the satellite's orbital longitude (the entry's angle, degrees east).
 */
public class SatelliteBearing implements Serializable {
    private static final long serialVersionUID = 1L;
    /** Mean equatorial Earth radius and geostationary orbit radius, in km. */
    public static final double EARTH_RADIUS_KM = 6378.137;
    public static final double ORBIT_RADIUS_KM = 42164.0;

    /** The list entry this bearing was computed for. */
    public final FragmentSatelliteModel source;
    /** The orbital position text, e.g. "19.2°E". */
    public final String name;
    /** Latitude of the satellite's sub-point (always 0 for a geostationary satellite). */
    public final Double satelliteLatitude;
    /** Longitude of the satellite's sub-point, the orbital longitude. */
    public final Double satelliteLongitude;

    private final int azimuth;
    private final double elevation;
    private final double skyAngle;

    public SatelliteBearing(FragmentSatelliteModel source, double latitude, double longitude) {
        this.source = source;
        this.name = source.position;
        this.satelliteLatitude = 0.0;
        this.satelliteLongitude = Double.parseDouble(source.angle);

        double lat = Math.toRadians(latitude);
        double lon = Math.toRadians(longitude);
        double satLon = Math.toRadians(satelliteLongitude);
        // Observer's unit up vector and local east/north axes, Earth-centred coordinates.
        double[] up = {Math.cos(lat) * Math.cos(lon), Math.cos(lat) * Math.sin(lon), Math.sin(lat)};
        double[] east = {-Math.sin(lon), Math.cos(lon), 0};
        double[] north = {-Math.sin(lat) * Math.cos(lon), -Math.sin(lat) * Math.sin(lon), Math.cos(lat)};
        // Line of sight from the observer to the satellite.
        double[] d = {ORBIT_RADIUS_KM * Math.cos(satLon) - EARTH_RADIUS_KM * up[0],
                ORBIT_RADIUS_KM * Math.sin(satLon) - EARTH_RADIUS_KM * up[1],
                -EARTH_RADIUS_KM * up[2]};
        double e = dot(d, east), n = dot(d, north), u = dot(d, up);
        this.azimuth = (int) (Math.round((Math.toDegrees(Math.atan2(e, n)) + 360) % 360) % 360);
        this.elevation = Math.toDegrees(Math.atan2(u, Math.hypot(e, n)));

        // Skew: angle, about the line of sight, from the observer's vertical to the satellite's
        // vertical polarisation (parallel to Earth's axis), both seen across the beam.
        double len = Math.sqrt(dot(d, d));
        double[] dir = {d[0] / len, d[1] / len, d[2] / len};
        double[] axis = {-dir[2] * dir[0], -dir[2] * dir[1], 1 - dir[2] * dir[2]};
        double upAlong = dot(up, dir);
        double[] vertical = {up[0] - upAlong * dir[0], up[1] - upAlong * dir[1], up[2] - upAlong * dir[2]};
        double[] cross = {vertical[1] * axis[2] - vertical[2] * axis[1],
                vertical[2] * axis[0] - vertical[0] * axis[2],
                vertical[0] * axis[1] - vertical[1] * axis[0]};
        double skew = Math.toDegrees(Math.atan2(dot(cross, dir), dot(vertical, axis)));
        // A polarisation angle repeats every 180 degrees: keep it within -90..90.
        if (skew > 90) {
            skew -= 180;
        } else if (skew <= -90) {
            skew += 180;
        }
        this.skyAngle = skew;
    }

    private static double dot(double[] a, double[] b) {
        return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
    }

    /** Azimuth in whole degrees, 0..359. */
    public int getAzimuth() {
        return azimuth;
    }

    /** Elevation above the horizon in degrees; negative when the satellite is below it. */
    public double getElevation() {
        return elevation;
    }

    /** LNB skew in degrees. */
    public double getSkyAngle() {
        return skyAngle;
    }
}
