/*
 * Robolectric tests of the home screen, each started through ParaHost.startMain with the ParaHost
 * rule around it. They check the seven tab names and how the bundled typeface follows the stored
 * font choice. They also check the font question dialog, the install-steps dialog and its Windows
 * version spinner, and that each tab launches NewFragment with its position. The remaining tests
 * cover the share, store and contact menu intents and that back sends the task to the background.
 */
package waho.keyboard.fontmapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the store URL prefix shared by the share, rate and other-apps checks.
     */
    private static final String STORE = "https://play.google.com/store/apps/";

    @Rule
    public final ParaHost host = new ParaHost();

    @Test
    public void homeScreenShowsSevenTabsAndUsesTheBundledFontUntilTheFontIsMarkedVisible() throws Exception {
        MainActivity main = ParaHost.startMain();
        TabLayout tabs = main.findViewById(R.id.tabs);
        String[] names = {"Gurmukhi Letters", "Gurmukhi Numbers", "Laga Matars", "Foot Symbols",
                "Special Symbols", "Punjabi paragraphs", "English paragraphs"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText());
        }
        // While fontvisibile is false, which GlobalApp.onCreate reads as the default, both Punjabi
        // views must hold the very same bundled Typeface instance.
        assertSame(GlobalApp.typefacer, ((TextView) main.findViewById(R.id.btpunjabi)).getTypeface());
        assertSame(GlobalApp.typefacer, ((TextView) main.findViewById(R.id.tvpunjabi)).getTypeface());
        assertNull(main.getSupportActionBar().getSubtitle());

        // The choice is read when the app starts.
        GlobalApp.spapp.edit().putBoolean("fontvisibile", true).commit();
        ((GlobalApp) RuntimeEnvironment.getApplication()).onCreate();
        // onCreate is rerun above so isfontvisibile is reloaded from the committed preference. A
        // fresh home screen then has to reflect it.
        main = ParaHost.startMain();
        assertEquals("Raavi font mapping", main.getSupportActionBar().getTitle());
        // With the font marked visible, the subtitle is expected to show this Gurmukhi text, which
        // was null before.
        assertEquals("\u0a30\u0a3e\u0a35\u0a40 \u0a5e\u0a4c\u0a1f \u0a2e\u0a48\u0a2a\u0a3f\u0a70\u0a17", main.getSupportActionBar().getSubtitle());
        // The bundled typeface is no longer expected on the Punjabi button.
        assertNotSame(GlobalApp.typefacer, ((TextView) main.findViewById(R.id.btpunjabi)).getTypeface());
    }

    @Test
    public void fontQuestionStoresYesAndNoAndHideOnlyCloses() throws Exception {
        MainActivity main = ParaHost.startMain();
        // The answers run in order yes, no, hide, so hide is checked after no has already stored
        // false.
        for (int answer : new int[]{R.id.btyes, R.id.btno, R.id.bthide}) {
            main.findViewById(R.id.tvpunjabi).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Toasts are cleared so a toast left from the previous answer cannot satisfy, or
            // spoil, this answer's check.
            ShadowToast.reset();
            dialog.findViewById(answer).performClick();
            assertFalse(dialog.isShowing());
            if (answer == R.id.bthide) {
                assertNull(ShadowToast.getLatestToast());
                // The default of true makes this pass only if the stored value is really false.
                // Hide must leave the earlier no untouched.
                assertFalse(GlobalApp.spapp.getBoolean("fontvisibile", true));
            } else {
                boolean yes = answer == R.id.btyes;
                // The default !yes makes the check fail if the key was never written.
                assertEquals(yes, GlobalApp.spapp.getBoolean("fontvisibile", !yes));
                assertEquals(yes, GlobalApp.isfontvisibile);
                assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
            }
        }
    }

    @Test
    public void bothInstallButtonsShowWindows10StepsAndTheSpinnerSwitchesToXp() throws Exception {
        MainActivity main = ParaHost.startMain();
        for (int button : new int[]{R.id.bteng, R.id.btpunjabi}) {
            main.findViewById(button).performClick();
            // Idling runs the work posted by the click before the dialog is read.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ListView steps = dialog.findViewById(R.id.lvsteps);
            // Windows 10 steps are expected by default: 7 of them, the last one being step 7.
            assertEquals(7, steps.getAdapter().getCount());
            assertEquals("7. Enjoy Punjabi Typing.", ((JSONObject) steps.getAdapter().getItem(6)).getString("step"));
            dialog.dismiss();
        }
        // After the loop the latest dialog is the one from btpunjabi, which was dismissed, so it
        // is shown again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.show();
        ((Spinner) dialog.findViewById(R.id.spwindows)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        ListView steps = dialog.findViewById(R.id.lvsteps);
        assertEquals(10, steps.getAdapter().getCount());
        assertEquals("1. Go to Start > Control Panel.", ((JSONObject) steps.getAdapter().getItem(0)).getString("step"));
    }

    @Test
    public void eachTabOpensNewFragmentWithItsPosition() throws Exception {
        MainActivity main = ParaHost.startMain();
        TabLayout tabs = main.findViewById(R.id.tabs);
        // Counting down from 6 makes every select a change of tab. Tab 0 is selected at start, so
        // selecting it first would not count as a new selection.
        for (int i = 6; i >= 0; i--) {
            tabs.getTabAt(i).select();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(NewFragment.class.getName(), intent.getComponent().getClassName());
            assertEquals(i, intent.getIntExtra("position", -1));
        }
    }

    @Test
    public void menuSharesOpensTheStoreAndContactsByMail() throws Exception {
        MainActivity main = ParaHost.startMain();
        // clickMenuItem drives the activity's options-item handling as a real menu tap would.
        shadowOf(main).clickMenuItem(R.id.mishare);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT, so its type and text are read
        // from there.
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "details?id=waho.keyboard.fontmapping"));

        shadowOf(main).clickMenuItem(R.id.mirateus);
        assertEquals(STORE + "details?id=waho.keyboard.fontmapping", shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.miotherapps);
        Intent other = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(STORE + "developer?id=Example+Developer", other.getDataString());

        shadowOf(main).clickMenuItem(R.id.micontactus);
        AlertDialog contact = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Contact us.", shadowOf(contact).getTitle());
        // The contact dialog's neutral button is expected to start a chooser wrapping a mail
        // intent.
        contact.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void backMovesTheTaskToTheBackgroundWithoutFinishing() throws Exception {
        MainActivity main = ParaHost.startMain();
        main.onBackPressed();
        // Back is expected to move the task to the background and leave the activity running.
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
    }
}
