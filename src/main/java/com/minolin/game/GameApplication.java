/*
 * Sets up shared app services when the process starts. The agreement page addresses are registered
 * with CommonInterfaces in attachBaseContext, before onCreate, and onCreate may then start the
 * anti-addiction manager.
 */
package com.minolin.game;

import android.content.Context;

import com.ia.anti_addiction.AntiAddictionManager;
import com.ia.baseapp.common.BaseGameApplication;
import com.ia.baseapp.common.CommonInterfaces;

public final class GameApplication extends BaseGameApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // These are the same two pages the dialogs link to. Registering them here means they are
        // in place before onCreate and any component that starts later.
        CommonInterfaces.INSTANCE.init(
                "https://links.example/apps/game/privacy.html",
                "https://links.example/apps/game/terms-of-use.html");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The config is built and started only when this call returns true. It is a non-test setup
        // with a 60-second interval.
        if (com.ihs.app.framework.a.g()) {
            AntiAddictionManager.AntiAddictionConfig config = new AntiAddictionManager.AntiAddictionConfig() {
            };
            config.isTestMode(false);
            config.intervalSeconds(60L);
            AntiAddictionManager.INSTANCE.start(config);
        }
    }
}
