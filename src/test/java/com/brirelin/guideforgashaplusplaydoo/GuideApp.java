package com.brirelin.guideforgashaplusplaydoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.brirelin.guideforgashaplusplaydoo.activities.MainActivity;
import com.brirelin.guideforgashaplusplaydoo.activities.SplashActivity;
import com.bumptech.glide.Glide;

import org.json.JSONObject;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.Supplier;

import contenthost.ContentHost;

/** What the tests share: the app started from SplashActivity, its content served by the content stub. */
@RunWith(RobolectricTestRunner.class)
public abstract class GuideApp {
    static final String GS = "GU/99/GS.json";
    static final Path SERVED = Paths.get("target/content-host");
    private static boolean serving;

    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    /** Serves GS.json with these "data" settings (name, value, ...) changed, and points the app at it. */
    static void serve(Object... settings) throws Exception {
        Path files = Paths.get("stubs/content-host/files");
        if (!serving) {
            Files.createDirectories(SERVED.resolve("GU/99"));
            Files.createDirectories(SERVED.resolve("images"));
            Files.copy(files.resolve("images/blank.png"), SERVED.resolve("images/blank.png"), StandardCopyOption.REPLACE_EXISTING);
            ContentHost.start(SERVED, ContentHost.PORT);
            serving = true;
        }
        JSONObject json = new JSONObject(new String(Files.readAllBytes(files.resolve(GS)), "UTF-8"));
        JSONObject data = json.getJSONObject("json object").getJSONObject("data");
        for (int i = 0; i < settings.length; i += 2)
            data.put((String) settings[i], settings[i + 1]);
        Files.write(SERVED.resolve(GS), json.toString().getBytes("UTF-8"));
        AppMainData.JSON_URL = "http://127.0.0.1:" + ContentHost.PORT + "/" + GS;
    }

    /** Starts the app as a phone would and runs it until the splash screen hands over to MainActivity. */
    static ActivityController<MainActivity> start(Object... settings) throws Exception {
        serve(settings);
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
    }

    /** The activity that {@code from} started, created and shown. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = until(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper, its clock included, until {@code done} gives something other than null or false. */
    static <T> T until(Supplier<T> done) {
        for (int i = 0; i < 500; i++) {
            T value = done.get();
            if (value != null && !Boolean.FALSE.equals(value))
                return value;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("The app never got there");
        return null;
    }

    /** Runs the main looper for this many milliseconds of its clock. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void offline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
