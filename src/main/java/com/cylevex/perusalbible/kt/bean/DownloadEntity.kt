/*
 * Serializable record of one audio chapter download whose fields are private and are only set
 * through VoiceChapterEntity.
 */
package com.cylevex.perusalbible.kt.bean

import java.io.Serializable

class DownloadEntity: Serializable {
    private var chapterId: Int? = null
    private var bookId: Int? = null
    private var volumeId: Int? = null
    private var chapterName: String? = null
    private var volumeName: String? = null
    private var audioFile: String? = null
    private var fileSize: String? = null
    private var downStatus: Int = 0
    private var downLoadedTime: Int = 0

    /**
     * An ordinary member function, not a constructor, so it fills an instance that already exists;
     * downLoadedTime is not among its parameters and stays 0.
     */
    fun VoiceChapterEntity(chapterId: Int?, bookId: Int?, volumeId: Int?, chapterName: String?, volumeName: String?, audioFile: String?, fileSize: String?, downStatus: Int) {
        this.chapterId = chapterId
        this.bookId = bookId
        this.volumeId = volumeId
        this.chapterName = chapterName
        this.volumeName = volumeName
        this.audioFile = audioFile
        this.fileSize = fileSize
        this.downStatus = downStatus
    }
}
