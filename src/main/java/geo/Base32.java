/*
 * Maps 5-bit values 0 to 31 to geohash characters and back by their index in ALPHABET. Either
 * direction throws IllegalArgumentException outside that set.
 */
package geo;

/**
 * The geohash base32 alphabet: one character per 5-bit value.
 */
public final class Base32 {
    public static final String ALPHABET = "0123456789bcdefghjkmnpqrstuvwxyz";

    private Base32() {
    }

    public static String encode(int value) {
        if (value < 0 || value > 31) {
            throw new IllegalArgumentException("Not a 5-bit value: " + value);
        }
        return String.valueOf(ALPHABET.charAt(value));
    }

    public static int decode(char c) {
        // indexOf is case-sensitive, so an upper-case 'B' is rejected.
        int value = ALPHABET.indexOf(c);
        if (value < 0) {
            throw new IllegalArgumentException("Not a valid base32 char: " + c);
        }
        return value;
    }
}
