/*
 * Builds a Retrofit instance for the payment service interface, wired to an OkHttp client that
 * logs traffic and to a Gson converter.
 */
package app.payment2;

import java.util.Objects;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CashfreeClientFactory {
    /**
     * Each call builds a new client and Retrofit instance, so callers share nothing.
     */
    public static Retrofit getClient() {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and full bodies of every request and response, and that
        // includes the client-id and client-secret headers.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor) .build();

        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires the trailing slash, and relative paths such as orders resolve under it
        // to pg/orders.
        builder.baseUrl("https://api.cashfree.com/pg/");
        Gson mapper = new Gson();
        GsonConverterFactory converterFactory = GsonConverterFactory.create(mapper);
        builder.addConverterFactory(converterFactory);
        Objects.requireNonNull(client, "client == null");
        builder.client(client);
        return builder.build();
    }
}
