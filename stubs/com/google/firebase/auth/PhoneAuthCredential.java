// Stand-in for Firebase Auth: a verification id paired with the SMS code the person typed.
package com.google.firebase.auth;

public class PhoneAuthCredential extends AuthCredential {
    final String verificationId;
    final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }

    @Override
    public String getProvider() {
        return PhoneAuthProvider.PROVIDER_ID;
    }

    @Override
    public String getSignInMethod() {
        return PhoneAuthProvider.PHONE_SIGN_IN_METHOD;
    }
}
