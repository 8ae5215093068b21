/*
 * Reads and writes the app's SQLite database through raw SQL and SQLiteDatabase helpers, and maps
 * cursor rows into bean entities. The data covers books, volumes, chapters, verse sections,
 * downloaded chapter audio, favorites, attentions, notes and reading plans. Reading plans come in
 * two layers: read_plan and read_plan_detail hold the plan templates, and addMyPlan copies a
 * template into my_plan and my_plan_detail, where read progress is tracked. Every write that
 * issues more than one statement runs inside a transaction, so a failure part way through rolls
 * the whole change back. Stored timestamps come from the private date helpers at the top of the
 * class.
 */
package com.cylevex.perusalbible.kt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylevex.perusalbible.kt.bean.AudioDownloadTask;
import com.cylevex.perusalbible.kt.bean.BookEntity;
import com.cylevex.perusalbible.kt.bean.ChapterEntity;
import com.cylevex.perusalbible.kt.bean.ChapterVideoEntity;
import com.cylevex.perusalbible.kt.bean.CollectEntity;
import com.cylevex.perusalbible.kt.bean.FollowEntity;
import com.cylevex.perusalbible.kt.bean.MyPlanEntity;
import com.cylevex.perusalbible.kt.bean.NoteEntity;
import com.cylevex.perusalbible.kt.bean.ReadPlanDetailEntity;
import com.cylevex.perusalbible.kt.bean.ReadPlanEntity;
import com.cylevex.perusalbible.kt.bean.SearchEntity;
import com.cylevex.perusalbible.kt.bean.SectionEntity;
import com.cylevex.perusalbible.kt.bean.VoiceChapterEntity;
import com.cylevex.perusalbible.kt.bean.VolumeEntity;
import com.cylevex.perusalbible.kt.constants.BibleConstants;
import com.cylevex.perusalbible.kt.database.DatabaseHolder;
import com.cylevex.perusalbible.kt.util.AppInfo;
import com.cylevex.perusalbible.kt.util.ChallengeCodeMapper;
import com.cylevex.perusalbible.kt.util.DateUtils;
import com.cylevex.perusalbible.kt.util.FileSizeUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no state of its own beyond the shared database handle and the bracket regex. Each query
 * method opens a cursor, walks every row and closes the cursor before returning.
 */
public class BibleDao {
    /**
     * Fetched once when the DAO is constructed and shared by every method. Methods close only
     * their cursors and never the database itself.
     */
    private SQLiteDatabase database = DatabaseHolder.getDatabase();
    // Strips bracketed annotations such as "[...]" from verse text
    private String bracketPattern = "\\[[^\\]]+\\]";

    /**
     * A new SimpleDateFormat is built on each call and uses the device's default time zone and
     * locale. Notes, favorites and attentions store this value.
     */
    private String currentDateTime() {
        // The 24-hour clock with the year, so 13:05 on 2 March 2026 is written "2026-03-02 13:05"
        // and the text sorts in time order.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /**
     * Gives the date-only form, which is also the prefix of currentDateTime. addMyPlan stores it
     * as a plan's start time.
     */
    private String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * Adds days by setting DAY_OF_MONTH past the month's end and letting the lenient Calendar roll
     * it over. For example, 30 January plus 5 sets day 35, which becomes 4 February. 0 gives today
     * and negative values move backwards.
     */
    private String dateAfterDays(int days) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The Calendar already holds the current time from getInstance, so the setTime call above
        // leaves it unchanged.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + days);
        date = calendar.getTime();
        return sdf.format(date);
    }

