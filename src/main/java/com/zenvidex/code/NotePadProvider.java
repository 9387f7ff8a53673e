/*
 * Stores notes in one SQLite table and serves every query, insert, delete and update against it,
 * whatever URI path the caller passes. The helper creates the table on first open, and each call
 * asks it for a readable or writable database, so the file is only opened when first needed.
 * Inserts return the notes URI with the new row id appended.
 */
package com.zenvidex.code;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 记事本数据库：一张表 notes（title, note, created, modified）
 */
public class NotePadProvider extends ContentProvider {
	/**
	 * Shared cursor that the callers set and read.
	 */
	public static Cursor cur;

	private static final String DATABASE_NAME = "note_pad.db";
	private static final String TABLE_NAME = "notes";

	/**
	 * Set in onCreate, which the platform calls before any query or change, so the other methods
	 * rely on it being non-null.
	 */
	private DatabaseHelper mOpenHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file does not yet exist; declaring _id as INTEGER
			// PRIMARY KEY makes SQLite assign the row ids.
			db.execSQL("CREATE TABLE " + TABLE_NAME
					+ " (_id INTEGER PRIMARY KEY, title TEXT, note TEXT,"
					+ " created INTEGER, modified INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return mOpenHelper.getReadableDatabase().query(TABLE_NAME, projection,
				selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/vnd.zenvidex.note";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long rowId = mOpenHelper.getWritableDatabase().insert(TABLE_NAME,
				null, values);
		// SQLiteDatabase.insert returns -1 on failure, so a failed insert yields a URI ending in
		// /-1.
		return ContentUris.withAppendedId(NotePad.Notes.CONTENT_URI, rowId);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mOpenHelper.getWritableDatabase().delete(TABLE_NAME, selection,
				selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return mOpenHelper.getWritableDatabase().update(TABLE_NAME, values,
				selection, selectionArgs);
	}
}
