/*
 * Follows Continue from patron into the wait screen (ihit) and back. It checks the wait screen's
 * text, its fullscreen flag and the pour value, then that it finishes with RESULT_OK and a "shown"
 * extra once its 3000 ms wait ends, and that pressing back first returns RESULT_CANCELED.
 * Robolectric doesn't deliver results by itself, so each result is handed to patron with
 * receiveResult, and that call is what updates pour.
 */
package com.zallaria.sky.nature.ball.beautiful.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The wait screen (ihit) between Continue and the preloaded ad. */
@RunWith(RobolectricTestRunner.class)
public class WaitScreenTest {
    @Before
    public void newProcess() throws Exception {
        App.newProcess();
    }

    @Test
    public void timeoutReturnsOkAndShowsAdWhileLeavingEarlyShowsNone() throws Exception {
        App.prefs().edit().putLong("redesign", 5).commit();
        patron main = App.start();
        main.findViewById(R.id.rookie).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ihit wait = Robolectric.buildActivity(ihit.class, request.intent).setup().get();
        ViewGroup content = wait.findViewById(android.R.id.content);
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("Your ad is on its way", text.getText().toString());
        assertTrue((wait.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals("wait", App.prefs().getString("pour", ""));

        // Idling 2900 ms stays just under the 3000 ms ratios value that patron sends, so the
        // screen is still open. The extra 200 ms crosses it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(wait.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(wait.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(wait).getResultCode());
        Intent result = shadowOf(wait).getResultIntent();
        assertTrue(result.hasExtra("shown"));
        // Handing the OK result back to patron changes pour from "wait" to "ad".
        shadowOf(main).receiveResult(request.intent, shadowOf(wait).getResultCode(), result);
        assertEquals("ad", App.prefs().getString("pour", ""));

        main = App.start();
        main.findViewById(R.id.rookie).performClick();
        request = shadowOf(main).getNextStartedActivityForResult();
        wait = Robolectric.buildActivity(ihit.class, request.intent).setup().get();
        // Pressing back before the timeout cancels, and with a null result pour stays "wait".
        wait.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(wait).getResultCode());
        shadowOf(main).receiveResult(request.intent, shadowOf(wait).getResultCode(), null);
        assertEquals("wait", App.prefs().getString("pour", ""));
    }
}
