/*
 * Opens the main screen (patron) from the launcher and checks what it shows and where its buttons
 * lead, depending on values in the genuine preferences. It covers shipped texts against stored
 * ones, the rating bar for new users, the layout chosen by path and counters, store links, the
 * wait screen before an ad, and whether resuming closes the screen. Several tests launch more than
 * once against one preferences store, and depend on values that an earlier launch wrote, such as
 * redesign, funds and pour.
 */
package com.zallaria.sky.nature.ball.beautiful.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen (patron), started from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void newProcess() throws Exception {
        App.newProcess();
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void newUserSeesShippedTextsRatingBarAndLaunchLayout() throws Exception {
        patron screen = App.start();
        assertEquals("Welcome", App.text(screen, R.id.universal));
        assertEquals("Thanks for playing", App.text(screen, R.id.pratiti));
        assertEquals("Rate & more", App.text(screen, R.id.boxes));
        assertEquals("Continue", App.text(screen, R.id.rookie));
        assertEquals("Enjoying it? Rate us five stars", App.text(screen, R.id.migrate));
        assertTrue(shown(screen, R.id.fertile));
        assertFalse(shown(screen, R.id.rookie));
        // On a first open the rate button is centered rather than aligned right. A rule entry of 0
        // means that rule is unset.
        int[] rules = ((RelativeLayout.LayoutParams) screen.findViewById(R.id.boxes).getLayoutParams()).getRules();
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertNotEquals(0, rules[RelativeLayout.CENTER_IN_PARENT]);
        // The first open records redesign as 1.
        assertEquals(1, App.prefs().getLong("redesign", 0));
    }

    @Test
    public void storedSettingsOutliveTheShippedOnes() throws Exception {
        // A furniture value stored before launch replaces the shipped welcome text, while pratiti
        // keeps its shipped text because nothing is stored for it.
        App.prefs().edit().putString("furniture", "Hello again").commit();
        assertEquals("Hello again", App.text(App.start(), R.id.universal));
        assertEquals("Thanks for playing", App.text(App.start(), R.id.pratiti));
    }

    @Test
    public void returningUsersSeeJustifiedWithoutRatingBar() throws Exception {
        // Each case makes the second open look like a returning user in its own way. Every case
        // but "first rule fires" turns kris off, so that only the set value explains the change.
        // "first rule fires" relies on the ad that the second open runs.
        for (String state : new String[]{"funds", "redesign", "show today", "first rule fires"}) {
            App.reinstall();
            App.start();
            if (!state.equals("first rule fires")) App.prefs().edit().putBoolean("kris", false).commit();
            if (state.equals("funds")) App.set("funds", 1);
            if (state.equals("redesign")) App.set("redesign", 5);
            // A single show recorded today under the fuel key is enough to count as returning.
            if (state.equals("show today")) App.set(App.todayKey("scroll", "fuel"), 1);
            patron screen = App.start();
            assertEquals(state, "More games from us", App.text(screen, R.id.migrate));
            assertFalse(state, shown(screen, R.id.fertile));
            assertTrue(state, shown(screen, R.id.rookie));
        }
    }

    @Test
    public void launchLayoutFollowsPathAndCounts() throws Exception {
        // With matlab set to "another" and kris off, the first open shows Continue and leaves
        // redesign at 0. Once the four counters below are set, the next open hides Continue and
        // sets redesign to 1.
        App.path("matlab", "another");
        App.prefs().edit().putBoolean("kris", false).commit();
        patron screen = App.start();
        assertTrue(shown(screen, R.id.rookie));
        assertEquals(0, App.prefs().getLong("redesign", 0));
        App.set("filtration", 10);
        App.set("akalpa", 6);
        App.set("collegiate", 1);
        App.set("kayaking", 1);
        assertFalse(shown(App.start(), R.id.rookie));
        assertEquals(1, App.prefs().getLong("redesign", 0));
    }

    @Test
    public void rateOpensStorePageThroughStoreAppOrLink() throws Exception {
        patron screen = App.start();
        // When no app handles the market link, a new user's rate click opens the serve prefix plus
        // this package as a plain VIEW link, and sets funds to 1.
        screen.findViewById(R.id.boxes).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(App.prefs().getString("serve", "") + screen.getPackageName(), link.getDataString());
        assertEquals(1, App.prefs().getLong("funds", 0));

        // Registering an activity in com.android.vending for the market details URI makes the
        // click target that package with the market URI. The reinstall sets funds back to 0, so it
        // ends at 1 again.
        App.reinstall();
        String storePackage = "com.android.vending";
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = storePackage;
        Uri page = Uri.parse("market://details?id=" + screen.getPackageName());
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), store);
        screen = App.start();
        screen.findViewById(R.id.boxes).performClick();
        Intent viaStore = shadowOf(screen).getNextStartedActivity();
        assertEquals(page, viaStore.getData());
        assertEquals(storePackage, viaStore.getComponent().getPackageName());
        assertEquals(1, App.prefs().getLong("funds", 0));
    }

    @Test
    public void returningUserGetsMoreAppsOrStoreLinkBySeaside() throws Exception {
        // With funds already set, the same button opens prof instead of a store page.
        App.set("funds", 1);
        patron screen = App.start();
        screen.findViewById(R.id.boxes).performClick();
        assertEquals(prof.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A seaside value of "EVEN" switches the button to a market search link started in a new
        // task, and records pour as "store".
        App.path("seaside", "EVEN");
        screen = App.start();
        screen.findViewById(R.id.boxes).performClick();
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals("market://search?q=pub:Spring", link.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, link.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("store", App.prefs().getString("pour", ""));
    }

    @Test
    public void continueShowsPreloadedAdThroughWaitScreenElseCloses() throws Exception {
        // A redesign of 5 makes Continue visible. Clicking it starts ihit for a result with ratios
        // set to 3000, counts one show under the below key, and leaves patron open.
        App.set("redesign", 5);
        patron screen = App.start();
        screen.findViewById(R.id.rookie).performClick();
        Intent wait = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ihit.class.getName(), wait.getComponent().getClassName());
        assertEquals(3000, wait.getLongExtra("ratios", 0));
        assertEquals(1, App.today("scroll", "below"));
        assertFalse(screen.isFinishing());

        // With kris false, Continue finishes the screen instead of starting the wait screen.
        App.prefs().edit().putBoolean("kris", false).commit();
        screen = App.start();
        screen.findViewById(R.id.rookie).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitCloses() throws Exception {
        patron screen = App.start();
        screen.findViewById(R.id.governed).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void returnStaysOrClosesByWhereTheUserWent() throws Exception {
        // The first launch makes this second one a returning open that shows an ad. destroyAds
        // then clears the preload, so the resume below has to build it again.
        App.start();
        ActivityController<? extends Activity> controller = App.launch();
        patron screen = (patron) controller.get();
        considered.destroyAds(screen);
        assertFalse(considered.isPreloadReady(screen));
        // Resuming after the ad keeps the screen, preloads below again and sets pour to "home". A
        // later resume with pour set to "wait" also keeps it open.
        controller.pause().resume();
        assertFalse("back from the open's ad", screen.isFinishing());
        assertTrue("below preloads again", considered.isPreloadReady(screen));
        assertEquals("home", App.prefs().getString("pour", ""));
        App.prefs().edit().putString("pour", "wait").commit();
        controller.pause().resume();
        assertFalse("left the wait screen early", screen.isFinishing());

        screen.findViewById(R.id.rookie).performClick();
        Intent wait = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Once ihit reports RESULT_OK, the next resume finishes the screen.
        shadowOf(screen).receiveResult(wait, Activity.RESULT_OK, new Intent());
        controller.pause().resume();
        assertTrue("back from Continue's ad", screen.isFinishing());

        // A fresh launch whose pour is "apps" finishes when it resumes.
        controller = App.launch();
        App.prefs().edit().putString("pour", "apps").commit();
        controller.pause().resume();
        assertTrue("back from more apps", controller.get().isFinishing());
    }

    @Test
    public void secondOpenShowsAdAndPreloadsAnother() throws Exception {
        // The first open shows nothing. The second counts one show under both the baptist and fuel
        // keys, sets pour to "ad" and leaves another ad preloaded.
        App.start();
        assertEquals(0, App.today("scroll", "baptist"));
        patron screen = App.start();
        assertEquals(1, App.today("scroll", "baptist"));
        assertEquals(1, App.today("scroll", "fuel"));
        assertEquals("ad", App.prefs().getString("pour", ""));
        assertTrue(considered.isPreloadReady(screen));
    }
}
