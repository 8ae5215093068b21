/*
 * Gets only a success or failure signal for submitted feedback, no detail.
 */
package com.cylevex.perusalbible.kt.mvp.view;

public interface FeedbackView extends BaseView {
    void showFeedbackFailure();

    void showFeedbackSuccess();
}
