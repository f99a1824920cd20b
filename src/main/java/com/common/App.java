package com.common;

import android.app.Application;

/**
 * The application; keeps itself so that helpers without a context can reach one.
 */
public class App extends Application {
    public static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
