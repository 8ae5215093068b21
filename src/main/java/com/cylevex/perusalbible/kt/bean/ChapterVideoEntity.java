/*
 * Serializable record of one chapter video: book, volume and chapter ids as ints, plus a volume
 * name, video address, file size and version string. Its only constructor takes every field, so
 * there is no no-argument constructor.
 */
package com.cylevex.perusalbible.kt.bean;

import java.io.Serializable;

/**
 * 圣经章节视频
 */
public class ChapterVideoEntity implements Serializable{
	private static final long serialVersionUID = 1L;

	private int bookId;
	private int volumeId;
	private int chapterId;
	private String volumeName;//篇名
	private String videoFile;//视频地址
	/**
	 * The size is kept as a string, so it must be parsed before any arithmetic.
	 */
	private String fileSize;//文件大小
	private String bookVersion;//版本

	/**
	 * bookVersion comes before fileSize here, the reverse of the field order. Both are Strings, so
	 * swapping them still compiles and stores each value in the wrong field.
	 */
	public ChapterVideoEntity(int bookId, int volumeId, int chapterId,
			String volumeName, String videoFile, String bookVersion,
			String fileSize) {
		super();
		this.bookId = bookId;
		this.volumeId = volumeId;
		this.chapterId = chapterId;
		this.volumeName = volumeName;
		this.videoFile = videoFile;
		this.bookVersion = bookVersion;
		this.fileSize = fileSize;
	}

	public int getBookId() {
		return bookId;
	}

	public String getBookVersion() {
		return bookVersion;
	}

	public int getChapterId() {
		return chapterId;
	}

	public String getFileSize() {
		return fileSize;
	}

	public String getVideoFile() {
		return videoFile;
	}

	public int getVolumeId() {
		return volumeId;
	}

	public String getVolumeName() {
		return volumeName;
	}

	public void setBookId(int bookId) {
		this.bookId = bookId;
	}

	public void setBookVersion(String bookVersion) {
		this.bookVersion = bookVersion;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public void setVideoFile(String videoFile) {
		this.videoFile = videoFile;
	}

	public void setVolumeId(int volumeId) {
		this.volumeId = volumeId;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

}
