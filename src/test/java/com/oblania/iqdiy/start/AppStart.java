package com.oblania.iqdiy.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.LocationClient;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.oblania.iqdiy.AppTestBase;

import standin.backend.Backend;

/**
 * The start: runs the app under Robolectric against the stand-in backend. args[0] = replies file,
 * args[1] (optional) = the first Activity's class. Keys "screen:SimpleName" of the replies file list what a
 * user does on that screen: ["type", "id_name", "text"] and ["click", "id_name"]; "location" is the
 * location stand-in's reading: [latitude, longitude, province, city, district]. Prints each screen the app opens, the toasts it
 * shows and the requests it sent; writes a screenshot of each screen to target/screens/NN-Class.png.
 */
public class AppStart {

    public static void main(String[] args) throws Exception {
        Backend backend = new Backend();
        // Replies are loaded and the server started first, so the base URL exists before the run.
        backend.loadReplies(args[0]);
        backend.start();
        // System properties carry these into the Robolectric sandbox, where Run reads them;
        // statics set here would not be seen there.
        System.setProperty("start.base", backend.baseUrl());
        System.setProperty("start.replies", args[0]);
        System.setProperty("start.launcher", args.length > 1 ? args[1] : "com.oblania.iqdiy.Activity.artwork.WelcomeAty");
        Result r = JUnitCore.runClasses(Run.class);
        for (Failure f : r.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.out.println("requests:");
        for (Backend.Request q : backend.requests()) {
            System.out.println("  " + q);
        }
        backend.stop();
        // Exit status 1 when any failure occurred; System.exit also ends threads that could keep
        // the JVM alive.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** Runs inside Robolectric's sandbox, so the app's classes are set from here. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {
        private int toasts;

        @Test
        public void run() throws Exception {
            AppTestBase.pointAt(System.getProperty("start.base"));
            File dir = new File("target/screens");
            // Old screenshots are deleted so numbered files from a previous run don't mix with
            // this one.
            dir.mkdirs();
            for (File f : dir.listFiles()) {
                f.delete();
            }
            JSONObject steps = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("start.replies"))), "UTF-8"));
            JSONArray at = steps.getJSONArray("location");
            // The location key is optional; without it no reading is set here.
            if (at != null) {
                LocationClient.setLocation(at.getDoubleValue(0), at.getDoubleValue(1), at.getString(2), at.getString(3), at.getString(4));
            }
            Application app = RuntimeEnvironment.getApplication();
            Intent next = new Intent(app, Class.forName(System.getProperty("start.launcher")));
            ActivityController<? extends Activity> shown = null;
            // n numbers screens from 1 in opening order; the loop ends when a screen starts no
            // Activity within its wait.
            for (int n = 1; next != null; n++) {
                ActivityController<? extends Activity> c =
                        Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                // The order follows a real switch: the old screen pauses, the new one is created
                // and resumed, then the old one stops and is destroyed only if it finished.
                if (shown != null) {
                    shown.pause();
                }
                c.setup();
                if (shown != null) {
                    shown.stop();
                    if (shown.get().isFinishing()) {
                        shown.destroy();
                    }
                }
                shown = c;
                // For n = 1 this prints "screen 01: ..." and the file below is
                // 01-<SimpleName>.png.
                System.out.println(String.format("screen %02d: %s", n, c.get().getClass().getName()));
                settle();
                shot(c.get(), new File(dir, String.format("%02d-%s.png", n, c.get().getClass().getSimpleName())));
                // Steps are keyed by simple name, so two classes with the same simple name share
                // them.
                act(c.get(), steps.getJSONArray("screen:" + c.get().getClass().getSimpleName()));
                next = null;
                // Lets timed work (a splash, its animation) run: up to 3 s of the main looper's clock.
                for (int ms = 0; next == null && ms < 3000; ms += 100) {
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    shot(c.get(), null);
                    toasts();
                    next = nextStarted(app);
                }
            }
        }


        /** Does what the replies file says a user does on this screen: ["type", id, text] or ["click", id]. */
        private void act(Activity a, JSONArray steps) throws InterruptedException {
            for (int i = 0; steps != null && i < steps.size(); i++) {
                JSONArray step = steps.getJSONArray(i);
                // An id name not in the app's resources gives 0, which finds no view, so the step
                // throws.
                View v = a.findViewById(a.getResources().getIdentifier(step.getString(1), "id", a.getPackageName()));
                System.out.println("  " + step);
                // Any verb other than "type" is treated as a click.
                if ("type".equals(step.getString(0))) {
                    ((TextView) v).setText(step.getString(2));
                } else {
                    v.performClick();
                }
                settle();
            }
        }

        /** The next Activity the app started; intents without a class are printed and skipped. */
        private Intent nextStarted(Application app) {
            Intent i;
            // Drains the started queue; intents with no component are printed and dropped.
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (i.getComponent() != null) {
                    return i;
                }
                System.out.println("  not followed: " + i);
            }
            return null;
        }

        /** Idles the main looper until it and OkHttp's calls are quiet for 0.3 s, at most 10 s. */
        private void settle() throws InterruptedException {
            AppTestBase.settle();
            toasts();
        }

        private void toasts() {
            // Only the latest toast's text is printed; if several show between checks, the earlier
            // ones are counted but not printed.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }

        /** Draws the decor view into a bitmap (which also steps its animations); saves it when f is set. */
        private static void shot(Activity a, File f) throws Exception {
            Bitmap b = AppTestBase.draw(a);
            if (b != null && f != null) {
                try (FileOutputStream o = new FileOutputStream(f)) {
                    b.compress(Bitmap.CompressFormat.PNG, 100, o);
                }
            }
        }
    }
}
