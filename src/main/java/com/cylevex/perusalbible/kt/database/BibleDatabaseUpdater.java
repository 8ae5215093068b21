/*
 * Puts the app's bundled Bible SQLite database in place and, on an upgrade, carries the user's own
 * data over into it. updateDatabase either copies the raw resource over bible.db or runs
 * restoreUserData. That method reads favorites, attention rows, notes with their verse links, read
 * chapters and reading plans from the old file into lists of maps keyed by camelCase names, swaps
 * in the bundled file and writes those rows back. Each read method pairs with a write method
 * through those map keys. All database access goes through the static handle in DatabaseHolder.
 */
package com.cylevex.perusalbible.kt.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.cylevex.perusalbible.kt.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BibleDatabaseUpdater {
	/**
	 * Environment.getDataDirectory() is normally "/data", giving
	 * "/data/data/com.cylevex.perusalbible.kt". Both this class and DatabaseHolder resolve bible.db
	 * under it.
	 */
	public final static String dataDir = "/data"
			+ Environment.getDataDirectory().getAbsolutePath() + "/com.cylevex.perusalbible.kt";
	
	/**
	 * Set by updateDatabase before any install, since installBundledDatabase needs it to open the
	 * raw resource.
	 */
	private Context context;
	
	/**
	 * The shared handle from DatabaseHolder once the new file is installed; it is not owned here
	 * and is closed only through DatabaseHolder.
	 */
	private SQLiteDatabase database;

	/**
	 * Copy chunk size in bytes for installBundledDatabase; a different value changes only the
	 * number of read calls, not the copied file.
	 */
	private final int bufferSize = 400000;

	/**
	 * Does nothing; the context arrives with updateDatabase.
	 */
	public BibleDatabaseUpdater() {
	}

	/**
	 * Reads every attention_info row into a map with the keys bookId, volumeId, chapterId,
	 * sectionId, attentionTime and sectionNo. writeAttention reads back exactly these keys, so a
	 * key renamed on one side becomes null on insert.
	 */
	private List<Map<String, Object>> readAttention(
			SQLiteDatabase database) {

		List<Map<String, Object>> fiList = new ArrayList<Map<String, Object>>();
		String sql = "select * from attention_info";
		Cursor fiCursor = database.rawQuery(sql, null);
		Map<String, Object> map;
		int index;
		while (fiCursor.moveToNext()) {
			map = new HashMap<String, Object>();

			index = fiCursor.getColumnIndex("BOOK_ID");
			map.put("bookId", fiCursor.getInt(index));

			index = fiCursor.getColumnIndex("VOLUME_ID");
			map.put("volumeId", fiCursor.getInt(index));

			index = fiCursor.getColumnIndex("CHAPTER_ID");
			map.put("chapterId", fiCursor.getInt(index));

			index = fiCursor.getColumnIndex("SECTION_ID");
			map.put("sectionId", fiCursor.getInt(index));

			index = fiCursor.getColumnIndex("ATTENTION_TIME");
			map.put("attentionTime", fiCursor.getString(index));

			index = fiCursor.getColumnIndex("SECTION_NO");
			map.put("sectionNo", fiCursor.getInt(index));

			fiList.add(map);
		}
		fiCursor.close();
		return fiList;
	}

	/**
	 * Same pattern for favorite_info: the keys bookId, volumeId, chapterId and favoriteTime are
	 * matched one to one by writeFavorite.
	 */
	private List<Map<String, Object>> readFavorite(
			SQLiteDatabase database) {

		List<Map<String, Object>> fList = new ArrayList<Map<String, Object>>();
		String sql = "select * from favorite_info";
		Cursor fCursor = database.rawQuery(sql, null);
		Map<String, Object> map;
		int index;
		while (fCursor.moveToNext()) {
			map = new HashMap<String, Object>();

			index = fCursor.getColumnIndex("BOOK_ID");
			map.put("bookId", fCursor.getInt(index));

			index = fCursor.getColumnIndex("VOLUME_ID");
			map.put("volumeId", fCursor.getInt(index));

			index = fCursor.getColumnIndex("CHAPTER_ID");
			map.put("chapterId", fCursor.getInt(index));

			index = fCursor.getColumnIndex("FAVORITE_TIME");
			map.put("favoriteTime", fCursor.getString(index));

			fList.add(map);
		}
		fCursor.close();
		return fList;
	}

	/**
	 * 读取myplandetail表数据，用于恢复之前读取进度
	 * 
	 * @param database
	 * @return
	 */
	private List<Map<String, Object>> readPlanDetail(
			SQLiteDatabase database) {
		// Copies every my_plan_detail row, read and unread alike, so each day's isRead flag comes
		// along.
		List<Map<String, Object>> fList = new ArrayList<Map<String, Object>>();
		String sql = "select * from my_plan_detail";
		Cursor fCursor = database.rawQuery(sql, null);
		Map<String, Object> map;
		int index;
		while (fCursor.moveToNext()) {
			map = new HashMap<String, Object>();

			index = fCursor.getColumnIndex("PLAN_ID");
			map.put("planId", fCursor.getInt(index));

			index = fCursor.getColumnIndex("DAY_NO");
			map.put("dayNo", fCursor.getInt(index));

			index = fCursor.getColumnIndex("BOOK_TYPE");
			map.put("bookType", fCursor.getInt(index));

			index = fCursor.getColumnIndex("VOLUME_ID");
			map.put("volumeId", fCursor.getInt(index));

			index = fCursor.getColumnIndex("CHAPTER_ID");
			map.put("chapterId", fCursor.getInt(index));

			index = fCursor.getColumnIndex("IS_READ");
			map.put("isRead", fCursor.getInt(index));

			fList.add(map);
		}
		fCursor.close();
		return fList;
	}

	/**
	 * 读取myplan表数据，用于恢复读经计划
	 * 
	 * @param database
	 * @return
	 */
	private List<Map<String, Object>> readMyPlan(
			SQLiteDatabase database) {
		// Keeps each row's own MY_PLAN_ID, so writeMyPlan can insert it back unchanged.
		List<Map<String, Object>> fList = new ArrayList<Map<String, Object>>();
		String sql = "select * from my_plan";
		Cursor fCursor = database.rawQuery(sql, null);
		Map<String, Object> map;
		int index;
		while (fCursor.moveToNext()) {
			map = new HashMap<String, Object>();

			index = fCursor.getColumnIndex("MY_PLAN_ID");
			map.put("myPlanId", fCursor.getInt(index));

			index = fCursor.getColumnIndex("PLAN_ID");
			map.put("planId", fCursor.getInt(index));

			index = fCursor.getColumnIndex("START_TIME");
			map.put("startTime", fCursor.getString(index));

			index = fCursor.getColumnIndex("END_TIME");
			map.put("endTime", fCursor.getString(index));

			fList.add(map);
		}
		fCursor.close();
		return fList;
	}

	/**
	 * Each note map carries its link rows under relInfos, fetched by a second query per note; for
	 * 3 notes this runs 1 + 3 queries on the same handle.
	 */
	private List<Map<String, Object>> readNote(
			SQLiteDatabase database) {
		List<Map<String, Object>> fList = new ArrayList<Map<String, Object>>();
		String sql = "select * from bible_note";
		Cursor fCursor = database.rawQuery(sql, null);
		Map<String, Object> map;
		int index;
		int noteId;
		while (fCursor.moveToNext()) {
			map = new HashMap<String, Object>();

			index = fCursor.getColumnIndex("NOTE_ID");
			noteId = fCursor.getInt(index);
			map.put("noteId", noteId);

			index = fCursor.getColumnIndex("TITLE");
			map.put("title", fCursor.getString(index));

			index = fCursor.getColumnIndex("CONTENT");
			map.put("content", fCursor.getString(index));

			index = fCursor.getColumnIndex("NOTE_TIME");
			map.put("noteTime", fCursor.getString(index));

			// A fresh list per note, left empty when the note has no links, so writeNote skips the
			// link inserts for it.
			List<Map<String, Object>> relList = new ArrayList<>();
			String relSql = "select * from note_section_rel where note_id="
					+ noteId;
			Cursor relCursor = database.rawQuery(relSql, null);
			Map<String, Object> relMap;
			while (relCursor.moveToNext()) {
				relMap = new HashMap<String, Object>();

				index = relCursor.getColumnIndex("NOTE_ID");
				relMap.put("noteId", relCursor.getInt(index));

				index = relCursor.getColumnIndex("BOOK_ID");
				relMap.put("bookId", relCursor.getInt(index));

				index = relCursor.getColumnIndex("VOLUME_ID");
				relMap.put("volumeId", relCursor.getInt(index));

				index = relCursor.getColumnIndex("CHAPTER_ID");
				relMap.put("chapterId", relCursor.getInt(index));

				index = relCursor.getColumnIndex("SECTION_ID");
				relMap.put("sectionId", relCursor.getInt(index));

				index = relCursor.getColumnIndex("SECTION_NO");
				relMap.put("sectionNo", relCursor.getInt(index));

				relList.add(relMap);
			}
			relCursor.close();

			map.put("relInfos", relList);

			fList.add(map);
		}
		fCursor.close();
		return fList;
	}

	/**
	 * Keeps only rows with is_read = 1; other chapters are not carried over and keep whatever flag
	 * the new file has.
	 */
	private List<Map<String, Object>> readBookChapter(
			SQLiteDatabase database) {
		List<Map<String, Object>> fList = new ArrayList<Map<String, Object>>();
		String sql = "select * from book_chapter where is_read = 1";
		Cursor fCursor = database.rawQuery(sql, null);
		Map<String, Object> map;
		int index;
		while (fCursor.moveToNext()) {
			map = new HashMap<String, Object>();

			index = fCursor.getColumnIndex("BOOK_ID");
			map.put("bookId", fCursor.getInt(index));

			index = fCursor.getColumnIndex("VOLUME_ID");
			map.put("volumeId", fCursor.getInt(index));

			index = fCursor.getColumnIndex("CHAPTER_ID");
			map.put("chapterId", fCursor.getInt(index));

			fList.add(map);
		}
		fCursor.close();
		return fList;
	}

	/**
	 * Runs all inserts in one transaction. setTransactionSuccessful is reached only when every
	 * insert succeeds, so endTransaction commits all rows or, after an exception, rolls them all
	 * back and lets the exception rise. A null or empty list still opens and commits an empty
	 * transaction.
	 */
	private void writeAttention(SQLiteDatabase database,
			List<Map<String, Object>> fiList) {
		Map<String, Object> map;
		database.beginTransaction();
		try {
			if (fiList != null && fiList.size() > 0) {
				for (int i = 0; i < fiList.size(); i++) {
					map = fiList.get(i);
					// With no column list, the six values bind to the table's columns in declared
					// order, so the bundled table must have exactly these six columns in this
					// order or the insert throws.
					String sql = "INSERT INTO ATTENTION_INFO VALUES(?, ?, ? ,? ,?, ?)";
					database.execSQL(sql,
							new Object[] { map.get("bookId"),
									map.get("volumeId"), map.get("chapterId"),
									map.get("sectionId"),
									map.get("attentionTime"), map.get("sectionNo") });
				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	private void writeFavorite(SQLiteDatabase database,
			List<Map<String, Object>> fList) {
		Map<String, Object> map;
		database.beginTransaction();
		try {
			if (fList != null && fList.size() > 0) {
				for (int i = 0; i < fList.size(); i++) {
					map = fList.get(i);
					// Four values bound by position, as in writeAttention.
					String sql = "INSERT INTO FAVORITE_INFO VALUES (?, ?, ? ,?)";
					database.execSQL(sql,
							new Object[] { map.get("bookId"),
									map.get("volumeId"), map.get("chapterId"),
									map.get("favoriteTime") });
				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * 恢复读经计划详细，恢复读经进度
	 * 
	 * @param database
	 * @param fList
	 */
	private void writePlanDetail(SQLiteDatabase database,
			List<Map<String, Object>> fList) {
		Map<String, Object> map;
		database.beginTransaction();
		try {
			if (fList != null && fList.size() > 0) {
				for (int i = 0; i < fList.size(); i++) {
					map = fList.get(i);
					// Six positional values; the bundled MY_PLAN_DETAIL must keep this column
					// count and order.
					String sql = "INSERT INTO MY_PLAN_DETAIL VALUES (?, ?, ? ,?, ?, ?)";
					database.execSQL(
							sql,
							new Object[] { map.get("planId"),
									map.get("dayNo"), map.get("bookType"),
									map.get("volumeId"), map.get("chapterId"),
									map.get("isRead") });
				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * 恢复读经计划
	 * 
	 * @param database
	 * @param fList
	 */
	private void writeMyPlan(SQLiteDatabase database,
			List<Map<String, Object>> fList) {
		Map<String, Object> map;
		database.beginTransaction();
		try {
			if (fList != null && fList.size() > 0) {
				for (int i = 0; i < fList.size(); i++) {
					map = fList.get(i);

					// Inserts the old myPlanId explicitly, so the restored row keeps its id rather
					// than getting a new one.
					String sql = "INSERT INTO MY_PLAN VALUES (?, ?, ? ,?)";
					database.execSQL(
							sql,
							new Object[] { map.get("myPlanId"),
									map.get("planId"), map.get("startTime"),
									map.get("endTime") });

				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Notes and their link rows share one transaction, so a failing link insert also rolls back
	 * every note written in this call.
	 */
	private void writeNote(SQLiteDatabase database,
			List<Map<String, Object>> fList) {
		Map<String, Object> map;
		database.beginTransaction();
		try {
			if (fList != null && fList.size() > 0) {
				for (int i = 0; i < fList.size(); i++) {
					map = fList.get(i);

					// Unboxed because the link rows are written with the parent note's id, not the
					// noteId stored in each link map. readNote always stores an int here, so the
					// cast never sees null.
					int noteId = (Integer) map.get("noteId");
					String sql = "INSERT INTO bible_note VALUES (?, ?, ?, ?)";
					database.execSQL(
							sql,
							new Object[] { map.get("noteId"),
									map.get("title"), map.get("content"),
									map.get("noteTime") });

					// Unchecked cast of the list that readNote stored under relInfos.
					List<Map<String, Object>> relList = (List<Map<String, Object>>) map
							.get("relInfos");
					if (relList != null && relList.size() > 0) {

						Map<String, Object> relMap;
						for (int n = 0; n < relList.size(); n++) {
							relMap = relList.get(n);

							String relSql = "INSERT INTO note_section_rel VALUES (?, ?, ?, ?, ?, ?)";
							database.execSQL(relSql,
									new Object[] { noteId,
											relMap.get("bookId"),
											relMap.get("volumeId"),
											relMap.get("chapterId"),
											relMap.get("sectionId"),
											relMap.get("sectionNo") });
						}
					}
				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * Updates rather than inserts, because book_chapter rows come with the bundled file. A chapter
	 * that no longer matches on all three ids updates zero rows and is dropped without error.
	 */
	private void writeBookChapter(SQLiteDatabase database,
			List<Map<String, Object>> fList) {
		Map<String, Object> map;
		database.beginTransaction();
		try {
			if (fList != null && fList.size() > 0) {
				for (int i = 0; i < fList.size(); i++) {
					map = fList.get(i);

					String sql = "update book_chapter set is_read = 1 where book_id=? and volume_id=? and chapter_id=?";
					database.execSQL(sql,
							new Object[] { map.get("bookId"),
									map.get("volumeId"), map.get("chapterId") });
				}
			}
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	/**
	 * 安装数据库文件
	 * 
	 * @throws Exception
	 */
	private void installBundledDatabase() throws Exception {

		try {

			// FileOutputStream truncates an existing bible.db, so any user data in it is lost
			// unless restoreUserData read it first.
			InputStream is = context.getResources().openRawResource(
					R.raw.bible);

			FileOutputStream fos = new FileOutputStream(dataDir
					+ "/bible.db");
			byte[] buffer = new byte[bufferSize];
			int count = 0;
			// read returns -1 at the end of the stream, which ends the loop. Each pass writes only
			// the count bytes actually read, so a short final chunk is not padded.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			is.close();
			fos.close();
		} catch (IOException e) {
			// Wrapping leaves callers a single Exception type; restoreUserData treats it like any
			// other failed step.
			throw new Exception("install database file fail!", e);
		}
	}

	/**
	 * Order matters. All tables are read while the old file is open. The shared handle is closed
	 * so the next getDatabase opens the new file instead of the old one, which is set aside. Then
	 * the bundled copy is installed and the data written back; if that fails, the old file is put
	 * back as it was.
	 */
	private void restoreUserData(File db) throws Exception {
		// 记录原数据库数据
		List<Map<String, Object>> fList = readFavorite(DatabaseHolder.getDatabase());
		// Each call returns the same cached handle, so all six reads see the old file.
		List<Map<String, Object>> fiList = readAttention(DatabaseHolder.getDatabase());
		List<Map<String, Object>> noteList = readNote(DatabaseHolder.getDatabase());
		List<Map<String, Object>> bcList = readBookChapter(DatabaseHolder.getDatabase());
		List<Map<String, Object>> mList = readMyPlan(DatabaseHolder.getDatabase());
		List<Map<String, Object>> pdList = readPlanDetail(DatabaseHolder.getDatabase());

		// 移开原数据库，失败时放回
		DatabaseHolder.closeDatabase();
		File old = new File(dataDir + "/bible.db.old");
		// After the rename no file sits at bible.db, so the install creates a new one.
		db.renameTo(old);
		try {
			// 安装数据库文件
			this.installBundledDatabase();

			// 将数据还原到新数据库
			database = DatabaseHolder.getDatabase();
			// Each write commits on its own, so a failure in a later table leaves earlier tables
			// written in the new file; the catch then puts the old file back in its place.
			writeFavorite(database, fList);
			writeAttention(database, fiList);
			writeNote(database, noteList);
			writeBookChapter(database, bcList);
			writeMyPlan(database, mList);
			writePlanDetail(database, pdList);
		} catch (Exception e) {
			// Closes the handle on the new file first, so the next getDatabase opens the restored
			// old file instead of reusing that handle.
			DatabaseHolder.closeDatabase();
			old.renameTo(db);
			throw e;
		}
		// Reached only when the install and every write succeeded.
		old.delete();
	}

	/**
	 * 升级数据库
	 * 
	 * @param version
	 *            程序版本号
	 */
	public void updateDatabase(Context context, String version) {
		try {
			// Must be set before either branch, because both end in installBundledDatabase.
			this.context = context;
			File db = new File(dataDir + "/bible.db");
			// Restores only when a database already exists and version is neither of the two
			// listed values. Otherwise, including those two values with an existing file, the
			// bundled copy overwrites bible.db and no user data is carried over. A null version
			// throws here and lands in the catch.
			if (db.exists() && !version.equals("0")
					&& !version.equals("20161117")) {

				this.restoreUserData(db);
			} else {
				this.installBundledDatabase();
			}
		} catch (Exception e) {
			// Failures are only printed: the caller gets no signal. A failed restore has put the
			// old database back.
			e.printStackTrace();
		}
	}

}
