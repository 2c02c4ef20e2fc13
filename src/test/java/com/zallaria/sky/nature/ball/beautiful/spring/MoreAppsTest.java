/*
 * Reaches the more-apps screen (prof) the way a returning user does, through patron's rate button,
 * then checks its eight tiles, their store links, the share menu, both ways of closing it, and the
 * ad counted when it opens. Expected titles and package names are read from the same genuine
 * preferences that the screen reads, so the test follows whatever values the preferences hold.
 */
package com.zallaria.sky.nature.ball.beautiful.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The more-apps screen (prof), reached from the main screen's primary button. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    @Before
    public void newProcess() throws Exception {
        App.newProcess();
    }

    /**
     * A redesign of 5 sends the rate button to prof rather than to the store. Robolectric records
     * the started intent without running it, so the intent is replayed into a freshly built prof.
     */
    private static prof open() throws Exception {
        App.prefs().edit().putLong("redesign", 5).commit();
        patron main = App.start();
        main.findViewById(R.id.boxes).performClick();
        return Robolectric.buildActivity(prof.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsTilesOpensTheirStorePagesAndCloses() throws Exception {
        prof screen = open();
        assertEquals("More apps", App.text(screen, R.id.remortgage));
        assertEquals("apps", App.prefs().getString("pour", ""));
        // Each row holds the title, image and button view ids of one tile, in the same order as
        // titles and packages below.
        int[][] tiles = {{R.id.ampland, R.id.peanuts, R.id.power}, {R.id.dorset, R.id.aisle, R.id.defending},
                {R.id.chanel, R.id.anjasa, R.id.young}, {R.id.magenta, R.id.moral, R.id.handles},
                {R.id.midlands, R.id.passes, R.id.packaged}, {R.id.mushrooms, R.id.shoe, R.id.netgear},
                {R.id.stern, R.id.solving, R.id.greet}, {R.id.aest, R.id.west, R.id.belmont}};
        String[] titles = {"mcafee", "nicaragua", "turning", "latest", "hayward", "fisherman", "sender", "blossom"};
        String[] packages = {"bouvet", "prompted", "nvidia", "puppies", "isles", "scottish", "healthy", "diameter"};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(App.prefs().getString(titles[i], "-"), App.text(screen, tiles[i][0]));
            assertEquals("Get it", App.text(screen, tiles[i][2]));
            assertNotNull(screen.findViewById(tiles[i][1]).getBackground());
            // Clicking the tile's image, not its "Get it" button, opens the serve prefix followed
            // by that tile's package.
            screen.findViewById(tiles[i][1]).performClick();
            Intent page = shadowOf(screen).getNextStartedActivity();
            assertEquals(App.prefs().getString("serve", "") + App.prefs().getString(packages[i], "-"), page.getDataString());
        }
        // Both uganda and the title view close the screen. A second prof is opened for the title
        // check because the first one is already finishing.
        screen.findViewById(R.id.uganda).performClick();
        assertTrue(screen.isFinishing());
        screen = open();
        screen.findViewById(R.id.remortgage).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareSendsStoreLink() throws Exception {
        prof screen = open();
        // The share item has to exist in the options menu before clickMenuItem can fire it.
        assertNotNull(shadowOf(screen).getOptionsMenu().findItem(R.id.action_share));
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(App.prefs().getString("serve", "") + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openingShowsUnityAdCountedUnderBunker() throws Exception {
        // Opening prof counts one ad under the occur prefix, for both the bunker key and the fuel
        // key.
        open();
        assertEquals(1, App.today("occur", "bunker"));
        assertEquals(1, App.today("occur", "fuel"));
    }
}
