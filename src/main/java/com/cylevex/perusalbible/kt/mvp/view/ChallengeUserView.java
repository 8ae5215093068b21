/*
 * Receives the challenge user info looked up by union id.
 */
package com.cylevex.perusalbible.kt.mvp.view;

import com.cylevex.perusalbible.kt.bean.ChallengeGetUserInfo;

public interface ChallengeUserView extends BaseView {
    void showChallengeUser(ChallengeGetUserInfo info);
}
