package in.dalvotec.www.dalvotec.Paytm;

import kf.Call;

import mf.l_2;
import mf.o_2;
import mf.q_2;

import okhttp3.RequestBody;

/**
 * Parameter names do not match their keys: Amt goes with "code", AmId with "AMOUNT".
 */
public interface ServiceInterface {
    @l_2
    @o_2("https://payments.example/paytm/init_Transaction.php")
    Call<Token_Res> generateTokenCall(@q_2("code") RequestBody Amt,
                                      @q_2("MID") RequestBody MkId,
                                      @q_2("ORDER_ID") RequestBody OrId,
                                      @q_2("AMOUNT") RequestBody AmId);
}
