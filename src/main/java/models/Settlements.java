package models;

/** The settlements link of a Cashfree order (read, not used by the app). */
public class Settlements {
}
