/*
 * Tests the Play Store detail screen opened from the main screen's Play Store row. It checks the
 * version and date lines read for the store package and the fallback shown when that package is
 * missing. It also checks the intents and toast from its rows, that those taps survive having no
 * handler, and that the banner appears only once an ad loads. It holds the text and assertLines
 * helpers that PlayServicesActivityTest reuses, which expect the same three text view ids on both
 * screens.
 */
package com.example.playservicesinfo;

import static com.example.playservicesinfo.MainActivityTest.assertAppInfo;
import static com.example.playservicesinfo.MainActivityTest.assertTapsSurviveNothingToHandleThem;
import static com.example.playservicesinfo.MainActivityTest.assertView;
import static com.example.playservicesinfo.MainActivityTest.install;
import static com.example.playservicesinfo.MainActivityTest.tap;
import static com.example.playservicesinfo.MainActivityTest.open;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PlayStoreActivityTest {

    @BeforeClass
    public static void utc() {
        // The expected date strings are formatted in UTC, so the default zone is pinned once for
        // the class.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void noFill() {
        // Switches the static fill flag off after each test so the banner test cannot leak loaded
        // ads into others.
        AdRequest.fillForTests = false;
    }

    static PlayStoreActivity openScreen() throws Exception {
        return open(R.id.play_store_activity_main_ll, PlayStoreActivity.class);
    }

    static String text(Activity activity, int id) {
        // The cast is unchecked, so the id must name a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each line must be exactly a label string, a colon with no space, then the value, for example
     * the version label, then ":", then 41.2.21.
     */
    static void assertLines(Activity activity, String version, String installed, String updated) {
        assertEquals(activity.getString(R.string.version_activity_tv) + ":" + version,
                text(activity, R.id.playstore_name_tv));
        assertEquals(activity.getString(R.string.installed_activity_tv) + ":" + installed,
                text(activity, R.id.playstore_installed_tv));
        assertEquals(activity.getString(R.string.update_activity_tv) + ":" + updated,
                text(activity, R.id.playstore_lastupdated_tv));
    }

    @Test
    public void showsPlayStoreVersionAndDates() throws Exception {
        install("com.android.vending", "41.2.21", 1709640000000L, 1763640000000L);
        // Times are epoch milliseconds, and the expected text holds only under the UTC default set
        // above.
        assertLines(openScreen(), "41.2.21", "Tue, Mar 5, 2024", "Thu, Nov 20, 2025");
    }

    @Test
    public void missingPlayStoreShowsEpochAndNull() throws Exception {
        // As on the services screen, a missing package gives null for the version and zero for
        // both times.
        assertLines(openScreen(), "null", "Thu, Jan 1, 1970", "Thu, Jan 1, 1970");
    }

    @Test
    public void rowsOpenAppInfoSettingsAndHelp() throws Exception {
        PlayStoreActivity activity = openScreen();
        assertAppInfo(tap(activity, R.id.moredetail_playstore_ll), "com.android.vending");

        Intent settings = tap(activity, R.id.update_playstore_ll);
        // One tap on the update row both shows this instruction toast and starts the store's own
        // settings activity, checked below.
        assertEquals("scroll down and click on PLAY STORE VERSION check for update",
                ShadowToast.getTextOfLatestToast());
        assertEquals("com.android.vending", settings.getComponent().getPackageName());
        assertEquals("com.google.android.finsky.activities.SettingsActivity",
                settings.getComponent().getClassName());

        assertView(tap(activity, R.id.help_playstore_ll), "https://support.google.com/googleplay/?hl=en#topic=3364260");
    }

    @Test
    public void rowsWithNothingToHandleThemDoNotCrash() throws Exception {
        PlayStoreActivity activity = openScreen();
        // All three rows are tapped with activity checks on, so each failed launch must be caught
        // by the screen.
        assertTapsSurviveNothingToHandleThem(activity, R.id.moredetail_playstore_ll,
                R.id.update_playstore_ll, R.id.help_playstore_ll);
    }

    @Test
    public void bannerShowsOnlyOnceAnAdLoads() throws Exception {
        // The screen is opened twice because the fill flag is read when the banner loads during
        // setup; only the screen opened after the flag is on must show its banner.
        assertEquals(View.GONE, openScreen().findViewById(R.id.relative_admob_banner).getVisibility());
        AdRequest.fillForTests = true;
        assertEquals(View.VISIBLE, openScreen().findViewById(R.id.relative_admob_banner).getVisibility());
    }
}
