package com.cylevex.perusalbible.kt.util.lyrics;

import com.cylevex.perusalbible.kt.codec.InflateUtils;
import com.cylevex.perusalbible.kt.codec.TimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a .krc lyric file: zlib-deflated UTF-8 lines of "[mm:ss.xx]text". A line may carry several
 * time tags; lines without one (such as "[ti:...]") are skipped.
 */
public class LyricsParser {

    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+:\\d+(?:\\.\\d+)?)\\]");

    /** line start in ms -> line text, in time order */
    private final SortedMap<Integer, String> lines = new TreeMap<>();

    public void parse(File file) throws Exception {
        String text;
        try (InputStream in = new FileInputStream(file)) {
            text = InflateUtils.inflateStream(in, Charset.forName("UTF-8"));
        }
        for (String line : text.split("\r?\n")) {
            Matcher matcher = TIME_TAG.matcher(line.trim());
            List<Integer> times = new ArrayList<>();
            int end = 0;
            while (matcher.find() && matcher.start() == end) {
                times.add(TimeUtils.parseTime(matcher.group(1)));
                end = matcher.end();
            }
            String words = line.trim().substring(end).trim();
            for (int time : times) {
                lines.put(time, words);
            }
        }
    }

    public SortedMap<Integer, String> getLines() {
        return lines;
    }
}
