/*
 * Receives one challenge question for a user after a 200 response.
 */
package com.cylevex.perusalbible.kt.mvp.view;

import com.cylevex.perusalbible.kt.bean.ChallengeQuestionInfo;

public interface ChallengeQuestionView extends BaseView {
    void showChallengeQuestion(ChallengeQuestionInfo info);
}
