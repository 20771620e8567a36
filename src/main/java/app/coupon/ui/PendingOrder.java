package app.coupon.ui;

/**
 * One referral code the user may apply, as listed by the server.
 */
public final class PendingOrder {
    public final String id;
    public final String txnNo;
    public final String mobile;
    public final String code;

    public PendingOrder(String id, String txnNo, String mobile, String code) {
        this.id = id;
        this.txnNo = txnNo;
        this.mobile = mobile;
        this.code = code;
    }
}
