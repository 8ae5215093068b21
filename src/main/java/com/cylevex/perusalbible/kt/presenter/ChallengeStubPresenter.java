/*
 * Presenter holding a ChallengeModel with no methods; raw BasePresenter types view as BaseView.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.mvp.model.ChallengeModel;

public class ChallengeStubPresenter extends BasePresenter {
    private ChallengeModel model = new ChallengeModel();
}
