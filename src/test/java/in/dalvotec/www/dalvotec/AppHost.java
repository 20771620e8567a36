package in.dalvotec.www.dalvotec;

import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.squareup.picasso.PicassoProvider;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** What Android and the app's servers give the app at its start, for the tests and the start command. */
final class AppHost {

    private AppHost() {
    }

    /** The back-end stand-in, Picasso's content provider and Retrofit's Android platform. */
    static BackendServer start() {
        BackendServer server = BackendServer.ensureStarted();
        // Android creates the manifest's content providers at process start; Robolectric leaves it to the host.
        Robolectric.setupContentProvider(PicassoProvider.class, "in.dalvotec.www.dalvotec.com.squareup.picasso");
        // On a device Retrofit answers on the main thread (its Android platform); it picks that platform
        // from java.vm.name, which is not "Dalvik" under Robolectric
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, AppHost.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        return server;
    }

    /** Idles the main looper until the condition holds (answers arrive on the network's own threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }
}
