package app.coupon;

/**
 * One restaurant coupon as the coupon list endpoint sends it: the code shown as the title, its
 * description, the discount percentage and the least item total it applies to.
 */
public final class CouponItem {
    public final String title;
    public final String details;
    public final String percent;
    public final String minAmount;

    public CouponItem(String title, String details, String percent, String minAmount) {
        this.title = title;
        this.details = details;
        this.percent = percent;
        this.minAmount = minAmount;
    }
}
