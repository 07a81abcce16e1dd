/*
 * Builds a help screen with a banner ad, a set of WebViews filled with HTML string resources, and
 * buttons that open system, settings or store screens. onCreate inflates activity_fix_error,
 * starts the banner load and registers a listener that shows or hides the ad container as the ad
 * loads, fails, closes or sends the user out of the app. It then looks up every WebView and fills
 * each from a string resource, and looks up each button and attaches a click listener. Every view
 * comes from the layout, so each ID must exist there; a missing one gives null and the next call
 * on it throws.
 */
package com.example.playservicesinfo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FixErrorActivity extends AppCompatActivity {
    /**
     * Banner view; the request sent in onCreate decides, through the listener, whether
     * relativeAdmob is shown.
     */
    AdView mAdView;

    /**
     * Container around the banner; the ad listener switches it between VISIBLE and GONE, so
     * without an ad it takes no space.
     */
    RelativeLayout relativeAdmob;

    /**
     * Each WebView shows one HTML string resource passed in by loadData in onCreate; none of them
     * loads a URL.
     */
    WebView tricsOne;
    WebView tricsTwo;
    WebView methodFour;
    WebView tricsThree;
    WebView tricsFour;
    WebView methodFive;
    WebView tricsFive;
    WebView methodOne;
    WebView methodThree;
    WebView tricsSix;
    WebView methodSix;
    WebView methodTwo;
    WebView methodSeven;

    /**
     * Each button opens one screen through the click listener set in onCreate.
     */
    Button CheckForUpdates;
    Button servicesAppInfo;
    Button ServicesFramework;
    Button StoreAppInfo;
    Button DownloadManager;
    Button accountSetting;
    Button checkUpdate;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_error);

        mAdView = findViewById(R.id.adView);

        relativeAdmob = findViewById(R.id.relative_admob);

        // A default request with no extras; loading runs asynchronously and the outcome arrives
        // through the listener set next.
        AdRequest adRequest =new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // show the ad container only while an ad is loaded
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                // enable relative Admob to show Admob Ad
                relativeAdmob.setVisibility(View.VISIBLE);

                // Only a GONE ad view is made visible; any other state, such as INVISIBLE, is left
                // unchanged.
                if (mAdView.getVisibility() == View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }


            // Failure, closing and leaving the app all collapse the container, so only a later
            // onAdLoaded shows it again.
            @Override
            public  void onAdFailedToLoad(int i) {
                // disable relativeAdmob
                relativeAdmob.setVisibility(View.GONE);
            }

            @Override
            public  void onAdClosed() {
                // disable relativeAdmob
                relativeAdmob.setVisibility(View.GONE);
            }

            @Override
            public  void onAdLeftApplication() {
                // disable relativeAdmob
                relativeAdmob.setVisibility(View.GONE);
            }

            // Opening the ad changes no visibility.
            @Override
            public  void onAdOpened() {

            }
        });


        getIntent();

        // initialize the webviews
        tricsOne = findViewById(R.id.trics_one);
        tricsTwo = findViewById(R.id.trics_two);
        tricsThree = findViewById(R.id.trics_three);
        tricsFour = findViewById(R.id.trics_four);
        tricsFive = findViewById(R.id.trics_five);
        tricsSix = findViewById(R.id.trics_six);
        methodOne = findViewById(R.id.method_one);
        methodTwo = findViewById(R.id.method_two);
        methodThree = findViewById(R.id.method_three);
        methodFour = findViewById(R.id.method_four);
        methodFive = findViewById(R.id.method_five);
        methodSix = findViewById(R.id.method_six);
        methodSeven = findViewById(R.id.method_seven);

        // The method views take the tric strings plus method_six and method_seven, while the trics
        // views further down take the method strings plus trics_six; change the pairs together
        // with the layout.
        methodOne.loadData(getString(R.string.tric_one),"text/html","utf-8");
        methodTwo.loadData(getString(R.string.tric_two),"text/html","utf-8");
        methodThree.loadData(getString(R.string.tric_three),"text/html","utf-8");
        methodFour.loadData(getString(R.string.tric_four),"text/html","utf-8");
        methodFive.loadData(getString(R.string.tric_five),"text/html","utf-8");
        methodSix.loadData(getString(R.string.method_six),"text/html","utf-8");
        methodSeven.loadData(getString(R.string.method_seven),"text/html","utf-8");

        // now the buttons
        CheckForUpdates = findViewById(R.id.check_for_update);
        servicesAppInfo = findViewById(R.id.play_services_app_info);
        StoreAppInfo = findViewById(R.id.play_store_app_info);
        DownloadManager = findViewById(R.id.download_manager_app_info);
        ServicesFramework = findViewById(R.id.services_framework_app_info);
        accountSetting = findViewById(R.id.account_setting);
        checkUpdate = findViewById(R.id.check_update);

        // now the webviews
        tricsOne.loadData(getString(R.string.method_one), "text/html","utf-8");
        tricsTwo.loadData(getString(R.string.method_two), "text/html","utf-8");
        tricsThree.loadData(getString(R.string.method_three), "text/html","utf-8");
        tricsFour.loadData(getString(R.string.method_four), "text/html","utf-8");
        tricsFive.loadData(getString(R.string.method_five), "text/html","utf-8");
        tricsSix.loadData(getString(R.string.trics_six), "text/html","utf-8");




        // now make the buttons clickable

        StoreAppInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_APPLICATION_DETAILS_SETTINGS opens the app details page for the package
                // named by the package: URI, here com.android.vending; the other app-info buttons
                // follow the same three steps with another package.
                Intent StoreApp = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                StoreApp.addCategory(Intent.CATEGORY_DEFAULT);
                StoreApp.setData(Uri.parse("package:com.android.vending"));
                // When no activity handles the intent, the exception is caught and the click has
                // no visible effect.
                try {
                    startActivity(StoreApp);
                }catch (ActivityNotFoundException |NullPointerException e) {
                }
            }
        });

        accountSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the system screen for adding an account; request code 0 is shared with
                    // the update button.
                    startActivityForResult(new Intent(Settings.ACTION_ADD_ACCOUNT), 0);
                }catch (ActivityNotFoundException |NullPointerException e){
                }
            }
        });

        checkUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // From API 23 on the system update settings action is started by its string
                    // name; older versions get the device info screen, with a toast telling the
                    // user to look for software updates there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        startActivityForResult(new Intent("android.settings.SYSTEM_UPDATE_SETTINGS"), 0);
                    } else {
                        Toast.makeText(getApplicationContext(), "click on Software Updates check for update", Toast.LENGTH_SHORT).show();
                        startActivityForResult(new Intent(Settings.ACTION_DEVICE_INFO_SETTINGS), 0);
                    }
                } catch (ActivityNotFoundException | NullPointerException e) {
                }
            }
        });


        CheckForUpdates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the store web page for com.google.android.gms with an English language
                    // parameter; only ActivityNotFoundException is caught here, unlike the other
                    // buttons.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("https://play.google.com/store/apps/details?id=com.google.android.gms&hl=en")));
                } catch (ActivityNotFoundException e) {
                }
            }
        });


        servicesAppInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent gmsApp = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                gmsApp.addCategory(Intent.CATEGORY_DEFAULT);
                gmsApp.setData(Uri.parse("package:com.google.android.gms"));
                try {
                    startActivity(gmsApp);
                }catch (ActivityNotFoundException |NullPointerException e) {
                }

            }
        });

        ServicesFramework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ServicesFrameworkApp = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                ServicesFrameworkApp.addCategory(Intent.CATEGORY_DEFAULT);
                // Same pattern as the store button, aimed at the com.google.android.gsf package.
                ServicesFrameworkApp.setData(Uri.parse("package:com.google.android.gsf"));
                try {
                    startActivity(ServicesFrameworkApp);
                }catch (ActivityNotFoundException |NullPointerException e) {
                }
            }
        });

        DownloadManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent DownloadManagerApp = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                DownloadManagerApp.addCategory(Intent.CATEGORY_DEFAULT);
                // Same pattern again, aimed at the com.android.providers.downloads package.
                DownloadManagerApp.setData(Uri.parse("package:com.android.providers.downloads"));
                try {
                    startActivity(DownloadManagerApp);
                }catch (ActivityNotFoundException |NullPointerException e) {

                }
            }
        });





    }
}
