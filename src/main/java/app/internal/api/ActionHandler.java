/*
 * Routes many unrelated callbacks through one class whose two Object fields each method casts to
 * its own types, so a method runs only on an instance whose fields were filled for it. The
 * no-argument constructor builds a command map plus a fallback that dispatchRequest and
 * registerHandler use. The Context constructor pairs Resources with a package name for
 * getStringResource. The remaining methods expect the two-argument constructors to supply their
 * pair, such as an AtomicReference and CountDownLatch for onComplete or a client and Bundle for
 * zza. A method called on an instance filled for another role fails with ClassCastException.
 */
package app.internal.api;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.razorpay.o2_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import app.session.g2_2;

import m6.c4_2;

/**
 * Shared callback whose two fields take a different role depending on which constructor built it.
 */
public final class ActionHandler implements OnCompleteListener, q5.o_2, m6.b0_2, l8.y0_2, com.razorpay.l_2 {

    /**
     * Primary collaborator, cast differently per method: a Map keyed by decimal command strings,
     * Resources, an AtomicReference, an l8.z0_2 client, a t9.d_2 file helper or a q6.a_2 request.
     */
    public Object handler;
    /**
     * Secondary value paired with handler, such as the fallback m6.c0_2, a package name, a
     * CountDownLatch, a Bundle, a file name or a CancellationToken.
     */
    public Object argument;

    public ActionHandler(Object handler, Object argument) {
        this.handler = handler;
        this.argument = argument;
    }

    /**
     * Same effect as the Object overload; b, e, getArgument and writeMarkerFile cast argument to
     * String.
     */
    public ActionHandler(Object handler, String argument) {
        this.argument = argument;
        this.handler = handler;
    }

    public ActionHandler() {
        handler = new HashMap();
        argument = new m6.c0_2();

        // Order matters: registerHandler overwrites an earlier entry with the same command key, so
        // a later handler wins any code it shares with an earlier one.
        registerHandler(new m6.v_2(0));
        registerHandler(new m6.x_2(0));
        registerHandler(new m6.y_2(0));
        registerHandler(new m6.y_2(1));
        registerHandler(new m6.y_2(2));
        registerHandler(new m6.v_2(1));
        registerHandler(new m6.x_2(1));
    }

    public ActionHandler(Context context) {
        q_2.j(context);
        Resources resources = context.getResources();
        handler = resources;
        // Stores the package that owns this known resource, so getStringResource looks names up in
        // that package.
        argument = resources.getResourcePackageName(o5.l_2.common_google_play_services_unknown_issue);
    }

    public ActionHandler(String argument) {
        // Leaves handler null, so of the methods here only getArgument works on such an instance.
        this.argument = argument;
    }

    /**
     * Only m6.q_2 requests are dispatched, to the handler registered under the request's command
     * name or else to the fallback, both getting the callback and argument list; any other request
     * comes back unchanged. The callback is passed to c4_2.c first on either path.
     */
    public final m6.p_2 dispatchRequest(i2.g_2 callback, m6.p_2 request) {
        c4_2.c(callback);

        if (request instanceof m6.q_2) {
            m6.q_2 pendingRequest = (m6.q_2) request;
            ArrayList argList = pendingRequest.b;
            String commandName = pendingRequest.a;

            // Falls back to the default handler when no handler is registered for the command
            return (((Map) handler).containsKey(commandName)
                    ? (m6.w_2) ((Map) handler).get(commandName)
                    : (m6.c0_2) argument).a(commandName, callback, argList);
        }

        return request;
    }

    /**
     * Each d0_2 filter's int code becomes a decimal string key, e.g. code 7 becomes "7", the form
     * dispatchRequest must receive as a command name. The parameter shadows the field, hence
     * this.handler for the map.
     */
    public final void registerHandler(m6.w_2 handler) {
        for (m6.d0_2 commandFilter : (ArrayList<m6.d0_2>) handler.a) {
            String commandName = Integer.valueOf(commandFilter.a).toString();
            ((Map)this.handler).put(commandName, handler);
        }
    }

