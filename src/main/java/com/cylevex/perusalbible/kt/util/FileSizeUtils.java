/*
 * Turns byte counts into text. formatSize picks the unit from the size itself, while
 * getFormattedSize measures a file or a whole directory tree and formats it in a unit the caller
 * chooses. Measuring goes through getDirectorySize, which recurses into subfolders and sums
 * getFileSize over each file.
 */
package com.cylevex.perusalbible.kt.util;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

public class FileSizeUtils {
    public static String formatSize(long size) {
        String unit;
        String str;
        DecimalFormat df = new DecimalFormat("#.00");
        // Returned early, since "#.00" would print 0 as ".00".
        if (size == 0) {
            return "0B";
        }
        if (size < 1024) {
            double value = size;
            unit = "B";
            str = df.format(value) + unit;
        } else if (size < 1048576) {
            double value = size;
            unit = "KB";
            // Example: 1536 bytes is 1536 / 1024 = 1.5, printed as "1.50KB".
            str = df.format(value / 1024.0) + unit;
        } else if (size < 1073741824L) {
            double value = size;
            unit = "MB";
            str = df.format(value / 1048576.0) + unit;
        } else {
            double value = size;
            unit = "GB";
            str = df.format(value / 1073741824.0) + unit;
        }
        return str;
    }

    /**
     * 格式化单位
     * <p>
     * int 格式化文件单位的分类
     */
    public static String getFormattedSize(String filePath, int type) {
        long size = 0;
        File file = new File(filePath);
        try {
            if (file.isDirectory()) {
                size = getDirectorySize(file);
            } else {
                size = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception leaves size at 0, so a failed measurement is formatted as zero.
        return formatSizeWithUnit(size, type);
    }

    /**
     * description 获取指定文件大小，文件不存在时创建
     * param f 文件
     */
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            try {
                // available() reports the bytes readable without blocking, which is used here as
                // the file size.
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A missing path is created as an empty file and counted as 0.
            f.createNewFile();
        }
        return size;
    }

    /**
     * description 获取指定文件夹
     * param f 文件夹
     */
    private static long getDirectorySize(File f) throws Exception {
        long size = 0;
        // listFiles returns null for an unreadable folder; the exception raised on flist.length is
        // caught in getFormattedSize, which then reports 0.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirectorySize(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * 根据不同的单位格式化内存大小
     */
    private static String formatSizeWithUnit(long size, int type) {
        // "0.00" keeps the leading zero: 512 bytes with type 2 is 0.5, printed as "0.50KB".
        DecimalFormat df = new DecimalFormat("0.00");
        String bSize = "";
        switch (type) {
            case 1:
                bSize = df.format((double) size) + "B";
                break;
            case 2:
                double value = size;
                bSize = df.format(value / 1024.0) + "KB";
                break;
            case 3:
                value = size;
                bSize = df.format(value / 1048576.0) + "MB";
                break;
            case 4:
                value = size;
                bSize = df.format(value / 1073741824.0) + "GB";
                break;
            // Any type outside 1–4 returns "".
            default:
                break;
        }
        return bSize;
    }
}
