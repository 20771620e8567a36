/*
 * Routes user-update results to the auth instance. A success passes the user and tokens to
 * FirebaseAuth.g with both flags true. A failure calls d only when the status field b is 17011,
 * 17021 or 17005, and other failures are ignored.
 */
package auth.phone;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;

import authapi.AuthTokens;
import authcore.FailureCallback;
import authcore.UserUpdateCallback;

public final class SignInCallback implements
		UserUpdateCallback, FailureCallback {
	public final FirebaseAuth auth;

	public SignInCallback(FirebaseAuth firebaseAuth) {
		this.auth = firebaseAuth;
	}

	@Override
	public final void onUserUpdated(AuthTokens tokens, AuthUser user) {
		FirebaseAuth.g(this.auth, user, tokens, true, true);
	}

	@Override
	public final void onFailure(Status status) {
		int statusCode = status.b;
		if (statusCode == 17011 || statusCode == 17021 || statusCode == 17005) {
			this.auth.d();
		}
	}
}
