/*
 * Retrofit declaration of one multipart POST sent to the absolute URL in @POST, which overrides
 * any base URL, and converted to Token_Res.
 */
package in.dalvotec.www.dalvotec.Paytm;

import retrofit2.Call;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.RequestBody;

public interface ServiceInterface {
    @Multipart
    @POST("https://payments.example/paytm/init_Transaction.php")
    Call<Token_Res> generateTokenCall(@Part("code") RequestBody Amt,
                                      @Part("MID") RequestBody MkId,
                                      @Part("ORDER_ID") RequestBody OrId,
                                      @Part("AMOUNT") RequestBody AmId);
}
