/*
 * Turns a geohash and a bit count into a lexicographic start/end string range of hashes sharing
 * that prefix, with tests comparing two such ranges. Ranges compare by String.compareTo, and "~"
 * serves as an open upper bound because it sorts after every base32 character. GeoHashUtil
 * estimates a geohash bit precision from a distance in metres at a given latitude.
 */
package geohash;

import geo.Base32;

public final class GeoHashRange {
    public final String start;
    public final String end;

    public static GeoHashRange fromHashAndRadius(GeoHash center, int radius) {
        String hash = center.hash;
        // The radius is used as a bit count, and each base32 character holds 5 bits; for example
        // 12 bits need 3 characters.
        int hashLen = (int) Math.ceil(radius / 5.0);

        if (hash.length() < hashLen) {
            // A hash too short to cut becomes the range from itself to itself plus "~", covering
            // every longer hash with that prefix.
            return new GeoHashRange(hash, hash + "~");

        }

        String sub = hash.substring(0, hashLen);
        String max = sub.substring(0, sub.length() - 1);
        char c = sub.charAt(sub.length() - 1);
        String alphabet = "0123456789bcdefghjkmnpqrstuvwxyz";

        int i = alphabet.indexOf(c);
        if (i == -1)  {
            throw new IllegalArgumentException("Not a valid base32 char: " + c);
        }

        // Bits of the last character still inside the prefix. For example, with radius 12 and hash
        // "9q8yy", sub is "9q8", max is "9q", the index of '8' is 8, bits is 2 and shift is 3.
        int bits = radius - max.length() * 5;
        int shift = 5 - bits;
        // Clearing the low shift bits gives the first index of the block: in the example, start is
        // (8 >> 3) << 3 = 8 and end is 16, so the range runs from max plus the character for 8 up
        // to max plus the character for 16.
        int start = (i >> shift) << shift;
        int end = start + (1 << shift);

        String prefix1 = new StringBuilder(max).append(Base32.encode(start)).toString();
        // Past index 31 there is no next base32 character, so "~" closes the range instead.
        String prefix2 = end > 31 ? max + "~" : new StringBuilder(max).append(Base32.encode(end)).toString();
        return new GeoHashRange(prefix1, prefix2);
    }

    @Override
    public final String toString() {

        final StringBuilder sb = new StringBuilder("GeoHashQuery{startValue='");
        sb.append(this.start);
        sb.append('\'');
        sb.append(", endValue='");
        sb.append(this.end);
        sb.append('\'');
        sb.append('}');
        return sb.toString();

    }

    public GeoHashRange(String start, String end) {
        this.start = start;
        this.end = end;
    }

    /**
     * True only when query.start < start <= query.end < end, meaning the query runs into this
     * range's start from below and stops before its end.
     */
    public final boolean overlapsStart(GeoHashRange query) {

        if (query.end.compareTo(this.start) >= 0) {

            if (query.start.compareTo(this.start) < 0) {

                if (query.end.compareTo(this.end) < 0) {
                    return true;

                }

                return false;

            }

            return false;

        }

        return false;

    }

    /**
     * True when the query's bounds enclose this range: query.start <= start and query.end >= end.
     */
    public final boolean contains(GeoHashRange query) {

        if (query.start.compareTo(this.start) <= 0) {

            if (query.end.compareTo(this.end) >= 0) {
                return true;

            }

            return false;

        }

        return false;

    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;

        }

        if (obj != null) {
            Class cl1 = obj.getClass();
            Class cl2 = GeoHashRange.class;
            // Requires the exact class, so subclass instances are never equal to a GeoHashRange.
            if (cl2 == cl1) {
                GeoHashRange other = (GeoHashRange) obj;
                if (!this.end.equals(other.end)) {
                    return false;

                }

                if (!this.start.equals(other.start)) {
                    return false;

                }

                return true;

            }

        }

        return false;

    }

    @Override
    public final int hashCode() {
        int result = this.start.hashCode();
        result = result * 31 + this.end.hashCode();
        return result;

    }

    //geohash utility
    public static final class GeoHashUtil {
        /**
         * Turns the distance into degrees of longitude and then into bits as log2(360 / degrees),
         * with a floor of 1. At the equator, 1000 m is about 0.00898 degrees, and log2(360 /
         * 0.00898) is about 15.3. A distance of 0 gives 0 degrees and so returns 1.0.
         */
        public static double precisionForDistance(double lat, double distance) {

            double latInDeg = longitudeDegrees(lat, distance);

            return Math.abs(latInDeg) > 0.0 ? Math.max(1.0, Math.log(360.0 / latInDeg) / Math.log(2.0)) : 1.0;
        }

        /**
         * Degrees of longitude that the distance in metres spans at the latitude; 360 near the
         * poles, where one degree is no width at all.
         */
        public static double longitudeDegrees(double lat, double distance) {
            // The equatorial circumference per degree, scaled by cos(lat), using 6378137 m, the
            // WGS 84 equatorial radius; at the equator this is about 111319 m.
            double metresPerDegree = Math.cos(Math.toRadians(lat)) * Math.PI * 6378137.0 / 180.0;
            return metresPerDegree < 1e-9 ? 360.0 : Math.min(360.0, distance / metresPerDegree);
        }
    }
}
