/*
 * Robolectric tests of the NewFragment screen that each home tab opens. The five grid tabs are
 * checked for their table size and the key hint a tap shows. The tests also cover a position past
 * the last tab, recreation, the two paragraph lists read from the SQLite tables, the loading bar,
 * and opening a paragraph in ParaDetails. Paragraphs are inserted URL-encoded before the screen
 * opens. Rows are checked through the adapter, and the open question is answered by pressing its
 * dialog buttons.
 */
package waho.keyboard.fontmapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewFragmentTest {
    /**
     * Both texts are longer than 50 characters, which assertRow needs because it cuts exactly 50.
     */
    private static final String OLDER = "An older paragraph that was stored first, long enough for a preview.";
    private static final String NEWER = "The newest paragraph's text comes first in the list, with a preview.";

    @Rule
    public final ParaHost host = new ParaHost();

    private static NewFragment open(Intent intent) {
        NewFragment screen = Robolectric.buildActivity(NewFragment.class, intent).setup().get();
        // Idling lets fragment transactions and posted work finish before the screen is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Opens tab n from the home screen, as a tap on it does. */
    private static NewFragment openTab(int position) throws Exception {
        MainActivity main = ParaHost.startMain();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
        // The intent the tab selection actually started is reused, so the test sees the same
        // extras a user would.
        return open(shadowOf(main).getNextStartedActivity());
    }

    private static String tap(NewFragment screen, int grid, int position) {
        ((GridView) screen.findViewById(grid)).performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // The key hint is read from the snackbar's text view after the tap.
        return ((TextView) screen.findViewById(R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void eachGridTabShowsItsTableAndATapTellsTheKeys() throws Exception {
        // Each row holds the tab, title, grid id, cell count, tapped cell and expected hint. Tabs
        // 0, 2 and 3 share gvgurmukhiletters, since LagaMataras and FootSymbols only replace the
        // table. Cell 2 of LagaMataras' 12 entries is keycode r, and cell 1 of FootSymbols' 6
        // entries is shift+3.
        Object[][] grids = {
                {0, "Gurmukhi Letters", R.id.gvgurmukhiletters, 42, 4, "\u0a38 , type m"},
                {1, "Gurmukhi Numbers", R.id.gvgurmukhinumbers, 10, 9, "\u0a66 , type Right alt+0"},
                {2, "Laga Matars", R.id.gvgurmukhiletters, 12, 2, "\u0a40 , type r"},
                {3, "Foot Symbols", R.id.gvgurmukhiletters, 6, 1, "\u0a4d\u0a30 , type shift+3"},
                {4, "Special Symbols", R.id.gvspecialsymbols, 69, 66, "\u20b9 , type left_alt+8377"},
        };
        for (Object[] grid : grids) {
            NewFragment screen = openTab((Integer) grid[0]);
            assertEquals(grid[1], screen.getTitle());
            int id = (Integer) grid[2];
            assertEquals(grid[3], ((GridView) screen.findViewById(id)).getAdapter().getCount());
            // The hint is expected as "For typing <char> , type <keycode>".
            assertEquals("For typing " + grid[5], tap(screen, id, (Integer) grid[4]));
        }
    }

    @Test
    public void aPositionOutsideTheTabsOpensGurmukhiLetters() {
        // Tabs run from 0 to 6, so 7 lies outside them and should fall back to the letters grid.
        NewFragment screen = open(new Intent().putExtra("position", 7));
        assertEquals("Gurmukhi Letters", screen.getTitle());
        assertEquals(42, ((GridView) screen.findViewById(R.id.gvgurmukhiletters)).getAdapter().getCount());
    }

    @Test
    public void aRecreatedScreenHoldsOneFragment() {
        ActivityController<NewFragment> controller = Robolectric.buildActivity(NewFragment.class,
                new Intent().putExtra("position", 1)).setup().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Gurmukhi Numbers", controller.get().getTitle());
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    private static void store(String table, String column, String text) throws Exception {
        ContentValues values = new ContentValues();
        // Text is stored URL-encoded, while the rows and ParaDetails are expected to show it in
        // plain form.
        values.put(column, URLEncoder.encode(text, "UTF-8"));
        GlobalApp.sqLiteDatabase.insert(table, null, values);
    }

    private static void assertRow(ListView list, int position, String text) {
        View row = list.getAdapter().getView(position, null, list);
        assertEquals("Para " + (position + 1), ((TextView) row.findViewById(R.id.tvletter)).getText().toString());
        // The preview is checked as exactly the first 50 characters followed by " .....".
        assertEquals(text.substring(0, 50) + " .....", ((TextView) row.findViewById(R.id.tvkeycode)).getText().toString());
    }

    /** Taps row 0 and answers the "Open paragraph ?" question with the given button. */
    private static Intent answer(NewFragment screen, ListView list, int button) {
        // The helper always taps row 0, which is the newest paragraph.
        list.performItemClick(null, 0, 0);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After Cancel no activity starts, so this returns null.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void punjabiListShowsStoredParagraphsNewestFirstAndOpensThemByChunkOrWhole() throws Exception {
        // OLDER is inserted first and gets the lower pid. With newest first, NEWER is expected at
        // row 0.
        store("pparas", "punjabi", OLDER);
        store("pparas", "punjabi", NEWER);
        NewFragment screen = openTab(5);
        assertEquals("Practice Punjabi paragraphs", screen.getTitle());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBarPP).getVisibility());
        ListView list = screen.findViewById(R.id.lvpunjabiparagraphs);
        assertEquals(2, list.getAdapter().getCount());
        assertRow(list, 0, NEWER);
        assertRow(list, 1, OLDER);

        Intent chunk = answer(screen, list, DialogInterface.BUTTON_POSITIVE);
        assertEquals(ParaDetails.class.getName(), chunk.getComponent().getClassName());
        assertEquals("punjabi", chunk.getStringExtra("mode"));
        // Row 0 is sent as the one-based position 1.
        assertEquals(1, chunk.getIntExtra("position", 0));
        assertEquals(NEWER, new JSONObject(chunk.getStringExtra("object")).getString("data"));
        assertTrue(chunk.getBooleanExtra("ischunk", false));
        // Each answer call taps row 0 again and presses a button in a new dialog.
        assertFalse(answer(screen, list, DialogInterface.BUTTON_NEGATIVE).hasExtra("ischunk"));
        assertNull(answer(screen, list, DialogInterface.BUTTON_NEUTRAL));
    }

    @Test
    public void paragraphProgressHidesOnceLoadingIsMarkedFinished() throws Exception {
        NewFragment screen = open(new Intent().putExtra("position", 5));
        View progress = screen.findViewById(R.id.progressBarPP);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The flag is set directly in place of a finished download. It is volatile, so the polling
        // thread sees the change.
        GlobalApp.isPPLoaded = true;
        // The list checks the flag every 1.5 s.
        for (int i = 0; i < 50 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void englishListOpensTheWholeParagraphInParaDetails() throws Exception {
        store("eparas", "english", OLDER);
        NewFragment screen = openTab(6);
        assertEquals("Practice English paragraphs", screen.getTitle());
        ListView list = screen.findViewById(R.id.lvenglishparagraphs);
        assertEquals(1, list.getAdapter().getCount());
        assertRow(list, 0, OLDER);

        Intent whole = answer(screen, list, DialogInterface.BUTTON_NEGATIVE);
        // ParaDetails is started with exactly the intent the list produced.
        ParaDetails details = Robolectric.buildActivity(ParaDetails.class, whole).setup().get();
        View bar = details.getSupportActionBar().getCustomView();
        assertTrue(((TextView) bar.findViewById(R.id.titledownloads)).getText().toString().startsWith("English paragraph 1 ("));
        assertEquals(OLDER, ((TextView) details.findViewById(R.id.tvparadetails)).getText().toString());
    }
}
