package com.cynerio.js.gezx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.server.GeServer;
import com.cynerio.js.gezx.ui.login.activity.LoginActivity;
import com.cynerio.js.gezx.ui.main.activity.LoadingActivity;
import com.cynerio.js.gezx.ui.main.activity.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the service replacement on loopback, launching screens as the app starts
 * them, letting the main looper and the HTTP threads run, and reading what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected GeServer server;

    @Before
    public void startServer() {
        // Frames (and the app's endless ticker and banner animations) run only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
        // The service listens where the app's http_url setting points.
        server = GeServer.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.http_url)).getPort());
    }

    /** Runs the main looper (and its clock) in small steps until the condition holds, at most 40 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 40000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            step();
        }
    }

    /** Runs the main looper for the given time of its clock, giving the HTTP threads time too. */
    protected static void settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen, lets the system take it down with its saved state (a rotation) and brings it back. */
    protected static <T extends Activity> T recreated(Class<T> type) {
        ActivityController<T> first = Robolectric.buildActivity(type).setup();
        settle(500);
        Bundle state = new Bundle();
        first.pause().stop().saveInstanceState(state).destroy();
        return Robolectric.buildActivity(type).setup(state).get();
    }

    /** Launches the screen that {@code from} started last, with the Intent it used. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertTrue("no screen started from " + from, intent != null);
        assertTrue("started " + intent.getComponent(), expected.getName().equals(intent.getComponent().getClassName()));
        shadowOf(from).getNextStartedActivity();
        return launch(expected, intent);
    }

    /** Hands the result that {@code child} finished with back to {@code parent}, as the system does. */
    protected static void returnResult(Activity child, Activity parent) {
        ShadowActivity shadow = shadowOf(child);
        shadowOf(parent).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** The texts of the shown TextViews under {@code root}, joined by '|'. */
    protected static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** True once the view draws, at its middle, the colour of the picture's middle (drawing needs native graphics). */
    protected static boolean showsPicture(View view, byte[] picture) {
        Bitmap expected = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)
                == expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2);
    }

    /** Opens the launcher screen and lets the splash pass to MainActivity, as the app starts. */
    protected static MainActivity startToMain() {
        LoadingActivity loading = launch(LoadingActivity.class, null);
        waitFor("the splash to pass", () -> shadowOf(loading).peekNextStartedActivity() != null);
        assertTrue(loading.isFinishing());
        return next(loading, MainActivity.class);
    }

    /** Logs in through the login screen with the SMS code from the service's log. */
    protected LoginActivity login(String phone) {
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor("SMS code", () -> server.codeFor(phone) != null);
        settle(1000);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.codeFor(phone));
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        waitFor("login", UserEnv::isLogin);
        return login;
    }
}
