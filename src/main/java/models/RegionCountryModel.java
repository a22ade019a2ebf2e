package models;

/**
 * One country of a continent, as RegionCountryActivity lists it.
 */
public final class RegionCountryModel {
    public final String name;

    public RegionCountryModel(String name) {
        this.name = name;
    }
}
