/*
 * Carries one text passage together with the section, book, volume and chapter ids that locate it
 * and the volume's display name. It is a mutable holder with a getter and setter per field. Every
 * id is a boxed Integer, so a field left unset reads as null rather than 0, and callers that unbox
 * it must check first.
 */
package com.cylevex.perusalbible.kt.bean;

public class FollowEntity {

	private Integer sectionId;

	private Integer bookId;

	private Integer volumeId;

	private String volumeName;

	private Integer chapterId;

	private String content;

	/**
	 * Leaves every field null; callers fill it through the setters.
	 */
	public FollowEntity() {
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
	 * Argument order is not field order: chapterId and content come before volumeName, so
	 * positional calls must follow this parameter list.
	 */
	public FollowEntity(Integer sectionId, Integer bookId, Integer volumeId,
			Integer chapterId, String content, String volumeName) {
		super();
		this.sectionId = sectionId;
		this.bookId = bookId;
		this.volumeId = volumeId;
		this.volumeName = volumeName;
		this.chapterId = chapterId;
		this.content = content;
	}

}
