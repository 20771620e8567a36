/*
 * Holds what animation images need in order to load: a base path that always ends in a slash, the
 * image asset map and the context of the hosting view. When the drawable callback is not a View,
 * an empty asset map replaces the given one and the context stays null.
 */
package drawable.images;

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
  public String imageBaseUrl;
  public final Map<String, LottieImageAsset> imageAssets;
  public final Context context;

  public ImageAssetManager(Drawable.Callback callback, String imageBaseUrl, ImageAssetDelegate delegate,
      Map<String, LottieImageAsset> imageAssets) {
    this.imageBaseUrl = imageBaseUrl;
    if (!TextUtils.isEmpty(imageBaseUrl)) {
      // Appends a slash only when one is missing, so "img" becomes "img/" while "img/" is kept as
      // is.
      if (this.imageBaseUrl.charAt(this.imageBaseUrl.length() - 1) != '/') {
        this.imageBaseUrl = this.imageBaseUrl + '/';
      }
    }

    // Images can only be loaded through a view's context
    if (!(callback instanceof View)) {
      Logger.warning("LottieDrawable must be inside of a view for images to work.");
      this.imageAssets = new HashMap<>();
      context = null;
      return;
    }

    context = ((View) callback).getContext();
    this.imageAssets = imageAssets;
  }

}
