// Part of the server stand-in (BibleServer): hymn categories, lists and details from music.json, the
// listeners each hymn has (the seed's count plus the downloads served), and each user's favourites.
package com.cylevex.perusalbible.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Music {

    static class Seed {
        List<Category> categories;
        List<Song> music;
    }

    static class Category {
        int id;
        String categoryName, categoryImage, bgImage;
    }

    static class Song {
        int id, categoryId;
        long listeners;
        String musicName, type, audio, lyric;
    }

    private final Seed seed;
    private final Quiz quiz;
    private final Map<Integer, Integer> downloads = new HashMap<>();
    /** user id -> audio id -> the time it was added, in the order added */
    private final Map<String, Map<Integer, String>> favorites = new HashMap<>();

    Music(Seed seed, Quiz quiz) {
        this.seed = seed;
        this.quiz = quiz;
    }

    /** MusicCategoryInfo items; listenerNum adds up the listeners of the category's hymns. */
    List<Object> categories(String base) {
        List<Object> out = new ArrayList<>();
        for (Category category : seed.categories) {
            List<Object> songs = new ArrayList<>();
            long listeners = 0;
            for (Song song : seed.music) {
                if (song.categoryId == category.id) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", song.id);
                    item.put("musicName", song.musicName);
                    item.put("categoryId", song.categoryId);
                    item.put("type", song.type);
                    songs.add(item);
                    listeners += listeners(song);
                }
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", category.id);
            item.put("categoryName", category.categoryName);
            item.put("categoryImage", base + category.categoryImage);
            item.put("bgImage", base + category.bgImage);
            item.put("listenerNum", listeners);
            item.put("musicList", songs);
            out.add(item);
        }
        return out;
    }

    /** MusicListInfo items of one category. */
    List<Object> list(int categoryId, String base) {
        category(categoryId);
        List<Object> out = new ArrayList<>();
        for (Song song : seed.music) {
            if (song.categoryId == categoryId) {
                out.add(describe(song, base));
            }
        }
        return out;
    }

    /** MusicDetailInfo: the hymn with its category's background. */
    Object detail(int musicId, String base) {
        Song song = song(musicId);
        Map<String, Object> item = describe(song, base);
        item.put("bgImage", base + category(song.categoryId).bgImage);
        return item;
    }

    /** The audio file of a hymn, counted as one more listener. */
    String play(int musicId) {
        Song song = song(musicId);
        downloads.merge(song.id, 1, Integer::sum);
        return song.audio;
    }

    Object addFavorite(String userId, int audioId) {
        song(audioId);
        favoritesOf(userId).putIfAbsent(audioId, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return null;
    }

    Object cancelFavorite(String userId, int audioId) {
        if (favoritesOf(userId).remove(audioId) == null) {
            throw new BibleServer.Failure(404, "not a favourite: " + audioId);
        }
        return null;
    }

    /** MusicFavoriteInfo: the user's favourites, latest first. */
    Object favorites(String userId, String base) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, String> favorite : favoritesOf(userId).entrySet()) {
            Song song = song(favorite.getKey());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("userId", Integer.parseInt(userId));
            item.put("audioId", song.id);
            item.put("audioName", song.musicName);
            item.put("displayListenerNum", listeners(song));
            item.put("lyric", base + song.lyric);
            item.put("favoriteTime", favorite.getValue());
            list.add(0, item);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("favoriteList", list);
        return info;
    }

    private Map<Integer, String> favoritesOf(String userId) {
        quiz.user(userId);
        return favorites.computeIfAbsent(userId, id -> new LinkedHashMap<>());
    }

    private Map<String, Object> describe(Song song, String base) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", song.id);
        item.put("categoryId", song.categoryId);
        item.put("musicName", song.musicName);
        item.put("type", song.type);
        item.put("lyric", base + song.lyric);
        item.put("displayListenerNum", listeners(song));
        return item;
    }

    private long listeners(Song song) {
        return song.listeners + downloads.getOrDefault(song.id, 0);
    }

    private Song song(int id) {
        for (Song song : seed.music) {
            if (song.id == id) {
                return song;
            }
        }
        throw new BibleServer.Failure(404, "no such hymn: " + id);
    }

    private Category category(int id) {
        for (Category category : seed.categories) {
            if (category.id == id) {
                return category;
            }
        }
        throw new BibleServer.Failure(404, "no such category: " + id);
    }
}
