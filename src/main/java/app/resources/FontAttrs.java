/*
 * Holds integer attribute resource identifiers for font loading, alpha, elevation and drawer
 * layout style as static final fields, read directly by callers.
 */
package app.resources;

/**
 * Attribute resource IDs.
 */
public final class FontAttrs {

    public static final int font = 0x7F030227;

    public static final int fontProviderAuthority = 0x7F030229;

    public static final int fontProviderCerts = 0x7F03022A;

    public static final int fontProviderFetchStrategy = 0x7F03022B;

    public static final int fontProviderFetchTimeout = 0x7F03022C;

    public static final int fontProviderPackage = 0x7F03022D;

    public static final int fontProviderQuery = 0x7F03022E;

    public static final int fontStyle = 0x7F030230;

    public static final int fontVariationSettings = 0x7F030232;

    public static final int fontWeight = 0x7F030233;

    public static final int ttcIndex = 0x7F030590;

    public static final int alpha = 0x7F030036;

    public static final int elevation = 0x7F0301C4;

    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant and
     * cannot serve as a switch case label.
     */
    public static final int drawerLayoutStyle;

    static {
        drawerLayoutStyle = 0x7F0301BB;
    }
}
