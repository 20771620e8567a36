package models;

/** The customer_details of a Cashfree order (read, not used by the app). */
public class CouponItem {
}
