/*
 * Displays, in a centred dialog, whether another attempt can be unlocked after a challenge. The
 * caller sets the status info and then calls showShareDialog. onCreateView reads isEnableShare
 * once and either offers the video button or shows a used-up notice with the button and the ll_04
 * row hidden. onStart sizes the window on every start, and contentView is the area the save action
 * renders.
 */
package com.cylevex.perusalbible.kt.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.ChallengeStatusInfo;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.BitmapSaver;
import com.cylevex.perusalbible.kt.util.ScreenUtils;

/**
 * Tells the user whether sharing can unlock another attempt. setChallengeStatusInfo must be called
 * first; an instance rebuilt without it closes.
 */
public class ChallengeShareDialog extends DialogFragment {

  /**
   * Only its isEnableShare flag is read here.
   */
  private ChallengeStatusInfo challengeStatusInfo;

  private View contentView;
  private TextView nextButton;

  /**
   * Renders the rl_content area to a bitmap and passes it to BitmapSaver.
   */
  private void savePicture() {
    Bitmap bitmap = BitmapSaver.captureView(contentView);
    BitmapSaver.saveBitmap(getActivity(), bitmap);
  }

  private void shareToFriends() {


  }

  private void shareToWechat() {


  }

  /**
   * Same sizing as the report card: a transparent background, centred, 330 dp wide in pixels,
   * height wrapping the content and no decor padding.
   */
  private void configureWindow() {
    Window window = getDialog().getWindow();
    window.setBackgroundDrawable(new ColorDrawable());
    WindowManager.LayoutParams params = window.getAttributes();
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    params.gravity = Gravity.CENTER;
    params.width = ScreenUtils.dpToPx(getActivity(), 330.0F);
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.getDecorView().setPadding(0, 0, 0, 0);
    window.setAttributes(params);
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_dialog_challenge_share, container, false);
    contentView = view.findViewById(R.id.rl_content);
    nextButton = view.findViewById(R.id.tv_next);
    // Rebuilt by the framework after a restart, without the info that only the screen hands in:
    // it closes instead.
    if (challengeStatusInfo == null) {
      dismissAllowingStateLoss();
      return view;
    }
    // Share allowed: the button is made visible, and a click only records the share status; the
    // dialog stays open.
    if (challengeStatusInfo.isEnableShare()) {
      TextView tvScore = view.findViewById(R.id.tv_score);
      tvScore.setText("您的成绩低于100分");
      nextButton.setText("看视频再答题");
      nextButton.setVisibility(View.VISIBLE);
      nextButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AppPreferences.setChallengeShareStatus(true);
        }
      });
    } else {
      // Used up: GONE removes the button and the ll_04 row from the layout, so they take no space.
      TextView tvScore = view.findViewById(R.id.tv_score);
      tvScore.setText("您今天的挑战次数已用完，请明天继续来挑战！");
      nextButton.setVisibility(View.GONE);
      view.findViewById(R.id.ll_04).setVisibility(View.GONE);
      nextButton.setOnClickListener(null);
    }

    // The save, share and close handlers are attached in both branches.
    view.findViewById(R.id.ll_save_pic).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        savePicture();
      }
    });
    view.findViewById(R.id.ll_share_wechat).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        shareToWechat();
      }
    });
    view.findViewById(R.id.ll_share_friends).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        shareToFriends();
      }
    });
    view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // dismissAllowingStateLoss avoids an exception when the activity has already saved its
        // state.
        dismissAllowingStateLoss();
      }
    });
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onStart() {
    super.onStart();
    configureWindow();
  }

  /**
   * The info is held only in this field, so call this before showShareDialog; a fragment recreated
   * by the framework has it null.
   */
  public void setChallengeStatusInfo(ChallengeStatusInfo info) {
    this.challengeStatusInfo = info;
  }

  /**
   * Does nothing while no info has been set.
   */
  public void showShareDialog(FragmentManager fragmentManager) {
    if (challengeStatusInfo != null) {
      show(fragmentManager, "SchoolReportCardDialogFragment");
    }
  }


}
