/*
 * Holds one error report's level, culprit, timestamp and a JSON-array text of values, and renders
 * them as a JSONObject or as a flat string map through the Event interface.
 */
package app.error.report;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.AnalyticsLogger;
import app.util.StreamUtils;
import events.Event;

public final class ErrorEvent implements Event {
    public final String title;
    /**
     * Expected to hold the text of a JSON array. toJSON parses it, while toMap copies it into the
     * map unchanged.
     */
    public final String values;
    public final String level;
    public final String culprit;
    public final long timestamp;

    public ErrorEvent(String title, String values, String level, String culprit, long timestamp) {
        this.title = title;
        this.values = values;
        this.level = level;
        this.culprit = culprit;
        this.timestamp = timestamp;
    }

    @NonNull
    @Override
    public final JSONObject toJSON() {
        JSONObject json = new JSONObject();

        try {
            json.put("level", this.level);
            json.put("culprit", this.culprit);
            // Divides by 1000 as a double, so a timestamp of 1500 is written as 1.5.
            json.put("timestamp", this.timestamp / 1000d);

            // Null or empty values leave the key out. Text that is not a valid JSON array throws
            // here, so the returned object keeps only the level, culprit and timestamp keys put
            // before it.
            if (!StreamUtils.isEmpty(this.values)) {
                json.put("values", new JSONArray(this.values));
            }
        } catch (JSONException exception) {
            AnalyticsLogger.getInstance().log("CFLoggedException", exception.getMessage());
        }

        return json;
    }

    @Override
    public final Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("level", this.level);
        map.put("culprit", this.culprit);
        map.put("timestamp", String.valueOf(this.timestamp / 1000d));
        map.put("values", this.values);

        return map;
    }
}