    @Override
    public final i2.g_2 b(m6.p_2 request) {
        // Needs handler to be an i2.g_2 and argument a String; the object returned by a() is given
        // the string and the request, then returned.
        i2.g_2 requestWrapper = ((i2.g_2)handler).a();
        requestWrapper.g((String)argument, request);
        return requestWrapper;
    }

    public final String getStringResource(String name) {
        int identifier = ((Resources) handler).getIdentifier(name, "string", (String) argument);
        // getIdentifier gives 0 when no string of that name exists in the package; returning null
        // avoids the Resources.NotFoundException getString would throw for 0.
        if (identifier == 0) {
            return null;
        }
        return ((Resources) handler).getString(identifier);
    }

    public final String getArgument() {
        return (String) argument;
    }

    public final Map getHandlers() {
        return (Map) handler;
    }

    @Override
    public final void onComplete(Task task) {
        AtomicReference lastLocationRef = (AtomicReference) handler;
        CountDownLatch latch = (CountDownLatch) argument;

        if (task.isSuccessful()) {
            lastLocationRef.set((Location) task.getResult());
        }
        // Counted down on failure too, so a thread awaiting the latch is released and finds the
        // reference unchanged.
        latch.countDown();
    }

    @Override
    public final void e(com.razorpay.m1_2 otpEvent) {
        String receivedOtp = otpEvent.b;
        // Returns early, saving nothing, when the event carries no value or k_2.b yields null.
        if (receivedOtp == null) return;

        String hashedOtp = com.razorpay.k_2.b(receivedOtp);
        if (hashedOtp == null) return;
        String encryptedHash = com.razorpay.k_2.t((String) argument, com.razorpay.n0_2.e().l);
        // On a true result from k_2.w, the k_2.b value goes into handler's b and argument is saved
        // under "otpelf_version"; otherwise OTPELF_LOCAL_SAVE_FAILED is passed to d_2.l.
        if (com.razorpay.k_2.w(((com.razorpay.u0_2)handler).a, encryptedHash, otpEvent.b)) {
            ((com.razorpay.u0_2)handler).b = hashedOtp;
            o2_2.e(((com.razorpay.u0_2)handler).a, "otpelf_version", (String) argument);
        } else {
            com.razorpay.d_2.l(com.razorpay.a_2.OTPELF_LOCAL_SAVE_FAILED);
        }
    }

