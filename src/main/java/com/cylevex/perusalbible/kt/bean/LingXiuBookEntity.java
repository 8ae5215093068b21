/*
 * Read-only title and text; nothing here assigns them, so both stay null unless set reflectively.
 */
package com.cylevex.perusalbible.kt.bean;

/**
 * 灵修书籍实体
 */
public class LingXiuBookEntity {

	private String content;
	private String title;

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}
}
