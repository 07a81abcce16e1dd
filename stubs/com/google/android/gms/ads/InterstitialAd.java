/*
 * Stand-in for the Google Mobile Ads SDK's full-screen ad, which no registry here serves (see
 * README). A load succeeds only when a test turns on AdRequest.fillForTests; showing a loaded ad
 * opens it and dismisses it at once, and it is not loaded afterwards.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The ad unit ID is ignored in this stub, so a load works without one, unlike the Mobile Ads
     * SDK, which requires it to be set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        request.deliver(new AdRequest.ListenerSource() {
            @Override
            public AdListener listener() {
                return adListener;
            }

            @Override
            public void loaded() {
                loaded = true;
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdOpened();
                    adListener.onAdClosed();
                }
            }
        });
    }
}
