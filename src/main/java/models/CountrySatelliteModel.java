package models;

/**
 * One satellite received in a country, with the same fields as its satellitesList entry.
 */
public final class CountrySatelliteModel {
    public final String name;
    public final String position;
    public final String band;
    public final String angle;

    public CountrySatelliteModel(String name, String position, String band, String angle) {
        this.name = name;
        this.position = position;
        this.band = band;
        this.angle = angle;
    }
}
