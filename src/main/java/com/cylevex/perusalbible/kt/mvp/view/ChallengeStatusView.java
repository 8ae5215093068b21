/*
 * Receives a user's challenge status after a response with code 200.
 */
package com.cylevex.perusalbible.kt.mvp.view;

import com.cylevex.perusalbible.kt.bean.ChallengeStatusInfo;

public interface ChallengeStatusView extends BaseView {
    void showChallengeStatus(ChallengeStatusInfo info);
}
