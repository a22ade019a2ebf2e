/*
 * Holds one channel's tuning details as strings, exactly as read from the data, each set once by
 * the constructor.
 */
package models;

/**
 * One channel of a satellite's channels list in satellite_list_names.json.
 */
public final class ChannelModel {
    public final String channelName;
    public final String frequency;
    public final String polarization;
    public final String symbolRate;
    public final String system;
    public final String fec;
    public final String format;

    /**
     * Arguments come in field order: name, frequency, polarization, symbol rate, system, FEC,
     * format.
     */
    public ChannelModel(String channelName, String frequency, String polarization, String symbolRate,
                        String system, String fec, String format) {
        this.channelName = channelName;
        this.frequency = frequency;
        this.polarization = polarization;
        this.symbolRate = symbolRate;
        this.system = system;
        this.fec = fec;
        this.format = format;
    }
}
