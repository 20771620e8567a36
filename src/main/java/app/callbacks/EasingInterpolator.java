package app.callbacks;

import android.view.animation.Interpolator;

import motion.Easing;

/**
 * Wraps an {@link motion.Easing} curve as an Android {@link android.view.animation.Interpolator}.
 */
public final class EasingInterpolator implements Interpolator {

    public final Easing easing;

    public EasingInterpolator(Easing easing) {
        this.easing = easing;
    }

    /**
     * Returns the value of the wrapped easing curve at the given progress.
     *
     * @param progress the input progress
     * @return the corresponding value along the easing curve
     */
    @Override
    public final float getInterpolation(float progress) {
        // The curve's double result is narrowed to float. Progress is not clamped, so the output
        // range is whatever the curve returns.
        return (float) easing.ease(progress);
    }
}
