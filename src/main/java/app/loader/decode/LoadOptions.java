package app.loader.decode;

/**
 * Options a caller hands to a {@link DataLoader} with each load.
 */
public final class LoadOptions {
}
