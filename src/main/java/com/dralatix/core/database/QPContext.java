/*
 * Opens the per-app SQLite database, appId plus ".db" at version 1, creates its tables from the
 * raw schema on first open, and runs raw queries for the DAOs.
 */
package com.dralatix.core.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dralatix.ache2015.R;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The event's SQLite database. res/raw/schema.sql is run when the database is created.
 */
public class QPContext extends SQLiteOpenHelper {

    private final Context context;

    public QPContext(Context context, String appId) {
        super(context, appId + ".db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        InputStream schema = context.getResources().openRawResource(R.raw.schema);
        // The \A delimiter makes next() read the whole resource; each ";"-separated piece is run
        // alone, and blank ones, such as the text after the final semicolon, are skipped.
        for (String statement : new Scanner(schema, "UTF-8").useDelimiter("\\A").next().split(";")) {
            if (statement.trim().length() > 0) {
                db.execSQL(statement);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String sql, String... args) {
        // The caller closes the returned cursor.
        return getReadableDatabase().rawQuery(sql, args);
    }
}
