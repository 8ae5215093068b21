/*
 * Holds one chapter of the read-aloud listing as a mutable, serializable bean. It carries the
 * chapter's book, volume and chapter ids and names, its audio file name and size text, and its
 * download state and progress. Values go in through the full constructor or the setters and come
 * out only through the getters; nothing is checked or derived.
 */
package com.cylevex.perusalbible.kt.bean;

import java.io.Serializable;

/**
 * 语音朗读 - 章
 *
 */
public class VoiceChapterEntity implements Serializable {
	
	/**
	 * Kept at 1L so serialized copies stay readable across compatible field changes; changing it
	 * makes copies serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
    private Integer chapterId;			// 章id
    private Integer bookId;				// 书籍id
    private Integer volumeId;			// 篇id
    private String chapterName;			// 章名
    private String volumeName;			// 篇名
    private String audioFile;			// 音频文件名
    private String fileSize; 			// 文件大小
    private Integer downStatus;			// 下载状态
    private Integer progressSize;		// 下载进度大小

    /**
     * The two trailing int parameters are boxed into the Integer fields, so a new object never
     * starts with a null download state or progress. The id, name and file arguments may be null,
     * since none is checked.
     */
    public VoiceChapterEntity(Integer chapterId, Integer bookId,
                              Integer volumeId, String chapterName, String volumeName,
                              String audioFile, String fileSize, int downStatus, int progressSize) {
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.volumeId = volumeId;
        this.chapterName = chapterName;
        this.volumeName = volumeName;
        this.audioFile = audioFile;
        this.fileSize = fileSize;
        this.downStatus = downStatus;
        this.progressSize = progressSize;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public Integer getBookId() {
        return bookId;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public Integer getDownStatus() {
        return downStatus;
    }

    public String getFileSize() {
        return fileSize;
    }

    public Integer getProgressSize() {
        return progressSize;
    }

    public Integer getVolumeId() {
        return volumeId;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public void setBookId(Integer bookId) {
        this.bookId = bookId;
    }

    public void setChapterId(Integer chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    /**
     * Takes int, like the constructor, so this setter cannot clear the status back to null.
     */
    public void setDownStatus(int downStatus) {
        this.downStatus = downStatus;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Also takes int, so progress set here is never null.
     */
    public void setProgressSize(int progressSize) {
        this.progressSize = progressSize;
    }

    public void setVolumeId(Integer volumeId) {
        this.volumeId = volumeId;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }
    
}
