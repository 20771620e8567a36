/*
 * Always records NET_BANKING as the mode; the string concatenation turns a null name into the text
 * null rather than a null value.
 */
package payment;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;

import java.util.HashMap;

public final class NetBankingEventParams extends HashMap<String,String> {

    public NetBankingEventParams(PaymentInitiationData data){
        put("payment_mode", PaymentMode.NET_BANKING.name());
        put("payment_method",""+data.getName());
    }
}
