/*
 * Serves as a many-role callback: `kind` picks the role and `payload` holds the one object that
 * role works on, which each method casts to the type it expects. The int constructor builds a flag
 * map, a main-thread Handler or a deque, and the other two constructors take the payload directly.
 * The roles are per-key flag bits, log dispatch by level, JavaScript button callbacks, task
 * completion, and continuations for instance-ID and App Check token results. Others are a version
 * check on a server response, posting to the main thread and reading a content query into a map.
 * Calling a method whose cast does not match the payload throws ClassCastException.
 */
package app.core;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.internal.RecaptchaActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.razorpay.a_2;
import com.razorpay.d_2;
import com.razorpay.g_2;
import com.razorpay.j_2;
import com.razorpay.k2_2;
import com.razorpay.k_2;
import com.razorpay.l_2;
import com.razorpay.m1_2;
import com.razorpay.m2_2;
import com.razorpay.n0_2;
import com.razorpay.n_2;
import com.razorpay.o_2;
import com.razorpay.r_2;
import com.razorpay.s_2;
import com.razorpay.u0_2;

import app.internal.api.ActionHandler;
import app.internal.api.Preconditions;

import appcheck.TokenResult;

import auth.RecaptchaState;

import collection.CompactMap;

import content.ContentMapLoader;

import database.sync.RunnableExecutor;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import logging.LogChannel;
import logging.Logger;
import logging.ServiceContext;
import logging.ServiceHolder;

import util.PriceParser;

import wrapper.IObjectWrapper;

public final class SliderResponseListener implements RunnableExecutor, OnCompleteListener, Continuation, s_2, n_2, l_2 {
  /**
   * Read only by onComplete and then; there 3 and 7 pick special branches and every other value
   * takes the default branch.
   */
  public final int kind;
  public Object payload;

  /**
   * Kind 1 gets a HashMap for addFlag, kind 2 gets a Handler on the main looper for postToMain,
   * and any other kind gets an empty ArrayDeque.
   */
  public SliderResponseListener(int kind) {
    this.kind = kind;
    if (kind != 1) {
      if (kind != 2) {
        this.payload = new ArrayDeque();
        return;
      } 
      this.payload = new Handler(Looper.getMainLooper());
      return;
    } 
    this.payload = new HashMap<>();
  }
  
  /**
   * Fixes kind at 5 and fails fast on a null wrapper before storing it.
   */
  public SliderResponseListener(IObjectWrapper wrapper) {
    this.kind = 5;
    Preconditions.checkNotNull(wrapper);
    this.payload = wrapper;
  }
  
  /**
   * Stores the payload as given with no null or type check, so a mismatch only shows up as a
   * ClassCastException when a method casts it.
   */
  public SliderResponseListener(Object payload, int kind) {
    this.kind = kind;
    this.payload = payload;
  }
  
  // Records the flag bits for the key; returns true when none of them were set before.
  public final boolean addFlag(int flag, String key) {
    // A missing key counts as no bits set. For example, stored 0b101 with flag 0b010 stores 0b111
    // and returns true; flag 0b100 returns false because that bit was already set; flag 0 always
    // returns true.
    Integer integer = ((Map<String, Integer>)this.payload).get(key);
    int current;
    if (integer != null) {
      current = integer.intValue();
    } else {
      current = 0;
    } 
    boolean alreadySet = false;
    if ((current & flag) != 0)
      alreadySet = true; 
    ((Map<String, Integer>)this.payload).put(key, Integer.valueOf(flag | current));
    // XOR with true is plain negation of alreadySet.
    return true ^ alreadySet;
  }
  
