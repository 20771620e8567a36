/*
 * Registers the Google sign-in API: its static initializer builds an Api from
 * GoogleSignInClientBuilder and a fresh ClientKey, after first reading ProxyApi.PROXY_API so that
 * class is initialized before this one finishes. The nested SignInOptions is an immutable value
 * object copied from a mutable SignInOptionsBuilder, with equality and hashing over its flag and
 * value.
 */
package auth;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Arrays;

import api.ObjectUtils;
import client.Api;

public final class GoogleSignInApi {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API;

    static {
        new Api.ClientKey<>();
        Api.ClientKey clientKey = new Api.ClientKey<>();
        new SignInClientBuilder();
        GoogleSignInClientBuilder clientBuilder = new GoogleSignInClientBuilder();
        // Reading the field makes sure ProxyApi is initialized.
        Api<ProxyOptions> proxyApi = ProxyApi.PROXY_API;
        // The name string, builder and key are bundled into one Api; the builder later turns a
        // GoogleSignInOptions into a client.
        GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API", clientBuilder, clientKey);
    }

    @Deprecated
    public static final class SignInOptions implements Api.ApiOptions {

        /**
         * Built from a fresh builder, so the flag is false and the value is null.
         */
        public static final SignInOptions DEFAULT_OPTIONS = new SignInOptions(new SignInOptionsBuilder());

        public final boolean flag;
        public final String value;

        public SignInOptions(SignInOptionsBuilder builder) {
            // The builder's Boolean is unboxed here, so a builder whose flag was set to null
            // throws NullPointerException.
            this.flag = builder.flag;
            this.value = builder.value;
        }

        @Deprecated
        public static final class SignInOptionsBuilder {

            public Boolean flag = false;

            public String value;
            public SignInOptionsBuilder() {
            }

            /**
             * Copies an existing options object back into a builder, so a variant can be made by
             * editing only the fields that differ.
             */
            public SignInOptionsBuilder(SignInOptions options) {
                this.flag = options.flag;
                this.value = options.value;
            }
        }

        @Override
        public final boolean equals(Object o) {

            if (o == this) {
                return true;

            } else if (!(o instanceof SignInOptions)) {
                return false;

            } else {
                SignInOptions other = (SignInOptions) o;
                // Two options are equal when their flag matches and their values are equal, with
                // null values allowed through ObjectUtils.equal.
                return ObjectUtils.equal(null, null) && this.flag == other.flag
                    && ObjectUtils.equal(this.value, other.value);
            }
        }

        @Override
        public final int hashCode() {
            // Hashes the same flag and value that equals compares, so equal options get equal hash
            // codes.
            return Arrays.hashCode(new Object[]{null, flag, value});
        }
    }
}
