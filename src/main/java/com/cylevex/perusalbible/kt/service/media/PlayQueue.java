/*
 * Keeps an ordered list of PlayItems and a cursor index, and works out the path to play at the
 * cursor, wrapping around at both ends on next and previous. In mode 1, each lookup also reads the
 * chapters list at the same position and pushes that chapter to the AudioPlayerController
 * singleton. It then prefers a downloaded mp3 under the app's DownMusic external files directory
 * over the item's own path. The cursor starts at -1, meaning nothing is selected. setItems must
 * run before any play call, and in mode 1 setChapters too, with chapters indexed like items.
 */
package com.cylevex.perusalbible.kt.service.media;

import com.cylevex.perusalbible.kt.BibleApplication;
import com.cylevex.perusalbible.kt.bean.VoiceChapterEntity;
import com.cylevex.perusalbible.kt.util.AudioPlayerController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PlayQueue {
    /**
     * Read only in mode 1, at the same index as items; null until setChapters is called.
     */
    private List<VoiceChapterEntity> chapters;
    private List<PlayItem> items = new ArrayList<>();
    /**
     * -1 means no selection: moveNext from -1 yields 0, and movePrevious from -1 yields the last
     * index.
     */
    private int index = -1;
    /**
     * The last item handed out by playNext, playPrevious or playAt; getCurrentPath moves the
     * cursor but does not update this.
     */
    private PlayItem current = new PlayItem();
    /**
     * 1 selects the downloaded-file lookup in getLocalPath; any other value uses item paths
     * directly.
     */
    private int mode;

    public PlayQueue(int mode) {
        this.mode = mode;
    }


    /**
     * The side effects come first: the chapter is set as the controller's play voice and its book
     * version is saved, even when no local file exists. The file name is
     * bookId_volumeId_chapterId.mp3, so book 1, volume 2, chapter 3 gives 1_2_3.mp3.
     */
    private String getLocalPath(int curr) {
        VoiceChapterEntity item = chapters.get(curr);
        AudioPlayerController.Companion.getInstance().setPlayVoice(item);
        String bookName = AudioPlayerController.Companion.getInstance().getAudioBookVersion();
        AudioPlayerController.Companion.getInstance().saveBookVersion(bookName);
        String voiceCode = item.getBookId() + "_" + item.getVolumeId() + "_" + item.getChapterId() + ".mp3";
        String parentPath = BibleApplication.application.getExternalFilesDir("DownMusic").getPath();
        File f = new File(parentPath + File.separator + voiceCode);
        if (f.exists()) {
            return parentPath + File.separator + voiceCode;
        }
        // No downloaded file, so fall back to the item at the same position as the chapter.
        return items.get(curr).getPath();
    }

    public boolean isSingle() {
        return items.size() == 1;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * Clamps an out-of-range cursor into [0, size-1] and stores it back, so reading the path from
     * -1 also selects item 0. With 3 items, an index of 7 becomes 2.
     */
    public String getCurrentPath() {
        if (this.items == null || this.items.size() == 0) {
            return "";
        }
        int index = this.index;
        if (index < 0) {
            index = 0;
        } else if (index > this.items.size() - 1) {
            index = this.items.size() - 1;
        }
        this.index = index;
        if (mode == 1) {
            return getLocalPath(index);
        }
        return this.items.get(index).getPath();
    }

    public List<PlayItem> getItems() {
        return this.items;
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Advances with wraparound, resolves the path for the new position, then records that item as
     * current. An empty list returns an empty string and leaves the cursor alone.
     */
    public String playNext() {
        if (this.items == null || this.items.size() == 0) {
            return "";
        }

        int current = moveNext();
        String path = "";
        if (mode == 1) {
            path = getLocalPath(current);
        } else {
            path = this.items.get(current).getPath();
        }
        setCurrentItem(items.get(current));
        return path;
    }

    /**
     * Any index at or past the last slot wraps to 0. With 3 items, index 2 goes to 0 and -1 goes
     * to 0 through the else path.
     */
    public int moveNext() {
        if (index >= items.size() - 1) {
            setIndex(0);
            return 0;
        }
        int current = index + 1;
        setIndex(current);
        return current;
    }
    /**
     * Expects an index in [0, size-1]; it is stored before any list lookup, and current is set
     * after the path is resolved.
     */
    public String playAt(int index) {
        this.index = index;
        String path="";
        if (mode == 1) {
            path = getLocalPath(index);
        }else {
            path = items.get(index).getPath();
        }
        this.current = items.get(index);
        return path;
    }


    /**
     * Mirror of playNext: steps back with wraparound, resolves the path, then records the item as
     * current.
     */
    public String playPrevious() {

        if (this.items == null || this.items.size() == 0) {
            return "";
        }
        int current = movePrevious();
        String path ="";
        if (mode == 1) {
            path = getLocalPath(current);
        }else{
            path = this.items.get(current).getPath();
        }


        PlayItem item = this.items.get(current);
        setCurrentItem(item);
        return path;
    }

    /**
     * Index 0 or -1 wraps to the last slot, so with 3 items, 0 goes to 2. On an empty list this
     * would set -1, which playPrevious avoids by returning early.
     */
    public int movePrevious() {
        if (index <= 0) {
            int last = items.size() - 1;
            setIndex(last);
            return last;
        }
        int current = index - 1;
        setIndex(current);
        return current;
    }
    public PlayItem getCurrentItem() {
        return this.current;
    }

    /**
     * With no items and the cursor at -1 this is also true, since size-1 equals -1.
     */
    public boolean isLast() {
        return items.size() - 1 == index;
    }

    /**
     * Leaves the queue as a fresh one built by the constructor: no items, cursor -1, and a blank
     * PlayItem as current, so getCurrentItem does not return the old entry.
     */
    public void reset() {
        clearItems();
        this.current = null;
        this.current = new PlayItem();
    }


    public void clearItems() {
        this.items.clear();
        this.index = -1;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    /**
     * Replaces the contents only when the size differs or the new list lacks some existing entry.
     * An equal set of entries leaves the list and cursor untouched, so setting the same playlist
     * again keeps the position. containsAll compares by PlayItem identity, since PlayItem does not
     * override equals. The caller's list is copied into this queue's own list.
     */
    public void setItems(List<PlayItem> items) {
        if (this.items.size() != items.size() || !items.containsAll(this.items)){
            clearItems();
            this.items.addAll(items);
        }
    }

    public void setChapters(List<VoiceChapterEntity> chapters) {
        this.chapters = chapters;
    }

    public void setCurrentItem(PlayItem item) {
        this.current = item;
    }
}
