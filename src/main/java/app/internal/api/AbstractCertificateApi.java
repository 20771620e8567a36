/*
 * Abstract base joining i6.b_2, built with a null argument, to CertificateApi.
 */
package app.internal.api;

public abstract class AbstractCertificateApi extends i6.b_2 implements CertificateApi {
    public static final int DEFAULT_CODE = 0;

    protected AbstractCertificateApi() {
        super(null);
    }
}
