/*
 * Options type for the proxy Api whose equality ignores content: any two ProxyOptions are equal to
 * each other.
 */
package auth;

import android.os.Bundle;

import java.util.Arrays;

import client.Api;

public final class ProxyOptions implements Api.ApiOptions {

    static {
        new Bundle();
    }

    @Override
    public final boolean equals(Object o) {

        if (o == this) {
            return true;

        } else if (!(o instanceof ProxyOptions)) {
            return false;

        } else {
            // Any other ProxyOptions counts as equal, since the class holds no fields to compare.
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // A constant, which keeps hashing consistent with the all-equal rule in equals.
        return Arrays.hashCode(new Object[]{null});
    }

    public ProxyOptions() {
        throw null;
    }

}
