/*
 * Holds font lookup state: two empty maps, a reusable pair and a default .ttf extension, plus the
 * AssetManager of the callback's view context. If the callback is not a View, a warning is logged
 * and assetManager stays null.
 */
package app.lottie.assets;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.model.MutablePair;

import java.util.HashMap;

import com.airbnb.lottie.utils.Logger;

public final class FontAssetManager {
  public final MutablePair tempPair = new MutablePair();
  public final HashMap fontFamilies = new HashMap();
  public final HashMap fontMap = new HashMap();
  public final AssetManager assetManager;
  public String fontExtension = ".ttf";

  public FontAssetManager(Drawable.Callback callback) {
    AssetManager assets = null;
    if (!(callback instanceof View)) {
      Logger.warning("LottieDrawable must be inside of a view for images to work.");
    } else {
      assets = ((View) callback).getContext().getAssets();
    }
    this.assetManager = assets;
  }
}
