/*
 * Computes the sunrise and sunset nearest a given latitude, longitude and millisecond time, plus
 * whether that time falls between them. The results go into the instance fields, which callers
 * read after calling compute.
 */
package app.core;

public final class SunCalculator {
    public static SunCalculator instance;

    /**
     * Millisecond timestamps on the same scale as the input, or -1 when the sun neither rises nor
     * sets.
     */
    public long sunset;
    public long sunrise;
    // 0 when it is day at the given time, 1 when it is night.
    public int state;

    // Computes sunrise and sunset (sun 6 degrees below the horizon) around the given time.
    public final void compute(double latitude, double longitude, long unixTimestamp) {
        // 8.64E07 is milliseconds per day; the division is done in float, so the day count loses
        // fractional precision for large values.
        float daysSince2000 = (unixTimestamp - 946728000000L) / 8.64E07F;
        // 0.01720197 radians per day is about 2π/365.25, one orbit per year.
        float meanAnomaly = 0.01720197F * daysSince2000 + 6.24006F;
        double anomaly = meanAnomaly;
        double partialAnomaly = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
        double trueAnomaly = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + partialAnomaly;
        double solarLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + trueAnomaly + 1.796593063 + 3.141592653589793;
        double longitudeOffset = -longitude / 360.0;
        // Rounds to the whole day whose solar noon is nearest, then shifts by the longitude
        // offset.
        double approxTransit = Math.round(daysSince2000 - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
        double transitPartial = Math.sin(anomaly) * 0.0053 + approxTransit;
        double solarTransit = Math.sin(2.0 * solarLongitude) * -0.0069 + transitPartial;
        double sinSolarLongitude = Math.sin(solarLongitude);
        // 0.40928 radians is the Earth's axial tilt, about 23.45 degrees.
        double declination = Math.asin(Math.sin(0.4092797040939331) * sinSolarLongitude);
        double latitudeRad = 0.01745329238474369 * latitude;
        double sinAltitude = Math.sin(-0.10471975803375244);
        double sinLatitude = Math.sin(latitudeRad);
        double numerator = sinAltitude - Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRad);
        double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
        // At or above 1 the sun stays below the threshold all day, so it is night; at or below -1
        // it stays above, so it is day. Both cases set the times to -1.
        if (cosHourAngle >= 1.0) {
            state = 1;
        } else {
            if (!(cosHourAngle <= -1.0)) {
                // Dividing the hour angle by 2π gives a fraction of a day; 0.25 puts sunrise and
                // sunset six hours either side of solar noon.
                double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
                sunset = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;
                sunrise = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L;
                // The comparisons are strict, so a time exactly at sunrise or sunset counts as
                // night.
                if (sunrise < unixTimestamp && sunset > unixTimestamp) {
                    state = 0;
                } else {
                    state = 1;
                }
                return;
            }
            state = 0;
        }
        sunset = -1L;
        sunrise = -1L;
    }
}
