/*
 * Contract for coupon data that can be exported both as JSON and as a string map.
 */
package events;

import java.util.Map;

import org.json.JSONObject;

public interface CouponItem {
    JSONObject toJSON();

    Map<String, String> toMap();
}
