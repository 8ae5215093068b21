/*
 * Receives the challenge level list from a response whose code is 200.
 */
package com.cylevex.perusalbible.kt.mvp.view;

import com.cylevex.perusalbible.kt.bean.ChallengeLevelInfo;

import java.util.List;

public interface ChallengeLevelView extends BaseView {
    void showChallengeLevels(List<ChallengeLevelInfo> levelInfos);
}
