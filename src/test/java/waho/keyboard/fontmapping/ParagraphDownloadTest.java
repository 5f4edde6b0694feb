/*
 * Drives MainActivity's paragraph downloads against the ParaHost rule, then checks the pparas and
 * eparas tables and the alpp and alep lists. Each test sets the served Punjabi and English bodies
 * before ParaHost.startMain. That call waits for both loading flags and runs the work posted to
 * the main thread, so a body change affects only the next start.
 */
package waho.keyboard.fontmapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ParagraphDownloadTest {

    @Rule
    public final ParaHost host = new ParaHost();

    /**
     * Pulls each paragraph's data string in list order, so assertions can check ordering.
     */
    private static List<String> texts(List<JSONObject> paras) throws Exception {
        List<String> texts = new ArrayList<>();
        for (JSONObject para : paras) {
            texts.add(para.getString("data"));
        }
        return texts;
    }

    /**
     * Counts every row of the table; the try block closes the cursor once the count is taken.
     */
    private static int rows(String table) {
        try (Cursor cursor = GlobalApp.sqLiteDatabase.rawQuery("select * from " + table, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void downloadsStoreOnlyNewParagraphsAndListThemNewestFirst() throws Exception {
        host.punjabi = "{\"paras\":[\"\u0a2a\u0a39\u0a3f\u0a32\u0a3e 1\",\"it's two\"]}";
        host.english = "{\"paras\":[\"one & only\"]}";
        ParaHost.startMain();
        // The listing reverses the served order: the second served paragraph comes first.
        assertEquals(List.of("it's two", "\u0a2a\u0a39\u0a3f\u0a32\u0a3e 1"), texts(GlobalApp.alpp));
        assertEquals(List.of("one & only"), texts(GlobalApp.alep));

        host.punjabi = "{\"paras\":[\"\u0a2a\u0a39\u0a3f\u0a32\u0a3e 1\",\"it's two\",\"three\"]}";
        // Two paragraphs are repeated and one is new; the row counts below show that repeats are
        // not inserted again, and the unchanged English body adds no rows.
        ParaHost.startMain();
        assertEquals(List.of("three", "it's two", "\u0a2a\u0a39\u0a3f\u0a32\u0a3e 1"), texts(GlobalApp.alpp));
        assertEquals(3, rows("pparas"));
        assertEquals(1, rows("eparas"));
    }

    @Test
    public void aBodyWithoutParasStoresNothingAndFinishesLoading() throws Exception {
        // Neither body has a paras array: one is a JSON array, the other uses a texts key.
        host.punjabi = "[\"not\", \"an object\"]";
        host.english = "{\"texts\":[\"wrong key\"]}";
        ParaHost.startMain();
        assertTrue(GlobalApp.isPPLoaded && GlobalApp.isEPLoaded);
        assertEquals(0, rows("pparas") + rows("eparas"));
    }

    @Test
    public void aMissingFileFinishesLoadingAndShowsTheInternetNotice() throws Exception {
        host.punjabi = null;
        host.english = null;
        ParaHost.startMain();
        assertTrue(GlobalApp.isPPLoaded && GlobalApp.isEPLoaded);
        assertEquals("Internet ?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
    }

    @Test
    public void anUnreachableHostKeepsTheStoredListAndShowsTheInternetNotice() throws Exception {
        ContentValues stored = new ContentValues();
        // The row is stored encoded and listed as a b's, so + reads back as a space and %27 as an
        // apostrophe.
        stored.put("punjabi", "a+b%27s");
        GlobalApp.sqLiteDatabase.insert("pparas", null, stored);
        // Stopping the server early leaves the saved URLs pointing at a port that no longer
        // answers.
        host.after();
        ParaHost.startMain();
        assertEquals(List.of("a b's"), texts(GlobalApp.alpp));
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Internet ?", shadowOf(notice).getTitle());
    }
}
