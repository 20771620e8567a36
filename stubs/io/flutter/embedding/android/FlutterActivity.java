package io.flutter.embedding.android;

import android.app.Activity;

/**
 * Stand-in for Flutter's FlutterActivity (a whole engine, not served by any registry): a plain
 * Activity, so the app's empty MainActivity builds. Nothing in the app starts it.
 */
public class FlutterActivity extends Activity {
}
