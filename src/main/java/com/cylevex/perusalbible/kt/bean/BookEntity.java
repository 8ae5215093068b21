package com.cylevex.perusalbible.kt.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cylevex.perusalbible.kt.adapter.AudioFragmentAdapter;

/**
 * 圣经版本 - BIBLE_BOOK 表的一行
 *
 */
public class BookEntity implements MultiItemEntity {

    private int bookId;         // 书籍id
    private String bookName;    // 书名
    private String version;     // 版本
    private int type;           // 类型

    public BookEntity(int bookId, String bookName, String version, int type) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.version = version;
        this.type = type;
    }

    public int getBookId() {
        return bookId;
    }

    public String getVersion() {
        return version;
    }

    /**
     * The audio list shows every edition as a book card.
     */
    @Override
    public int getItemType() {
        return AudioFragmentAdapter.ItemTitle.CONTENT_BOOK;
    }
}
