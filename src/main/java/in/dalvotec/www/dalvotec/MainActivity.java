/*
 * Declares an Android activity whose behaviour comes entirely from FlutterActivity.
 */
package in.dalvotec.www.dalvotec;

import io.flutter.embedding.android.FlutterActivity;

/**
 * Final with an empty body, so nothing here overrides the inherited methods.
 */
public final class MainActivity extends FlutterActivity {
}
