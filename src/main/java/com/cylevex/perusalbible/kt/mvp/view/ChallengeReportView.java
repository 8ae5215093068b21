/*
 * Receives the report card returned after an answer is submitted.
 */
package com.cylevex.perusalbible.kt.mvp.view;

import com.cylevex.perusalbible.kt.bean.ChallengeReportCardInfo;

public interface ChallengeReportView extends BaseView {
    void showReportCard(ChallengeReportCardInfo info);
}
