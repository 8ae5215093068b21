/*
 * Holds one section of text as a row for a multi-type list: its ids and number, content, volume
 * name, an isAttention value, a check-box state and a title string. It is Serializable with a
 * fixed UID, and it is a MultiItemEntity whose getItemType always returns 0, so a multi-type
 * adapter treats every section as one row type.
 */
package com.cylevex.perusalbible.kt.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SectionEntity implements Serializable,MultiItemEntity {


	private static final long serialVersionUID = 1L;

	private Integer sectionId;

	private Integer sectionNo;

	private Integer bookId;

	private Integer volumeId;

	private Integer chapterId;

	private String content;

	/**
	 * Integer code, so it is null when unset; unbox it only after a null check.
	 */
	private Integer isAttention;

	private String volumeName;

	/**
	 * UI-only state; the bean property is checked, reached through isChecked() and setChecked().
	 */
	private boolean isChecked = false;//checkBox是否选中  默认false

	/**
	 * Neither constructor sets this field, so it stays null until setJsonDataTitle runs.
	 */
	private String jsonDataTitle;//卷名，章节


	public SectionEntity() {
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

	public Integer getIsAttention() {
		return isAttention;
	}

	public String getJsonDataTitle() {
		return jsonDataTitle;
	}

	public Integer getSectionId() {
		return sectionId;
	}

	public Integer getSectionNo() {
		return sectionNo;
	}

	public Integer getVolumeId() {
		return volumeId;
	}

	public String getVolumeName() {
		return volumeName;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setBookId(Integer bookId) {
		this.bookId = bookId;
	}

	public void setChapterId(Integer chapterId) {
		this.chapterId = chapterId;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsAttention(Integer isAttention) {
		this.isAttention = isAttention;
	}

	public void setJsonDataTitle(String jsonDataTitle) {
		this.jsonDataTitle = jsonDataTitle;
	}

	public void setSectionId(Integer sectionId) {
		this.sectionId = sectionId;
	}

	public void setSectionNo(Integer sectionNo) {
		this.sectionNo = sectionNo;
	}

	public void setVolumeId(Integer volumeId) {
		this.volumeId = volumeId;
	}

	public void setVolumeName(String volumeName) {
		this.volumeName = volumeName;
	}

	/**
	 * Takes the check-box state but not jsonDataTitle; arguments follow field order.
	 */
	public SectionEntity(Integer sectionId, Integer sectionNo, Integer bookId,
						 Integer volumeId, Integer chapterId, String content,
						 Integer isAttention, String volumeName, boolean isChecked) {
		super();
		this.sectionId = sectionId;
		this.sectionNo = sectionNo;
		this.bookId = bookId;
		this.volumeId = volumeId;
		this.chapterId = chapterId;
		this.content = content;
		this.isAttention = isAttention;
		this.volumeName = volumeName;
		this.isChecked = isChecked;
	}

	/**
	 * Returning any other value would need its own layout registered in the adapter that shows
	 * these rows.
	 */
	@Override
	public int getItemType() {
		return 0;
	}
}
