/*
 * Holds one stack-trace frame and renders it as JSON or as a string map, for inclusion in an
 * exception's stack trace. Both outputs use the same keys, and both skip the line number when it
 * is negative.
 */
package app.error.report;

import java.util.HashMap;
import java.util.Map;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import app.logging.AnalyticsLogger;
import events.Event;

public final class StackFrame implements Event {
    public final String function;
    public final String module;
    public final String filename;
    public final String absPath;
    public final int lineno;

    /**
     * Starts false and is written out as in_app. Because it is public and not final, it can be set
     * after construction.
     */
    public boolean inApp = false;

    public StackFrame(int lineno, String function, String module, String filename, String absPath) {
        this.function = function;
        this.module = module;
        this.filename = filename;
        this.absPath = absPath;
        this.lineno = lineno;
    }

    @Override
    @NonNull
    public final JSONObject toJSON() {
        JSONObject json = new JSONObject();

        try {
            json.put("function", this.function);
            json.put("module", this.module);
            json.put("filename", this.filename);
            json.put("abs_path", this.absPath);
            // A lineno of -1 leaves the key out entirely, while 0 and above are written.
            if (lineno >= 0) {
                json.put("lineno", this.lineno);
            }
            json.put("in_app", this.inApp);
        } catch (JSONException ex) {
            AnalyticsLogger.getInstance().log("CFStackFrame", ex.getMessage());
        }

        return json;
    }

    @Override
    public final Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("function", this.function);
        map.put("module", this.module);
        map.put("filename", this.filename);
        map.put("abs_path", this.absPath);
        if (lineno >= 0) {
            map.put("lineno", String.valueOf(this.lineno));
        }
        // The boolean becomes the text "true" or "false" in the map.
        map.put("in_app", String.valueOf(this.inApp));

        return map;
    }
}