    @Override
    public final Object zza() {
        // Returns FALSE only for a session id of 0, which is also what getInt gives when the key
        // is absent; every other path updates or records state and returns TRUE.
        l8.z0_2 assetModuleClient = (l8.z0_2) handler;
        Bundle extras = (Bundle) argument;

        // getClass throws NullPointerException at once if the client is null.
        assetModuleClient.getClass();
        int sessionId = extras.getInt("session_id");

        if (sessionId == 0) {
            return Boolean.FALSE;
        }

        if (assetModuleClient.e.containsKey(sessionId)) {
            l8.w0_2 sessionState = assetModuleClient.b(sessionId);
            l8.v0_2 packState = sessionState.c;
            // Per-pack keys are built by y5.a_2.T from a base name and the pack name stored for
            // this session.
            int status = extras.getInt(y5.a_2.T("status", packState.a));
            int currentStatus = packState.d;

            // When u0_2.z accepts the pair (stored status, incoming status), the update counts as
            // stale: the stored status is kept and the g2_2 call matching it, for states 4, 5 or
            // 6, is made; other states make no call.
            if (l8.u0_2.z(currentStatus, status)) {
                l8.z0_2.g.a("Found stale update for session %s with status %d.", Integer.valueOf(sessionId), currentStatus);
                int state = sessionState.c.d;
                String packName = sessionState.c.a;

                switch (state) {
                    case 4:
                        ((g2_2) assetModuleClient.b.zza_3()).b(sessionId, packName);
                        break;
                    case 5:
                        ((g2_2) assetModuleClient.b.zza_3()).d(sessionId);
                        break;
                    case 6:
                        ((g2_2) assetModuleClient.b.zza_3()).f(Arrays.asList(new String[]{packName}));
                        break;
                }
                return Boolean.TRUE;
            }

            // Otherwise the incoming status replaces the stored one; statuses 4, 5 and 6 schedule
            // s0.d_2 and pass the pack name to c.a, while any other status only updates chunk
            // flags.
            packState.d = status;
            if (status == 5 || status == 6 || status == 4) {
                assetModuleClient.c(new s0.d_2(assetModuleClient, sessionId));
                assetModuleClient.c.a(sessionState.c.a);
            } else {
                List<l8.x0_2> slices = (List<l8.x0_2>) packState.f;
                for (l8.x0_2 slice : slices) {
                    List intents = extras.getParcelableArrayList(y5.a_2.X("chunk_intents", sessionState.c.a, slice.a));
                    if (intents != null) {
                        // Intent index i maps to chunk i of the slice's d list; a chunk is flagged
                        // when its intent and that intent's data are both non-null, and flags
                        // already set are never cleared here.
                        for (int i = 0; i < intents.size(); i++) {
                            if (intents.get(i) != null && ((Intent) intents.get(i)).getData() != null) {
                                ((l8.t0_2) slice.d.get(i)).a = true;
                            }
                        }
                    }
                }
            }
            return Boolean.TRUE;
        } else {
            // Unknown session: a new state is built entirely from the bundle and stored under
            // sessionId, so the next update for this id takes the branch above.
            String packName = l8.z0_2.d(extras);
            long packVersion = extras.getLong(y5.a_2.T("pack_version", packName));
            String packVersionTag = extras.getString(y5.a_2.T("pack_version_tag", packName), "");
            int packStatus = extras.getInt(y5.a_2.T("status", packName));
            long totalBytes = extras.getLong(y5.a_2.T("total_bytes_to_download", packName));
            List sliceNames = extras.getStringArrayList(y5.a_2.T("slice_ids", packName));

            // Missing slice_ids or chunk_intents lists count as empty, giving a pack with no
            // slices or a slice with no chunks.
            if (sliceNames == null) {
                sliceNames = Collections.emptyList();
            }

            ArrayList slices = new ArrayList();
            for (String sliceName : (List<String>) sliceNames) {
                List intents = extras.getParcelableArrayList(y5.a_2.X("chunk_intents", packName, sliceName));
                ArrayList chunks = new ArrayList();

                if (intents == null) {
                    intents = Collections.emptyList();
                }

                // Each chunk's flag reflects only its own intent, true when that intent is
                // non-null, because hasIntent is reset after every chunk.
                boolean hasIntent = false;
                for (Intent intent : (List<Intent>) intents) {
                    if (intent != null) {
                        hasIntent = true;
                    }
                    chunks.add(new l8.t0_2(hasIntent));
                    hasIntent = false;
                }

                String hash = extras.getString(y5.a_2.X("uncompressed_hash_sha256", packName, sliceName));
                long size = extras.getLong(y5.a_2.X("uncompressed_size", packName, sliceName));
                int patchFormat = extras.getInt(y5.a_2.X("patch_format", packName, sliceName), 0);

                // patch_format takes priority: a nonzero value, e.g. 2, gives x0_2(name, hash,
                // size, chunks, 0, 2) without reading compression_format; with 0 the compression
                // format is read, defaulting to 0.
                l8.x0_2 slice = (patchFormat != 0)
                        ? new l8.x0_2(sliceName, hash, size, chunks, 0, patchFormat)
                        : new l8.x0_2(
                        sliceName,
                        hash,
                        size,
                        chunks,
                        extras.getInt(y5.a_2.X("compression_format", packName, sliceName), 0),
                        0
                );

                slices.add(slice);
            }

            l8.v0_2 newPackState = new l8.v0_2(packName, packVersion, packStatus, totalBytes, slices, packVersionTag);
            l8.w0_2 newSessionState = new l8.w0_2(sessionId, extras.getInt("app_version_code"), newPackState);
            assetModuleClient.e.put(sessionId, newSessionState);
            return Boolean.TRUE;
        }
    }

