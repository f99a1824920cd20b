/* Stand-in for the install SDK's provider: only keeps the application context for BDInstall (stubs/, not the real SDK). */
package com.bytedance.bdinstall;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class BDInstallProvider extends ContentProvider {
    private static volatile Context context;

    /** The kept context, or null before the provider was created and before the install started. */
    public static Context a() {
        return context;
    }

    /** Called when the install starts. */
    public static void attach(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    @Override
    public boolean onCreate() {
        attach(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
