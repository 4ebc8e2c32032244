package com.ia.baseapp.common;

import android.os.Process;
import android.util.Log;

/**
 * Stand-in for the base library's shared entry points, which no registry serves: it logs the
 * policy pages that the app registers and ends the game on request.
 */
public final class CommonInterfaces {
    public static final CommonInterfaces INSTANCE = new CommonInterfaces();

    private CommonInterfaces() {
    }

    public final void init(String privacyUrl, String termsUrl) {
        Log.i("CommonInterfaces", "privacy page " + privacyUrl + ", terms page " + termsUrl);
    }

    /** Ends the game by ending the app's own process. */
    public final void exitGame() {
        Process.killProcess(Process.myPid());
    }
}
