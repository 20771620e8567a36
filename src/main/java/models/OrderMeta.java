package models;

/** The order_meta of a Cashfree order (read, not used by the app). */
public class OrderMeta {
}
