/*
 * Runs the app's launch under Robolectric and prints what the home screen shows. It builds the
 * splash activity, advances the main looper so the splash starts its next activity, and captures
 * that intent. It then stores the paragraph URLs in the shared preferences and starts MainActivity
 * with the captured intent. After waiting for the downloads, it prints the action bar, the tabs,
 * four labelled views, the stored paragraphs and any alert that is still open.
 */
package waho.keyboard.fontmapping;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test: does the host's part of a launch under Robolectric and prints the home
 * screen. Run alone with `mvn -B -q test -Dtest=Launch` (see README); -Dppurl and -Depurl name
 * the paragraph host, by default a static file server on 127.0.0.1:8000 serving stubs/paras.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Looper main = Looper.getMainLooper();
        splash splash = Robolectric.buildActivity(splash.class).setup().get();
        // This advances the looper's simulated clock by 300 ms, so tasks the splash posted for
        // that span run before its started intent is read.
        shadowOf(main).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(splash).getNextStartedActivity();

        // commit writes synchronously, so both URLs are stored before the home screen is built
        // below.
        GlobalApp.spapp.edit()
                .putString("ppurl", System.getProperty("ppurl", "http://127.0.0.1:8000/punjabi.json"))
                .putString("epurl", System.getProperty("epurl", "http://127.0.0.1:8000/english.json"))
                .commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // This blocks until ParaHost reports the downloads done, so the two lists printed below
        // are filled.
        ParaHost.awaitDownloads();

        ActionBar bar = home.getSupportActionBar();
        System.out.println("== " + home.getClass().getSimpleName() + " (splash finished: " + splash.isFinishing() + ")");
        System.out.println("title: " + bar.getTitle() + " | subtitle: " + bar.getSubtitle());
        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        for (int id : new int[]{R.id.tveng, R.id.tvpunjabi, R.id.bteng, R.id.btpunjabi}) {
            // Each view's resource entry name is printed as its label, followed by its current
            // text.
            System.out.println(home.getResources().getResourceEntryName(id) + ": " + ((TextView) home.findViewById(id)).getText());
        }
        printParas("Punjabi", GlobalApp.alpp);
        printParas("English", GlobalApp.alep);
        // getLatestDialog can return null, and the instanceof check then simply prints nothing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " - " + shadowOf((AlertDialog) dialog).getMessage());
        }
    }

    private static void printParas(String language, Iterable<JSONObject> paras) throws Exception {
        int n = 0;
        for (JSONObject para : paras) {
            String text = para.getString("data");
            // The pre-increment numbers paragraphs from 1, and each preview is capped at 50
            // characters like the list rows.
            System.out.println(language + " para " + ++n + ": " + text.substring(0, Math.min(50, text.length())) + " ...");
        }
        System.out.println(language + " paragraphs stored: " + n);
    }
}
