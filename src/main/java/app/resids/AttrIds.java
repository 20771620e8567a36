/*
 * Holds integer attribute resource identifiers as static constants for lookup by other code.
 */
package app.resids;

public final class AttrIds {
    /**
     * These three are assigned in the static block, so they are not compile-time constants and
     * reads go through the field. The initialized fields below are inlined into referring classes,
     * which must be recompiled if a value changes.
     */
    public static final int alpha;
    public static final int lStar;
    public static final int nestedScrollViewStyle;
    public static final int font = 2130969127;
    public static final int fontProviderAuthority = 2130969129;
    public static final int fontProviderCerts = 2130969130;
    public static final int fontProviderFetchStrategy = 2130969131;
    public static final int fontProviderFetchTimeout = 2130969132;
    public static final int fontProviderPackage = 2130969133;
    public static final int fontProviderQuery = 2130969134;
    public static final int fontProviderSystemFontFamily = 2130969135;
    public static final int fontStyle = 2130969136;
    public static final int fontVariationSettings = 2130969138;
    public static final int fontWeight = 2130969139;
    public static final int queryPatterns = 2130969659;
    public static final int shortcutMatchRequired = 2130969739;
    public static final int ttcIndex = 2130970000;

    static {
        alpha = 2130968630;
        lStar = 2130969241;
        nestedScrollViewStyle = 2130969581;
    }
}
