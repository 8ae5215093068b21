/*
 * An empty class that declares no fields and no methods and has only the default constructor.
 */
package com.cylevex.perusalbible.kt.bean;

public class ChallengeUserInfo {
}
