/*
 * Fixed analytics parameters that onFailure uses for a null error, matching the message shown to
 * the user.
 */
package payment;

import java.util.HashMap;

public final class NoInternetEventParams extends HashMap<String,String> {
    public NoInternetEventParams(){
        put("error_code","no_internet_connection");
        put("error_message","Please check your internet connection and try again.");
    }
}
