package com.ia.anti_addiction;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Plain stand-in for the anti-addiction service, which no registry serves and which is not
 * rebuilt: it only times play on the main looper and logs the total at each interval.
 */
public final class AntiAddictionManager {
    public static final AntiAddictionManager INSTANCE = new AntiAddictionManager();

    private AntiAddictionManager() {
    }

    public final void start(final AntiAddictionConfig config) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            private long playedSeconds;

            @Override
            public void run() {
                playedSeconds += config.intervalSeconds;
                Log.i("AntiAddiction", "played " + playedSeconds + " s, test mode " + config.testMode);
                handler.postDelayed(this, config.intervalSeconds * 1000L);
            }
        }, config.intervalSeconds * 1000L);
    }

    public static class AntiAddictionConfig {
        private boolean testMode;
        private long intervalSeconds;

        public final void isTestMode(boolean testMode) {
            this.testMode = testMode;
        }

        public final void intervalSeconds(long intervalSeconds) {
            this.intervalSeconds = intervalSeconds;
        }
    }
}
