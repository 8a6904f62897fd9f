/*
 * Opens the app's SQLite database through SQLiteAssetHelper, which serves it from a copy kept in
 * the app's external files directory.
 */
package com.evvavo.minedu.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class ListSQLiteHelper extends SQLiteAssetHelper {
    //Database Information
    private static final String DATABASE_NAME = "dbusuario.db";

    //Database Version
    private static final int DATABASE_VERSION = 2;

    //Constructor
    public ListSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The fixed name and version are passed instead of the given arguments, and
        // getExternalFilesDir(null) returns null when external storage is unavailable.
        super(context, DATABASE_NAME, context.getExternalFilesDir(null).getAbsolutePath(), null, DATABASE_VERSION);
    }

}
