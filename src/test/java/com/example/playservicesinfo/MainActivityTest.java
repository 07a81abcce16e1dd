/*
 * Tests the main screen and holds the helpers that the other screen tests import. Those helpers
 * launch through the manifest's launcher intent, open a screen by tapping its row, and install
 * fake packages in Robolectric's package manager. They also idle the main looper and read back the
 * intent that a tap started. The tests cover the install status, the banner, each row's
 * destination and the interstitial that may come before a screen. They also cover the menu item
 * and the back-button flow of the rating dialog and double-press exit. All ad behaviour comes from
 * the stubs, switched only by AdRequest.fillForTests, which is reset after every test.
 */
package com.example.playservicesinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This app's own store page; both the rate-us row and the rating dialog's positive button must
     * open it.
     */
    static final String STORE_PAGE =
            "https://play.google.com/store/apps/details?id=com.example.playservicesinfo";

    /** Starts the app as its host does: the manifest's launcher entry. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The activity class is taken from the launch intent's component instead of being named,
        // so the test fails if the manifest's launcher entry points anywhere else.
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the returned
        // screen is showing and its click listeners are set.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static MainActivity launchMain() throws Exception {
        return (MainActivity) launch();
    }

    /** Opens a screen as a person does: tapping its row on the main screen. */
    static <T extends Activity> T open(int row, Class<T> screen) throws Exception {
        // The intent started by the row tap is reused to build the target screen, so the screen
        // gets exactly the component and extras the main screen put in it; the row must start an
        // activity.
        return Robolectric.buildActivity(screen, tap(launchMain(), row)).setup().get();
    }

    /**
     * Registers the package with Robolectric's package manager so lookups by that name succeed;
     * the two times are epoch milliseconds, copied as given into firstInstallTime and
     * lastUpdateTime.
     */
    static void install(String packageName, String version, long installed, long updated) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.firstInstallTime = installed;
        info.lastUpdateTime = updated;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    static void idle() {
        // Runs every task already due on the main looper, such as the stub ad callbacks; tasks
        // scheduled for later stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted(Activity activity) {
        // Removes and returns the oldest recorded started intent, so each call uses one up and a
        // later call returns the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a view and returns the intent that the tap started, or null. */
    static Intent tap(Activity activity, int id) {
        // performClick runs the listener at once, but anything the listener posts to the looper
        // has not run yet when the intent is read.
        activity.findViewById(id).performClick();
        return nextStarted(activity);
    }

    static void assertAppInfo(Intent intent, String packageName) {
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(Uri.parse("package:" + packageName), intent.getData());
    }

    static void assertView(Intent intent, String address) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(address), intent.getData());
    }

    /** With nothing to handle the launches, tapping each view leaves the screen open. */
    static void assertTapsSurviveNothingToHandleThem(Activity activity, int... ids) {
        // With activity checks on, startActivity throws when no activity resolves the intent, as
        // on a device without the target app; each tap passes only if the screen catches that.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        // An uncaught exception would already fail the test at the click; this also checks that no
        // handler finished the screen in response.
        assertFalse(activity.isFinishing());
    }

    @After
    public void noFill() {
        AdRequest.fillForTests = false;
    }

    @Test
    public void startsFromLauncherAndShowsStatus() throws Exception {
        Activity activity = launch();
        assertEquals(MainActivity.class, activity.getClass());
        TextView status = activity.findViewById(R.id.installed_tv);
        // The package manager starts empty, so the status falls back to the "no" string shown in
        // red.
        assertEquals(activity.getString(R.string.play_ser_no), status.getText().toString());
        assertEquals(Color.RED, status.getCurrentTextColor());
    }

    @Test
    public void statusSaysInstalledWhenPlayServicesIsThere() throws Exception {
        // Only whether the package is present changes here; the version and times are arbitrary.
        install("com.google.android.gms", "24.1", 0, 0);
        MainActivity activity = launchMain();
        TextView status = activity.findViewById(R.id.installed_tv);
        assertEquals(activity.getString(R.string.play_ser_yes), status.getText().toString());
        assertNotEquals(Color.RED, status.getCurrentTextColor());
    }

    @Test
    public void bannerShowsOnlyOnceAnAdLoads() throws Exception {
        // A launch with fill off leaves the banner gone and a later launch with fill on shows it,
        // so visibility follows the load result, not the layout.
        assertEquals(View.GONE, launchMain().findViewById(R.id.relative_admob_banner).getVisibility());
        AdRequest.fillForTests = true;
        assertEquals(View.VISIBLE, launchMain().findViewById(R.id.relative_admob_banner).getVisibility());
    }

    @Test
    public void playStoreRowOpensPlayStoreScreen() throws Exception {
        MainActivity activity = launchMain();
        assertEquals(PlayStoreActivity.class.getName(),
                tap(activity, R.id.play_store_activity_main_ll).getComponent().getClassName());
    }

    /**
     * Lets one helper read either interstitial field, because each row keeps its own ad.
     */
    interface Interstitial {
        InterstitialAd of(MainActivity activity);
    }

    /** With no ad ready the screen opens at once; with one ready, once the ad is dismissed. */
    static void assertOpensAfterAd(int row, Class<?> screen, Interstitial ad) throws Exception {
        MainActivity activity = launchMain();
        // On this first pass fill is off, so the ad never loaded and the tap must start the screen
        // directly.
        InterstitialAd first = ad.of(activity);
        assertEquals(screen.getName(), tap(activity, row).getComponent().getClassName());
        // A different object after the tap shows the activity replaced its interstitial with a
        // fresh one.
        assertNotSame(first, ad.of(activity));

        AdRequest.fillForTests = true;
        activity = launchMain();
        first = ad.of(activity);
        // Fill is read when loadAd runs during launch, and setup has already run the posted
        // delivery, so the ad is loaded without an idle.
        assertTrue(first.isLoaded());
        // A ready ad is shown in place of starting the screen, so the tap itself starts nothing.
        assertNull(tap(activity, row));
        // The stub posts onAdOpened and onAdClosed to the main looper; idling runs them, and the
        // close handler must then start the screen.
        idle();
        assertEquals(screen.getName(), nextStarted(activity).getComponent().getClassName());
        assertNotSame(first, ad.of(activity));
    }

    @Test
    public void androidVersionRowOpensFixErrorScreen() throws Exception {
        assertOpensAfterAd(R.id.android_version_activity_main_ll, FixErrorActivity.class,
                new Interstitial() {
                    public InterstitialAd of(MainActivity activity) {
                        return activity.mAVInterstitialAd;
                    }
                });
    }

    @Test
    public void playServicesRowOpensPlayServicesScreen() throws Exception {
        assertOpensAfterAd(R.id.play_services_activity_main_ll, PlayServicesActivity.class,
                new Interstitial() {
                    public InterstitialAd of(MainActivity activity) {
                        return activity.mInterstitialAd;
                    }
                });
    }

    @Test
    public void rateUsRowOpensStorePage() throws Exception {
        MainActivity activity = launchMain();
        assertView(tap(activity, R.id.rate_us_activity_main_ll), STORE_PAGE);
    }

    @Test
    public void privacyPolicyMenuItemOpensPolicy() throws Exception {
        MainActivity activity = launchMain();
        // The toolbar is found by AppCompat's action bar id, so the menu checked is the one
        // actually inflated on screen.
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        assertNotNull(bar.getMenu().findItem(R.id.privacypolicy));
        // performIdentifierAction returns true only if something handled the item.
        assertTrue(bar.getMenu().performIdentifierAction(R.id.privacypolicy, 0));
        assertView(nextStarted(activity), "https://privacy-policy.example/home");
    }

    static AlertDialog pressBackForDialog(MainActivity activity) {
        activity.onBackPressed();
        // The cast fails unless the latest dialog is AppCompat's AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static int storedRating(MainActivity activity) {
        // Reads the int kept under rating_check in the preference file named by
        // MainActivity.rating; it is 0 when nothing is stored.
        return activity.getSharedPreferences(MainActivity.rating, Context.MODE_PRIVATE)
                .getInt("rating_check", 0);
    }

    @Test
    public void firstBackAsksForRating() throws Exception {
        MainActivity activity = launchMain();
        AlertDialog dialog = pressBackForDialog(activity);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.rate_heading),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.rate_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(R.string.rate_now),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.no_thanks),
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(activity.getString(R.string.later),
                dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // A single first back press both opens the dialog and shows the exit toast.
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachRatingButtonStoresItsChoiceAndFinishes() throws Exception {
        int[] buttons = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL};
        // Expected stored value for each button by index: rate now and no thanks store 2, and
        // later stores 1.
        int[] stored = {2, 2, 1};
        for (int i = 0; i < buttons.length; i++) {
            MainActivity activity = launchMain();
            // Preferences persist across launches within one test, so they are cleared before each
            // button starts from no stored choice.
            activity.getSharedPreferences(MainActivity.rating, Context.MODE_PRIVATE).edit().clear().commit();
            pressBackForDialog(activity).getButton(buttons[i]).performClick();
            // Runs anything the button posted before the stored value and finishing state are
            // checked.
            idle();
            assertEquals(stored[i], storedRating(activity));
            assertTrue(activity.isFinishing());
            Intent started = nextStarted(activity);
            // Only the positive button must start the store page; the other two finish without
            // starting anything.
            if (buttons[i] == DialogInterface.BUTTON_POSITIVE) {
                assertView(started, STORE_PAGE);
            } else {
                assertNull(started);
            }
        }
    }

    @Test
    public void afterRatingBackTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity activity = launchMain();
        SharedPreferences prefs = activity.getSharedPreferences(MainActivity.rating, Context.MODE_PRIVATE);
        // A stored 2 counts as a choice already made, so back must skip the dialog and go straight
        // to the exit toast.
        prefs.edit().putInt("rating_check", 2).commit();
        // Kept so the next check can show that back opened no new dialog.
        Dialog before = ShadowDialog.getLatestDialog();

        activity.onBackPressed();
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // After 2000 ms of looper time the earlier press no longer counts, so the next press only
        // arms the exit again, and the press right after it, with no time passed, finishes the
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
