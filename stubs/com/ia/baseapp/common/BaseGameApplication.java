package com.ia.baseapp.common;

import android.app.Application;

/**
 * Stand-in for the base library's Application, which no registry serves. GameApplication uses only
 * what android.app.Application already holds, so this adds nothing.
 */
public class BaseGameApplication extends Application {
}
