/*
 * Immutable latitude/longitude pair that rejects out-of-range values when built, so every instance
 * holds valid coordinates; isValid is the shared range check, also used by GeoFire.parseLocation.
 */
package database.sync;

public final class GeoLocation {
    public final double latitude;
    public final double longitude;

    @Override
    public final String toString() {
        return "GeoLocation(" + this.latitude + ", " + this.longitude + ")";
    }

    @Override
    public final int hashCode() {
        // Each double's 64 bits are folded to an int by XOR of the high and low halves; the
        // latitude's part is multiplied by 31 and the longitude's part is added.
        long i = Double.doubleToLongBits(this.latitude);
        int i2 = ((int) (i ^ (i >>> 32))) * 31;
        i = Double.doubleToLongBits(this.longitude);
        return i2 + (((int) (i ^ (i >>> 32))));
    }

    @Override
    public final boolean equals(Object obj) {

        if(this == obj) return true;

        if(obj != null) {
            Class objclass = obj.getClass();
            Class classToMatch = GeoLocation.class;

            if(classToMatch == objclass) {
                GeoLocation geo = (GeoLocation) obj;
                // Double.compare matches the bit-based hashCode, so 0.0 and -0.0 count as
                // different locations.
                return Double.compare(geo.latitude, latitude) == 0
                        && Double.compare(geo.longitude, longitude) == 0;
            }
        }

        return false;
    }

    public GeoLocation(double latitude, double longitude) {

        if(!GeoLocation.isValid(latitude, longitude)){
            throw new IllegalArgumentException("Not a valid geo location: "
                    + latitude + ", " +
                    + longitude);
        }

        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static boolean isValid(double latitude, double longitude) {

        // Bounds are inclusive: (90, -180) passes and 90.5 fails; NaN fails every comparison, so
        // it is rejected.
        return (latitude >= -90 && latitude <= 90.0) && (longitude >= -180 && longitude <= 180);
    }
}
