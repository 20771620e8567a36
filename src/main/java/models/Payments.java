package models;

/** The payments link of a Cashfree order (read, not used by the app). */
public class Payments {
}
