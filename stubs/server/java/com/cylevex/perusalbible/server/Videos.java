// Part of the server stand-in (BibleServer): the YouTube playlists of youtube.json and their videos,
// a page at a time.
package com.cylevex.perusalbible.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Videos {

    static class Seed {
        List<Playlist> playlists;
    }

    static class Playlist {
        String id, name, thumbnail;
        List<Video> videos;
    }

    static class Video {
        String videoId, videoName;
        int viewCount, duration;
    }

    private final Seed seed;

    Videos(Seed seed) {
        this.seed = seed;
    }

    /** YtbChannelInfo items. */
    List<Object> playlists(String base) {
        List<Object> out = new ArrayList<>();
        for (Playlist playlist : seed.playlists) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", playlist.id);
            item.put("name", playlist.name);
            item.put("thumbnail", base + playlist.thumbnail);
            item.put("subItemCount", playlist.videos.size());
            out.add(item);
        }
        return out;
    }

    /** YtbVideoListInfo: page pageNum (from 1) of pageSize videos, with the count of videos and pages. */
    Object page(String playlistId, int pageNum, int pageSize, String base) {
        if (pageNum < 1 || pageSize < 1) {
            throw new BibleServer.Failure(400, "pageNum and pageSize start at 1");
        }
        for (Playlist playlist : seed.playlists) {
            if (playlist.id.equals(playlistId)) {
                int total = playlist.videos.size();
                List<Object> list = new ArrayList<>();
                for (Video video : playlist.videos.subList(Math.min(total, (pageNum - 1) * pageSize), Math.min(total, pageNum * pageSize))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("videoId", video.videoId);
                    item.put("videoName", video.videoName);
                    item.put("viewCount", video.viewCount);
                    item.put("duration", video.duration);
                    item.put("thumbnail", base + playlist.thumbnail);
                    list.add(item);
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("total", total);
                info.put("pages", (total + pageSize - 1) / pageSize);
                info.put("list", list);
                return info;
            }
        }
        throw new BibleServer.Failure(404, "no such playlist: " + playlistId);
    }
}
