/*
 * Checks, by launching the main screen again and again under Robolectric, how considered decides
 * to preload and show ads. It covers which rule kind leaves a preload ready, how the daily show
 * count grows from one open to the next, which stored counters and flags block a show, and which
 * debug toasts appear. Every test begins from App.newProcess. Loops that try several cases call
 * App.reinstall first, so preferences written in one case don't carry into the next. App.start
 * both opens the screen and runs the rules, so each call counts as one open.
 */
package com.zallaria.sky.nature.ball.beautiful.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The ad rules of considered, as the main screen runs them on each open. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void newProcess() throws Exception {
        App.newProcess();
    }

    @Test
    public void ruleKindPicksTheNetworkThatPreloads() throws Exception {
        // Each pair is a kind and a url that get written as the last two fields of the freezing32
        // rule. Only the banner kind is expected to leave no preload ready, and the kind name
        // doubles as the assertion message.
        String[][] kinds = {{"AdMob", "unit"}, {"facebook", "placement"}, {"unity", "42#video"}, {"banner", "unit"}};
        for (String[] kind : kinds) {
            App.reinstall();
            App.path("freezing32", "3, 0, 3, 0, 1, 5, " + kind[0] + ", " + kind[1]);
            assertEquals(kind[0], !kind[0].equals("banner"), considered.isPreloadReady(App.start()));
        }
    }

    @Test
    public void cadenceStartsAfterTargetRepeatsByIntervalUntilLimit() throws Exception {
        // The expected baptist show count after each of four opens from a fresh process: 0 after
        // the first, 1 after the second, still 1 after the third, 2 after the fourth.
        long[] showsAfterOpen = {0, 1, 1, 2};
        for (long shows : showsAfterOpen) {
            App.start();
            assertEquals(shows, App.today("scroll", "baptist"));
        }
        // Raising the handsets counter for the baptist key to 5 and then opening twice leaves
        // gotta at 6 and the show count still at 2, so neither extra open adds a show.
        App.set("handsets" + App.prefs().getString("baptist", ""), 5);
        App.start();
        App.start();
        assertEquals(6, App.prefs().getLong("gotta" + App.prefs().getString("baptist", ""), 0));
        assertEquals(2, App.today("scroll", "baptist"));
    }

    @Test
    public void dailyLimitsFundsAndKrisStopTheAd() throws Exception {
        // "none" is the control: only it expects the second open to add one show. Each other case
        // sets one gate between the two opens and expects no increase.
        for (String gate : new String[]{"none", "shows today", "clicks today", "funds", "kris"}) {
            App.reinstall();
            App.start();
            if (gate.equals("shows today")) App.set(App.todayKey("scroll", "baptist"), 3);
            if (gate.equals("clicks today")) App.set(App.todayKey("occur", "baptist"), 3);
            if (gate.equals("funds")) App.set("funds", 1);
            if (gate.equals("kris")) App.prefs().edit().putBoolean("kris", false).commit();
            // The count is taken after the first open, so a show during that open isn't charged to
            // the gate under test.
            long before = App.today("scroll", "baptist");
            App.start();
            assertEquals(gate, gate.equals("none") ? 1 : 0, App.today("scroll", "baptist") - before);
        }
    }

    @Test
    public void debugModeToastsLoadErrorsBadUnityKeysAndUnknownNetworks() throws Exception {
        // The three cases are an admob rule with a blank url, a unity rule whose url has no '#'
        // (unlike "42#video" above), and a banner rule.
        String[][] cases = {{"freezing32", "3, 0, 3, 0, 1, 5, admob,  "}, {"freezing31", "3, 0, 3, 0, 1, 5, unity, nohash"},
                {"freezing32", "3, 0, 3, 0, 1, 5, banner, unit"}};
        for (String[] rule : cases) {
            App.reinstall();
            ShadowToast.reset();
            App.path(rule[0], rule[1]);
            // Setting anglo to true turns on the toasts read here; the final banner run below
            // leaves it unset.
            App.prefs().edit().putBoolean("anglo", true).commit();
            patron screen = App.start();
            // For admob the expected toast is "1" followed by the vehicles string; the other two
            // cases expect the marketing string.
            String expected = rule[1].contains("admob") ? "1" + App.prefs().getString("vehicles", "") : App.prefs().getString("marketing", "");
            assertEquals(rule[1], expected, ShadowToast.getTextOfLatestToast());
            // For banner, clicking Continue raises a second toast, so two have been shown in
            // total.
            if (rule[1].contains("banner")) {
                screen.findViewById(R.id.rookie).performClick();
                assertEquals(2, ShadowToast.shownToastCount());
            }
        }
        // The same banner rule without anglo must raise no toast at all.
        App.reinstall();
        ShadowToast.reset();
        App.path(cases[2][0], cases[2][1]);
        App.start();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
