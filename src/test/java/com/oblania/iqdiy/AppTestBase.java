package com.oblania.iqdiy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.oblania.iqdiy.net.ApiConfigSingleton;
import com.oblania.iqdiy.net.artnet.ApiConfigSingletonNew;
import com.oblania.iqdiy.utils.IqApplication;
import com.oblania.iqdiy.utils.QiNiu;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.backend.Backend;

/**
 * Runs the app's screens under Robolectric against the stand-in backend, which each test starts and sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    /** An upload token in the Qiniu SDK's own form, {@code <ak>:<sign>:<url-safe base64 of a JSON put policy>}; it refuses any other. */
    protected static final String QINIU_TOKEN = "ak:sign:" + Base64.getUrlEncoder().encodeToString(
            "{\"scope\":\"iqdiy\",\"deadline\":2000000000}".getBytes(StandardCharsets.UTF_8));
    protected Backend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        backend.start();
        pointAt(backend.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    @SuppressWarnings({"deprecation", "removal"})
    public void stopBackend() throws InterruptedException {
        // Drains pending callbacks before the backend stops, so none of them reach a closed
        // server.
        settle();
        backend.stop();
        // Clears the signed-in user so that the next test starts logged out.
        IqApplication.appUser = null;
        // The screens' SMS countdown threads tick for a minute; left running they would post into the next test.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Matches only the app's own thread classes. Robolectric and OkHttp threads keep
            // running.
            if (t.getClass().getName().startsWith("com.oblania.iqdiy.")) {
                t.stop();
            }
        }
    }

    /** Points both API stacks at the stand-in; Retrofit calls back on the main looper only on a "Dalvik" VM. */
    public static void pointAt(String base) throws Exception {
        String vm = System.getProperty("java.vm.name");
        // Retrofit picks its platform from java.vm.name once, when its class loads. The real name
        // is restored right after. Later calls find the class already loaded.
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        ApiConfigSingleton.SERVIER = base + "wedding-app/";
        ApiConfigSingleton.reSetUrl();
        ApiConfigSingletonNew.SERVIER = base + "art-app/";
        ApiConfigSingletonNew.reSetUrl();
        // QiNiu strips the scheme and trailing slash, so uploads post to the root, which uploads()
        // picks out by an empty path.
        QiNiu.HOST = base;
        ApiConfigSingleton.RONGSERVIER = base;
        ApiConfigSingleton.rongIMfig = null;
    }

    /** Idles the main looper until it and OkHttp's calls are quiet for 0.3 s, at most 10 s. */
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // quiet moves 300 ms ahead whenever work is seen. The loop ends at 10 s regardless.
        long end = System.currentTimeMillis() + 10000, quiet = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < Math.min(end, quiet)) {
            boolean busy = !looper.isIdle();
            looper.idle();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // While an OkHttp call thread exists, a response may still be posted.
                busy |= t.getName().startsWith("OkHttp http");
            }
            if (busy) {
                quiet = System.currentTimeMillis() + 300;
            }
            Thread.sleep(20);
        }
    }

    /** Lets up to ms of the main looper's clock pass, drawing the screen each step so view animations run. */
    public static void pass(Activity a, int ms) {
        // Runs in 100 ms steps, so ms rounds up, e.g. 250 runs three steps.
        for (int t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            draw(a);
        }
    }

    public static Bitmap draw(Activity a) {
        View v = a.getWindow().getDecorView();
        // Before layout the decor has no size, and createBitmap rejects a zero size.
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            return null;
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** The file uploads the stand-in received: posts to its root, as the Qiniu SDK sends them. */
    protected List<Backend.Request> uploads() {
        List<Backend.Request> up = new ArrayList<>();
        for (Backend.Request r : backend.requests()) {
            // API calls carry stack prefixes in their paths. Only uploads hit the root.
            if (r.path.isEmpty()) {
                up.add(r);
            }
        }
        return up;
    }

    protected <T extends Activity> T open(Class<T> cls) throws Exception {
        return open(cls, new Intent(app, cls));
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        // setup creates, starts and resumes the activity and makes it visible. settle then lets
        // its first requests finish.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** The class name of the next Activity the app started, or null. */
    protected String nextStarted() {
        Intent i = shadowOf(app).getNextStartedActivity();
        // Each call consumes one started intent. Null when none is left or the intent names no
        // component.
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) throws InterruptedException {
        click(a.getWindow().getDecorView(), id);
    }

    protected static void click(View v, int id) throws InterruptedException {
        // Settles after each click so the requests it triggers finish before the next step.
        v.findViewById(id).performClick();
        settle();
    }
}