    /**
     * Creates an empty file named by argument under fileHelper.b; an existing file is left as is
     * since createNewFile's false result is ignored, and an IOException is logged, not thrown.
     */
    public final void writeMarkerFile() {
        try {
            t9.d_2 fileHelper = (t9.d_2) handler;
            String fileName = (String) argument;
            fileHelper.getClass();
            new File(fileHelper.b, fileName).createNewFile();
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + (String) argument, e);
        }
    }

    @Override
    public final void d(p5.a_2.e_2 client, Object completionSource) throws RemoteException {
        q6.a_2 locationRequest = (q6.a_2) handler;
        CancellationToken cancellationToken = (CancellationToken) argument;
        k6.a0_2 clientWrapper = (k6.a0_2) client;
        TaskCompletionSource taskSource = (TaskCompletionSource) completionSource;

        p5.a_2.f_2 clientApi = k6.j_2.k;
        clientWrapper.getClass();

        // When M reports q6.j_2.a, the request goes to the interface from C through T0 and
        // cancellation is tied to the returned object; the method returns without building a
        // LocationRequest.
        if (clientWrapper.M(q6.j_2.a)) {
            k_2 locationCallback = ((k6.y0_2) clientWrapper.C()).T0(locationRequest, new k6.n_2(taskSource));
            if (cancellationToken != null) {
                cancellationToken.onCanceledRequested(new y.d_2(locationCallback));
            }
            return;
        }

        k6.l_2 locationApiCallback = new k6.l_2(clientWrapper, taskSource);
        q5.i_2 callerWrapper = new q5.i_2(locationApiCallback);
        q5.i_2.a_2 callerKey = callerWrapper.c;
        // getClass throws NullPointerException here if the key is null.
        callerKey.getClass();

        k6.e_2 internalCallback = new k6.e_2(callerWrapper, taskSource);
        // Otherwise a LocationRequest is rebuilt from the q6.a_2 fields and a separate
        // TaskCompletionSource tracks the O call; its completion is forwarded to taskSource
        // through g.p_2.
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        LocationRequest.Builder builder = new LocationRequest.Builder(locationRequest.c);
        builder.c = 0L;
        long durationMillis = locationRequest.d;
        q_2.a("durationMillis must be greater than 0", durationMillis > 0L);
        builder.e = durationMillis;
        builder.b(locationRequest.b);
        long maxUpdateAgeMillis = locationRequest.a;
        q_2.a("maxUpdateAgeMillis must be greater than or equal to 0, or IMPLICIT_MAX_UPDATE_AGE",
                maxUpdateAgeMillis == -1L || maxUpdateAgeMillis >= 0L);
        builder.i = maxUpdateAgeMillis;
        builder.m = locationRequest.e;
        builder.c(locationRequest.s);
        builder.h = true;
        String legacyTag = locationRequest.t;
        // Only applied below API level 30
        if (Build.VERSION.SDK_INT < 30) {
            builder.l = legacyTag;
        }
        builder.n = locationRequest.u;
        LocationRequest finalRequest = builder.build();

        clientWrapper.O(internalCallback, finalRequest, taskCompletionSource);
        taskCompletionSource.getTask().addOnCompleteListener(new g.p_2(taskSource, 3));
        if (cancellationToken != null) {
            // Cancellation hands the client and callerKey, the key of the wrapper around
            // internalCallback's caller, to h2.i_2.
            cancellationToken.onCanceledRequested(new h2.i_2(1, clientWrapper, callerKey));
        }
    }
}
