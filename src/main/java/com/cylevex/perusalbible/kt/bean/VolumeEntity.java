/*
 * Holds one volume of a book as a mutable, serializable bean with its id, owning book id, full
 * name and short name; nothing is validated or derived.
 */
package com.cylevex.perusalbible.kt.bean;

import java.io.Serializable;

/**
 * 篇阅读 - 篇
 *
 */
public class VolumeEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
    private Integer volumeId;		// 主键id
    private Integer bookId;			// 书籍id
    private String volumeName;		// 篇名
    private String shortName;		// 简称

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public VolumeEntity() {
        super();
    }

    public Integer getBookId() {
        return bookId;
    }

    public String getShortName() {
        return shortName;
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

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setVolumeId(Integer volumeId) {
        this.volumeId = volumeId;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    /**
     * Sets all four fields at once; any argument may be null, as none is checked.
     */
    public VolumeEntity(Integer volumeId, Integer bookId, String volumeName,
                        String shortName) {
        super();
        this.volumeId = volumeId;
        this.bookId = bookId;
        this.volumeName = volumeName;
        this.shortName = shortName;
    }

}
