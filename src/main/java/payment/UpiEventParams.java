/*
 * Starts UPI analytics parameters with only payment_mode; startUpiPayment adds the channel and
 * method.
 */
package payment;

import java.util.HashMap;

public final class UpiEventParams extends HashMap<String,String> {

    public UpiEventParams(){
        put("payment_mode","UPI");
    }
}
