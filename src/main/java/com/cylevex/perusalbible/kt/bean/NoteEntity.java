/*
 * Holds one note: a boxed id, a title, content and a time kept as a string. It has both a no-arg
 * and a full constructor.
 */
package com.cylevex.perusalbible.kt.bean;

import java.io.Serializable;

public class NoteEntity  implements Serializable{

	/**
	 * Fixed at 1, so Java serialization still accepts earlier streams after compatible field
	 * changes such as adding a field.
	 */
	private static final long serialVersionUID = 1L;

	private Integer noteId;

	private String title;

	private String content;

	private String noteTime;

	/**
	 * Leaves all fields null.
	 */
	public NoteEntity() {

	}

	public String getContent() {
		return content;
	}

	public Integer getNoteId() {
		return noteId;
	}

	public String getNoteTime() {
		return noteTime;
	}

	public String getTitle() {
		return title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setNoteId(Integer noteId) {
		this.noteId = noteId;
	}

	public void setNoteTime(String noteTime) {
		this.noteTime = noteTime;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public NoteEntity(Integer noteId, String title, String content,
			String noteTime) {
		super();
		this.noteId = noteId;
		this.title = title;
		this.content = content;
		this.noteTime = noteTime;
	}
}
