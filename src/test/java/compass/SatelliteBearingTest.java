package compass;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import models.FragmentSatelliteModel;

public class SatelliteBearingTest {

    private static SatelliteBearing from(double latitude, double longitude, double orbit, String position) {
        return new SatelliteBearing(new FragmentSatelliteModel("Sat", position, "Ku", String.valueOf(orbit)), latitude, longitude);
    }

    /*
     * Expected values from the closed-form spherical formulas, worked out by hand for an observer
     * at 51.5°N 0°E: azimuth = 180° - atan(tan Δ / sin φ), elevation = atan((cos γ - R/r) / sin γ)
     * with cos γ = cos φ cos Δ and R/r = 6378.137/42164, skew ≈ atan(sin(-Δ) / tan φ) (Δ = satellite
     * longitude minus observer longitude).
     */
    @Test
    public void lookAnglesToSatellitesEastAndWestOfTheObserver() {
        SatelliteBearing east = from(51.5, 0, 19.2, "19.2°E");
        assertEquals(156, east.getAzimuth());
        assertEquals(28.36, east.getElevation(), 0.05);
        assertEquals(-14.66, east.getSkyAngle(), 0.3);
        assertEquals(0.0, east.satelliteLatitude, 0);
        assertEquals(19.2, east.satelliteLongitude, 0);
        assertEquals("19.2°E", east.name);

        SatelliteBearing west = from(51.5, 0, -30, "30.0°W");
        assertEquals(216, west.getAzimuth());
        assertEquals(24.72, west.getElevation(), 0.05);
        assertEquals(21.69, west.getSkyAngle(), 0.3);
    }

    @Test
    public void southernObserverLooksNorthAndSkewStaysWithinAQuarterTurn() {
        // Sydney (33.9°S 151.2°E) to 156°E: just east of north, skew atan(sin(-4.8°)/tan(-33.9°)) ≈ +7.1°.
        SatelliteBearing bearing = from(-33.9, 151.2, 156, "156.0°E");
        assertEquals(9, bearing.getAzimuth());
        assertEquals(50.25, bearing.getElevation(), 0.05);
        assertEquals(7.10, bearing.getSkyAngle(), 0.3);
    }
}
