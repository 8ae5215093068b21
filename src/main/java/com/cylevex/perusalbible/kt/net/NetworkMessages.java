/*
 * Holds a network-failure message in a public static field that any code may reassign.
 */
package com.cylevex.perusalbible.kt.net;

public class NetworkMessages{
    public static String networkErrorMessage = "网络连接失败，请稍候重试";
}
