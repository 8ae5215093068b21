/*
 * Runs the challenge flow from login through answering questions. Login state is kept in
 * preferences: isLoggedIn reads the stored user id and nickname, and showSaveResult writes them
 * once saveUserInfo answers. A tap on the start image requests the status. The status decides
 * between loading a question and showing the share dialog. A submitted answer goes to the report
 * presenter, and the report card's continue button loads the next question. The stored share flag
 * is read in showChallengeStatus and reset to false whenever a report card is shown.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.ChallengeQuestionInfo;
import com.cylevex.perusalbible.kt.bean.ChallengeReportCardInfo;
import com.cylevex.perusalbible.kt.bean.ChallengeStatusInfo;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeQuestionView;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeReportView;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeSaveView;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeStatusView;
import com.cylevex.perusalbible.kt.fragment.ChallengeQuestionDialog;
import com.cylevex.perusalbible.kt.fragment.ChallengeReportCardDialog;
import com.cylevex.perusalbible.kt.fragment.ChallengeShareDialog;
import com.cylevex.perusalbible.kt.presenter.ChallengeQuestionPresenter;
import com.cylevex.perusalbible.kt.presenter.ChallengeReportPresenter;
import com.cylevex.perusalbible.kt.presenter.ChallengeSavePresenter;
import com.cylevex.perusalbible.kt.presenter.ChallengeStatusPresenter;
import com.cylevex.perusalbible.kt.ui.view.LoadingDialog;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.ToastUtils;
import com.cylevex.perusalbible.kt.util.WxLoginHelper;

/**
 * Entry screen for the challenge. It handles login, the status check, questions and the report
 * card. The stored login user id is the one the save call answers.
 */
