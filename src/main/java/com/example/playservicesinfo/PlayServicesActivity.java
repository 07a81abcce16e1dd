/*
 * Shows details of the com.google.android.gms package: onCreate reads its version name, first
 * install time and last update time from PackageManager, formats the times as dates and fills
 * three labels. It then wires five rows. Two rows launch a screen inside that package or the
 * system app details page for it, and three open web pages with ACTION_VIEW. Each launch catches
 * the exceptions it lists and ignores them, so a missing handler leaves the tap without effect,
 * while a banner listener toggles the ad container's visibility.
 */
package com.example.playservicesinfo;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PlayServicesActivity extends AppCompatActivity {

    LinearLayout moreDetailPlayServicesLL,downloadPlayservicesLL,releasesNotesLL,overviewLL;
    TextView playServicesNameTv,playServicesFirstUpdateTv,playServicesLastUpdateTv;
    /**
     * Milliseconds since the epoch, taken from PackageInfo.
     */
    long playServicesFirstUpdate,playServicesLastUpdate;
    String playServicesName;
    AdView mAdView;
    RelativeLayout relativeAdmob;
    LinearLayout settingLL;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_services);
        moreDetailPlayServicesLL=findViewById(R.id.moredetail_playstore_ll);
        downloadPlayservicesLL=findViewById(R.id.download_playservices_ll);
        releasesNotesLL=findViewById(R.id.releases_notes_playservices_ll);
        overviewLL=findViewById(R.id.overview_activity_main_ll);
        settingLL=findViewById(R.id.settings_playservices_ll);
        mAdView=findViewById(R.id.adView_banner);
        playServicesFirstUpdateTv=findViewById(R.id.playstore_installed_tv);
        playServicesLastUpdateTv=findViewById(R.id.playstore_lastupdated_tv);
        playServicesNameTv=findViewById(R.id.playstore_name_tv);
        relativeAdmob=findViewById(R.id.relative_admob_banner);
        getIntent();


        // Shows the container only once an ad loads; a failure, a close, or a tap that leaves the
        // app hides it.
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



        // If the package is missing, both timestamps stay 0 and playServicesName stays null. The
        // labels then show the epoch date and the text "null".
        try {

            // All three lookups share one try block, so if the first throws, the later assignments
            // are skipped as well.
            playServicesLastUpdate=   this.getApplicationContext().getPackageManager()
                    .getPackageInfo("com.google.android.gms",0 ).lastUpdateTime;
            playServicesFirstUpdate =   this.getApplicationContext().getPackageManager()
                    .getPackageInfo("com.google.android.gms",0).firstInstallTime;
            playServicesName =   this.getApplicationContext().getPackageManager()
                    .getPackageInfo("com.google.android.gms",0 ).versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The pattern gives an abbreviated weekday, abbreviated month, unpadded day and four-digit
        // year, using the default locale and time zone, so the same timestamp can read differently
        // on two devices.
        SimpleDateFormat df=new SimpleDateFormat("EEE, MMM d, yyyy");
        String dateFormatted1 = df.format(new Date(playServicesFirstUpdate));
        String dateFormatted2 = df.format(new Date(playServicesLastUpdate));


        try{
            // Each label joins its string resource and value with a colon and no space.
            playServicesFirstUpdateTv.setText(getString(R.string.installed_activity_tv)+":"+dateFormatted1);
            playServicesNameTv.setText(getString(R.string.version_activity_tv)+":"+playServicesName);
            playServicesLastUpdateTv.setText(getString(R.string.update_activity_tv)+":"+dateFormatted2);


        } catch (RuntimeException ex){

        }

        settingLL.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                try {
                    Intent myIntent = new Intent();
                    // Explicit component inside com.google.android.gms; if it is absent, the
                    // ActivityNotFoundException is ignored and the tap does nothing.
                    myIntent.setComponent(new ComponentName("com.google.android.gms", "com.google.android.gms.app.settings.GoogleSettingsLink"));
                    PlayServicesActivity.this.startActivity(myIntent);
                } catch (ActivityNotFoundException ex){

                }catch (NullPointerException ex){
                }

            }
        });



        moreDetailPlayServicesLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_APPLICATION_DETAILS_SETTINGS takes a package: URI naming the app;
                // failures are only printed, never shown to the user.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:com.google.android.gms"));
                try {
                    startActivity(intent);
                }catch (NullPointerException ex){
                    ex.printStackTrace();
                }catch (RuntimeException ex){
                    ex.printStackTrace();
                }

            }
        });

        downloadPlayservicesLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Opens the package's store listing with hl=en; a SecurityException is
                    // swallowed here too, along with a missing handler.
                    startActivity(new Intent(Intent.ACTION_VIEW ,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms&hl=en")));
                }
                catch(ActivityNotFoundException ex){

                }catch (SecurityException sx){

                }catch (NullPointerException ex){

                }


            }
        });

        releasesNotesLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Only ActivityNotFoundException is caught for this page.
                    startActivity(new Intent(Intent.ACTION_VIEW ,
                            Uri.parse("https://developers.google.com/android/guides/releases")));
                }
                catch(ActivityNotFoundException ex){

                }


            }
        });

        overviewLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    startActivity(new Intent(Intent.ACTION_VIEW ,
                            Uri.parse("https://developers.google.com/android/guides/overview")));
                }
                catch(ActivityNotFoundException ex){

                }catch (NullPointerException ex){

                }

            }
        });


    }
}
