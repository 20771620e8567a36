/*
 * Packs a checkout config error's code and message into a string map for an analytics event,
 * leaving it empty when the error is null.
 */
package app.checkout2;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

import java.util.HashMap;

public final class ConfigErrorParams extends HashMap<String, String> {
    public ConfigErrorParams(CFErrorResponse error) {
        if(error != null){
            this.put("error_code", error.getCode());
            this.put("error_message", error.getMessage());
        }
    }
}
