/*
 * Displays a finished challenge's result card in a centred dialog and wires up its buttons. The
 * caller sets the report info, and also the continue listener when a success card may appear, and
 * then calls showReportCard. onCreateView reads the info once to fill in the score, the message
 * and the next button's behaviour. onStart sizes the window each time the dialog starts, and
 * contentView, captured at inflation, is the area the save action renders.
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
import com.cylevex.perusalbible.kt.bean.ChallengeReportCardInfo;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.BitmapSaver;
import com.cylevex.perusalbible.kt.util.ScreenUtils;

/**
 * Shows the score for a finished challenge. setReportCardInfo must be called before the view is
 * created; an instance rebuilt without it closes.
 */
public class ChallengeReportCardDialog extends DialogFragment {

  /**
   * Its flags pick one of three next-button setups in onCreateView, tested in order:
   * isEnableExtract first, then isEnableShare.
   */
  private ChallengeReportCardInfo reportCardInfo;
  private View contentView;
  /**
   * The success button invokes this, so it must be set before a card with isEnableExtract true is
   * clicked.
   */
  private ContinueListener continueListener;
  private TextView nextButton;

  /**
   * Renders only the rl_content area, not the whole dialog, and hands the bitmap to BitmapSaver
   * with the activity as context.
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
   * Runs from onStart, once the dialog's window exists. The empty ColorDrawable makes the
   * background transparent, and the width is 330 dp converted to pixels, e.g. 990 px at density
   * 3.0. The height follows the content, and the decor padding is cleared so the card spans that
   * full width.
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

  /**
   * Does nothing until info is set, so the null branch in onCreateView is reached only when the
   * framework rebuilds the fragment.
   */
  public void showReportCard(FragmentManager fragmentManager) {
    if (reportCardInfo != null) {
      show(fragmentManager, "SchoolReportCardDialogFragment");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_dialog_challenge_report_card, container, false);
    contentView = view.findViewById(R.id.rl_content);
    nextButton = view.findViewById(R.id.tv_next);
    // Rebuilt by the framework after a restart, without the info and the listener that only the
    // screen hands in: it closes instead.
    if (reportCardInfo == null) {
      dismissAllowingStateLoss();
      return view;
    }
    TextView tvScore = view.findViewById(R.id.tv_score);
    tvScore.setText(reportCardInfo.getScore() + "分");

    // When extract is true, isEnableShare is never consulted.
    if (reportCardInfo.isEnableExtract()) {
      TextView tvEncourage = view.findViewById(R.id.tv_encourage);
      tvEncourage.setText("恭喜您，挑战成功\n奖励 " + reportCardInfo.getScore() + " 积分");
      nextButton.setText("继续挑战");
      nextButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          continueListener.onContinue();
          dismissAllowingStateLoss();
        }
      });
    } else {
      // Failed but sharing allowed: the button only records the share status and leaves the dialog
      // open.
      if (reportCardInfo.isEnableShare()) {
        TextView tvEncourage = view.findViewById(R.id.tv_encourage);
        tvEncourage.setText("挑战失败，还需努力！\n奖励 " + reportCardInfo.getScore() + " 积分");
        nextButton.setText("看视频再答题");
        nextButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            AppPreferences.setChallengeShareStatus(true);
          }
        });
      } else {
        // Failed with no share left: the message is the same, but the button has no handler, so
        // clicking it does nothing.
        TextView tvEncourage = view.findViewById(R.id.tv_encourage);
        tvEncourage.setText("挑战失败，还需努力！\n奖励 " + reportCardInfo.getScore() + " 积分");
        nextButton.setText("请明天继续来挑战！");
        nextButton.setOnClickListener(null);
      }
    }

    // The save, share and close handlers below are attached whichever branch ran above.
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
    // Like every close path here, this uses dismissAllowingStateLoss, which does not throw if the
    // activity has already saved its state.
    view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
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

  public void setContinueListener(ContinueListener continueListener) {
    this.continueListener = continueListener;
  }

  /**
   * The info is held only in this field, not in arguments or saved state, so a recreated instance
   * starts without it.
   */
  public void setReportCardInfo(ChallengeReportCardInfo reportCardInfo) {
    this.reportCardInfo = reportCardInfo;
  }

  public interface ContinueListener {
    void onContinue();
  }
}
