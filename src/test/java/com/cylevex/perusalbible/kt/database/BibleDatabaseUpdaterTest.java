/*
 * Checks BibleDatabaseUpdater.updateDatabase against the app's data folder. Each test first closes
 * the holder and deletes bible.db, runs the update with a version string, then reads the tables
 * through DatabaseHolder.getDatabase or BibleDao. The first two tests call it once with "0": one
 * checks the copied books, chapters and verses, the other checks that a file already in place is
 * replaced. The third test calls it with "0", marks a verse and adds a note, calls it again with a
 * later version, and expects both to remain.
 */
package com.cylevex.perusalbible.kt.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylevex.perusalbible.kt.bean.SectionEntity;
import com.cylevex.perusalbible.kt.dao.BibleDao;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The first start's copy of R.raw.bible, as BibleApplication.checkVersion asks for it with the stored "0". */
@RunWith(RobolectricTestRunner.class)
public class BibleDatabaseUpdaterTest {

    /**
     * The file the updater writes and DatabaseHolder opens; deleting it before each test makes
     * every run start as a first install.
     */
    private final File db = new File(BibleDatabaseUpdater.dataDir, "bible.db");

    /**
     * Any database the holder still has open from an earlier test is closed before its file is
     * deleted, so no handle outlives the file's removal.
     */
    @Before
    public void freshInstall() {
        // the device makes the app's data folder; here the host does
        DatabaseHolder.closeDatabase();
        // mkdirs returns false when the folder already exists, so isDirectory is checked first;
        // the assertion fails only if the folder can be neither found nor made.
        assertTrue(new File(BibleDatabaseUpdater.dataDir).isDirectory() || new File(BibleDatabaseUpdater.dataDir).mkdirs());
        db.delete();
    }

    @Test
    public void firstStartCopiesBooksChaptersAndVerses() {
        new BibleDatabaseUpdater().updateDatabase(RuntimeEnvironment.getApplication(), "0");

        SQLiteDatabase database = DatabaseHolder.getDatabase();
        // column joins rows with commas, so the two volumes of book 1 read as "Genesis,Psalms" in
        // the order the query returns them.
        assertEquals("Genesis,Psalms", column(database, "SELECT VOLUME_NAME FROM BOOK_VOLUME WHERE BOOK_ID = 1"));
        assertEquals("1,2", column(database, "SELECT CHAPTER_ID FROM BOOK_CHAPTER WHERE BOOK_ID = 1 AND VOLUME_ID = 1"));
        assertEquals("In the beginning God created the heaven and the earth.",
                column(database, "SELECT CONTENT FROM BOOK_SECTION WHERE BOOK_ID = 3 AND VOLUME_ID = 1 AND CHAPTER_ID = 1 AND SECTION_NO = 1"));
        assertEquals("起初，神创造天地。",
                column(database, "SELECT CONTENT FROM BOOK_SECTION WHERE BOOK_ID = 7 AND VOLUME_ID = 1 AND CHAPTER_ID = 1 AND SECTION_NO = 1"));
        // Counts come back through the same string path, so ten verses read as "10".
        assertEquals("10", column(database, "SELECT count(*) FROM BOOK_SECTION WHERE BOOK_ID = 26 AND VOLUME_ID = 62"));
    }

    @Test
    public void versionZeroReplacesAnExistingDatabase() {
        // A file at the database path holds one favourite, as a previous install would; after
        // version "0" the table is present but empty, which shows the file was replaced rather
        // than merged into.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(db, null);
        old.execSQL("CREATE TABLE FAVORITE_INFO (BOOK_ID, VOLUME_ID, CHAPTER_ID, FAVORITE_TIME)");
        old.execSQL("INSERT INTO FAVORITE_INFO VALUES (1, 1, 1, '01-01 10:00')");
        old.close();

        new BibleDatabaseUpdater().updateDatabase(RuntimeEnvironment.getApplication(), "0");

        SQLiteDatabase database = DatabaseHolder.getDatabase();
        assertEquals("0", column(database, "SELECT count(*) FROM FAVORITE_INFO"));
        assertEquals("31", column(database, "SELECT count(*) FROM BOOK_SECTION WHERE BOOK_ID = 1 AND CHAPTER_ID = 1 AND VOLUME_ID = 1"));
    }

    @Test
    public void anUpdateKeepsTheUsersHighlightsAndNotesOnVerses() {
        new BibleDatabaseUpdater().updateDatabase(RuntimeEnvironment.getApplication(), "0");
        BibleDao dao = new BibleDao();
        // The first verse of book 1, volume 1, chapter 1 is both marked and attached to a note,
        // the two kinds of user data the second update has to carry over.
        SectionEntity verse = dao.getSections(1, 1, 1).get(0);
        dao.addAttention(verse);
        dao.addNote("Creation", "God made all", Collections.singletonList(verse));

        new BibleDatabaseUpdater().updateDatabase(RuntimeEnvironment.getApplication(), "20260101");

        // A fresh BibleDao is made after the second update before anything is read back.
        dao = new BibleDao();
        assertEquals(verse.getContent(), dao.getAttentions().get(0).getContent());
        assertEquals(verse.getContent(), dao.getNoteSections(dao.getNotes().get(0).getNoteId()).get(0).getContent());
    }

    /**
     * Reads column 0 of every row as a string, comma-separated in cursor order; no rows gives "",
     * and try-with-resources closes the cursor.
     */
    private static String column(SQLiteDatabase database, String sql) {
        StringBuilder out = new StringBuilder();
        try (Cursor cursor = database.rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                out.append(out.length() == 0 ? "" : ",").append(cursor.getString(0));
            }
        }
        return out.toString();
    }
}
