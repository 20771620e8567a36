package app.payment2;

import java.util.Objects;

import kf.b0_2;

import okhttp3.OkHttpClient;

public final class CashfreeClientFactory {
    /**
     * Each call builds a new OkHttpClient with its own connection pool and dispatcher. Returned
     * instances share nothing, so reuse one result instead of calling this for every request.
     */
    public static b0_2 createApi() {

        df.b_2 interceptor = new df.b_2();
        interceptor.b = 4;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor) .build();

        b0_2.b_2 builder = new b0_2.b_2();
        builder.a("https://api.cashfree.com/pg/");
        yb.i_2 mapper = new yb.i_2();
        lf.a_2 converterFactory = new lf.a_2(mapper);
        builder.d.add(converterFactory);
        Objects.requireNonNull(client, "client == null");
        builder.b = client;
        return builder.b();
    }
}
