/*
 * Checks the screen that the main screen's Android-version row opens. Each of its web views must
 * be loaded with its help string, and each button must start the expected app-info, settings or
 * store intent. Taps with nothing to handle them must leave the screen open, and the banner must
 * turn visible once an ad loads. Every test reaches the screen through MainActivityTest.open, so
 * the main screen launches first and the intent from its row starts this one.
 */
package com.example.playservicesinfo;

import static com.example.playservicesinfo.MainActivityTest.assertAppInfo;
import static com.example.playservicesinfo.MainActivityTest.assertTapsSurviveNothingToHandleThem;
import static com.example.playservicesinfo.MainActivityTest.assertView;
import static com.example.playservicesinfo.MainActivityTest.tap;
import static com.example.playservicesinfo.MainActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FixErrorActivityTest {
    /**
     * Buttons in the order buttonsOpenAppInfoAndSettings expects them, so each index there stands
     * for one fixed button; the crash test taps all of them in this order.
     */
    static final int[] BUTTONS = {R.id.play_store_app_info, R.id.play_services_app_info,
            R.id.services_framework_app_info, R.id.download_manager_app_info, R.id.account_setting,
            R.id.check_update, R.id.check_for_update};

    /**
     * The stub's fill flag is static and outlives a test, so it is switched off after each one to
     * keep later screens from loading ads.
     */
    @After
    public void noFill() {
        AdRequest.fillForTests = false;
    }

    static FixErrorActivity openScreen() throws Exception {
        return open(R.id.android_version_activity_main_ll, FixErrorActivity.class);
    }

    @Test
    public void eachWebViewHoldsItsHelpText() throws Exception {
        FixErrorActivity activity = openScreen();
        // Each pair is a web view id and the string resource it must hold; the names don't match
        // one to one (method_one holds tric_one, trics_one holds method_one), so only this table
        // states the rule.
        int[][] pairs = {
                {R.id.method_one, R.string.tric_one}, {R.id.method_two, R.string.tric_two},
                {R.id.method_three, R.string.tric_three}, {R.id.method_four, R.string.tric_four},
                {R.id.method_five, R.string.tric_five}, {R.id.method_six, R.string.method_six},
                {R.id.method_seven, R.string.method_seven}, {R.id.trics_one, R.string.method_one},
                {R.id.trics_two, R.string.method_two}, {R.id.trics_three, R.string.method_three},
                {R.id.trics_four, R.string.method_four}, {R.id.trics_five, R.string.method_five},
                {R.id.trics_six, R.string.trics_six}};
        for (int[] pair : pairs) {
            WebView view = activity.findViewById(pair[0]);
            // Robolectric's shadow keeps the data from the last loadData call, so this compares
            // the exact text handed to the view, not what it renders.
            assertEquals(activity.getString(pair[1]), shadowOf(view).getLastLoadData().data);
        }
    }

    @Test
    public void buttonsOpenAppInfoAndSettings() throws Exception {
        FixErrorActivity activity = openScreen();
        assertAppInfo(tap(activity, BUTTONS[0]), "com.android.vending");
        assertAppInfo(tap(activity, BUTTONS[1]), "com.google.android.gms");
        assertAppInfo(tap(activity, BUTTONS[2]), "com.google.android.gsf");
        assertAppInfo(tap(activity, BUTTONS[3]), "com.android.providers.downloads");
        assertEquals(Settings.ACTION_ADD_ACCOUNT, tap(activity, BUTTONS[4]).getAction());
        assertEquals("android.settings.SYSTEM_UPDATE_SETTINGS", tap(activity, BUTTONS[5]).getAction());
        assertView(tap(activity, BUTTONS[6]),
                "https://play.google.com/store/apps/details?id=com.google.android.gms&hl=en");
    }

    @Test
    public void buttonsWithNothingToHandleThemDoNotCrash() throws Exception {
        FixErrorActivity activity = openScreen();
        assertTapsSurviveNothingToHandleThem(activity, BUTTONS);
    }

    @Test
    public void bannerShowsWhenAnAdLoads() throws Exception {
        // The stub reads the flag when loadAd is called during setup, so it must be on before the
        // screen opens.
        AdRequest.fillForTests = true;
        assertEquals(View.VISIBLE, openScreen().findViewById(R.id.relative_admob).getVisibility());
    }
}
