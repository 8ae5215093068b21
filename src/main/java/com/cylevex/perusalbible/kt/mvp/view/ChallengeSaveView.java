/*
 * Receives the non-empty string the server returns after saving user info.
 */
package com.cylevex.perusalbible.kt.mvp.view;

public interface ChallengeSaveView extends BaseView {
    void showSaveResult(String result);
}
