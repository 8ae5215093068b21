/*
 * Describes a reading plan: its id, titles and descriptions in two languages, its length, and a
 * stop time held as text. It has no no-arg constructor, so every instance is built with all seven
 * values.
 */
package com.cylevex.perusalbible.kt.bean;

public class ReadPlanEntity {
	
	private Integer planId;
	
	/**
	 * The underscored names carry into the accessors, so the bean property is cn_Title, not
	 * cnTitle as in MyPlanEntity.
	 */
	private String cn_Title;
	
	private String en_Title;
	
	private String cn_desc;
	
	private String en_desc;
	
	private Integer plan_Length;
	
	/**
	 * Kept as a raw string; nothing here parses or compares it.
	 */
	private String stopTime;

	public String getCn_Title() {
		return cn_Title;
	}

	public String getCn_desc() {
		return cn_desc;
	}

	public String getEn_Title() {
		return en_Title;
	}

	public String getEn_desc() {
		return en_desc;
	}

	public Integer getPlanId() {
		return planId;
	}

	public Integer getPlan_Length() {
		return plan_Length;
	}

	public String getStopTime() {
		return stopTime;
	}

	public void setCn_Title(String cn_Title) {
		this.cn_Title = cn_Title;
	}

	public void setCn_desc(String cn_desc) {
		this.cn_desc = cn_desc;
	}

	public void setEn_Title(String en_Title) {
		this.en_Title = en_Title;
	}

	public void setEn_desc(String en_desc) {
		this.en_desc = en_desc;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public void setPlan_Length(Integer plan_Length) {
		this.plan_Length = plan_Length;
	}

	public void setStopTime(String stopTime) {
		this.stopTime = stopTime;
	}

	public ReadPlanEntity(Integer planId, String cn_Title, String en_Title,
			String cn_desc, String en_desc, Integer plan_Length,
			String stopTime) {
		super();
		this.planId = planId;
		this.cn_Title = cn_Title;
		this.en_Title = en_Title;
		this.cn_desc = cn_desc;
		this.en_desc = en_desc;
		this.plan_Length = plan_Length;
		this.stopTime = stopTime;
	}
}
