/*
 * Describes one exception with its type, message value, module, thread id and ordered stack
 * frames, and serializes it as nested JSON or as a string map. stacktraceJson wraps each
 * StackFrame's own JSON under a frames key. mechanismJson is added to both outputs only when
 * handled has been set to false after construction. Each JSON step catches JSONException and logs
 * it, then returns whatever was built up to that point.
 */
package app.error.report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.AnalyticsLogger;
import events.Event;

public final class ExceptionInfo implements Event {
    public final String type;
    public final String value;
    public final String module;
    public final List<StackFrame> frames;
    public final long threadId;

    /**
     * Defaults to true, so the mechanism entry appears only if a caller clears this flag before
     * serializing.
     */
    public boolean handled = true;

    public ExceptionInfo(String type, String value, String module, ArrayList<StackFrame> frames, long threadId) {
        this.type = type;
        this.value = value;
        this.module = module;
        this.frames = frames;
        this.threadId = threadId;
    }

    public final JSONObject mechanismJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("type", "UncaughtExceptionHandler");
            json.put("handled", this.handled);
        } catch (JSONException exception) {
            AnalyticsLogger.getInstance().log("CFExceptionValues", exception.getMessage());
        }

        return json;
    }

    /**
     * Frames keep their list order. A null frames list throws NullPointerException here, which
     * neither toJSON nor toMap catches.
     */
    public final JSONObject stacktraceJson() {
        JSONArray frameArray = new JSONArray();

        for (StackFrame frame : this.frames) {
            frameArray.put(frame.toJSON());
        }

        JSONObject stacktrace = new JSONObject();
        try {
            stacktrace.put("frames", frameArray);
        } catch (JSONException exception) {
            AnalyticsLogger.getInstance().log("CFExceptionValues", exception.getMessage());
        }

        return stacktrace;
    }

    @NonNull
    @Override
    public final JSONObject toJSON() {
        JSONObject json = new JSONObject();

        try {
            json.put("type", this.type);
            json.put("value", this.value);
            json.put("module", this.module);
            json.put("stacktrace", this.stacktraceJson());
            json.put("thread_id", this.threadId);

            // The mechanism type is the fixed text UncaughtExceptionHandler whenever this branch
            // runs.
            if (!this.handled) {
                json.put("mechanism", this.mechanismJson());
            }
        } catch (JSONException exception) {
            AnalyticsLogger.getInstance().log("CFExceptionValues", exception.getMessage());
        }

        return json;
    }

    @Override
    public final Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("type", this.type);
        map.put("value", this.value);
        map.put("module", this.module);
        // Nested values are flattened to JSON text; for example, a stack trace with no frames
        // becomes {"frames":[]}.
        map.put("stacktrace", this.stacktraceJson().toString());
        map.put("thread_id", String.valueOf(this.threadId));

        if (!this.handled) {
            map.put("mechanism", this.mechanismJson().toString());
        }

        return map;
    }
}
