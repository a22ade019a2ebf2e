package app.loader.decode;

import app.loader.engine.LoadedResource;

/**
 * Turns a model into a {@link LoadedResource}, for the models that it handles.
 */
public interface DataLoader {

    boolean handles(Object model, LoadOptions options);

    LoadedResource buildLoadData(Object model, int width, int height, LoadOptions options);
}
