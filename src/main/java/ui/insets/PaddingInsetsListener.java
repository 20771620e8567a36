/*
 * Adds the window's system insets to a view's saved padding, swapping left and right for
 * right-to-left layouts.
 */
package ui.insets;

import android.view.View;

import java.util.WeakHashMap;

import viewutil.InsetsUtils;

import compat.PropertyAnimator;
import compat.ViewTintHelper;
import compat.WindowInsets;

public final class PaddingInsetsListener implements InsetsUtils.InsetsListener {
  @Override
  public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets, InsetsUtils.RelativePadding padding) {
    // The bottom inset is added as is, since it does not depend on direction.
    padding.bottom += insets.getBottomInset();
    WeakHashMap<View, PropertyAnimator> animators = ViewTintHelper.animators;
    boolean rtl = true;
    // Layout direction 1 is right-to-left.
    if (ViewTintHelper.Impl.getLayoutDirection(view) != 1)
      rtl = false; 
    int left = insets.getLeftInset();
    int right = insets.getRightInset();
    // Start and end swap sides in right-to-left layouts
    padding.start += rtl ? right : left;
    padding.end += rtl ? left : right;
    ViewTintHelper.Impl.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
    return insets;
  }
}