  // Picks the log channel for the level and flags, then logs the message with up to three arguments.
  public final void dispatchEvent(int level, String message, List args, boolean primary, boolean secondary) {
    LogChannel channel;
    // Levels 1, 2, 4 and 5 have their own channels; level 3 and any other value use the default
    // channel.
    switch (level) {
      default:
        channel = ((ServiceContext)((ServiceHolder)this.payload).service).getLogger().defaultChannel;
        break;
      case 5: {
        Logger logger = ((ServiceContext)((ServiceHolder)this.payload).service).getLogger();
        // primary is checked first, so when both flags are true the primary channel wins;
        // secondary matters only when primary is false.
        if (primary) {
          channel = logger.levelFivePrimaryChannel;
          break;
        } 
        if (!secondary) {
          channel = logger.levelFiveChannel;
          break;
        } 
        channel = logger.levelFiveSecondaryChannel;
        break;
      }
      case 4:
        channel = ((ServiceContext)((ServiceHolder)this.payload).service).getLogger().levelFourChannel;
        break;
      case 2: {
        Logger logger = ((ServiceContext)((ServiceHolder)this.payload).service).getLogger();
        if (primary) {
          channel = logger.levelTwoPrimaryChannel;
          break;
        } 
        if (!secondary) {
          channel = logger.levelTwoChannel;
          break;
        } 
        channel = logger.levelTwoSecondaryChannel;
        break;
      }
      case 1:
        channel = ((ServiceContext)((ServiceHolder)this.payload).service).getLogger().levelOneChannel;
        break;
    } 
    // Zero arguments, or more than three, log the message alone and drop any arguments.
    int size = args.size();
    if (size != 1) {
      if (size != 2) {
        if (size != 3) {
          channel.log(message);
        } else {
          channel.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2));
        } 
      } else {
        channel.logWithTwoArgs(message, args.get(0), args.get(1));
      } 
    } else {
      // The single-argument overload takes the argument before the message, unlike the two- and
      // three-argument ones.
      channel.logWithArg(args.get(0), message);
    } 
  }
  
  @Override
  public final void a() {
    // Calls the page's CheckoutBridge hook with isClicked true; f sends the same call with false.
    r_2 bridge = ((k2_2)this.payload).d.b;
    ((g_2)bridge).d(1, String.format("javascript: CheckoutBridge.isPositiveButtonClicked({isClicked: %s})", new Object[] { Boolean.valueOf(true) }));
  }
  
  @Override
  public final void f() {
    r_2 bridge = ((k2_2)this.payload).d.b;
    ((g_2)bridge).d(1, String.format("javascript: CheckoutBridge.isPositiveButtonClicked({isClicked: %s})", new Object[] { Boolean.valueOf(false) }));
  }
  
  @Override
  public final void onComplete(Task task) {
    // Kind 3 forwards only a failed task's exception to the completion source and leaves it
    // untouched on success; trySetException does not throw if the source is already complete.
    // Every other kind counts down the latch whether the task succeeded or not.
    switch (this.kind) {
      default:
        CountDownLatch latch = (CountDownLatch)this.payload;
        // Reads FirebaseInstanceId's static field; the value is unused.
        com.google.firebase.iid.a_2 instanceIdState = FirebaseInstanceId.j;
        latch.countDown();
        break;
      case 3:
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource)this.payload;
        if (!task.isSuccessful()) {
          Exception exception = task.getException();
          taskCompletionSource.trySetException(exception);
        } 
        break;
    } 
  }
  
  @Override
  public final void c() {}
  
  @Override
  public final void e(m1_2 response) {
    // A response without a body is ignored.
    String body = response.b;
    if (body == null)
      return; 
    try {
      // Any exception thrown while reading or comparing the versions lands in the catch below and
      // is logged twice; nothing is rethrown.
      String version = k_2.s(body, "otpelf_version");
      // Only a version that differs from the stored one starts an update: the event is recorded,
      // then m2_2.b gets the concatenation of two config fields and a handler holding the updater
      // and the new version. Equal versions end the method with no action.
      if (!k_2.o(((u0_2)this.payload).a, "otpelf_version").equals(version)) {
        d_2.l(a_2.OTPELF_UPDATE_CALLED);
        u0_2 updater = (u0_2)this.payload;
        j_2 config = n0_2.e();
        m2_2.b(config.j + config.l, new ActionHandler((Object)updater, (Object)version));
        return;
      } 
    } catch (Exception exception) {
      d_2.h(SliderResponseListener.class.getName(), "S1", "Could not extract version from server json");
      Log.e("com.razorpay.checkout", "Could not extract version from server json");
    } 
  }
  
  @Override
  public final void postToMain(Runnable runnable) {
    ((Handler)this.payload).post(runnable);
  }
  
  // Reads the two string columns of every row into a map.
  public final Object queryToMap() {
    Map<String, String> map;
    ContentMapLoader loader = (ContentMapLoader)this.payload;
    Cursor cursor = loader.resolver.query(loader.uri, ContentMapLoader.projection, null, null, null);
    // A null cursor or one with no rows yields Collections.emptyMap(), which is immutable, so
    // callers must not write to the result.
    if (cursor == null) {
      map = Collections.emptyMap();
    } else {
      try {
        int count = cursor.getCount();
        if (count == 0) {
          map = Collections.emptyMap();
        } else {
          Map<String, String> values;
          // Up to 256 rows use the compact map. Larger results use a HashMap with load factor 1.0,
          // so its capacity (count rounded up to a power of two) holds every row without resizing;
          // 300 rows give capacity and threshold 512.
          if (count <= 256) {
            values = new CompactMap<>(count);
          } else {
            values = new HashMap<>(count, 1.0F);
          } 
          while (cursor.moveToNext()) {
            // Column 0 is the key and column 1 the value.
            values.put(cursor.getString(0), cursor.getString(1));
          } 
          map = values;
        } 
      } finally {
        // The finally closes the cursor even when reading a row throws.
        cursor.close();
      } 
    } 
    return map;
  }
  
  @Override
  public final void b() {
    o_2 state = (o_2)this.payload;
    state.d = state.a.j();
  }
  
  @Override
  public final Object then(Task task) throws Exception {
    // Kind 7 jumps to the App Check path below; every other kind reads an instance-ID registration
    // result.
    switch (this.kind) {
      default:
        // getResult(IOException.class) rethrows a task failure of that type unchanged.
        Bundle bundle = (Bundle)((Task<?>)task).getResult(IOException.class);
        // A null bundle is treated as service unavailable.
        if (bundle == null)
          throw new IOException("SERVICE_NOT_AVAILABLE"); 
        // Checked in order: registration_id, then unregistered, then an error string, where "RST"
        // maps to INSTANCE_ID_RESET and any other error becomes the exception message.
        String registrationId = bundle.getString("registration_id");
        if (registrationId != null)
          return registrationId; 
        String unregistered = bundle.getString("unregistered");
        if (unregistered == null) {
          String error = bundle.getString("error");
          if ("RST".equals(error))
            throw new IOException("INSTANCE_ID_RESET"); 
          if (error != null)
            throw new IOException(error); 
          String response = String.valueOf(bundle);
          // The capacity adds 21, the length of "Unexpected response: "; the new Throwable puts a
          // stack trace in the warning.
          Log.w("FirebaseInstanceId", PriceParser.buildString(new StringBuilder(response.length() + 21), "Unexpected response: ", response), new Throwable());
          throw new IOException("SERVICE_NOT_AVAILABLE");
        } 
        return unregistered;
      case 7:
        break;
    } 
    // The payload must be the Uri to extend.
    Uri uri = (Uri)this.payload;
    // Reads RecaptchaActivity's static field; the value is unused.
    RecaptchaState recaptchaState = RecaptchaActivity.c;
    Uri.Builder builder = uri.buildUpon();
    if (task.isSuccessful()) {
      TokenResult result = (TokenResult)task.getResult();
      // A token result that carries an error still gets its token added to the fragment after the
      // warning.
      if (result.getError() != null)
        Log.w("RecaptchaActivity", "Error getting App Check token; using placeholder token instead. Error: ".concat(String.valueOf(result.getError()))); 
      // fragment() replaces any fragment the Uri already had; a token "abc" yields "#fac=abc".
      builder.fragment("fac=".concat(String.valueOf(result.getToken())));
    } else {
      // On failure no fragment is set, and the returned Uri is rebuilt from the payload unchanged.
      Log.e("RecaptchaActivity", "Unexpected error getting App Check token: ".concat(String.valueOf(task.getException().getMessage())));
    } 
    return builder.build();
  }
}
