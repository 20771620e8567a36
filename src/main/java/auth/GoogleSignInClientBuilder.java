/*
 * Creates the Google sign-in client for an Api: it contributes no implied scopes and passes the
 * connection arguments straight through to GoogleSignInClientImpl.
 */
package auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.util.Collections;
import java.util.List;

import api.ClientSettings;
import client.Api;
import client.ApiClient;
import googlesignin.GoogleSignInClientImpl;

public final class GoogleSignInClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final List getImpliedScopes() {
        // An empty, immutable list, so callers must not add to it.
        return Collections.emptyList();
    }

    @Override
    public final Api.AnyClient buildClient(Context context, Looper looper, ClientSettings settings, Object options, ApiClient.ConnectionCallbacks callbacks, ApiClient.ConnectionFailedListener failedListener) {
        // Options of any other type throw ClassCastException here.
        GoogleSignInOptions signInOptions = (GoogleSignInOptions) options;
        return new GoogleSignInClientImpl(context, looper, settings, signInOptions, callbacks, failedListener);
    }
}
