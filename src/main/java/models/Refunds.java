package models;

/** The refunds link of a Cashfree order (read, not used by the app). */
public class Refunds {
}
