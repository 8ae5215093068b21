/*
 * Shows the challenge rule text in a single TextView. initData attaches the presenter and looks up
 * the text view, and initListeners then calls loadRule. showChallengeRule writes the returned
 * string into the view, and presenter messages appear as toasts.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeRuleView;
import com.cylevex.perusalbible.kt.presenter.ChallengeRulePresenter;
import com.cylevex.perusalbible.kt.ui.view.LoadingDialog;
import com.cylevex.perusalbible.kt.util.ToastUtils;

public class ChallengeRuleActivity extends BaseActivity implements ChallengeRuleView {

    /**
     * Assigned in initData; showChallengeRule needs it set before the rule result arrives.
     */
    private TextView ruleText;

    private LoadingDialog loadingDialog = null;
    private ChallengeRulePresenter rulePresenter = new ChallengeRulePresenter();

    @Override
    int getLayoutId() {
        return R.layout.challenge_rule_activity;
    }

    @Override
    void initViews() {

    }

    @Override
    void initData() {
        rulePresenter.attachView(this);
        ruleText = findViewById(R.id.tv_rule);

        View backView = findViewById(R.id.note_list_return);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    void initListeners() {
        rulePresenter.loadRule();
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
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void showChallengeRule(String rule) {
        // The rule string is shown exactly as the presenter delivers it.
        ruleText.setText(rule);
    }

    @Override
    protected void releaseResources() {
        // Undoes the attachView call made in initData.
        rulePresenter.detachView();
    }
}
