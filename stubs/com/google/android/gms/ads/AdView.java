/*
 * Stand-in for the Google Mobile Ads SDK's banner view, which no registry here serves (see README):
 * an empty view that can be inflated from a layout and reports each load to its listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
            }
        });
    }
}
