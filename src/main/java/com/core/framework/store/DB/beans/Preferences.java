package com.core.framework.store.DB.beans;

/** The framework's preferences bean; made once at start-up. */
public class Preferences {

    private static Preferences instance;

    private Preferences() {
    }

    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences();
        }
        return instance;
    }
}
