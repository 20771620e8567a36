/*
 * Turns an error response's code and message into the error_code and error_message analytics
 * parameters.
 */
package payment;

import com.cashfree.pg.core.api.utils.CFErrorResponse;

import java.util.HashMap;

public final class ErrorEventParams extends HashMap<String,String> {
    public ErrorEventParams(CFErrorResponse errorResponse){
        put("error_code",errorResponse.getCode());
        put("error_message",errorResponse.getMessage());
    }
}
