package auth;

import android.content.Context;
import android.os.Looper;

import api.ClientSettings;
import client.Api;
import proxy.ProxyCallbacks;
import proxy.ProxyFailedListener;
import proxyclient.ProxyClientImpl;

public final class ProxyClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.AnyClient createClient(Context context, Looper looper, ClientSettings settings, Object options, ProxyCallbacks callbacks, ProxyFailedListener failedListener) {
        // options must be ProxyOptions, matching the type of PROXY_API. The callbacks use the
        // proxy-specific types, not the ApiClient ones.
        ProxyOptions proxyOptions = (ProxyOptions) options;
        return new ProxyClientImpl(context, looper, settings, proxyOptions, callbacks, failedListener);
    }
}
