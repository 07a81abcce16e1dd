/*
 * Tests the Play services detail screen, reached by tapping its row on the main screen. It checks
 * the version and two date lines read for the services package and what the screen shows when that
 * package is absent. It also checks the intents its rows start and that those taps survive having
 * no handler. The line-format check comes from PlayStoreActivityTest.assertLines, since both
 * screens use the same text views.
 */
package com.example.playservicesinfo;

import static com.example.playservicesinfo.MainActivityTest.assertAppInfo;
import static com.example.playservicesinfo.MainActivityTest.assertTapsSurviveNothingToHandleThem;
import static com.example.playservicesinfo.MainActivityTest.assertView;
import static com.example.playservicesinfo.MainActivityTest.install;
import static com.example.playservicesinfo.MainActivityTest.tap;
import static com.example.playservicesinfo.MainActivityTest.open;
import static com.example.playservicesinfo.PlayStoreActivityTest.assertLines;
import static org.junit.Assert.assertEquals;

import android.content.ComponentName;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesActivityTest {
    /**
     * Rows in the order rowsOpenSettingsAppInfoAndPages expects them.
     */
    static final int[] ROWS = {R.id.settings_playservices_ll, R.id.moredetail_playstore_ll,
            R.id.download_playservices_ll, R.id.releases_notes_playservices_ll,
            R.id.overview_activity_main_ll};

    @BeforeClass
    public static void utc() {
        // The expected date strings assume UTC, so the default zone is pinned before any test
        // formats a time; nothing here restores it afterwards.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    static PlayServicesActivity openScreen() throws Exception {
        return open(R.id.play_services_activity_main_ll, PlayServicesActivity.class);
    }

    @Test
    public void showsPlayServicesVersionAndDates() throws Exception {
        // Both times are epoch milliseconds, and the expected text holds only under the UTC
        // default set above.
        install("com.google.android.gms", "24.45.33", 1700049600000L, 1735732800000L);
        assertLines(openScreen(), "24.45.33", "Wed, Nov 15, 2023", "Wed, Jan 1, 2025");
    }

    @Test
    public void missingPlayServicesShowsEpochAndNull() throws Exception {
        // With no package installed the screen shows null for the version and formats both times
        // as zero, not hiding the lines.
        assertLines(openScreen(), "null", "Thu, Jan 1, 1970", "Thu, Jan 1, 1970");
    }

    @Test
    public void rowsOpenSettingsAppInfoAndPages() throws Exception {
        PlayServicesActivity activity = openScreen();
        // The settings row must start one explicit component inside the services package, not a
        // generic settings action.
        assertEquals(new ComponentName("com.google.android.gms",
                "com.google.android.gms.app.settings.GoogleSettingsLink"), tap(activity, ROWS[0]).getComponent());
        assertAppInfo(tap(activity, ROWS[1]), "com.google.android.gms");
        assertView(tap(activity, ROWS[2]),
                "https://play.google.com/store/apps/details?id=com.google.android.gms&hl=en");
        assertView(tap(activity, ROWS[3]), "https://developers.google.com/android/guides/releases");
        assertView(tap(activity, ROWS[4]), "https://developers.google.com/android/guides/overview");
    }

    @Test
    public void rowsWithNothingToHandleThemDoNotCrash() throws Exception {
        PlayServicesActivity activity = openScreen();
        assertTapsSurviveNothingToHandleThem(activity, ROWS);
    }
}
