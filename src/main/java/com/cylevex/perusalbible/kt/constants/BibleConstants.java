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
	public static String chineseEdition1 = "中英文对照";
	public static String chineseEdition2 = "当代圣经译本（普通话版）";
	public static String chineseEdition3 = "现代中文译本(普通话版)";
	public static String chineseEdition4 = "繁体中文";
	public static String chineseEdition5 = "繁体中文版";
	public static String chineseEdition6 = "灵修版";
	public static String koreanVersion = "KRV";
	public static String germanVersion = "DELUT";
    public static String spanishVersionRvr = "RVR1960";
    public static String spanishVersionNtlh = "NTLH";

	/**
	 * Mode values run from 0 to 2.
	 */
	public static int modeDefault = 0;
	public static int modeSingle = 1;
	public static int modeDual = 2;

	/**
	 * State values start at 1, not 0.
	 */
	public static int stateIdle = 1;
	public static int stateActive = 2;
	public static int stateDone = 3;

	//audio 目录的key
	public static String audioDirectory = "AUDIO_DIRECTORY";
}
