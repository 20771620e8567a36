/*
 * Runs the app under Robolectric as a command rather than a check. It starts the back end through
 * AppHost, seeds the database from a resource, and builds the start activity with extras and
 * preferences taken from system properties. For up to ten screens it then lets the main looper run
 * for about three seconds and writes the window's visible texts and a PNG through save. After each
 * screen it follows the next activity that screen started. save walks the view tree with texts and
 * draws the decor view into a bitmap, and the loop stops once no started intent names a component.
 */
package in.dalvotec.www.dalvotec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (not a test: surefire runs it only when named, see README).
 * Starts the app under Robolectric from DalvoTec (or from -Dstart=ClassName with -Dextras=key=value,...
 * and -Dprefs=file:key=value,... for the preferences it reads),
 * lets each screen's timers run, follows the screen it opens, and writes each screen's visible texts and
 * a PNG of it into the folder -Dscreens (default: screens/).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void run() throws Exception {
        // The back end and the seeded data are set up before any activity is built, because a
        // screen can start reading them as soon as setup() runs.
        AppHost.start();
        com.google.firebase.database.DatabaseSeed.loadResource("/firebase/seed.json");
        // mkdirs returns false when the folder already exists, so its result is not checked; if
        // the folder cannot be made, the first PrintWriter in save throws instead.
        File out = new File(System.getProperty("screens", "screens"));
        out.mkdirs();
        String start = System.getProperty("start", "DalvoTec");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName(start.startsWith("in.") ? start : "in.dalvotec.www.dalvotec." + start));
        // Each comma-separated pair is split at its first '=', so a=b=c gives key a and value b=c;
        // pairs without '=', including the empty default, are skipped, and no value can hold a
        // comma.
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        Application app = RuntimeEnvironment.getApplication();
        // The file name runs up to the first ':' and the key up to the first '=', so
        // cart:total=240 stores "240" under total in the cart file; commit writes synchronously,
        // so the value is in place before the activity reads it.
        for (String pair : System.getProperty("prefs", "").split(",")) { // file:key=value, the preferences it reads
            if (pair.contains(":") && pair.contains("=")) app.getSharedPreferences(pair.substring(0, pair.indexOf(':')), 0).edit()
                    .putString(pair.substring(pair.indexOf(':') + 1, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1)).commit();
        }
        // The cap of ten screens ends the run even when screens keep opening one another.
        for (int screen = 1; intent != null && screen <= 10; screen++) {
            // Each screen is built with the exact intent the previous one started, extras
            // included; asSubclass throws if the named class is not an Activity.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Real sleeps give other threads time to answer, and idling the paused main looper
            // then runs whatever those threads posted back to it.
            for (int i = 0; i < 30; i++) { // let the screen's own timers and answers arrive (3 s)
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Output names combine the count and the simple class name, for example 1-DalvoTec.txt
            // and 1-DalvoTec.png.
            save(activity, new File(out, screen + "-" + activity.getClass().getSimpleName()));
            // One started intent is taken off the application's queue, so a screen that starts
            // several activities is followed into only one of them.
            intent = shadowOf(app).getNextStartedActivity();
            // An implicit intent has no component and cannot be built as an activity here, so it
            // ends the loop just like having no intent at all.
            if (intent != null && intent.getComponent() == null) intent = null;
            System.out.println("screen " + screen + ": " + activity.getClass().getName());
        }
        System.out.println("screens written to " + out.getAbsolutePath());
    }

    /**
     * The texts are written first and the picture second, each next to name with .txt or .png
     * appended.
     */
    static void save(Activity activity, File name) throws Exception {
        View root = activity.getWindow().getDecorView();
        try (PrintWriter texts = new PrintWriter(name + ".txt")) {
            texts(root, texts);
        }
        // A view that was never laid out has a zero size, and createBitmap rejects a zero width or
        // height, so each side is at least one pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(name + ".png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /**
     * Walks the tree depth first in child order and prints one line per visible TextView; because
     * a view that is not VISIBLE returns at once, none of its children are printed either.
     */
    static void texts(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint, so an empty input still lists its prompt; a
            // view with neither text nor hint prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) out.println(shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
