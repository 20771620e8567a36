/*
 * Packs a static config error's code and message into a string map for an analytics event, leaving
 * it empty when the error is null.
 */
package app.checkout2;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

import java.util.HashMap;

public final class StaticConfigErrorParams extends HashMap<String, String> {
    public StaticConfigErrorParams(CFErrorResponse error) {
        if(error != null){
            this.put("error_code", error.getCode());
            this.put("error_message", error.getMessage());
        }
    }
}
