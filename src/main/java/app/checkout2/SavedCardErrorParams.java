package app.checkout2;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

import java.util.HashMap;

public final class SavedCardErrorParams extends HashMap<String, String> {
    /**
     * Error code and message for analytics, or an empty map when error is null.
     */
    public SavedCardErrorParams(CFErrorResponse error) {
        if(error != null){
            this.put("error_code", error.getCode());
            this.put("error_message", error.getMessage());
        }
    }
}
