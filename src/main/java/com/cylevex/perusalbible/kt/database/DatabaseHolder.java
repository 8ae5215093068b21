/*
 * Keeps one process-wide handle to bible.db, opened on the first getDatabase call and reused until
 * closeDatabase closes and clears it, so the next call reopens whatever file is at that path.
 */
package com.cylevex.perusalbible.kt.database;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseHolder {
	private static SQLiteDatabase sharedDatabase;

	public static SQLiteDatabase getDatabase() {
		if (sharedDatabase == null) {
			sharedDatabase = SQLiteDatabase.openOrCreateDatabase(
					BibleDatabaseUpdater.dataDir
							+ "/bible.db", null);
		}
		return sharedDatabase;
	}

	public static void closeDatabase() {
		if (sharedDatabase != null) {
			sharedDatabase.close();
			sharedDatabase = null;
		}
	}
}
