package models;

/** The payment_method of a Cashfree payment (read, not used by the app). */
public class PaymentMethod {
}
