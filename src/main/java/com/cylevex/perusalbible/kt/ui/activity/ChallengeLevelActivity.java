/*
 * Lists the challenge levels for the logged-in user. initData must run before initListeners,
 * because it attaches both presenters and connects the list to the adapter that the user request
 * in initListeners later fills. The user load runs first; its result in showChallengeUser starts
 * the level load. The user and the level list both end up in the same adapter. The loading dialog
 * is created on showLoading and dropped on hideLoading or in releaseResources.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.adapter.ChallengeRuleAdapter;
import com.cylevex.perusalbible.kt.bean.ChallengeGetUserInfo;
import com.cylevex.perusalbible.kt.bean.ChallengeLevelInfo;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeLevelView;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeUserView;
import com.cylevex.perusalbible.kt.presenter.ChallengeLevelPresenter;
import com.cylevex.perusalbible.kt.presenter.ChallengeUserPresenter;
import com.cylevex.perusalbible.kt.ui.view.LoadingDialog;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.ToastUtils;

import java.util.List;

public class ChallengeLevelActivity extends BaseActivity implements ChallengeLevelView, ChallengeUserView {

    /**
     * Set by showLoadingDialog; dismissLoadingDialog clears it only when the dialog was still
     * showing.
     */
    private LoadingDialog loadingDialog = null;
    private ChallengeLevelPresenter levelPresenter = new ChallengeLevelPresenter();
    private ChallengeUserPresenter userPresenter = new ChallengeUserPresenter();

    private RecyclerView recyclerView;
    /**
     * This single adapter gets the user from showChallengeUser and the level list from
     * showChallengeLevels, in whichever order those callbacks arrive.
     */
    private ChallengeRuleAdapter levelAdapter = new ChallengeRuleAdapter();

    @Override
    int getLayoutId() {
        return R.layout.challenge_mine_level_activity;
    }

    @Override
    void initViews() {

    }

    @Override
    void initData() {
        // Both presenters must be attached here, before initListeners issues the first request, so
        // their results have a view to report to.
        levelPresenter.attachView(this);
        userPresenter.attachView(this);

        ImageButton backButton = findViewById(R.id.down_voice_finish);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(levelAdapter);
    }

    @Override
    void initListeners() {
        // This key holds the open id that ChallengeStartActivity.showSaveResult stored when the
        // user logged in.
        String unionId = AppPreferences.getWxLoginUnionId();
        userPresenter.loadUserInfo(unionId);
    }

    private void dismissLoadingDialog() {
        // The isShowing check means a second call, such as hideLoading followed by
        // releaseResources, does nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showLoadingDialog() {
        // A new dialog is built on each call rather than reused, since dismissLoadingDialog drops
        // the reference.
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        loadingDialog.setLayoutId(R.layout.loading_layout);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consume every key except the first press of back
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    // Returning false leaves this key to the dialog's own handling instead of
                    // swallowing it.
                    return false;
                }
                return true;
            }
        });
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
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
    public void showChallengeLevels(List<ChallengeLevelInfo> levels) {
        levelAdapter.setLevels(levels);
    }

    @Override
    public void showChallengeUser(ChallengeGetUserInfo user) {
        // The level request starts only here, so levels are requested only after a user result has
        // arrived.
        levelPresenter.loadLevels();
        levelAdapter.setUserInfo(user);
    }

    @Override
    protected void releaseResources() {
        // The dialog is dismissed before the presenters are detached, so no loading dialog remains
        // once this screen is released.
        dismissLoadingDialog();
        levelPresenter.detachView();
        userPresenter.detachView();
    }
}