    /**
     * Lists the template plans that have no my_plan row yet, using the correlated NOT EXISTS. The
     * end date on each entity is worked out as today plus PLAN_LENGTH; it is not read from the
     * table.
     */
    public List<ReadPlanEntity> getUnjoinedReadPlans() {
        List<ReadPlanEntity> entities = new ArrayList<>();
        String sql = "SELECT r.* FROM read_plan r WHERE NOT EXISTS " +
                "(SELECT * FROM my_plan m WHERE m.PLAN_ID = r.PLAN_ID)";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("PLAN_ID"));
            String cnTitle = cursor.getString(cursor.getColumnIndex("CN_TITLE"));
            String enTitle = cursor.getString(cursor.getColumnIndex("EN_TITLE"));
            String cnDesc = cursor.getString(cursor.getColumnIndex("CN_DESC"));
            String enDesc = cursor.getString(cursor.getColumnIndex("EN_DESC"));
            int planLength = cursor.getInt(cursor.getColumnIndex("PLAN_LENGTH"));
            ReadPlanEntity readPlanEntity = new ReadPlanEntity(id, cnTitle, enTitle, cnDesc, enDesc,
                    planLength, dateAfterDays(planLength));
            entities.add(readPlanEntity);
        }
        cursor.close();
        return entities;
    }

    /**
     * Returns only TYPE 1 books and always leaves out book ids 9, 11, 19, 21 and 23, whatever
     * their type.
     */
    public List<BookEntity> getBooks() {
        List<BookEntity> bookEntities = new ArrayList<>();
        String sql = "select t.* from BIBLE_BOOK t where t.book_id" +
                " not in(9,11,19,21,23) and TYPE = 1";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            int bookId = cursor.getInt(cursor.getColumnIndex("BOOK_ID"));
            String bookName = cursor.getString(cursor.getColumnIndex("BOOK_NAME"));
            String version = cursor.getString(cursor.getColumnIndex("VERSION"));
            int type = cursor.getInt(cursor.getColumnIndex("TYPE"));
            BookEntity bookEntity = new BookEntity(bookId, bookName, version, type);
            bookEntities.add(bookEntity);
        }
        cursor.close();
        return bookEntities;
    }

    /**
     * The left join keeps every chapter of the volume, including chapters with no chapter_audio
     * row. For those, AUDIO_FILE and FILE_SIZE come back null and DOWNLOAD_STATUS comes back -1
     * through ifnull. The volume name comes from a correlated subquery, so it is null when
     * book_volume has no matching row.
     */
    public List<VoiceChapterEntity> getVoiceChapters(int bookId, int volumeId) {
        List<VoiceChapterEntity> listData = new ArrayList<>();
        StringBuffer sql = new StringBuffer();
        sql.append("select t1.*,t2.AUDIO_FILE,t2.FILE_SIZE,ifnull(t2.download_status,-1) DOWNLOAD_STATUS, ");
        sql.append("(select volume_name from book_volume where book_id= t1.book_id and volume_id = t1.volume_id) VOLUME_NAME ");
        sql.append("from book_chapter t1  left join chapter_audio t2 ");
        sql.append("on t1.book_id= t2.book_id and t1.volume_id = t2.volume_id and t1.chapter_id = t2.chapter_id ");
        // The int ids are concatenated straight into the SQL text, so no bind arguments are passed
        // to rawQuery.
        sql.append(" where t1.book_id = " + bookId + " and t1.volume_id =" + volumeId);
        Cursor cursor = database.rawQuery(sql.toString(), null);
        while (cursor.moveToNext()) {
            Integer chapterId = cursor.getInt(cursor.getColumnIndex("CHAPTER_ID"));
            Integer bookIds = cursor.getInt(cursor.getColumnIndex("BOOK_ID"));
            Integer volumeIds = cursor.getInt(cursor.getColumnIndex("VOLUME_ID"));
            String chapterName = cursor.getString(cursor.getColumnIndex("CHAPTER_NAME"));
            String volumeName = cursor.getString(cursor.getColumnIndex("VOLUME_NAME"));
            Integer downloadStatus = cursor.getInt(cursor.getColumnIndex("DOWNLOAD_STATUS"));
            String audioFile = cursor.getString(cursor.getColumnIndex("AUDIO_FILE"));
            String fileSize = cursor.getString(cursor.getColumnIndex("FILE_SIZE"));
            // Only a downloaded chapter shows as 100 percent. Every other status, including -1
            // for no download, shows 0.
            int percent = downloadStatus.intValue() == BibleConstants.downloaded ? 100 : 0;
            VoiceChapterEntity chapterEntity = new VoiceChapterEntity(
                    chapterId, bookIds, volumeIds, chapterName, volumeName,
                    audioFile, fileSize, downloadStatus.intValue(), percent
            );
            listData.add(chapterEntity);
        }
        cursor.close();
        // Only empties the local buffer; the list has already been built.
        sql.setLength(0);
        return listData;
    }

    public List<VolumeEntity> getVolumes(int bookId) {
        List<VolumeEntity> volumes = new ArrayList<>();
        String sql = "select t.* from BOOK_VOLUME t where t.BOOK_ID = " + bookId;
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            int volumeId = cursor.getInt(cursor.getColumnIndex("VOLUME_ID"));
            int bookIds = cursor.getInt(cursor.getColumnIndex("BOOK_ID"));
            String volumeName = cursor.getString(cursor.getColumnIndex("VOLUME_NAME"));
            String shortName = cursor.getString(cursor.getColumnIndex("SHORT_NAME"));
            VolumeEntity volumeEntity = new VolumeEntity(volumeId, bookIds, volumeName, shortName);
            volumes.add(volumeEntity);
        }
        cursor.close();
        return volumes;
    }

    /**
     * Works as an upsert for one chapter: it deletes any row with the same book, volume and
     * chapter, then inserts the new one. The transaction makes the replacement atomic. Without the
     * delete, repeated saves would leave several rows for one chapter.
     */
    public void saveChapterAudio(AudioDownloadTask task) {
        database.beginTransaction();
        try {
            database.delete("chapter_audio",
                    "book_id = ? and volume_id = ? and chapter_id = ?",
                    new String[]{task.getBookId().toString(),
                            task.getVolumeId().toString(),
                            task.getChapterId().toString()});

            // Positional insert with no column list. The values must follow the table's column
            // order: book, volume, chapter, audio file, file size, status.
            String sql = "insert into chapter_audio values(?,?,?,?,?,?)";
            database.execSQL(sql, new Object[]{task.getBookId(), task.getVolumeId(), task.getChapterId(),
                    task.getAudioFile(),
                    task.getFileSize(),
                    task.getStatus()});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Marks one chapter as read, identified by chapter, book and volume. It runs as a single
     * statement with no transaction.
     */
    public void markChapterRead(int id, int bookId, int volumeId) {
        String sql = "UPDATE book_chapter SET IS_READ = 1 " +
                "WHERE CHAPTER_ID = " + id +
                " and BOOK_ID = " + bookId +
                " and VOLUME_ID = " + volumeId;
        database.execSQL(sql);
    }

    /**
     * Clears IS_READ for every chapter of one volume of one book.
     */
    public void markVolumeUnread(int volumeId, int bookId) {
        String sql = "UPDATE book_chapter SET IS_READ = 0 " +
                "WHERE " +
                "VOLUME_ID = " + volumeId +
                " and BOOK_ID = " + bookId;
        database.execSQL(sql);
    }

    /**
     * Moves a plan's dates so that today counts as day firstDay. AppInfo.addDays receives
     * DateUtils.now() with the offset 1 - firstDay, so firstDay 1 gives 0 and firstDay 3 gives -2.
     * The end time is then the new start plus the plan length.
     */
    public void updatePlanDates(MyPlanEntity myPlan, int firstDay) {
        String sql = "UPDATE my_plan set start_time = ?,end_time = ? where my_plan_id = ?";
        String startTime = AppInfo.addDays(DateUtils.now(), (firstDay - 1) * -1);
        String endTime = AppInfo.addDays(startTime, myPlan.getPlanLength());
        database.execSQL(sql, new Object[]{startTime, endTime, myPlan.getMyplanId()});
    }

    /**
     * All five keys must match for the row to be marked read: chapter, book type, volume, plan and
     * day. If none match, nothing changes and no error is raised.
     */
    public void markPlanDetailRead(int id, int bookType, int volumeId, int planId, int dayNo) {
        String sql = "UPDATE my_plan_detail SET IS_READ = 1 " +
                "WHERE CHAPTER_ID = " + id +
                " and book_type = " + bookType +
                " and VOLUME_ID = " + volumeId +
                " and plan_id = " + planId +
                " and day_no = " + dayNo;
        database.execSQL(sql);
    }

    /**
     * Rewrites the note's title and content and sets its time to now. It then adds link rows only
     * for sections that are not linked yet. Existing links are kept, and links for sections
     * missing from the list are not removed. A null or empty list updates only the note row.
     * Everything runs in one transaction.
     */
    public void updateNote(int noteId, String title, String content, List<SectionEntity> sections) {
        database.beginTransaction();
        try {
            String noteSql = "UPDATE bible_note" +
                    " SET title = ?" +
                    ", content = ?" +
                    ", note_time = ?" +
                    " WHERE note_id = ?";
            database.execSQL(noteSql, new Object[]{title, content, currentDateTime(), noteId});
            if (sections != null && sections.size() > 0) {
                for (int i = 0; i < sections.size(); i++) {
                    SectionEntity sectionEntity = sections.get(i);
                    String sql = "select count(1) num from note_section_rel" +
                            " where note_id=" + noteId +
                            " and book_id=" + sectionEntity.getBookId() +
                            " and volume_id=" + sectionEntity.getVolumeId() +
                            " and chapter_id=" + sectionEntity.getChapterId() +
                            " and section_id=" + sectionEntity.getSectionId();
                    // A count query always returns exactly one row, so this loop body runs once
                    // per section.
                    Cursor cursor = database.rawQuery(sql, null);
                    while (cursor.moveToNext()) {
                        int num = cursor.getInt(cursor.getColumnIndex("num"));
                        // Inserting only on a zero count stops the same verse being linked to the
                        // note twice when the user saves again.
                        if (num == 0) {
                            database.execSQL("INSERT INTO note_section_rel VALUES (?, ?, ?,?, ?, ?)"
                                    , new Object[]{noteId, sectionEntity.getBookId(), sectionEntity.getVolumeId(),
                                            sectionEntity.getChapterId(),
                                            sectionEntity.getSectionId(), sectionEntity.getSectionNo()});
                        }
                    }
                    cursor.close();
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * A null where clause updates every row in book_chapter, so this resets read status across all
     * books at once.
     */
    public void resetReadStatus() {
        ContentValues cv = new ContentValues();
        cv.put("IS_READ", "0");
        String whereClause = null;
        String whereArgs[] = null;
        database.update("book_chapter", cv, whereClause, whereArgs);
    }

    /**
     * Removes the attention row for one verse, matched on book, chapter, volume and section id.
     */
    public void deleteAttention(int bookId, int volumeId, int chapterId, int sectionId) {
        database.beginTransaction();
        try {
            String whereClause = "book_id =  ?" +
                    " and chapter_id = ?" +
                    " and volume_id = ?" +
                    " and section_id = ?";
            // The argument order (book, chapter, volume, section) follows the placeholders in the
            // clause above, not the order of the method's parameters.
            String whereArgs[] = new String[]{"" + bookId, "" + chapterId, "" + volumeId, "" + sectionId};
            database.delete("ATTENTION_INFO", whereClause, whereArgs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Uses the same three-key match as saveChapterAudio, so it removes whatever row that method
     * wrote for the task's chapter.
     */
    public void deleteChapterAudio(AudioDownloadTask task) {
        database.beginTransaction();
        try {
            database.delete("chapter_audio",
                    "book_id = ? and volume_id = ? and chapter_id = ?",
                    new String[]{task.getBookId().toString(),
                            task.getVolumeId().toString(),
                            task.getChapterId().toString()});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Deletes every favorite row for this chapter, matched on book, chapter and volume, with
     * arguments in the clause's order.
     */
    public void deleteFavorite(int bookId, int volumeId, int chapterId) {
        database.beginTransaction();
        try {
            String whereClause = "book_id = ? and " +
                    "chapter_id = ? and " +
                    "volume_id = ?";
            String whereArgs[] = new String[]{"" + bookId, "" + chapterId, "" + volumeId};
            database.delete("FAVORITE_INFO", whereClause, whereArgs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Removes the my_plan row matching both ids, and every my_plan_detail row for planId. The
     * detail rows are keyed only by plan id. The transaction makes sure both deletes happen or
     * neither does.
     */
    public void deleteMyPlan(int id, int planId) {
        database.beginTransaction();
        try {
            String whereClause = "MY_PLAN_ID = ? AND PLAN_ID = ?";
            String whereArgs[] = new String[]{"" + id, "" + planId};
            database.delete("my_plan", whereClause, whereArgs);
            whereClause = "PLAN_ID = ?";
            whereArgs = new String[]{"" + planId};
            database.delete("my_plan_detail", whereClause, whereArgs);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Link rows are deleted before the note row, and both deletes share one transaction, so a note
     * never loses its row while its verse links remain.
     */
    public void deleteNote(int id) {
        database.beginTransaction();
        try {
            String whereClause;
            String whereArgs[];
            whereClause = "note_id = ?";
            whereArgs = new String[]{"" + id};
            database.delete("note_section_rel", whereClause, whereArgs);
            whereArgs = new String[]{"" + id};
            database.delete("bible_note", "note_id = ?", whereArgs);

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns read detail rows as a percentage of the template's rows, formatted with at most two
     * decimals. For example, 3 of 8 gives 37.5 and "37.5%", and 1 of 3 gives "33.33%". If the
     * template has no rows, 0/0 yields NaN.
     */
    public String getPlanProgress(Integer planId) {
        String finishedSql = "SELECT  count(*) from my_plan_detail where PLAN_ID=" + planId + " and IS_READ='1'";
        String totalSql = "SELECT  count(*) from read_plan_detail where PLAN_ID=" + planId;
        Cursor finishedCursor = database.rawQuery(finishedSql, null);
        Cursor totalCursor = database.rawQuery(totalSql, null);
        Float finished = Float.valueOf(1f);
        Float total = Float.valueOf(1f);
        while (finishedCursor.moveToNext()) {
            // Without an alias, SQLite names the result column after the expression text, which is
            // why "count(*)" is looked up.
            finished = finishedCursor.getFloat(finishedCursor.getColumnIndex("count(*)"));
        }
        while (totalCursor.moveToNext()) {
            total = totalCursor.getFloat(totalCursor.getColumnIndex("count(*)"));
        }
        finishedCursor.close();
        totalCursor.close();
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(finished / total * 100f) + "%";
    }

    /**
     * Pages through verses whose content contains text, limited to the given books. bookIds is
     * placed inside IN (...) as written, so it must be a comma-separated id list. rowNum is the
     * number of rows to skip: page 3 with pageSize 20 needs rowNum 40. Ordering by SECTION_ID
     * keeps the pages stable.
     */
    public List<SearchEntity> searchSections(String bookIds, String text, int pageSize, int rowNum) {
        List<SearchEntity> listData = new ArrayList<>();
        String bookIdsCondition = bookIds;
        String sql = "SELECT s.*, v.volume_name FROM book_section s, book_volume v WHERE s.book_id = v.book_id AND s.volume_id = v.volume_id " +
                "and s.BOOK_ID IN (" + bookIdsCondition + ") AND s.CONTENT LIKE ?" +
                " ORDER BY SECTION_ID LIMIT " + pageSize + " OFFSET " + rowNum;
        // The wildcards on both sides turn the search into a substring match. SQLite's LIKE
        // ignores case only for ASCII letters.
        Cursor cursor = database.rawQuery(sql, new String[]{"%" + text + "%"});
        while (cursor.moveToNext()) {
            // The entity id here is SECTION_NO, not SECTION_ID as in getAttentions.
            int id = cursor.getInt(cursor.getColumnIndex("SECTION_NO"));
            int bookId = cursor.getInt(cursor.getColumnIndex("BOOK_ID"));
            int volumeId = cursor.getInt(cursor.getColumnIndex("VOLUME_ID"));
            int chapterId = cursor.getInt(cursor.getColumnIndex("CHAPTER_ID"));
            // CONTENT must be non-null, or replaceAll throws NullPointerException.
            String content = cursor.getString(cursor.getColumnIndex("CONTENT")).replaceAll(bracketPattern, "");
            String VOLUME_NAME = cursor.getString(cursor.getColumnIndex("VOLUME_NAME"));
            SearchEntity entity = new SearchEntity(id, bookId, volumeId, chapterId, content, VOLUME_NAME);
            listData.add(entity);
        }
        cursor.close();
        return listData;
    }

    /**
     * Inserts positionally: book, volume, chapter, section id, the current time, then section
     * number. No duplicate check is made first.
     */
    public void addAttention(SectionEntity sectionEntity) {
        database.beginTransaction();
        try {
            String sql = "INSERT INTO ATTENTION_INFO VALUES(?,?, ?, ? ,? ,?)";
            database.execSQL(sql, new Object[]{sectionEntity.getBookId(),
                    sectionEntity.getVolumeId(),
                    sectionEntity.getChapterId(),
                    sectionEntity.getSectionId(),
                    currentDateTime(),
                    sectionEntity.getSectionNo()
            });
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Stores a chapter favorite with the current time, in the column order book, volume, chapter,
     * time. Nothing here checks for an existing favorite first.
     */
    public void addFavorite(int bookId, int volumeId, int chapterId) {
        database.beginTransaction();
        try {
            database.execSQL("INSERT INTO FAVORITE_INFO VALUES (?, ?, ? ,?)",
                    new Object[]{bookId, volumeId, chapterId, currentDateTime()});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Joins a plan. The my_plan row gets null for its first column, today as the start and the
     * caller's time as the end. The template's daily readings are copied in the same transaction,
     * so a plan is never left without its detail rows.
     */
    public void addMyPlan(int planId, String time) {
        database.beginTransaction();
        try {
            database.execSQL("INSERT INTO my_plan VALUES (null, ?, ? ,?)",
                    new Object[]{planId, today(), time});
            // INSERT ... SELECT copies every read_plan_detail row for the plan in one statement.
            // The constant 0 sets each copy's read flag to unread.
            String sql = "INSERT INTO my_plan_detail " +
                    "SELECT d.plan_id, d.day_no, d.book_type, d.volume_id, d.chapter_id, 0 " +
                    "FROM read_plan_detail d " +
                    "WHERE d.plan_id = ?";
            database.execSQL(sql, new Object[]{planId});
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Gives the new note the current largest note_id plus 1. ifnull makes an empty table start at
     * 1, and a largest id of 7 gives 8. The id is read before the transaction begins. The note row
     * and its verse links are then written together.
     */
    public void addNote(String title, String content, List<SectionEntity> sections) {
        int noteId;
        String sql = "select ifnull(max(note_id),0) max_note_id from bible_note";
        Cursor cursor = database.rawQuery(sql, null);
        noteId = 0;
        while (cursor.moveToNext()) {
            noteId = cursor.getInt(cursor.getColumnIndex("max_note_id"));
        }
        cursor.close();
        database.beginTransaction();
        noteId = noteId + 1;
        try {
            database.execSQL("INSERT INTO bible_note VALUES (?, ?, ?, ?)", new Object[]{noteId, title, content, currentDateTime()});
            if (sections != null && sections.size() > 0) {
                for (int i = 0; i < sections.size(); i++) {
                    SectionEntity sectionEntity = sections.get(i);
                    // Links are inserted without the existence check used in updateNote, so
                    // duplicate entries in sections produce duplicate link rows.
                    database.execSQL("INSERT INTO note_section_rel VALUES (?, ?, ?, ?,?, ?)", new Object[]{noteId, sectionEntity.getBookId(), sectionEntity.getVolumeId(),
                            sectionEntity.getChapterId(),
                            sectionEntity.getSectionId(),
                            sectionEntity.getSectionNo()});
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Lists the volume's chapter_audio rows with DOWNLOAD_STATUS 2, in chapter order. The ids
     * arrive as strings and are concatenated into the SQL text. The displayed size is computed
     * from the audio file by FileSizeUtils rather than read from FILE_SIZE. bookVersion comes from
     * ChallengeCodeMapper.toName applied to the book id.
     */
    public List<ChapterVideoEntity> getDownloadedChapters(String bookId, String volumeId) {
        List<ChapterVideoEntity> videoEntities = new ArrayList<>();
        String sql = "SELECT a.*, v.VOLUME_NAME FROM chapter_audio a, book_volume v WHERE a.DOWNLOAD_STATUS = 2" +
                " AND a.BOOK_ID = v.BOOK_ID AND a.VOLUME_ID = v.VOLUME_ID " +
                "and a.BOOK_ID = " + bookId + " and a.VOLUME_ID = " + volumeId +
                " order by a.CHAPTER_ID asc";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            int bookIds = cursor.getInt(cursor.getColumnIndex("BOOK_ID"));
            int volumeIds = cursor.getInt(cursor.getColumnIndex("VOLUME_ID"));
            int chapterId = cursor.getInt(cursor.getColumnIndex("CHAPTER_ID"));
            String audioFile = cursor.getString(cursor.getColumnIndex("AUDIO_FILE"));
            String volumeName = cursor.getString(cursor.getColumnIndex("VOLUME_NAME"));
            String bookVersion = ChallengeCodeMapper.toName(bookIds);
            String fileSize = FileSizeUtils.getFormattedSize(audioFile, 3);
            ChapterVideoEntity chapterVideoEntity = new ChapterVideoEntity(bookIds, volumeIds, chapterId,
                    volumeName, audioFile, bookVersion, fileSize);
            videoEntities.add(chapterVideoEntity);
        }
        cursor.close();
        return videoEntities;
    }

    /**
     * Loads the chapters of one volume with two flags: IS_READ from the table, and is_favorited
     * from a correlated subquery. The subquery's comparison chapter_id>0 gives 1 when a favorite
     * row exists for a positive chapter id. ifnull turns "no favorite row" into 0. The tab after
     * select is only whitespace.
     */
    public List<ChapterEntity> getChapters(int bookId, int volumeId) {
        List<ChapterEntity> result = new ArrayList<>();
        StringBuffer sql = new StringBuffer();
        sql.append("select\tt.*,");
        sql.append("ifnull((select chapter_id>0 from favorite_info where book_id = t.book_id and volume_id=t.volume_id and chapter_id = t.chapter_id),0) is_favorited");
        sql.append(" from book_chapter t");
        sql.append(" where t.book_id=" + bookId);
        sql.append(" and t.volume_id=" + volumeId);
        Cursor cursor = database.rawQuery(sql.toString(), null);
        while (cursor.moveToNext()) {
            Integer chapterId = cursor.getInt(cursor.getColumnIndex("CHAPTER_ID"));
            Integer bookIds = cursor.getInt(cursor.getColumnIndex("BOOK_ID"));
            Integer volumeIds = cursor.getInt(cursor.getColumnIndex("VOLUME_ID"));
            Integer is_favorited = cursor.getInt(cursor.getColumnIndex("is_favorited"));
            Integer IS_READ = cursor.getInt(cursor.getColumnIndex("IS_READ"));
            String chapterName = cursor.getString(cursor.getColumnIndex("CHAPTER_NAME"));
            ChapterEntity chapterEntity = new ChapterEntity(
                    chapterId, bookIds, volumeIds, chapterName, is_favorited, IS_READ
            );
            result.add(chapterEntity);
        }
        cursor.close();
        sql.setLength(0);
        return result;
    }

    /**
     * Uses the same favorite subquery as getChapters for a single chapter and reads only the first
     * row. A chapter missing from book_chapter leaves favorited at 0, so the method returns false.
     * Only the value 1 counts as favorited.
     */
    public boolean isChapterFavorited(int bookId, int volumeId, int chapterId) {
        String sql = "SELECT ifnull(( SELECT chapter_id > 0 FROM favorite_info f WHERE f.book_id = t.book_id " +
                "AND f.volume_id = t.volume_id AND f.chapter_id = t.chapter_id ), 0 ) is_favorited " +
                "FROM book_chapter t WHERE t.book_id = " + bookId + " AND t.volume_id = " + volumeId +
                " and CHAPTER_ID = " + chapterId;
        Cursor cursor = database.rawQuery(sql.toString(), null);
        int favorited = 0;
        while (cursor.moveToNext()) {
            favorited = cursor.getInt(cursor.getColumnIndex("is_favorited"));
            break;
        }
        cursor.close();
        return favorited == 1;
    }

    /**
     * The inner joins drop any favorite whose book, volume or chapter no longer exists in the
     * reference tables. There is no ORDER BY, so the list order is whatever SQLite returns.
     */
    public List<CollectEntity> getFavorites() {
        List<CollectEntity> entities = new ArrayList<>();
        String favoritesSql = "SELECT f.*, v.VOLUME_NAME, c.CHAPTER_NAME\n" +
                " FROM book_chapter c, book_volume v, favorite_info f, bible_book b\n" +
                " WHERE f.book_id = b.book_id AND f.book_id = v.book_id AND f.book_id = c.book_id\n" +
                " AND f.VOLUME_ID = v.VOLUME_ID AND f.VOLUME_ID = c.VOLUME_ID AND f.chapter_id = c.chapter_id";
        Cursor cursor = database.rawQuery(favoritesSql, null);
        while (cursor.moveToNext()) {
            int chapterId = cursor.getInt(cursor.getColumnIndex("CHAPTER_ID"));
            int bookId = cursor.getInt(cursor.getColumnIndex("BOOK_ID"));
            int volumeId = cursor.getInt(cursor.getColumnIndex("VOLUME_ID"));
            String chapterName = cursor.getString(cursor.getColumnIndex("CHAPTER_NAME"));
            String favoriteTime = cursor.getString(cursor.getColumnIndex("FAVORITE_TIME"));
            String volumeName = cursor.getString(cursor.getColumnIndex("VOLUME_NAME"));
            CollectEntity entity = new CollectEntity(bookId, volumeId, chapterId, favoriteTime, chapterName, volumeName);
            entities.add(entity);
        }
        cursor.close();
        return entities;
    }

    /**
     * Attentions are joined to verse text on book, volume, chapter and section id only; SECTION_NO
     * is not part of this join. The content has its brackets stripped, and the entity id is
     * SECTION_ID.
     */
    public List<FollowEntity> getAttentions() {
        List<FollowEntity> entities = new ArrayList<>();
        String sql = "SELECT a.*,t.content, v.volume_name FROM book_section t, attention_info a,  " +
                "book_volume v\n" +
                "\tWHERE t.book_id = a.book_id and a.book_id = v.book_id and a.volume_id = v.volume_id\n" +
                "\tand t.volume_id = a.volume_id AND t.chapter_id = a.chapter_id  " +
                "AND t.section_id = a.section_id";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("SECTION_ID"));
            int bookId = cursor.getInt(cursor.getColumnIndex("BOOK_ID"));
            int volumeId = cursor.getInt(cursor.getColumnIndex("VOLUME_ID"));
            int chapterId = cursor.getInt(cursor.getColumnIndex("CHAPTER_ID"));
            String content = cursor.getString(cursor.getColumnIndex("CONTENT")).replaceAll(bracketPattern, "");
            String volumeName = cursor.getString(cursor.getColumnIndex("VOLUME_NAME"));
            FollowEntity entity = new FollowEntity(id, bookId, volumeId, chapterId, content, volumeName);
            entities.add(entity);
        }
        cursor.close();
        return entities;
    }

    /**
     * Lists one day of a plan from the template, with the read flag taken from my_plan_detail.
     * Because this is an inner join, a plan that has not been joined returns an empty list. The
     * ifnull turns a null IS_READ into 0. dayNo is set from the argument, not the row.
     */
    public List<ReadPlanDetailEntity> getPlanDetails(int dayNo, int planId) {
        List<ReadPlanDetailEntity> detailEntities = new ArrayList<>();
        String sql = "SELECT t.*, ifnull(d.IS_READ, 0) IS_READ FROM read_plan_detail t," +
                "my_plan_detail d WHERE t.PLAN_ID = d.plan_id AND t.day_no = d.day_no " +
                "and t.BOOK_TYPE = d.book_type and t.VOLUME_ID = d.VOLUME_ID and t.CHAPTER_ID = d.chapter_id " +
                "AND t.plan_id=" + planId + " and t.day_no=" + dayNo;
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("PLAN_ID"));
            String enPartName = cursor.getString(cursor.getColumnIndex("EN_PART_NAME"));
            String cnPartName = cursor.getString(cursor.getColumnIndex("CN_PART_NAME"));
            int bookType = cursor.getInt(cursor.getColumnIndex("BOOK_TYPE"));
            int volumeId = cursor.getInt(cursor.getColumnIndex("VOLUME_ID"));
            int chapterId = cursor.getInt(cursor.getColumnIndex("CHAPTER_ID"));
            int isRead = cursor.getInt(cursor.getColumnIndex("IS_READ"));
            ReadPlanDetailEntity detailEntity = new ReadPlanDetailEntity(id, dayNo, enPartName, cnPartName,
                    bookType, volumeId, chapterId, isRead);
            detailEntities.add(detailEntity);
        }
        cursor.close();
        return detailEntities;
    }

    /**
     * Returns null when no template has this id. If several rows matched, the last one would win.
     * As in getUnjoinedReadPlans, the end date is today plus the plan length.
     */
    public ReadPlanEntity getReadPlan(int planId) {
        ReadPlanEntity entity = null;
        String sql = "SELECT * FROM read_plan WHERE PLAN_ID = " + planId;
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("PLAN_ID"));
            String cnTitle = cursor.getString(cursor.getColumnIndex("CN_TITLE"));
            String enTitle = cursor.getString(cursor.getColumnIndex("EN_TITLE"));
            String cnDesc = cursor.getString(cursor.getColumnIndex("CN_DESC"));
            String enDesc = cursor.getString(cursor.getColumnIndex("EN_DESC"));
            int planLength = cursor.getInt(cursor.getColumnIndex("PLAN_LENGTH"));
            entity = new ReadPlanEntity(id, cnTitle, enTitle, cnDesc, enDesc,
                    planLength, dateAfterDays(planLength));
        }
        cursor.close();
        return entity;
    }

    /**
     * Builds each joined plan with its title and length from read_plan. For every plan it also
     * runs a second, grouped query over my_plan_detail that gives one entry per day. startToNow is
     * AppInfo.daysBetween(start, now) plus 1.
     */
    public List<MyPlanEntity> getMyPlans() {
        List<MyPlanEntity> result = new ArrayList<>();
        String myPlanSql = "SELECT m.*,r.EN_TITLE,r.CN_TITLE, r.PLAN_LENGTH FROM my_plan m, " +
                "read_plan r WHERE m.PLAN_ID = r.PLAN_ID";
        Cursor cursor = database.rawQuery(myPlanSql, null);
        while (cursor.moveToNext()) {
            int myPlanId = cursor.getInt(cursor.getColumnIndex("MY_PLAN_ID"));
            int planId = cursor.getInt(cursor.getColumnIndex("PLAN_ID"));
            String startTime = cursor.getString(cursor.getColumnIndex("START_TIME"));
            String endTime = cursor.getString(cursor.getColumnIndex("END_TIME"));
            String enTitle = cursor.getString(cursor.getColumnIndex("EN_TITLE"));
            String cnTitle = cursor.getString(cursor.getColumnIndex("CN_TITLE"));
            int planLength = cursor.getInt(cursor.getColumnIndex("PLAN_LENGTH"));
            int startToNow = AppInfo.daysBetween(startTime, DateUtils.now()) + 1;
            MyPlanEntity myPlan = new MyPlanEntity(
                    myPlanId, planId, startTime, endTime, startToNow, enTitle, cnTitle, planLength
            );
            // IS_FINISHED is 1 only when every row for that day has IS_READ 1, because the row
            // count then equals the sum. For example, 3 rows with 2 read gives 3 == 2, which is 0.
            // The query filters on plan id alone, matching how detail rows are keyed.
            String detailSql = "SELECT t.PLAN_ID,t.DAY_NO,count(*) == sum(t.IS_READ) IS_FINISHED FROM my_plan_detail t where t.plan_id=" + planId + " GROUP BY t.PLAN_ID,t.DAY_NO ";
            Cursor detailCursor = database.rawQuery(detailSql, null);
            List<Map<String, Object>> dayInfos = new ArrayList<Map<String, Object>>();
            while (detailCursor.moveToNext()) {
                Map<String, Object> dayInfo = new HashMap<String, Object>();
                int dayNo = detailCursor.getInt(detailCursor.getColumnIndex("DAY_NO"));
                dayInfo.put("dayNo", dayNo);
                dayInfo.put("isFinished", detailCursor.getInt(detailCursor.getColumnIndex("IS_FINISHED")));
                // Uses the offset dayNo - 1, so day 1 carries startTime with offset 0, matching
                // the shift applied in updatePlanDates.
                dayInfo.put("dayStr", AppInfo.addDays(startTime, dayNo - 1));
                dayInfos.add(dayInfo);
            }
            detailCursor.close();
            myPlan.setDayInfos(dayInfos);
            result.add(myPlan);
        }
        cursor.close();
        return result;
    }

    /**
     * Loads note rows only. The verses linked to a note come from getNoteSections.
     */
    public List<NoteEntity> getNotes() {
        List<NoteEntity> noteEntities = new ArrayList<>();
        // NOTE_TIME is ordered as text in the "yyyy-MM-dd HH:mm" form written by currentDateTime.
        String sql = "SELECT n.* FROM bible_note n ORDER BY n.NOTE_TIME DESC";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("NOTE_ID"));
            String title = cursor.getString(cursor.getColumnIndex("TITLE"));
            String content = cursor.getString(cursor.getColumnIndex("CONTENT"));
            String noteTime = cursor.getString(cursor.getColumnIndex("NOTE_TIME"));
            NoteEntity noteEntity = new NoteEntity(id, title, content, noteTime);
            noteEntities.add(noteEntity);
        }
        cursor.close();
        return noteEntities;
    }

    /**
     * Returns the verses linked to one note, with content stripped of brackets and the volume name
     * added. The join matches on both SECTION_ID and SECTION_NO, so a link whose pair no longer
     * matches a book_section row is dropped. The attention flag is always passed as 0 here.
     */
    public List<SectionEntity> getNoteSections(int id) {
        List<SectionEntity> sectionNotes = new ArrayList<>();
        String sql = "SELECT n.*, s.CONTENT, v.VOLUME_NAME FROM book_section s, note_section_rel n, " +
                "book_volume v WHERE n.NOTE_ID = " + id +
                " AND n.BOOK_ID = v.BOOK_ID AND n.VOLUME_ID = v.VOLUME_ID AND s.BOOK_ID = n.BOOK_ID " +
                "AND s.VOLUME_ID = n.VOLUME_ID AND s.CHAPTER_ID = n.CHAPTER_ID AND s.SECTION_ID = n.SECTION_ID " +
                "AND s.SECTION_NO = n.SECTION_NO";
        Cursor cursor = database.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            int chapterId = cursor.getInt(cursor.getColumnIndex("CHAPTER_ID"));
            int bookId = cursor.getInt(cursor.getColumnIndex("BOOK_ID"));
            int volumeId = cursor.getInt(cursor.getColumnIndex("VOLUME_ID"));
            int sectionId = cursor.getInt(cursor.getColumnIndex("SECTION_ID"));
            int sectionNo = cursor.getInt(cursor.getColumnIndex("SECTION_NO"));
            String content = cursor.getString(cursor.getColumnIndex("CONTENT")).replaceAll(bracketPattern, "");
            String volumeName = cursor.getString(cursor.getColumnIndex("VOLUME_NAME"));
            SectionEntity note = new SectionEntity(sectionId, sectionNo, bookId, volumeId, chapterId, content, 0, volumeName, false);
            sectionNotes.add(note);
        }
        cursor.close();
        return sectionNotes;
    }

    /**
     * id is the chapter id. Each verse's is_attention comes from a correlated subquery over
     * ATTENTION_INFO on all five keys, with ifnull giving 0 when there is no row. Unlike the other
     * verse queries, the content is returned as stored, brackets included.
     */
    public List<SectionEntity> getSections(int bookId, int volumeId, int id) {
        List<SectionEntity> entities = new ArrayList<>();
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT t.*, v.volume_name,");
        sql.append("ifnull((SELECT SECTION_ID > 0 FROM ATTENTION_INFO WHERE SECTION_ID = t.SECTION_ID AND SECTION_NO = t.SECTION_NO AND book_id = t.book_id AND volume_id = t.volume_id AND chapter_id = t.chapter_id),0) is_attention");
        sql.append(" FROM BOOK_SECTION t,book_volume v ");
        sql.append(" where t.book_id = v.BOOK_ID AND t.volume_id = v.volume_id and t.BOOK_ID = " + bookId);
        sql.append(" AND t.VOLUME_ID = " + volumeId);
        sql.append(" AND t.CHAPTER_ID = " + id);
        Cursor cursor = database.rawQuery(sql.toString(), null);
        while (cursor.moveToNext()) {
            int sectionId = cursor.getInt(cursor.getColumnIndex("SECTION_ID"));
            int sectionNo = cursor.getInt(cursor.getColumnIndex("SECTION_NO"));
            int isAttention = cursor.getInt(cursor.getColumnIndex("is_attention"));
            String content = cursor.getString(cursor.getColumnIndex("CONTENT"));
            String volumeName = cursor.getString(cursor.getColumnIndex("VOLUME_NAME"));
            SectionEntity entity = new SectionEntity(sectionId, sectionNo, bookId, volumeId,
                    id, content, isAttention, volumeName, false);
            entities.add(entity);
        }
        cursor.close();
        sql.setLength(0);
        return entities;
    }


}
