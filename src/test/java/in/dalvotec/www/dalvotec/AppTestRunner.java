package in.dalvotec.www.dalvotec;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for screens whose tasks post with Apache HttpClient (PlaceOrderTask and the like): the
 * org.apache.http classes come from the served HttpClient on the class path, not from the old copies inside
 * android-all, so HttpClient 4.5's HTTPS socket factory matches its own interfaces.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http")
                // named once more as a class: sandboxes are cached by a key that counts classes, not packages
                .doNotAcquireClass("org.apache.http.conn.ssl.SSLSocketFactory")
                .build();
    }
}
