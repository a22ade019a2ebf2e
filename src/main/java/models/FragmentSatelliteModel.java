package models;

import java.io.Serializable;

/**
 * One entry of satellitesList in satellite_list_names.json: name (sname), orbital position text
 * (spos), band and angle (orbital position in degrees east, west negative).
 */
public final class FragmentSatelliteModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String name;
    public final String position;
    public final String band;
    public final String angle;

    public FragmentSatelliteModel(String name, String position, String band, String angle) {
        this.name = name;
        this.position = position;
        this.band = band;
        this.angle = angle;
    }

    /** The satellite's name, the text shown for it. */
    @Override
    public String toString() {
        return name;
    }
}
