/*
 * Serializable record of one saved chapter: book, volume and chapter ids, the chapter title, the
 * time it was saved and the volume name. It has a no-argument constructor and one that fills every
 * field.
 */
package com.cylevex.perusalbible.kt.bean;

import java.io.Serializable;

/**
 * 收藏
 */
public class CollectEntity implements Serializable{
	private static final long serialVersionUID = 1L;

	private Integer bookId;//圣经Id
	private Integer chapterId;//章Id
	private Integer volumeId;//篇Id

	private String chapterName;//章标题
	/**
	 * The time is stored as a string with no format enforced here, so sorting by it is textual
	 * unless the caller parses it.
	 */
	private String favoriteTime;//收藏时间
	private String volumeName;//篇名

	public CollectEntity() {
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

	public String getFavoriteTime() {
		return favoriteTime;
	}

	public Integer getVolumeId() {
		return volumeId;
	}

	public String getVolumeName() {
		return volumeName;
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

	public void setFavoriteTime(String favoriteTime) {
		this.favoriteTime = favoriteTime;
	}

	public void setVolumeId(Integer volumeId) {
		this.volumeId = volumeId;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}


	/**
	 * The order is the three ids, then favoriteTime, then chapterName, then volumeName; the three
	 * strings share a type, so a misordered call still compiles.
	 */
	public CollectEntity(Integer bookId, Integer volumeId, Integer chapterId, String favoriteTime,
			 String chapterName,String volumeName) {
		super();
		this.bookId = bookId;
		this.volumeId = volumeId;
		this.chapterId = chapterId;
		this.favoriteTime = favoriteTime;

		this.chapterName = chapterName;
		this.volumeName = volumeName;
	}

}
