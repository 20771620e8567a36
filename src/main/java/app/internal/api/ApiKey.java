/*
 * Optional API options compared only by accountName, which is always null, so any two ApiKey
 * objects are equal and hash alike; INSTANCE is a shared one.
 */
package app.internal.api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class ApiKey implements Api.ApiOptions.Optional {

    public static final ApiKey INSTANCE = new ApiKey();

    public final String accountName = null;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ApiKey)) return false;
        ApiKey other = (ApiKey) obj;
        return Objects.equal(this.accountName, other.accountName);
    }

    @Override
    public final int hashCode() {
        // Hashes the same single field equals compares, keeping hashCode consistent with equals.
        return Arrays.hashCode(new Object[]{this.accountName});
    }
}
