/*
 * Creates the sign-in client by casting the options to GoogleSignInApi.SignInOptions and passing
 * them, with the connection arguments, to SignInClientImpl.
 */
package auth;

import android.content.Context;
import android.os.Looper;

import api.ClientSettings;
import client.Api;
import client.ApiClient;
import signin.SignInClientImpl;

public final class SignInClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.AnyClient buildClient(Context context, Looper looper, ClientSettings settings, Object options,
                                 ApiClient.ConnectionCallbacks callbacks, ApiClient.ConnectionFailedListener failedListener) {

        // A GoogleSignInOptions or any other type throws ClassCastException here.
        GoogleSignInApi.SignInOptions signInOptions = (GoogleSignInApi.SignInOptions) options;
        return new SignInClientImpl(context, looper, settings, signInOptions, callbacks, failedListener);
    }
}
