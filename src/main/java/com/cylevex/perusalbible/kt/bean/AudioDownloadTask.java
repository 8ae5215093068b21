/*
 * Serializable record of one audio download, identified by book, volume and chapter ids. It
 * carries the source address, the sizes as strings, and progress and status integers. getKey joins
 * the three ids into one string, so two tasks for the same chapter share a key.
 */
package com.cylevex.perusalbible.kt.bean;

import java.io.Serializable;

/**
 * 音频下载任务实体类
 */
public class AudioDownloadTask implements Serializable {

	private static final long serialVersionUID = -6981051046797241832L;
	private Integer bookId;// 书Id
	private Integer volumeId;// 篇id
	private Integer chapterId;// 章Id
	private String audioFile;// 下载的地址
	private String fileSize;// 文件总大小
	private String downloadedSize;// 已下载的文件大小
	/**
	 * Both start at 0 rather than null, so a new task reads as zero progress with status 0, the
	 * value BibleConstants names downloadQueued.
	 */
	private Integer progress = 0;// 下载进度
	private Integer status = 0;// 任务状态

	public AudioDownloadTask() {
		super();
	}

	/**
	 * Sets only the three ids; audioFile and both sizes stay null until their setters run.
	 */
	public AudioDownloadTask(Integer bookId, Integer volumeId,
                             Integer chapterId) {
		super();
		this.bookId = bookId;
		this.volumeId = volumeId;
		this.chapterId = chapterId;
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

	public String getDownloadedSize() {
		return downloadedSize;
	}

	public String getFileSize() {
		return fileSize;
	}

	/**
	 * Joins the ids with underscores, so ids 1, 2 and 3 give "1_2_3"; a null id appears as the
	 * text "null", as in "1_null_3".
	 */
	public String getKey() {
		return bookId + "_" + volumeId + "_" + chapterId;
	}

	public Integer getProgress() {
		return progress;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getVolumeId() {
		return volumeId;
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

	public void setDownloadedSize(String downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public void setProgress(Integer progress) {
		this.progress = progress;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setVolumeId(Integer volumeId) {
		this.volumeId = volumeId;
	}

}
