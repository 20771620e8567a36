/*
 * Creates the proxy client by casting the generic options and handing them, with the other
 * connection arguments, to ProxyClientImpl.
 */
package auth;

import android.content.Context;
import android.os.Looper;

import api.ClientSettings;
import client.Api;
import client.ApiClient;
import proxyclient.ProxyClientImpl;

public final class ProxyClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.AnyClient buildClient(Context context, Looper looper, ClientSettings settings, Object options, ApiClient.ConnectionCallbacks callbacks, ApiClient.ConnectionFailedListener failedListener) {
        // options must be ProxyOptions, matching the type of PROXY_API.
        ProxyOptions proxyOptions = (ProxyOptions) options;
        // Each call builds a new client, so reuse is up to the caller.
        return new ProxyClientImpl(context, looper, settings, proxyOptions, callbacks, failedListener);
    }
}
