/*
 * Shows the challenge leaderboard, weekly or all-time according to the type argument. Loading is
 * chained: loadData asks the user presenter for the current user's info, and showChallengeUser
 * passes that to the adapter and only then asks the rank presenter for the list. showChallengeTops
 * hands the list to the adapter. Both presenters call back into this fragment, which shows and
 * hides a loading dialog when they ask.
 */
package com.cylevex.perusalbible.kt.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.ChallengeGetUserInfo;
import com.cylevex.perusalbible.kt.bean.ChallengeTopInfo;
import com.cylevex.perusalbible.kt.adapter.ChallengeTopAdapter;
import com.cylevex.perusalbible.kt.presenter.ChallengeTopPresenter;
import com.cylevex.perusalbible.kt.presenter.ChallengeUserPresenter;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeTopView;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeUserView;
import com.cylevex.perusalbible.kt.ui.view.LoadingDialog;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.ToastUtils;

import java.util.List;

public class ChallengeTopWeekFragment extends BaseLazyFragment
    implements ChallengeTopView, ChallengeUserView {
  /**
   * These are the values for newInstance; showChallengeUser matches challengeType against them.
   */
  public static final int weekType = 1;
  public static final int totalType = 0;
  private RecyclerView recyclerView;
  private LoadingDialog loadingDialog;

  private ChallengeTopAdapter adapter;
  private int challengeType;

  private ChallengeTopPresenter rankPresenter;
  private ChallengeUserPresenter userRankPresenter;
  /**
   * Entries requested per leaderboard load.
   */
  private int pageSize = 50;

  /**
   * The adapter and presenters exist once per instance; the presenters attach in initView and
   * detach in onRelease.
   */
  public ChallengeTopWeekFragment() {
    adapter = new ChallengeTopAdapter();
    rankPresenter = new ChallengeTopPresenter();
    userRankPresenter = new ChallengeUserPresenter();
  }

  /**
   * A new dialog is built on each call and stored in loadingDialog.
   */
  private void showLoadingDialog() {
    loadingDialog = new LoadingDialog(getActivity(), R.style.dialog);
    loadingDialog.setLayoutId(R.layout.loading_layout);
    loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Lets the first back press through and consumes every other key event
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
          return false;
        } else {
          return true;
        }
      }
    });
    loadingDialog.show();
  }

  /**
   * Pass weekType or totalType. The value goes into the arguments, which survive the fragment
   * being recreated, and initListeners reads it back.
   */
  public static ChallengeTopWeekFragment newInstance(int type) {
    ChallengeTopWeekFragment fragment = new ChallengeTopWeekFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * The field is cleared only when a showing dialog was dismissed.
   */
  private void dismissLoadingDialog() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
      loadingDialog = null;
    }
  }

  @Override
  public void showChallengeUser(ChallengeGetUserInfo getUserInfo) {
    adapter.setUserInfo(getUserInfo);
    // Any type other than the two constants requests no list.
    switch (challengeType) {
      case totalType:
        rankPresenter.loadTopTotal(pageSize);
        break;
      case weekType:
        rankPresenter.loadTopWeek(pageSize);
        break;
      default:
        break;
    }
  }

  @Override
  void onRelease() {
    rankPresenter.detachView();
    userRankPresenter.detachView();
  }

  @Override
  public void showMessage(String message) {
    // Clears the loaded flag before showing the error toast.
    setDataLoaded(false);
    ToastUtils.showToast(message);
  }

  @Override
  void initListeners() {
    // Requires the arguments set by newInstance.
    this.challengeType = getArguments().getInt("type");
    adapter.setSortType(this.challengeType);
  }

  @Override
  public void hideLoading() {
    dismissLoadingDialog();
  }

  @Override
  void initView() {
    rankPresenter.attachView(this);
    userRankPresenter.attachView(this);

    recyclerView = getView().findViewById(R.id.mRecyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
  }

  @Override
  public void showChallengeTops(List<ChallengeTopInfo> topList) {
    // The loaded flag is set before the list reaches the adapter.
    setDataLoaded(true);
    adapter.setTopList(topList);
  }

  @Override
  void loadData() {
    // The user info request is keyed by the union id stored in AppPreferences.
    String wxLoginUnionId = AppPreferences.getWxLoginUnionId();
    userRankPresenter.loadUserInfo(wxLoginUnionId);
  }

  @Override
  public void showLoading() {
    showLoadingDialog();
  }

  @Override
  int getLayoutId() {
    return R.layout.challenge_top_week_fragment;
  }
}
