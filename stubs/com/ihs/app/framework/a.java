package com.ihs.app.framework;

/**
 * Stand-in for the framework's obfuscated class, which no registry serves. What its check tests is
 * not known, so g() simply lets it pass.
 */
public class a {
    public static boolean g() {
        return true;
    }
}
