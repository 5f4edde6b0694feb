/*
 * Robolectric tests of ParaDetails, started with the same extras the paragraph lists send for the
 * first Punjabi paragraph. They check whole-paragraph mode and chunk mode against a simulated
 * clock. In chunk mode they expect 10 one-minute chunks of 35 words under a 10-minute countdown,
 * an ad notice, a "Times Up" dialog that closes the screen, and timers that stop once the screen
 * is destroyed.
 */
package waho.keyboard.fontmapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ParaDetailsTest {

    /** "w1 w2 ... wN". */
    private static String words(int from, int to) {
        StringBuilder text = new StringBuilder();
        for (int i = from; i <= to; i++) {
            // A space is added only before words after the first, so words(1, 3) gives "w1 w2 w3".
            text.append(i > from ? " " : "").append('w').append(i);
        }
        return text.toString();
    }

    /** Started with the intent the paragraph lists send for the first Punjabi paragraph. */
    private static ActivityController<ParaDetails> start(String text, boolean chunk) throws Exception {
        Intent intent = new Intent().putExtra("mode", "punjabi").putExtra("position", 1)
                .putExtra("object", new JSONObject().put("data", text).toString());
        if (chunk) {
            intent.putExtra("ischunk", true);
        }
        // setup takes the activity through create, start and resume before any checks run.
        return Robolectric.buildActivity(ParaDetails.class, intent).setup();
    }

    private static ParaDetails open(String text, boolean chunk) throws Exception {
        return start(text, chunk).get();
    }

    private static String text(ParaDetails screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void wait(int seconds) {
        // Advancing the simulated clock runs every task posted on the main looper that falls due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void wholeParagraphShowsAllTheTextWithNumberAndWordCountAndNoChunkRow() throws Exception {
        ParaDetails screen = open(words(1, 40), false);
        assertEquals(words(1, 40), text(screen, R.id.tvparadetails));
        View bar = screen.getSupportActionBar().getCustomView();
        assertTrue(((TextView) bar.findViewById(R.id.titledownloads)).getText().toString().endsWith(" 1 (Punjabi paragraph)"));
        // 40 words are expected to give a subtitle starting "40 ".
        assertTrue(((TextView) bar.findViewById(R.id.subtitledownloads)).getText().toString().startsWith("40 "));
        assertEquals(View.GONE, screen.findViewById(R.id.llchunktime).getVisibility());
    }

    @Test
    public void chunkPracticeMovesToTheNextChunkEachMinuteAndEndsWithTimesUp() throws Exception {
        ParaDetails screen = open(words(1, 400), true);
        // With 400 words there are 10 chunks, and chunk 1 holds w1 to w35 plus a trailing space,
        // so each chunk has 35 words.
        assertEquals("Chunk 1 / 10", text(screen, R.id.tvchunk));
        assertEquals(words(1, 35) + " ", text(screen, R.id.tvparadetails));
        wait(1);
        // One second into the 10-minute countdown, the timer reads 9 min, 59 sec.
        assertEquals("9 min, 59 sec", text(screen, R.id.tvtime));

        // At 60 s the second chunk, w36 to w70, is expected.
        wait(59);
        assertEquals("Chunk 2 / 10", text(screen, R.id.tvchunk));
        assertEquals(words(36, 70) + " ", text(screen, R.id.tvparadetails));
        // At 180 s the screen is on chunk 4 and the ad notice toast has been shown.
        wait(120);
        assertEquals("Chunk 4 / 10", text(screen, R.id.tvchunk));
        assertEquals("Showing ad next...", ShadowToast.getTextOfLatestToast());

        // At 610 s, past the 600 s limit, the screen is on the last chunk, the countdown reads
        // zero and the "Times Up" alert is showing.
        wait(430);
        assertEquals("Chunk 10 / 10", text(screen, R.id.tvchunk));
        assertEquals("0 min, 0 sec", text(screen, R.id.tvtime));
        AlertDialog timesUp = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Times Up, 10 minutes paragraph test.", ((TextView) timesUp.findViewById(android.R.id.message)).getText().toString());
        // The alert's positive button is expected to finish the screen.
        timesUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chunksPastTheParagraphsEndShowOnlyItsWords() throws Exception {
        // 20 words fill less than one chunk of 35, and chunk 2 is still expected to show those
        // same 20 words.
        ParaDetails screen = open(words(1, 20), true);
        assertEquals(words(1, 20) + " ", text(screen, R.id.tvparadetails));
        wait(61);
        assertEquals("Chunk 2 / 10", text(screen, R.id.tvchunk));
        assertEquals(words(1, 20) + " ", text(screen, R.id.tvparadetails));

        // With 50 words, chunk 2 is expected to hold only the remaining 15 words, w36 to w50.
        screen = open(words(1, 50), true);
        wait(61);
        assertEquals(words(36, 50) + " ", text(screen, R.id.tvparadetails));
    }

    @Test
    public void closingChunkPracticeStopsItsCountdown() throws Exception {
        ActivityController<ParaDetails> controller = start(words(1, 400), true);
        wait(1);
        // The screen is destroyed after 1 s. The 240 s that follow must leave the timer and chunk
        // views unchanged.
        controller.pause().stop().destroy();
        wait(240);
        assertEquals("9 min, 59 sec", text(controller.get(), R.id.tvtime));
        assertEquals("Chunk 1 / 10", text(controller.get(), R.id.tvchunk));
    }

    @Test
    public void backClosesTheParagraph() throws Exception {
        ParaDetails screen = open(words(1, 40), false);
        // Back is expected to finish the paragraph screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
