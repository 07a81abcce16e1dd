/*
 * Shows details of the com.android.vending package: onCreate requests a banner, reads the
 * package's version name and its install and update times, formats the times as dates and fills
 * three labels. It then wires three rows. One opens the system app details page for the package,
 * one shows a hint toast and then launches a settings activity inside the package by explicit
 * class name, and one opens a help page with ACTION_VIEW. Launch failures of the caught exception
 * types are ignored, so the tap then does nothing.
 */
package com.example.playservicesinfo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayStoreActivity extends AppCompatActivity {

    TextView playStoreNameTv,playStoreFirstUpdateTv,playStoreLastUpdateTv;
    LinearLayout moreDetailPlayStoreLL,helpPlaystoreLL,checkUpdate;
    /**
     * Milliseconds since the epoch from PackageInfo; they stay 0 if the lookup fails.
     */
    long playStoreFirstUpdate,playStoreLastUpdate;
    String playStoreName;
    AdView mAdView;
    RelativeLayout relativeAdmob;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_store);


        playStoreNameTv=findViewById(R.id.playstore_name_tv);
        playStoreFirstUpdateTv=findViewById(R.id.playstore_installed_tv);
        playStoreLastUpdateTv=findViewById(R.id.playstore_lastupdated_tv);
        moreDetailPlayStoreLL=findViewById(R.id.moredetail_playstore_ll);
        helpPlaystoreLL=findViewById(R.id.help_playstore_ll);
        checkUpdate=findViewById(R.id.update_playstore_ll);
        mAdView=findViewById(R.id.adView_banner);
        relativeAdmob=findViewById(R.id.relative_admob_banner);


        AdRequest adRequest =new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The banner is requested just above; this listener shows the container only after a
        // successful load and hides it on a failure, on close, or when a tap leaves the app.
        mAdView.setAdListener(new AdListener() {

            public void onAdLeftApplication() {

                relativeAdmob.setVisibility(View.GONE);

            }

            public void onAdFailedToLoad(int err)
            {

                relativeAdmob.setVisibility(View.GONE);
            }

            public void onAdClosed()
            {

                relativeAdmob.setVisibility(View.GONE);
            }

            public void onAdLoaded()
            {


                relativeAdmob.setVisibility(View.VISIBLE);
                if(mAdView.getVisibility()==View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }
        });

        // If com.android.vending is missing, the catch leaves both times at 0 and the name null,
        // so the labels show the epoch date in the default time zone and the text "null".
        try {
            playStoreFirstUpdate = this.getApplicationContext().getPackageManager()
                    .getPackageInfo("com.android.vending", 0).firstInstallTime;
            playStoreLastUpdate = this.getApplicationContext().getPackageManager()
                    .getPackageInfo("com.android.vending", 0).lastUpdateTime;
            playStoreName = this.getApplicationContext().getPackageManager()
                    .getPackageInfo("com.android.vending", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Abbreviated weekday, abbreviated month, unpadded day and four-digit year, in the default
        // locale and time zone.
        SimpleDateFormat df = new SimpleDateFormat("EEE, MMM d, yyyy");
        String dateFormatted1 = df.format(new Date(playStoreFirstUpdate));
        String dateFormatted2 = df.format(new Date(playStoreLastUpdate));


        try{
            // Labels join the string resource and the value with a colon and no space.
            playStoreNameTv.setText(getString(R.string.version_activity_tv)+":"+playStoreName);
            playStoreFirstUpdateTv.setText(getString(R.string.installed_activity_tv)+":"+dateFormatted1);
            playStoreLastUpdateTv.setText(getString(R.string.update_activity_tv)+":"+dateFormatted2);

        } catch (RuntimeException ex){

        }
        moreDetailPlayStoreLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The details screen needs a package: URI that names the app to show.
                intent.setData(Uri.parse("package:com.android.vending"));
                try {
                    startActivity(intent);
                }catch (ActivityNotFoundException ex){

                }catch (NullPointerException ex){

                }
            }
        });

        checkUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The toast is shown before the launch, so it still appears when the target
                    // activity is absent and the ActivityNotFoundException is swallowed.
                    Toast.makeText(getApplicationContext(), "scroll down and click on PLAY STORE VERSION check for update", Toast.LENGTH_SHORT).show();
                    // open the Play Store's own settings screen, where the version entry checks for updates
                    Intent myIntent = new Intent("com.google.android.finsky.activities.SettingsActivity");
                    // setClassName makes the intent explicit, so it resolves straight to that
                    // class in com.android.vending rather than by matching the action string.
                    myIntent.setClassName("com.android.vending", "com.google.android.finsky.activities.SettingsActivity");
                    PlayStoreActivity.this.startActivity(myIntent);
                } catch (ActivityNotFoundException ex){

                }catch (NullPointerException ex){

                }
            }
        });
        helpPlaystoreLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Opens the help page in whatever app handles the URL; with no handler, the
                    // exception is ignored.
                    Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse("https://support.google.com/googleplay/?hl=en#topic=3364260"));
                    startActivity(intent);

                }catch (ActivityNotFoundException ex){
                }
            }
        });

    }
}
