package models;

/**
 * One continent of the Continents list in country_data.json.
 */
public final class FragmentRegionModel {
    public final String name;

    public FragmentRegionModel(String name) {
        this.name = name;
    }
}
