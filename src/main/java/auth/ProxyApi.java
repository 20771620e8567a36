/*
 * Holds the proxy Api, built once in the static initializer from ProxyClientBuilder and its own
 * ClientKey.
 */
package auth;

import client.Api;

public final class ProxyApi {

    public static final Api<ProxyOptions> PROXY_API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        ProxyClientBuilder clientBuilder = new ProxyClientBuilder();
        PROXY_API = new Api<>("Auth.PROXY_API", clientBuilder, clientKey);
    }
}
