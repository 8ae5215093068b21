/*
 * Static paths under external storage, computed once when the class loads; lyricsDirectory ends
 * with a separator, while sdBibleRoot does not.
 */
package com.cylevex.perusalbible.kt.constants;

import android.os.Environment;

import java.io.File;

/**
 * 存储路径
 */
public class StoragePaths {

    public static final String sdBibleRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SDBible" ;

       //歌词根目录
    public static final String lyricsDirectory = sdBibleRoot + File.separator + "lyrics"+File.separator;

}
