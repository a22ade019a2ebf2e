package models;

/**
 * One country of the Country list in country_data.json.
 */
public final class FragmentCountryModel {
    public final String name;

    public FragmentCountryModel(String name) {
        this.name = name;
    }
}
