/*
 * Holds the precomputed parameters of a color appearance model for one set of viewing conditions.
 * The static initializer builds the single DEFAULT instance from ColorMath's white point, cone
 * matrix and background luminance. The constructor only stores its arguments and does no
 * computation.
 */
package color;

import colormath.ColorMath;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float n;
    public final float aw;
    public final float nbb;
    public final float ncb;
    public final float impact;
    public final float nc;
    public final float[] rgbD;
    public final float fl;
    public final float flRoot;
    public final float z;

    public ViewingConditions(float f, float f2, float f3, float f4, float f5, float f6, float[] fArr, float f7, float f8, float f9) {
        this.n = f;
        this.aw = f2;
        this.nbb = f3;
        this.ncb = f4;
        this.impact = f5;
        this.nc = f6;
        this.rgbD = fArr;
        this.fl = f7;
        this.flRoot = f8;
        this.z = f9;
    }

    static {
        float[] fArr = ColorMath.whitePoint;
        float f4 = (float) ((ColorMath.backgroundLuminance() * 63.66197723675813d) / 100.0d);
        float[] fArr2 = ColorMath.coneMatrix[0];
        // f, f2 and f3 are the white point multiplied by each row of the cone matrix, giving the
        // white's three cone responses.
        float f = (fArr2[2] * fArr[2]) + ((fArr2[1] * fArr[1]) + (fArr2[0] * fArr[0]));
        float[] fArr3 = ColorMath.coneMatrix[1];
        float f2 = (fArr3[2] * fArr[2]) + ((fArr3[1] * fArr[1]) + (fArr3[0] * fArr[0]));
        float[] fArr4 = ColorMath.coneMatrix[2];
        float f3 = (fArr4[2] * fArr[2]) + ((fArr4[1] * fArr[1]) + (fArr4[0] * fArr[0]));
        // Degree of adaptation: 1 minus 0.2777778 times an exponential that shrinks as f4 grows.
        // For f4 = 0 it is about 1 - 0.2777778 * 0.634 = 0.824, so the clamp below only acts for
        // unusual f4.
        float f6 = (1.0f - (((float) Math.exp(((-f4) - 42.0f) / 92.0f)) * 0.2777778f)) * 1.0f;
        // Clamp the degree of adaptation to [0, 1]
        if (f6 > 1.0d) {
            f6 = 1.0f;
        } else if (f6 < 0.0d) {
            f6 = 0.0f;
        }
        // rgbD blends full adaptation (100 over the white's cone response) with none (1) by the
        // degree f6; with f6 = 0 every entry is 1.
        float[] fArr5 = {(((100.0f / f) * f6) + 1.0f) - f6, (((100.0f / f2) * f6) + 1.0f) - f6, (((100.0f / f3) * f6) + 1.0f) - f6};
        float f7 = 1.0f / ((5.0f * f4) + 1.0f);
        float f8 = f7 * f7 * f7 * f7;
        float f9 = 1.0f - f8;
        // f10 becomes fl: with k = 1/(5*f4+1), it is k^4*f4 + 0.1*(1-k^4)^2*cbrt(5*f4). At f4 = 0,
        // k = 1 and fl = 0.
        float f10 = (f8 * f4) + (0.1f * f9 * f9 * ((float) Math.cbrt(f4 * 5.0d)));
        // n is the background luminance relative to the white's Y, and from it z = 1.48 + sqrt(n)
        // and nbb = ncb = 0.725 / n^0.2.
        float n = ColorMath.backgroundLuminance() / fArr[1];
        float sqrt = ((float) Math.sqrt(n)) + 1.48f;
        float pow = 0.725f / ((float) Math.pow(n, 0.2d));
        // Each adapted white response is compressed with exponent 0.42. aw then weights the three
        // terms 400x/(x+27.13) by 2, 1 and 0.05 and scales the sum by nbb.
        float[] fArr6 = {(float) Math.pow(((f10 * fArr5[0]) * f) / 100.0d, 0.42d), (float) Math.pow(((f10 * fArr5[1]) * f2) / 100.0d, 0.42d), (float) Math.pow(((f10 * fArr5[2]) * f3) / 100.0d, 0.42d)};
        float f11 = fArr6[0];
        float f12 = fArr6[1];
        float f13 = fArr6[2];
        // Arguments follow the constructor order, so impact is fixed at 0.69, nc at 1.0, and
        // flRoot is fl to the power 0.25.
        DEFAULT = new ViewingConditions(n, pow * ((((400.0f * f13) / (f13 + 27.13f)) * 0.05f) + ((((f11 * 400.0f) / (f11 + 27.13f)) * 2.0f) + ((f12 * 400.0f) / (f12 + 27.13f)))), pow, pow, 0.69f, 1.0f, fArr5, f10, (float) Math.pow(f10, 0.25d), sqrt);
    }
}
