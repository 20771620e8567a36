/*
 * Each method casts the five slots to its own types, so a caller must fill them in the order of
 * the method that will run. Disk lookups use onResult with memory cache, listener, disk cache, URL
 * and network checks. Remote config fetches use then with fetch handler, installation ID task,
 * token task, fetch time and custom headers.
 */
package image.cache;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.net.http.NetworkChecks;
import app.net.http.NetworkRequest;
import app.net.http.ResponseListener;
import events.ResultListener;
import image.net.HttpImageRequest;
import imagecache.CacheHolder;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

// Shared holder: serves a disk cache lookup result, and also continues a remote config fetch.
public final class ImageFetchTask implements ResultListener, Continuation {


    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public ImageFetchTask(Object first, Object second, Object third, Object fourth, Object fifth) {

        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;

    }

    @Override
    public final void onResult(Serializable result) {

        ImageMemoryCache manager = (ImageMemoryCache) first;
        ImageFetchListener listener = (ImageFetchListener) second;
        CacheHolder diskCache = (CacheHolder) third;
        String url = (String) fourth;
        NetworkChecks networkChecks = (NetworkChecks) fifth;
        // A null result means the disk lookup missed, which sends the request to the network
        // below.
        byte[] bytes = (byte[]) result;

        // Image found from disk cache.
        if(bytes != null) {
            // The listener may be null; a cache hit then does nothing further.
            if (listener != null) {
                listener.onImageFetchSuccess(bytes);
            }
        } // Else -> Fetch image from network
        else {
            // The response listener gets the memory cache and disk cache too, so a network result
            // can be stored as well as reported.
            ResponseListener responseListener = new ImageResponseListener(manager, diskCache, url, listener);
            // The request is built with the disk cache's executor and the same network checks that
            // were passed in.
            NetworkRequest request = new HttpImageRequest(url, diskCache.executor);
            request.setResponseListener(responseListener);
            request.setNetworkChecks(networkChecks);
            request.execute(url, null);
        }
    }

    @Override
    public final Object then(Task task) {

        com.google.firebase.remoteconfig.internal.b_2 fetchHandler =
                (com.google.firebase.remoteconfig.internal.b_2) first;
        Task installationIdTask = (Task) second;
        Task installationTokenTask = (Task) third;
        Date fetchTime = (Date) fourth;
        Map customHeaders = (Map) fifth;
        int[] durations = com.google.firebase.remoteconfig.internal.b_2.j;

        vb.e_2 failure;
        // The ID task is checked first, so if both tasks failed only the ID task's exception is
        // reported.
        if (!installationIdTask.isSuccessful()) {
            failure = new vb.e_2("Firebase Installations failed to get installation ID for fetch.",
                    installationIdTask.getException());
        } else {
            if (installationTokenTask.isSuccessful()) {
                String installationId = (String) installationIdTask.getResult();
                String installationToken = ((za.i_2) installationTokenTask.getResult()).a();
                try {
                    com.google.firebase.remoteconfig.internal.b_2.a_2 response =
                            fetchHandler.a(installationId, installationToken, fetchTime, customHeaders);
                    // When the response's a field is nonzero, the response is returned as a
                    // finished task and the cache steps below are skipped.
                    if (response.a != 0) {
                        return Tasks.forResult(response);
                    }
                    wb.e_2 configCache = fetchHandler.e;
                    wb.f_2 configs = response.b;
                    // Three steps in a chain: the first two run on configCache.a and the last on
                    // fetchHandler.c; with onSuccessTask, a later step runs only if the one before
                    // it succeeded.
                    return Tasks.call(configCache.a, new wb.c_2(configCache, configs))
                            .onSuccessTask(configCache.a, new wb.d_2(configCache, configs))
                            .onSuccessTask(fetchHandler.c, new s3.i_2(response, 13));
                } catch (vb.f_2 e) {
                    // A vb.f_2 thrown by the fetch becomes a failed Task instead of escaping the
                    // continuation.
                    return Tasks.forException(e);
                }
            }
            // Reached only when the ID task succeeded but the token task failed.
            failure = new vb.e_2("Firebase Installations failed to get installation auth token for fetch.",
                    installationTokenTask.getException());
        }
        return Tasks.forException(failure);
    }
}
