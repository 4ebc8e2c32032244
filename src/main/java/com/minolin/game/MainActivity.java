/*
 * Launcher activity that reads the "agreed" flag from the private "consent" preferences on each
 * create. While the flag is false or absent it shows PrivacyDialog, and the callback it passes is
 * what sets the flag.
 */
package com.minolin.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Launcher activity. Until consent is recorded it shows PrivacyDialog, whose callback records it.
 */
public final class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences prefs = getSharedPreferences("consent", MODE_PRIVATE);
        if (!prefs.getBoolean("agreed", false)) {
            new PrivacyDialog(this).showWithCallback(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // apply() writes in the background, and the value is visible to later reads of
                    // these preferences at once, so the next launch skips the dialog.
                    prefs.edit().putBoolean("agreed", true).apply();
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
