package app.lottie.assets;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.m_2;

import java.util.HashMap;

import app.lottie.util.AnimationLogger;

public final class FontAssetManager {
  public final m_2 fontCache = new m_2();
  public final HashMap fontFamilies = new HashMap();
  public final HashMap fontMap = new HashMap();
  public final AssetManager assetManager;
  public String fontExtension = ".ttf";

  public FontAssetManager(Drawable.Callback callback) {
    AssetManager assets = null;
    // Without a View host there is no Context to read assets from, so assetManager is left null
    // and only a warning is logged.
    if (!(callback instanceof View)) {
      AnimationLogger.warning("LottieDrawable must be inside of a view for images to work.");
    } else {
      assets = ((View) callback).getContext().getAssets();
    }
    this.assetManager = assets;
  }
}
