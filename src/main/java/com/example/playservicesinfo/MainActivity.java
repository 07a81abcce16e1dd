/*
 * Runs the home screen: on creation it starts loading two interstitial ads and a banner, reports
 * whether the com.google.android.gms package is installed, and wires four tappable rows. Two of
 * those rows show their interstitial first when one is ready and open the next screen from the
 * ad's close callback; otherwise they open the screen at once, and on both paths a fresh
 * interstitial is loaded for the next tap. Back presses read a SharedPreferences value to decide
 * whether to offer a rating dialog. They also use a flag, cleared by a delayed Handler task, so
 * that a second press within 2000 ms exits.
 */
package com.example.playservicesinfo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    LinearLayout playStoreLL,androidVersionLL,playservicesLL,rateUsLL;
    /**
     * Set by a back press and cleared 2000 ms later by a posted task; while it is true, a back
     * press exits the activity.
     */
    boolean doubleBackToExitPressedOnce = false;
    SharedPreferences sp;
    /**
     * Name of the SharedPreferences file that holds the rating_check value read and written in
     * onBackPressed.
     */
    public static final String rating = "play_prefs";
    /**
     * Last rating_check value read or stored; 1 shows the rating dialog on back, and any other
     * value skips it.
     */
    int ratingCheck;
    /**
     * Kept as a field because the negative and neutral listeners call cancel() on it; it is
     * assigned before the dialog is shown, so those listeners always find it set.
     */
    AlertDialog alertDialog;
    SharedPreferences.Editor editor;
    String playServicesName,playStoreName;
    AdView mAdView;
    RelativeLayout relativeAdmob;
    /**
     * Each load method replaces its field with a new instance, so a reference taken before a
     * reload points to the older ad.
     */
    InterstitialAd mInterstitialAd,mAVInterstitialAd;
    AdRequest adRequest1,AVadRequest1;
    TextView installTv;
    Context context;



    /**
     * Builds a new interstitial for the Play services row and starts loading it with a default
     * request. onCreate calls it once, and the row's click handler calls it again after each use
     * so the next tap can get a fresh ad.
     */
    public void load_InterstitialAd(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_PLAY_SERVICES_INTERSTITIAL_AD_UNIT_ID");

        adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
    }
    /**
     * Same as load_InterstitialAd, but fills mAVInterstitialAd, the ad shown before
     * FixErrorActivity opens.
     */
    public void load__android_version_InterstitialAd(){
        mAVInterstitialAd = new InterstitialAd(this);
        mAVInterstitialAd.setAdUnitId("YOUR_ANDROID_VERSION_INTERSTITIAL_AD_UNIT_ID");

        AVadRequest1 = new AdRequest.Builder().build();
        mAVInterstitialAd.loadAd(AVadRequest1);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be displayed.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
        public boolean onOptionsItemSelected(MenuItem item) {


            // Only the privacy policy item is handled here, by opening its URL with ACTION_VIEW;
            // any other id falls through to the superclass.
            int id = item.getItemId();

            if (id == R.id.privacypolicy) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/home"));
                startActivity(browserIntent);
                return true;
            }

            return super.onOptionsItemSelected(item);
        }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        context = this;
        // Loading starts here so an ad can be ready by the first tap; if it is not ready, the
        // row's else branch opens the screen directly.
        load__android_version_InterstitialAd();
        load_InterstitialAd();
        playStoreLL=findViewById(R.id.play_store_activity_main_ll);
        androidVersionLL=findViewById(R.id.android_version_activity_main_ll);
        playservicesLL=findViewById(R.id.play_services_activity_main_ll);
        rateUsLL=findViewById(R.id.rate_us_activity_main_ll);
        mAdView=findViewById(R.id.adView_banner);
        relativeAdmob=findViewById(R.id.relative_admob_banner);
        installTv=findViewById(R.id.installed_tv);


        // Only whether the package exists matters. appInstallOrNot returns false both when the
        // package is missing and when the lookup throws, and that case also turns the label red.
        boolean play_service_package =appInstallOrNot("com.google.android.gms");
        try {
            if (play_service_package) {
                installTv.setText(getString(R.string.play_ser_yes));

            } else {
                installTv.setText(getString(R.string.play_ser_no));
                installTv.setTextColor(Color.RED);

            }


        }
        catch (RuntimeException rt){

        }


        AdRequest adRequest =new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Callbacks show the container only after a successful load, and hide it on a failure, on
        // close, or when a tap leaves the app.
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
                // Restores the AdView itself if it was GONE, so the loaded ad shows inside the now
                // visible container.
                if(mAdView.getVisibility()==View.GONE) {
                    mAdView.setVisibility(View.VISIBLE);
                }
            }
        });


        // If com.android.vending is missing, the com.google.android.gms lookup is skipped and both
        // versions stay null.
        try
        {
            playStoreName = this.getPackageManager().getPackageInfo("com.android.vending", 0).versionName;
            playServicesName = this.getApplicationContext().getPackageManager()
                    .getPackageInfo("com.google.android.gms", 0 ).versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Opens PlayStoreActivity directly, with no interstitial; an ActivityNotFoundException or
        // NullPointerException is swallowed, so the tap then does nothing.
        playStoreLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{

                    startActivity(new Intent(MainActivity.this , PlayStoreActivity.class));

                }
                catch(android.content.ActivityNotFoundException ex)
                {

                }catch (NullPointerException ex){

                }

            }
        });
        androidVersionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLoaded() is false while the ad is still loading and after a failed load, so
                // the else branch covers both cases and still opens FixErrorActivity.
                if(mAVInterstitialAd.isLoaded()){
                    mAVInterstitialAd.show();
                    // open the screen once the interstitial is dismissed
                    mAVInterstitialAd.setAdListener(new AdListener(){
                        public void onAdClosed(){
                            Intent intent = new Intent(MainActivity.this, FixErrorActivity.class);
                            try{
                                startActivity(intent);
                            } catch (NullPointerException ex){
                                ex.printStackTrace();
                            } catch (RuntimeException ex){
                                ex.printStackTrace();
                            }
                            // Replaces the spent ad with a newly loaded instance so a later tap
                            // can show an ad again.
                            load__android_version_InterstitialAd();

                        }
                    });
                }
                else {

                    Intent intent = new Intent(MainActivity.this, FixErrorActivity.class);
                    try{
                        startActivity(intent);
                    } catch (NullPointerException ex){
                        ex.printStackTrace();
                    } catch (RuntimeException ex){
                        ex.printStackTrace();
                    }
                    // Reloading here also replaces an instance that may still be loading, starting
                    // its request over.
                    load__android_version_InterstitialAd();
                }
            }
        });



        playservicesLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mirrors the Android version row: if the ad is ready it is shown and
                // PlayServicesActivity opens from onAdClosed; otherwise the screen opens at once.
                // load_InterstitialAd runs on both paths.
                if(mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                    // open the screen once the interstitial is dismissed
                    mInterstitialAd.setAdListener(new AdListener(){
                        public void onAdClosed(){
                            Intent intent = new Intent(MainActivity.this, PlayServicesActivity.class);
                            try{
                                startActivity(intent);
                            } catch (NullPointerException ex){
                                ex.printStackTrace();
                            } catch (RuntimeException ex){
                                ex.printStackTrace();
                            }
                            load_InterstitialAd();

                        }
                    });
                }
                else {

                    Intent intent = new Intent(MainActivity.this, PlayServicesActivity.class);
                    try{
                        startActivity(intent);
                    } catch (NullPointerException ex){
                        ex.printStackTrace();
                    } catch (RuntimeException ex){
                        ex.printStackTrace();
                    }
                    load_InterstitialAd();
                }

            }
        });
        rateUsLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's store listing by URL; if no app handles the ACTION_VIEW intent,
                // the ActivityNotFoundException is swallowed and nothing happens.
                Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.playservicesinfo"));
                try{
                    startActivity(intent);
                }catch (ActivityNotFoundException ex){

                }catch (NullPointerException ex){
                }
            }
        });
    }
    /**
     * Asks PackageManager for the package's info and discards the result, so the answer is true
     * exactly when getPackageInfo returns without throwing. NameNotFoundException and any other
     * RuntimeException both give false.
     */
    private boolean appInstallOrNot(String pname) {
        PackageManager packageManager=getPackageManager();
        boolean app_installed;
        try{
            packageManager.getPackageInfo(pname,PackageManager.GET_ACTIVITIES);
            app_installed=true;
        }
        catch (PackageManager.NameNotFoundException ex){
            app_installed=false;
        }
        catch (RuntimeException rt){
            app_installed=false;

        }
        return app_installed;
    }
    @Override
    public void onBackPressed() {


        // rating_check: 1 = ask for a rating on exit, 2 = don't ask again
        sp = getSharedPreferences(rating, MODE_PRIVATE);
        // A missing key reads as 1, so the dialog keeps appearing until a button stores 2.
        ratingCheck = sp.getInt("rating_check", 1);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.rate_heading))
                .setMessage(getString(R.string.rate_message))
                .setPositiveButton(getString(R.string.rate_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Stores 2 with apply(), which writes asynchronously, then opens the
                        // listing and finishes; finish() runs even when no handler exists for the
                        // URL.
                        ratingCheck = 2;
                        editor = sp.edit();
                        editor.putInt("rating_check", ratingCheck);
                        editor.apply();
                        Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.playservicesinfo"));
                        try{
                            startActivity(intent);
                        }catch (ActivityNotFoundException ex){
                        }
                        MainActivity.this.finish();
                    }
                })
                .setNegativeButton(getString(R.string.no_thanks), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // No thanks stores 2, so later back presses skip the dialog, then exits.
                        alertDialog.cancel();


                        ratingCheck = 2;
                        editor = sp.edit();
                        editor.putInt("rating_check", ratingCheck);
                        editor.apply();
                        MainActivity.this.finish();
                    }
                })

                .setNeutralButton(getString(R.string.later), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Later stores 1, so the dialog comes back on the next back press, yet it
                        // still exits the activity.
                        alertDialog.cancel();
                        ratingCheck = 1;

                        editor = sp.edit();
                        editor.putInt("rating_check", ratingCheck);

                        editor.apply();


                        MainActivity.this.finish();
                    }
                });
        alertDialog = builder.create();
        if ( ratingCheck == 1) {
            alertDialog.show();
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }

        }

        // Example with rating_check 2: the first press sets the flag and shows the toast. A press
        // 1500 ms later sees true and calls super.onBackPressed. A press 2500 ms after the first
        // finds the flag already reset and starts over.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

        // new Handler() binds to the current thread's looper, here the main thread, so the reset
        // runs on the same thread that reads the flag.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce=false;
            }
        }, 2000);
    }
}
