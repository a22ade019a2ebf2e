/*
 * Accepts every model and wraps it in a FileDataFetcher; a non-File model throws
 * ClassCastException in buildLoadData, and width, height and options are ignored.
 */
package app.loader.file;

import app.loader.engine.LoadedResource;

import java.io.File;

import app.loader.decode.DataLoader;
import app.loader.decode.LoadOptions;

public final class FileModelLoader implements DataLoader {
    @Override
    public final boolean handles(Object model, LoadOptions options) {
        return true;
    }

    @Override
    public final LoadedResource buildLoadData(Object model, int width, int height, LoadOptions options) {
        File file = (File) model;
        return new FileDataFetcher(file);
    }
}
