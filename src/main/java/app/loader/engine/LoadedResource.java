package app.loader.engine;

/**
 * A loaded piece of data of one class, released with cleanup once it is no longer needed.
 */
public interface LoadedResource {

    Object get();

    Class<?> getDataClass();

    int getDataSize();

    void cleanup();
}
