/*
 * Serializable record of one chapter that links it to its book and volume ids and carries its
 * title plus read and favorite flags. All ids and flags are boxed Integers, so any of them may be
 * null. Unboxing a null value throws a NullPointerException.
 */
package com.cylevex.perusalbible.kt.bean;

import java.io.Serializable;

/**
 * 章
 */
public class ChapterEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	private Integer bookId;//book_id

	private Integer chapterId;//章Id
	private String chapterName;//章标题

	/**
	 * These flags are stored as Integer, not boolean, and nothing here restricts them to 0 and 1.
	 */
	private Integer isRead;//已读未读标志
	private Integer isFavorited;//收藏标志
	private Integer volumeId;//篇Id

	public ChapterEntity() {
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

	public Integer getIsRead() {
		return isRead;
	}

	public Integer getIsFavorited() {
		return isFavorited;
	}

	public Integer getVolumeId() {
		return volumeId;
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

	public void setIsFavorited(Integer isFavorited) {
		this.isFavorited = isFavorited;
	}

	public void setIsRead(Integer  isRead) {
		this.isRead = isRead;
	}

	public void setVolumeId(Integer volumeId) {
		this.volumeId = volumeId;
	}

	/**
	 * The argument order is chapterId, bookId, volumeId, then the name, then isFavorited before
	 * isRead; swapping arguments of the same type still compiles.
	 */
	public ChapterEntity(Integer chapterId, Integer bookId, Integer volumeId, String chapterName,Integer isFavorited,Integer isRead) {
		super();
		this.chapterId = chapterId;
		this.bookId = bookId;
		this.volumeId = volumeId;
		this.chapterName = chapterName;

		this.isFavorited = isFavorited;
		this.isRead = isRead;
	}
}
