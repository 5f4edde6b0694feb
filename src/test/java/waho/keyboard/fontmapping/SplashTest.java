/*
 * Checks splash's timing when no interstitial loads: with the main looper advanced by hand,
 * nothing has started at 299 ms, and at 300 ms splash starts MainActivity and finishes.
 */
package waho.keyboard.fontmapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void withoutAnAdOpensMainActivityAfter300msAndFinishes() {
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        // Idling one millisecond short of the delay shows the start is not sent early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
