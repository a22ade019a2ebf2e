/*
 * Checks that FileModelLoader accepts a caller's File subclass and wraps that same instance in a
 * LoadedResource, which reports a size of one. A null model makes buildLoadData throw
 * NullPointerException.
 */
package app.loader.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;

import app.loader.decode.LoadOptions;
import app.loader.engine.LoadedResource;

public class FileLoaderTest {

    /** A caller's own kind of File. */
    private static class PhotoFile extends File {
        PhotoFile(String path) {
            super(path);
        }
    }

    @Test
    public void wrapsTheFileModelAsALoadedResource() {
        FileModelLoader loader = new FileModelLoader();
        File file = new PhotoFile("/sdcard/photo.jpg");
        assertTrue(loader.handles(file, new LoadOptions()));

        LoadedResource resource = loader.buildLoadData(file, 100, 100, new LoadOptions());
        assertSame(file, resource.get());
        // The data class reported is the model's runtime class, PhotoFile, rather than the
        // declared File type, which is why the test uses a subclass.
        assertEquals(PhotoFile.class, resource.getDataClass());
        assertEquals(1, resource.getDataSize());

        assertThrows(NullPointerException.class, () -> loader.buildLoadData(null, 100, 100, new LoadOptions()));
    }
}
