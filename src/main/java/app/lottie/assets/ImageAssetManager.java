/*
 * Records the image folder, the callback view's context and the map of image assets for a Lottie
 * drawable. If the callback is not a View, a warning is logged, context is null and an empty
 * HashMap replaces the map passed in.
 */
package app.lottie.assets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieImageAsset;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.utils.Logger;

public final class ImageAssetManager {
  public static final Object lock = new Object();
  public final Context context;
  public final String imageFolder;
  public final Map<String, LottieImageAsset> imageMap;

  public ImageAssetManager(
      Drawable.Callback callback,
      String imagesFolder,
      ImageAssetDelegate delegate,
      Map<String, LottieImageAsset> imageMap) {
    String folderName = imagesFolder;
    // A trailing slash is added when missing, e.g. "images" becomes "images/"; a null or empty
    // folder stays as given.
    if (!TextUtils.isEmpty(imagesFolder) && imagesFolder.charAt(imagesFolder.length() - 1) != '/') {
      folderName += '/';
    }
    this.imageFolder = folderName;

    if (!(callback instanceof View)) {
      Logger.warning("LottieDrawable must be inside of a view for images to work.");
      this.context = null;
      this.imageMap = new HashMap();
      return;
    }

    this.context = ((View) callback).getContext();
    this.imageMap = imageMap;
  }
}
