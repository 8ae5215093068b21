/*
 * Stores the audio player's settings in a private SharedPreferences file and reads books, volumes
 * and voice chapters through one BibleDao. Many keys are built from book type, version and volume
 * id, so a save and its matching get must be given the same parts. The in-memory bookVersion
 * prefixes the book-type key. It starts at the KJV constant and changes only when
 * saveAudioBookVersion runs; reading the stored version does not change it.
 */
package com.cylevex.perusalbible.kt.util

import android.content.Context
import android.content.SharedPreferences
import com.cylevex.perusalbible.kt.BibleApplication
import com.cylevex.perusalbible.kt.dao.BibleDao
import com.cylevex.perusalbible.kt.bean.BookEntity
import com.cylevex.perusalbible.kt.bean.VoiceChapterEntity
import com.cylevex.perusalbible.kt.bean.VolumeEntity
import com.cylevex.perusalbible.kt.constants.BibleConstants

class AudioPrefs private constructor() {
    val prefsName = "audio_page_local_sp_data"
    /**
     * Opened on first use through BibleApplication.application, so the application must exist
     * before any read or write.
     */
    private val prefsLazy = lazy { BibleApplication.application.getSharedPreferences(prefsName, Context.MODE_PRIVATE) }
    private val prefs: SharedPreferences get() = prefsLazy.value
    private var bookType = 1
    private var mode = 1
    private var playMode = 1
    private var bookVersion: String = BibleConstants.kjvVersion
    private var maxSize = 3
    private val dao = BibleDao()
    /**
     * The instance is built once, under a lock, on first access. getLazyInstance returns that same
     * object.
     */
    companion object { val instance: AudioPrefs by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AudioPrefs() }
        fun getLazyInstance() = instance }

    /**
     * Returns an empty string when no version has been saved.
     */
    fun getAudioBookVersion() = prefs.getString("audio_book_version", "").toString()

    fun getBooks(): MutableList<BookEntity> {
        return dao.getBooks()
    }

    fun getVoiceChapters(bookId: Int, volumeId: Int): MutableList<VoiceChapterEntity> {
        // A volume id of zero or below is read as volume 1.
        val safeVid = if (volumeId <= 0) 1 else volumeId
        return dao.getVoiceChapters(bookId, safeVid)
    }

    fun getVoiceChaptersByVersion(bookType: Int, version: String, volumeId: Int): MutableList<VoiceChapterEntity> {
        // The book type and version become a single code, which is passed to getVoiceChapters
        // where getVoiceChapters above passes a book id.
        val code = ChallengeCodeMapper.toCode(bookType, version)
        val safeVid = if (volumeId <= 0) 1 else volumeId
        return dao.getVoiceChapters(code, safeVid)
    }

    fun saveBibleVersion(version: String) {
        prefs.edit().putString("key_player_bible_version", version).apply()
    }

    fun saveBookType(type: Int) {
        // This also sets the cached bookType. The key uses the current in-memory bookVersion, so a
        // type saved under one version is not found after saveAudioBookVersion changes that
        // version.
        prefs.edit().also { bookType = type }.putInt("${bookVersion}_audio_book_type", type).apply()
    }

    /**
     * Returns 1 when nothing is saved for the current version, and stores the result in the cached
     * bookType.
     */
    fun getBookType() = prefs.getInt("${bookVersion}_audio_book_type", 1).also { bookType = it }

    fun saveSelectPosition(position: Int, tabIndex: Int) { prefs.edit().putInt("select_${tabIndex}_position", position).apply() }
    fun getSelectPosition(tabIndex: Int): Int { return prefs.getInt("select_${tabIndex}_position", 0) }

    fun saveAudioBookVersion(version: String) {
        prefs.edit().also { bookVersion = version }.putString("audio_book_version", version).apply()
    }

    fun savePlayerSpeed(st: Float) {
        prefs.edit().putFloat("key_player_speed", st).apply()
    }

    fun getPlayerSpeed(): Float { return prefs.getFloat("key_player_speed", 1f) }

    fun markMediaPlayed() { prefs.edit().putBoolean("key_player_media_had_played", true).apply() }

    fun hasPlayedMedia(): Boolean { return prefs.getBoolean("key_player_media_had_played", false) }

    fun saveMenuOrderMethod(menuOrderMethod: Int) { prefs.edit().putInt("key_audio_menu_order_method", menuOrderMethod).apply() }

    fun getMenuOrderMethod() = prefs.getInt("key_audio_menu_order_method", 0)

    fun saveLastPosition(playVoiceEntity: VoiceChapterEntity) {
        // The position is stored as bookId_volumeId_chapterId, for example 3_2_15. The name is
        // stored as the volume name and chapter name joined by a space.
        prefs.edit().putString("key_audio_play_last_position_info", "${playVoiceEntity.bookId}_${playVoiceEntity.volumeId}_${playVoiceEntity.chapterId}")
            .putString("key_audio_play_last_position_name", "${playVoiceEntity.volumeName} ${playVoiceEntity.chapterName}")
            .apply()
    }

    /**
     * Defaults to "0_0_0", so splitting on underscores still gives three parts when nothing has
     * been saved.
     */
    fun getLastPositionInfo() = prefs.getString("key_audio_play_last_position_info", "0_0_0").toString()

    fun getLastPositionName() = prefs.getString("key_audio_play_last_position_name", "").toString()

    fun saveChapterPosition(bookType: Int, bookVersion: String?, volumeId: Int, chapterIndex: Int) {
        // Example key: type 1, version "v", volume 4 gives 1_v_4_audio_chapter_position. A null
        // version appears in the key as the text null.
        prefs.edit().putInt("${bookType}_${bookVersion}_${volumeId}_audio_chapter_position", chapterIndex).apply()
    }

    fun saveVolumePosition(bookType: Int, bookVersion: String?, volumePosition: Int) {
        prefs.edit().putInt("${bookType}_${bookVersion}_audio_volume_position", volumePosition).apply()
    }

    fun getVolumePosition(bookType: Int, bookVersion: String): Int { return prefs.getInt("${bookType}_${bookVersion}_audio_volume_position", 0) }

    /**
     * Returns -1 when no chapter is saved for this key, whereas getVolumePosition returns 0 in
     * that case.
     */
    fun getChapterPosition(bookType: Int, bookVersion: String, volumeId: Int): Int { return prefs.getInt("${bookType}_${bookVersion}_${volumeId}_audio_chapter_position", -1) }

    fun getVolumes(bookType: Int, bookVersion: String): List<VolumeEntity> {
        val code = ChallengeCodeMapper.toCode(bookType, bookVersion)
        return dao.getVolumes(code)
    }
}
