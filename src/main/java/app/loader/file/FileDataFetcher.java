/*
 * Wraps a non-null File as a LoadedResource: get hands back that same object, getDataClass reports
 * its runtime class, getDataSize always reports 1, and cleanup has nothing to release.
 */
package app.loader.file;

import java.util.Objects;

import app.loader.engine.LoadedResource;

import java.io.File;

public final class FileDataFetcher implements LoadedResource {

    public final Object file;

    public FileDataFetcher(File file) {
        Objects.requireNonNull(file);
        this.file = file;
    }

    @Override
    public final void cleanup() {
    }

    @Override
    public final Class<File> getDataClass() {
        return (Class<File>) file.getClass();
    }

    @Override
    public final Object get() {
        return file;
    }

    @Override
    public final int getDataSize() {
        return 1;
    }
}
