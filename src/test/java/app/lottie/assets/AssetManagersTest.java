/*
 * Checks how ImageAssetManager and FontAssetManager take what they need from the Drawable.Callback
 * they are given. With an ImageView host, the image manager keeps the host's context, keeps the
 * caller's image map by identity and ends its folder name in a slash, and the font manager takes
 * the context's AssetManager. With a plain callback, both hold nothing and log warnings through
 * Lottie's Logger. One test installs a recording logger, so restoreLogger puts a LogcatLogger back
 * after every test to keep that replacement out of later tests.
 */
package app.lottie.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieLogger;
import com.airbnb.lottie.utils.LogcatLogger;
import com.airbnb.lottie.utils.Logger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AssetManagersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void restoreLogger() {
        Logger.setInstance(new LogcatLogger());
    }

    @Test
    public void viewHostGivesAssetsContextAndFolder() {
        ImageView host = new ImageView(context);
        Map<String, LottieImageAsset> images = new HashMap<>();
        images.put("image_0", new LottieImageAsset(10, 10, "image_0", "img_0.png", ""));

        ImageAssetManager imageAssets = new ImageAssetManager(host, "images", null, images);
        assertEquals("images/", imageAssets.imageFolder);
        assertSame(context, imageAssets.context);
        assertSame(images, imageAssets.imageMap);
        // A folder that already ends in a slash is kept as is, so "images" and "images/" both give
        // "images/" and the slash is never doubled.
        assertEquals("images/", new ImageAssetManager(host, "images/", null, images).imageFolder);
        assertSame(context.getAssets(), new FontAssetManager(host).assetManager);
    }

    @Test
    public void withoutAViewHostTheyWarnAndHoldNothing() {
        List<String> warnings = new ArrayList<>();
        // Only warnings are recorded and debug and error output is dropped, so the count below
        // covers warnings alone.
        Logger.setInstance(new LottieLogger() {
            @Override public void debug(String message) { }
            @Override public void debug(String message, Throwable exception) { }
            @Override public void warning(String message) { warnings.add(message); }
            @Override public void warning(String message, Throwable exception) { warnings.add(message); }
            @Override public void error(String message, Throwable exception) { }
        });
        Drawable.Callback notAView = new Drawable.Callback() {
            @Override public void invalidateDrawable(Drawable who) { }
            @Override public void scheduleDrawable(Drawable who, Runnable what, long when) { }
            @Override public void unscheduleDrawable(Drawable who, Runnable what) { }
        };
        Map<String, LottieImageAsset> images = new HashMap<>();
        images.put("image_0", new LottieImageAsset(10, 10, "image_0", "img_0.png", ""));

        ImageAssetManager imageAssets = new ImageAssetManager(notAView, "images", null, images);
        assertNull(imageAssets.context);
        assertTrue(imageAssets.imageMap.isEmpty());
        assertNull(new FontAssetManager(notAView).assetManager);
        // The image manager and the font manager each log one warning, two in all. The image
        // manager is built first, so its message is at index 0 and is checked word for word.
        assertEquals(2, warnings.size());
        assertEquals("LottieDrawable must be inside of a view for images to work.", warnings.get(0));
    }
}
