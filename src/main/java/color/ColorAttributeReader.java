/*
 * Static helpers that read attributes of an inflated XML element and return a caller-supplied
 * default unless the element itself names the attribute in the Android namespace. obtainAttributes
 * builds the TypedArray that the other helpers read. hasAttribute gates every named getter.
 * getComplexColor turns an attribute into a CouponItem, either by wrapping a literal color or by
 * inflating the referenced resource.
 */
package color;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class ColorAttributeReader {
    /**
     * With no theme, attributes are read through Resources and theme references stay unresolved;
     * otherwise the theme resolves them, with no default style attribute or style resource (both
     * 0).
     */
    public static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, AttributeSet attributeSet, int[] iArr) {
        return theme == null ? resources.obtainAttributes(attributeSet, iArr) : theme.obtainStyledAttributes(attributeSet, iArr, 0, 0);
    }

    public static boolean hasAttribute(XmlPullParser xmlPullParser, String str) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null;
    }

    /**
     * Because the parser is checked first, a value supplied only by a style or theme is ignored
     * and the default f is returned.
     */
    public static float getNamedFloat(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i, float f) {
        return !hasAttribute(xmlPullParser, str) ? f : typedArray.getFloat(i, f);
    }

    public static int getNamedInt(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i, int i2) {
        return !hasAttribute(xmlPullParser, str) ? i2 : typedArray.getInt(i, i2);
    }

    public static String getNamedString(TypedArray typedArray, XmlPullParser xmlPullParser, String str, int i) {
        if (hasAttribute(xmlPullParser, str)) {
            return typedArray.getString(i);
        }
        return null;
    }

    /**
     * When the value is not a literal color, the attribute's resource id is inflated. Any
     * exception is logged and treated like a null result, and a null result or a missing attribute
     * yields an item with nulls and color 0.
     */
    public static CouponItem getComplexColor(TypedArray typedArray, XmlPullParser xmlPullParser, Resources.Theme theme, String str, int i) {
        CouponItem complexColor;
        if (hasAttribute(xmlPullParser, str)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(i, typedValue);
            // Types 28..31 hold a plain color integer
            if (typedValue.type >= 28 && typedValue.type <= 31) {
                return new CouponItem(null, null, typedValue.data);
            }
            Resources resources = typedArray.getResources();
            int resourceId = typedArray.getResourceId(i, 0);
            try {
                complexColor = CouponItem.fromResource(resources, resourceId, theme);
            } catch (Exception e) {
                Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                complexColor = null;
            }
            if (complexColor != null) {
                return complexColor;
            }
        }
        return new CouponItem(null, null, 0);
    }
}
