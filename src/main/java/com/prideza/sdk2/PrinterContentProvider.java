/*
 * Exposes no data: query, insert, update, delete and getType all return null or 0. Its only work
 * is to store the application Context in a static field during onCreate; Printer reads that field
 * in its constructor.
 */
package com.prideza.sdk2;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Printer content provider.
 *
 */
public class PrinterContentProvider extends ContentProvider {
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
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
    public boolean onCreate() {
        // Keeps the application context, which lives as long as the process, rather than a
        // shorter-lived one.
        context = getContext().getApplicationContext();
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
