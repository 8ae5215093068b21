/*
 * Receives a ranking list; total and weekly rankings share this one method.
 */
package com.cylevex.perusalbible.kt.mvp.view;

import com.cylevex.perusalbible.kt.bean.ChallengeTopInfo;

import java.util.List;

public interface ChallengeTopView extends BaseView {
    void showChallengeTops(List<ChallengeTopInfo> infos);
}
