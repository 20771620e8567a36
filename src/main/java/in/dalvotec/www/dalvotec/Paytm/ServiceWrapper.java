/*
 * Builds one Retrofit ServiceInterface over an OkHttp client, adding the given interceptor only
 * when it is not null. getTokenCall turns its four strings into text/plain request bodies before
 * calling generateTokenCall. The returned Call is not run here; the caller decides between execute
 * and enqueue.
 */
package in.dalvotec.www.dalvotec.Paytm;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the Paytm token service and sends its form parts as plain text. */
public class ServiceWrapper {
    /**
     * Created once in the constructor and shared by every getTokenCall.
     */
    public final ServiceInterface service;

    public ServiceWrapper(Interceptor interceptor) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (interceptor != null) {
            client.addInterceptor(interceptor);
        }
        service = new Retrofit.Builder()
                .baseUrl("https://payments.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client.build())
                .build()
                .create(ServiceInterface.class);
    }

    public Call<Token_Res> getTokenCall(String code, String mid, String orderId, String amount) {
        return service.generateTokenCall(text(code), text(mid), text(orderId), text(amount));
    }

    private static RequestBody text(String value) {
        // Each part is already a RequestBody, so the Gson converter plays no part in the request
        // and is left for the Token_Res answer.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
