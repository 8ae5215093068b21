package com.cylevex.perusalbible.kt.constants;

/**
 * 圣经版本等常量
 *
 */
public class BibleConstants {
	/**
	 * Version codes are plain strings, so compare them with equals.
	 */
	public static String nivVersion = "NIV";
	public static String kjvVersion = "KJV";
	public static String nasbVersion = "NASB";
	public static String chineseVersion = "CHINESE";
	public static String esvVersion = "ESV";
	public static String asvVersion = "ASV";
	public static String nrsvVersion = "NRSV";
	public static String webVersion = "WEB";
	public static String nkjvVersion = "NKJV";


	/**
	 * Edition names are stored as Chinese display text.
	 */
	public static String chineseEnglishVersion = "中英文对照";
	public static String contemporaryVersion = "当代圣经译本（普通话版）";
	public static String modernChineseVersion = "现代中文译本(普通话版)";
	public static String traditionalVersion = "繁体中文";
	public static String traditionalEditionVersion = "繁体中文版";
	public static String devotionalVersion = "灵修版";
	public static String koreanVersion = "KRV";
	public static String germanVersion = "DELUT";
    public static String spanishVersionRvr = "RVR1960";
    public static String spanishVersionNtlh = "NTLH";

	/**
	 * The status of a queued audio download, then the book types of the two testaments.
	 */
	public static int downloadQueued = 0;
	public static int oldTestament = 1;
	public static int newTestament = 2;

	/**
	 * The status of an audio download once it has started.
	 */
	public static int downloading = 1;
	public static int downloaded = 2;
	public static int downloadFailed = 3;

	//audio 目录的key
	public static String audioDirectory = "AUDIO_DIRECTORY";
}
