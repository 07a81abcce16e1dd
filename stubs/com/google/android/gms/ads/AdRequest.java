/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves (see README). There is no
 * ad network here: a load reports "no fill" unless a test turns on fillForTests, and then it reports
 * a loaded ad. Results are posted to the main thread, to the listener set by then.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** Off by default; only tests set it. */
    public static boolean fillForTests = false;

    /** Posts the load's result; the listener is asked for when the result is delivered. */
    interface ListenerSource {
        AdListener listener();

        void loaded();
    }

    void deliver(final ListenerSource source) {
        final boolean fill = fillForTests;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    source.loaded();
                }
                AdListener listener = source.listener();
                if (listener == null) {
                    return;
                }
                if (fill) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
