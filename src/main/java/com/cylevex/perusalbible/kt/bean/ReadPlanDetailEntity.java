/*
 * Holds one day of a reading plan: the plan id and day number, two plan names, a book type, the
 * volume and chapter to read, and an isRead value. Every field is a boxed Integer or a String, so
 * unset values read as null. The class is Serializable with a fixed serialVersionUID.
 */
package com.cylevex.perusalbible.kt.bean;

import java.io.Serializable;

/**
 * 选择的阅读计划详情实体
 */
public class ReadPlanDetailEntity implements Serializable{

	private static final long serialVersionUID = 1L;

	
	private Integer planId;
	
	private Integer dayNo;
	
	private String enPlanName;
	
	private String cnPlanName;
	
	private Integer bookType;
	
	private Integer volumeId;
	
	private Integer chapterId;
	
	/**
	 * Stored as an Integer code rather than a boolean; nothing here limits its values, and
	 * unboxing a null throws NullPointerException.
	 */
	private Integer isRead;

	public Integer getBookType() {
		return bookType;
	}

	public Integer getChapterId() {
		return chapterId;
	}

	public String getCnPlanName() {
		return cnPlanName;
	}

	public Integer getDayNo() {
		return dayNo;
	}

	public String getEnPlanName() {
		return enPlanName;
	}

	public Integer getIsRead() {
		return isRead;
	}

	public Integer getPlanId() {
		return planId;
	}

	public Integer getVolumeId() {
		return volumeId;
	}

	public void setBookType(Integer bookType) {
		this.bookType = bookType;
	}

	public void setChapterId(Integer chapterId) {
		this.chapterId = chapterId;
	}

	public void setCnPlanName(String cnPlanName) {
		this.cnPlanName = cnPlanName;
	}

	public void setDayNo(Integer dayNo) {
		this.dayNo = dayNo;
	}

	public void setEnPlanName(String enPlanName) {
		this.enPlanName = enPlanName;
	}

	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public void setVolumeId(Integer volumeId) {
		this.volumeId = volumeId;
	}

	/**
	 * Sole constructor, so there is no no-arg form; arguments follow field order.
	 */
	public ReadPlanDetailEntity(Integer planId, Integer dayNo,
			String enPlanName, String cnPlanName, Integer bookType,
			Integer volumeId, Integer chapterId, Integer isRead) {
		super();
		this.planId = planId;
		this.dayNo = dayNo;
		this.enPlanName = enPlanName;
		this.cnPlanName = cnPlanName;
		this.bookType = bookType;
		this.volumeId = volumeId;
		this.chapterId = chapterId;
		this.isRead = isRead;
	}


}
