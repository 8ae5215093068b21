/*
 * Records one plan entry: its own myplanId, the planId it refers to, start and end times as text,
 * days read, two titles, the plan length, and per-day data as a list of maps. It implements
 * Serializable, so it can be passed in serialized form, provided every value inside dayInfos is
 * serializable too.
 */
package com.cylevex.perusalbible.kt.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MyPlanEntity implements Serializable{

	private Integer myplanId;
	
	private Integer planId;
	
	private String startTime;
	
	private String endTime;
	
	private Integer readDay;
	
	private String enTitle;
	
	private String cnTitle;
	
	private Integer planLength;
	
	/**
	 * Untyped per-day records whose keys and value types are not fixed here. The constructor
	 * leaves the list null, so it must be set before use.
	 */
	private List<Map<String, Object>>  dayInfos;

	public String getCnTitle() {
		return cnTitle;
	}

	public List<Map<String, Object>> getDayInfos() {
		return dayInfos;
	}

	public String getEnTitle() {
		return enTitle;
	}

	public String getEndTime() {
		return endTime;
	}

	public Integer getMyplanId() {
		return myplanId;
	}

	public Integer getPlanId() {
		return planId;
	}

	public Integer getPlanLength() {
		return planLength;
	}

	public Integer getReadDay() {
		return readDay;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setCnTitle(String cnTitle) {
		this.cnTitle = cnTitle;
	}

	public void setDayInfos(List<Map<String, Object>> dayInfos) {
		this.dayInfos = dayInfos;
	}

	public void setEnTitle(String enTitle) {
		this.enTitle = enTitle;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setMyplanId(Integer myplanId) {
		this.myplanId = myplanId;
	}

	public void setPlanId(Integer planId) {
		this.planId = planId;
	}

	public void setPlanLength(Integer planLength) {
		this.planLength = planLength;
	}

	public void setReadDay(Integer readDay) {
		this.readDay = readDay;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * This is the only constructor, so Java provides no no-arg one; every instance needs all eight
	 * values, and dayInfos stays null.
	 */
	public MyPlanEntity(Integer myplanId, Integer planId, String startTime,
			String endTime, Integer readDay, String enTitle, String cnTitle,
			Integer planLength) {
		super();
		this.myplanId = myplanId;
		this.planId = planId;
		this.startTime = startTime;
		this.endTime = endTime;
		this.readDay = readDay;
		this.enTitle = enTitle;
		this.cnTitle = cnTitle;
		this.planLength = planLength;
	}


}
