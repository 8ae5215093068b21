/*
 * Carries one passage together with the section, book, volume and chapter ids that place it and
 * the volume name. Its fields match FollowEntity's, but the two classes share no type, so
 * converting between them means copying each field.
 */
package com.cylevex.perusalbible.kt.bean;

public class SearchEntity {
	private Integer sectionId;

	private Integer bookId;

	private Integer volumeId;

	private Integer chapterId;

	private String content;

	private String volumeName;

	public SearchEntity() {
	}

	public Integer getBookId() {
		return bookId;
	}

	public Integer getChapterId() {
		return chapterId;
	}

	public String getContent() {
		return content;
	}

	public Integer getSectionId() {
		return sectionId;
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

	public void setContent(String content) {
		this.content = content;
	}

	public void setSectionId(Integer sectionId) {
		this.sectionId = sectionId;
	}

	public void setVolumeId(Integer volumeId) {
		this.volumeId = volumeId;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	/**
	 * Parameters run in field order, ending with content then volumeName, the same order as
	 * FollowEntity's constructor.
	 */
	public SearchEntity(Integer sectionId, Integer bookId, Integer volumeId,
			Integer chapterId, String content, String volumeName) {
		super();
		this.sectionId = sectionId;
		this.bookId = bookId;
		this.volumeId = volumeId;
		this.chapterId = chapterId;
		this.content = content;
		this.volumeName = volumeName;
	}

}
