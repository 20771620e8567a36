package geohash;

import database.sync.GeoLocation;
import geo.Base32;

/**
 * Geohash of a location: longitude and latitude bits interleaved (longitude first), five bits per
 * base32 character. Nearby places share a prefix, so a range of hashes is a patch of the map.
 */
public final class GeoHash {
    public static final int DEFAULT_PRECISION = 10;

    public final String hash;

    public GeoHash(GeoLocation location) {
        this(location.latitude, location.longitude, DEFAULT_PRECISION);
    }

    public GeoHash(double latitude, double longitude, int precision) {
        double[] lat = {-90.0, 90.0};
        double[] lng = {-180.0, 180.0};
        StringBuilder sb = new StringBuilder(precision);
        boolean even = true;
        for (int c = 0; c < precision; c++) {
            int value = 0;
            for (int bit = 0; bit < 5; bit++) {
                double[] range = even ? lng : lat;
                double v = even ? longitude : latitude;
                double mid = (range[0] + range[1]) / 2;
                value <<= 1;
                if (v >= mid) {
                    value |= 1;
                    range[0] = mid;
                } else {
                    range[1] = mid;
                }
                even = !even;
            }
            sb.append(Base32.encode(value));
        }
        this.hash = sb.toString();
    }

    /** True when the hash lies in the range: start inclusive, end exclusive. */
    public boolean isIn(GeoHashRange range) {
        return hash.compareTo(range.start) >= 0 && hash.compareTo(range.end) < 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GeoHash && ((GeoHash) o).hash.equals(hash);
    }

    @Override
    public int hashCode() {
        return hash.hashCode();
    }

    @Override
    public String toString() {
        return "GeoHash{" + hash + "}";
    }
}
