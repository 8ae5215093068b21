/*
 * Receives the challenge rule text as a plain string from the server.
 */
package com.cylevex.perusalbible.kt.mvp.view;

public interface ChallengeRuleView extends BaseView {
    void showChallengeRule(String rule);
}