public class ChallengeStartActivity extends BaseActivity implements View.OnClickListener,
        ChallengeSaveView, ChallengeQuestionView, ChallengeStatusView, ChallengeReportView {

    private Button wxLoginButton;
    private ImageView startImage;

    /**
     * Set in requestLogin and read in showSaveResult, which stores it as the union id, so
     * requestLogin has to run before that callback.
     */
    private String openId;
    /**
     * Refreshed from preferences by each isLoggedIn call and overwritten by showSaveResult; the
     * status and question requests send this value.
     */
    private String userId;
    /**
     * Holds the stored name loaded by isLoggedIn, or the name typed into the nickname dialog;
     * requestLogin sends whichever was set last.
     */
    private String nickname;
    private LoadingDialog loadingDialog = null;

    private ChallengeSavePresenter savePresenter = new ChallengeSavePresenter();
    private ChallengeQuestionPresenter questionPresenter = new ChallengeQuestionPresenter();
    private ChallengeReportPresenter reportPresenter = new ChallengeReportPresenter();
    private ChallengeStatusPresenter statusPresenter = new ChallengeStatusPresenter();

    @Override
    int getLayoutId() {
        return R.layout.bible_challenge_start_activity;
    }

    @Override
    void initViews() {
    }

    @Override
    void initData() {
        // All four presenters are attached before any click listener below is registered.
        savePresenter.attachView(this);
        questionPresenter.attachView(this);
        reportPresenter.attachView(this);
        statusPresenter.attachView(this);

        wxLoginButton = findViewById(R.id.btn_wx_login);
        startImage = findViewById(R.id.iv_start);
        Button levelButton = findViewById(R.id.btn_level);
        Button topButton = findViewById(R.id.btn_top);
        TextView ruleText = findViewById(R.id.tv_rule);

        View backView = findViewById(R.id.iv_back);
        // Shows the start image only when both user id and nickname are stored; otherwise it shows
        // the login button.
        if (isLoggedIn()) {
            showStartImage();
        } else {
            showWxLoginButton();
        }

        wxLoginButton.setOnClickListener(this);
        levelButton.setOnClickListener(this);
        topButton.setOnClickListener(this);
        startImage.setOnClickListener(this);
        ruleText.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    void initListeners() {
    }

    private void showWxLoginButton() {
        wxLoginButton.setVisibility(View.VISIBLE);
        startImage.setVisibility(View.GONE);
    }

    private void showStartImage() {
        wxLoginButton.setVisibility(View.GONE);
        startImage.setVisibility(View.VISIBLE);
    }

    /**
     * Also reloads the userId and nickname fields from preferences. Callers such as the iv_start
     * branch rely on this before passing userId on.
     */
    private boolean isLoggedIn() {
        userId = AppPreferences.getLoginUserId();
        nickname = AppPreferences.getLoginUsername();

        // Example: a stored user id with an empty nickname counts as logged out, so the login
        // button stays visible.
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(nickname);
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wx_login: {
                // This branch checks only the stored name, not the user id. When no name is
                // stored, the nickname dialog asks for one and calls requestLogin itself.
                String name = AppPreferences.getLoginUsername();
                if (TextUtils.isEmpty(name)) {
                    showNicknameDialog();
                } else {
                    requestLogin();
                }
                break;
            }
            case R.id.iv_start:
                if (isLoggedIn()) {
                    // The isLoggedIn check just above has reloaded userId, so the status request
                    // uses the stored id.
                    statusPresenter.loadStatus(userId);
                } else {
                    ToastUtils.showToast(getString(R.string.challenge_toast_login));
                    showWxLoginButton();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_level:
                if (isLoggedIn()) {
                    startActivity(new Intent(this, ChallengeLevelActivity.class));
                } else {
                    ToastUtils.showToast(getString(R.string.challenge_toast_login));
                    // These two lines have the same effect as showWxLoginButton.
                    wxLoginButton.setVisibility(View.VISIBLE);
                    startImage.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_top:
                if (isLoggedIn()) {
                    startActivity(new Intent(this, ChallengeTopActivity.class));
                } else {
                    ToastUtils.showToast(getString(R.string.challenge_toast_login));
                }
                break;
            case R.id.tv_rule: {
                if (isLoggedIn()) {
                    Intent intent = new Intent(this, ChallengeRuleActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(getString(R.string.challenge_toast_login));
                }
                break;
            }
        }
    }

    private void requestLogin() {

        // The open id comes from WxLoginHelper. Only it and nickname are passed; the remaining
        // five arguments are null.
        openId = WxLoginHelper.getInstance(this).getOpenId();
        savePresenter.saveUserInfo(openId, nickname, null, null, null, null, null);
    }

    private void showNicknameDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_edit_username);

        final EditText nicknameInput = dialog.findViewById(R.id.et_username);

        View commitButton = dialog.findViewById(R.id.tv_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed first, so a name of only spaces counts as empty; it
                // triggers a toast and keeps the dialog open.
                String name = nicknameInput.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(getString(R.string.nickname_empty));
                } else {
                    // nickname must be set before requestLogin, which sends the field;
                    // showSaveResult later stores the same value.
                    nickname = name;
                    requestLogin();
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    private void showLoadingDialog() {
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        loadingDialog.setLayoutId(R.layout.loading_layout);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consume every key except the first press of back
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    // false leaves this key to the dialog's own handling.
                    return false;
                }
                return true;
            }
        });
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showSaveResult(String userId) {
        // The open id sent in requestLogin is saved as the union id. The returned user id becomes
        // the login user id, which marks the user as logged in.
        this.userId = userId;

        AppPreferences.setWxLoginUnionId(openId);
        AppPreferences.setLoginUsername(nickname);
        AppPreferences.setLoginUserId(userId);
        // The start image replaces the login button now that isLoggedIn would return true.
        showStartImage();

        ToastUtils.showToast(getString(R.string.challenge_login_success));
    }

    @Override
    public void showChallengeQuestion(final ChallengeQuestionInfo questionInfo) {
        final ChallengeQuestionDialog questionDialog = new ChallengeQuestionDialog();
        questionDialog.setQuestions(questionInfo.getQuestionList());
        questionDialog.showIfReady(getSupportFragmentManager());
        questionDialog.setAnswerListener(new ChallengeQuestionDialog.OnAnswerListener() {
            @Override
            public void onSubmit(String answer) {
                // Reads the user id from preferences, where showSaveResult stored it.
                String userId = AppPreferences.getLoginUserId();
                // The event code comes from the question info that built this dialog, which the
                // listener holds through the final parameter.
                reportPresenter.submitAnswer(userId, questionInfo.getEventCode(), answer);
                questionDialog.dismiss();
            }
        });
    }

    @Override
    public void showChallengeStatus(ChallengeStatusInfo statusInfo) {
        // The flag is reset to false in showReportCard.
        boolean shareRecorded = AppPreferences.getChallengeShareStatus();

        // && binds tighter than ||, so a question loads when extraction is enabled, or when a
        // share was recorded and sharing is enabled. Example: extract false, recorded true, share
        // true loads a question; extract false, recorded false shows the share dialog.
        if (statusInfo.isEnableExtract() || shareRecorded && statusInfo.isEnableShare()) {
            questionPresenter.loadQuestion(userId);
        } else {
            final ChallengeShareDialog shareDialog = new ChallengeShareDialog();
            shareDialog.setChallengeStatusInfo(statusInfo);
            shareDialog.showShareDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void showReportCard(ChallengeReportCardInfo reportCardInfo) {

        ChallengeReportCardDialog reportCardDialog = new ChallengeReportCardDialog();
        reportCardDialog.setReportCardInfo(reportCardInfo);
        reportCardDialog.setContinueListener(new ChallengeReportCardDialog.ContinueListener() {
            @Override
            public void onContinue() {
                // Uses the userId field as last set by isLoggedIn or showSaveResult.
                questionPresenter.loadQuestion(userId);
            }
        });
        reportCardDialog.showReportCard(getSupportFragmentManager());

        // Because the flag is reset after each report card, the next status check falls to the
        // share dialog unless extraction is enabled or a share is recorded again.
        AppPreferences.setChallengeShareStatus(false);
    }

    @Override
    protected void releaseResources() {
        // The dialog is dismissed first, then the four presenters attached in initData are
        // detached.
        dismissLoadingDialog();
        savePresenter.detachView();
        questionPresenter.detachView();
        reportPresenter.detachView();
        statusPresenter.detachView();
    }
}
