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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelin.guideforgashaplusplaydoo.activities.ImagesActivity;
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

import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Supplier;

import contenthost.ContentHost;

/** What the tests share: the app started from SplashActivity, its content served by the content stub. */
@RunWith(RobolectricTestRunner.class)
public abstract class GuideApp {
    /**
     * The same relative path is used under FILES, under SERVED and in the URL the app fetches.
     */
    static final String GS = "GU/99/GS.json";
    static final Path FILES = Paths.get("stubs/content-host/files");
    static final Path SERVED = Paths.get("target/content-host");
    /**
     * The content stub is started once for the whole run. Later serve calls only rewrite GS.json.
     */
    private static boolean serving;

    @After
    public void tearDownGlide() {
        Glide.tearDown();
    }

    /** What the content stub's GS.json holds under "json object". */
    static JSONObject content() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(FILES.resolve(GS)), "UTF-8")).getJSONObject("json object");
    }

    /**
     * Serves GS.json with these settings (name, value, ...) changed, and points the app at it:
     * "items" and "apps" replace those lists, any other name a value in "data".
     */
    static void serve(Object... settings) throws Exception {
        // Images are copied and the host started only on the first call. The host keeps serving
        // SERVED afterwards.
        if (!serving) {
            Files.createDirectories(SERVED.resolve("GU/99"));
            Files.createDirectories(SERVED.resolve("images"));
            try (DirectoryStream<Path> images = Files.newDirectoryStream(FILES.resolve("images"))) {
                for (Path image : images)
                    Files.copy(image, SERVED.resolve("images").resolve(image.getFileName().toString()), StandardCopyOption.REPLACE_EXISTING);
            }
            ContentHost.start(SERVED, ContentHost.PORT);
            serving = true;
        }
        JSONObject content = content();
        // Settings are applied in order to a fresh copy of FILES, so changes from an earlier serve
        // never carry over. An odd count of arguments throws on the missing value.
        for (int i = 0; i < settings.length; i += 2)
            (content.has((String) settings[i]) ? content : content.getJSONObject("data")).put((String) settings[i], settings[i + 1]);
        Files.write(SERVED.resolve(GS), new JSONObject().put("json object", content).toString().getBytes("UTF-8"));
        // Must be set before SplashActivity starts, since that is where the app fetches its
        // content.
        AppMainData.JSON_URL = "http://127.0.0.1:" + ContentHost.PORT + "/" + GS;
    }

    /** Starts the app as a phone would and runs it until the splash screen hands over to MainActivity. */
    static ActivityController<MainActivity> start(Object... settings) throws Exception {
        serve(settings);
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get(), MainActivity.class);
    }

    /** These settings, with the rating and offer dialogs of the main screen off. */
    static Object[] quiet(Object... settings) {
        // The quiet defaults come first, so a caller's own value for the same name is put later
        // and wins. For example, quiet("show offer dialog", true) gives six entries and ends with
        // true.
        Object[] all = Arrays.copyOf(new Object[]{"show faces rate dialog", false, "show offer dialog", false}, 4 + settings.length);
        System.arraycopy(settings, 0, all, 4, settings.length);
        return all;
    }

    /** Starts the app with {@link #quiet} settings and goes through Start to the list of guides. */
    static ImagesActivity list(Object... settings) throws Exception {
        MainActivity main = start(quiet(settings)).get();
        main.findViewById(R.id.start).performClick();
        return next(main, ImagesActivity.class).get();
    }

    /** The row of the guide list at this position, scrolled to. */
    static RecyclerView.ViewHolder row(Activity list, int position) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.scrollToPosition(position);
        // Scrolling lays out rows on the looper, so the holder is waited for rather than read at
        // once.
        return until(() -> rows.findViewHolderForAdapterPosition(position));
    }

    /** Clicks the guide at this position of the list. */
    static void click(Activity list, int position) {
        row(list, position).itemView.findViewById(R.id.guideLayout).performClick();
    }

    /** Clicks a locked guide and waits for the rewarded dialog. */
    static Dialog rewardedDialog(Activity list, int position) {
        click(list, position);
        // Returns the latest dialog only once it is the rewarded one, that is once it has a watch
        // button.
        return until(() -> dialog().findViewById(R.id.watchAdButton) != null ? dialog() : null);
    }

    /** The next intent that {@code from} started. */
    static Intent started(Activity from) {
        return until(() -> shadowOf(from).getNextStartedActivity());
    }

    /** The activity that {@code from} started, created and shown. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = started(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper, its clock included, until {@code done} gives something other than null or false. */
    static <T> T until(Supplier<T> done) {
        // At most 500 rounds of 50 ms looper time, or 25 s of app clock. The 10 ms real sleep
        // gives background threads such as the content fetch time to answer.
        for (int i = 0; i < 500; i++) {
            T value = done.get();
            // Boolean.FALSE counts as not yet, so both conditions and lookups that return null can
            // be waited on.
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
        // Never reached, because fail throws.
        return null;
    }

    /** Runs the main looper for this many milliseconds of its clock. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void offline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the app sees itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
