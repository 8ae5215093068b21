/*
 * Runs a timed quiz round inside a dialog. The caller supplies questions through setQuestions and
 * shows the dialog with showIfReady. onCreateView binds the views and buttons, and the first
 * onStart loads question one. Each question parses its option list from JSON, draws one row per
 * option and starts a countdown. A tap on a row or the end of the timer calls submitAnswer, which
 * records the answer, reveals every option's colour and percentage, and shows the verdict. The
 * next button then loads the following question or, after the last one, hands all recorded answers
 * to the listener as JSON.
 */
package com.cylevex.perusalbible.kt.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.ChallengeAnswerBean;
import com.cylevex.perusalbible.kt.bean.ChallengeQuestionBean;
import com.cylevex.perusalbible.kt.bean.ChallengeQuestionInfo;
import com.cylevex.perusalbible.kt.ui.view.CountdownView;
import com.cylevex.perusalbible.kt.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChallengeQuestionDialog extends DialogFragment {

    private CountdownView countdownView;
    private ExecutorService executor = Executors.newFixedThreadPool(4);
    /**
     * Keyed by each option's ProgressBar. The first bind stores 0 and each later bind adds 1, so
     * an option that is drawn and then revealed ends at 1.
     */
    private ConcurrentHashMap<ProgressBar, Long> progressCounts = new ConcurrentHashMap<>();
    private TextView questionText;
    private TextView currentIndexText;
    private TextView scoreText;
    private TextView nextButton;
    private LinearLayout optionsLayout;
    private ChallengeQuestionInfo.QuestionListBean currentQuestion;
    private List<ChallengeQuestionBean> options;
    private List<ChallengeQuestionInfo.QuestionListBean> questions;
    /**
     * Empty means nothing was chosen, which showResult reads as a timeout. It is reset for each
     * new question.
     */
    private String selectedAnswer = "";
    private boolean questionsReady = false;
    private OnAnswerListener answerListener;
    /**
     * Starts at -1 so that loading, which always reads index currentIndex + 1, begins at 0.
     */
    private int currentIndex = -1;
    private TextView resultText;
    /**
     * Grows by one per submitted question over the whole round and is not cleared, so the final
     * JSON holds every answer in order.
     */
    private List<ChallengeAnswerBean> answers = new ArrayList<>();

    private void showResult() {
        // With 3 questions, currentIndex is 2 after the third one, so 3 < 3 fails and the button
        // switches to the report-card label.
        if (hasNextQuestion()) {
            nextButton.setText("下一题");
        } else {
            nextButton.setText("查看成绩单");
        }
        nextButton.setVisibility(View.VISIBLE);
        resultText.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.GONE);
        String correctAnswer = currentQuestion.getCorrectAnswer();
        // When the countdown finishes, it submits with the answer still empty, and that case lands
        // here.
        if (TextUtils.isEmpty(selectedAnswer)) {
            resultText.setText("您答得太慢，超过时间了😄");
            resultText.setTextColor(Color.parseColor("#FF7674"));
        } else {
            if (correctAnswer.equals(selectedAnswer)) {
                resultText.setText("你答对了");
                resultText.setTextColor(Color.parseColor("#8FEC9F"));
            } else {
                resultText.setText("你答错了");
                resultText.setTextColor(Color.parseColor("#FF7674"));
            }
        }
    }

    /**
     * 提交答案
     */
    private void submitAnswer() {
        // 记录答案
        ChallengeAnswerBean answer = new ChallengeAnswerBean();
        answer.setQuestionId(currentQuestion.getId());
        answer.setUserAnswer(selectedAnswer);
        answers.add(answer);
        // 更新进度条比例
        for (int i = 0; i < options.size(); i++) {
            // renderProgressItems added the children in the same order as options, so child i is
            // the row for option i.
            View optionView = optionsLayout.getChildAt(i);
            bindOptionView(optionView, options.get(i));
        }
        // The timer stops before the verdict shows, and the next question starts it again with a
        // new total.
        countdownView.pause();
        showResult();
    }

    /**
     * 重置 View
     */
    private void resetViews() {
        questionText.setText("");
        currentIndexText.setText("");
        scoreText.setText("");
        resultText.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        countdownView.setVisibility(View.VISIBLE);
        optionsLayout.removeAllViews();
    }

    /**
     * 绑定选项视图
     */
    private void bindOptionView(View view, ChallengeQuestionBean bean) {
        // Removing the listener locks the row, so a second tap cannot add another answer for the
        // same question.
        view.setOnClickListener(null);
        ProgressBar progressBar = view.findViewById(R.id.pb);
        TextView answerTextView = view.findViewById(R.id.tv_answer);
        TextView percentTextView = view.findViewById(R.id.tv_percent);
        incrementProgressCount(progressBar);
        // 显示答题结果
        String label = bean.getLabel();
        // The correct option always gets the right drawable. The picked option gets the wrong
        // drawable only when it differs from the correct one. All others keep the default. For
        // example, if the correct answer is "B" and "C" was picked, B is right, C is wrong, and A
        // and D stay default.
        if (currentQuestion.getCorrectAnswer().equals(label)) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), ProgressState.RIGHT.colorRes));
        } else if (selectedAnswer.equals(label) && !currentQuestion.getCorrectAnswer().equals(selectedAnswer)) {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), ProgressState.WRONG.colorRes));
        } else {
            progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), ProgressState.DEFAULT.colorRes));
        }
        percentTextView.setVisibility(View.VISIBLE);
        // Setting full progress with the state drawable colours the whole bar. The percentage
        // string comes ready-made from the option.
        progressBar.setProgress(100);
        percentTextView.setText(bean.getPercent());
    }

    private void setDialogWindow() {
        // Called from onStart, when the dialog and its window exist.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        params.gravity = Gravity.CENTER;
        // Converts 330dp to pixels for the current density, for example 990 px at density 3.
        params.width = ScreenUtils.dpToPx(getContext(), 330f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
    }

    private void bindProgressItem(View itemView, ChallengeQuestionBean bean) {
        ProgressBar progressBar = itemView.findViewById(R.id.pb);
        TextView answerTextView = itemView.findViewById(R.id.tv_answer);
        TextView percentTextView = itemView.findViewById(R.id.tv_percent);
        incrementProgressCount(progressBar);
        // New rows start empty and unrevealed, and the percentage stays hidden until submitAnswer
        // rebinds the row.
        progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), ProgressState.DEFAULT.colorRes));
        progressBar.setProgress(0);
        answerTextView.setText(bean.getLabel() + ": " + bean.getValue());
        percentTextView.setVisibility(View.GONE);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the label rather than the option text, because the label is what gets
                // compared with getCorrectAnswer.
                selectedAnswer = bean.getLabel();
                submitAnswer();
            }
        });
    }

    private void loadNextQuestion() {
        resetViews();
        selectedAnswer = "";
        // The caller must check hasNextQuestion first, since index + 1 is read without a bound
        // check.
        currentQuestion = questions.get(currentIndex + 1);
        currentIndex = currentIndex + 1;
        // The option list arrives as a JSON string on each question and is parsed again for every
        // one.
        options = new Gson().fromJson(currentQuestion.getOptionList(), new TypeToken<List<ChallengeQuestionBean>>() {
        }.getType());
        questionText.setText(currentQuestion.getTitle());
        currentIndexText.setText((currentIndex + 1) + "/" + questions.size());
        scoreText.setText(currentQuestion.getScore() + "分");
        // 设置倒计时
        countdownView.setTotalTime(currentQuestion.getLimitSecond() * 1000);
        countdownView.setOnFinishAction(new CountdownView.OnFinishListener() {
            @Override
            public void onFinish() {
                submitAnswer();
            }
        });
        countdownView.start();
        // With no options, no rows are drawn, so only the timer can end the question.
        if (options.size() > 0) {
            renderProgressItems();
        }
    }

    private void renderProgressItems() {
        // resetViews has already cleared the layout. Clearing again here means a second call never
        // stacks duplicate rows.
        optionsLayout.removeAllViews();
        for (ChallengeQuestionBean entry : options) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.includ_challenge_question_progress_item, optionsLayout, false);
            bindProgressItem(itemView, entry);
            optionsLayout.addView(itemView);
        }
    }

    enum ProgressState {
        DEFAULT(R.drawable.question_progress_default_color), //默认进度条
        RIGHT(R.drawable.question_progress_right_color), //正确进度条
        WRONG(R.drawable.question_progress_error_color); //错误进度条

        private int colorRes;

        ProgressState(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    private void incrementProgressCount(ProgressBar progressBar) {
        if (progressCounts.containsKey(progressBar)) {
            long count = progressCounts.get(progressBar);
            count++;
            progressCounts.put(progressBar, count);
        } else {
            progressCounts.put(progressBar, 0L);
        }
    }

    /**
     * Does nothing when the question list is empty or used up.
     */
    private void tryNextQuestion() {
        if (hasNextQuestion()) {
            loadNextQuestion();
        }
    }

    private boolean hasNextQuestion() {
        return (currentIndex + 1) < questions.size();
    }

    public void setQuestions(List<ChallengeQuestionInfo.QuestionListBean> questions) {
        this.questions = questions;
        questionsReady = true;
    }

    public void setAnswerListener(OnAnswerListener answerListener) {
        this.answerListener = answerListener;
    }

    /**
     * Skips showing until setQuestions has been called.
     */
    public void showIfReady(FragmentManager fm) {
        if (questionsReady) {
            show(fm, "SchoolCourseSysTestDialogFragment");
        }
    }

    public interface OnAnswerListener {
        /**
         * Receives the recorded ChallengeAnswerBean list as a single JSON array built by Gson.
         */
        void onSubmit(String answers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_challenge_question, container, false);
        resultText = view.findViewById(R.id.tv_result);
        TextView closeView = view.findViewById(R.id.tv_close);
        questionText = view.findViewById(R.id.tv_question);
        currentIndexText = view.findViewById(R.id.tv_current_question);
        scoreText = view.findViewById(R.id.tv_current_question_score);
        nextButton = view.findViewById(R.id.btn_next);
        optionsLayout = view.findViewById(R.id.layout_question);
        countdownView = view.findViewById(R.id.mCountdownView);
        // Rebuilt by the framework after a restart, without the round and the listener that only
        // the screen hands in: it closes instead of starting an empty round.
        if (questions == null) {
            dismissAllowingStateLoss();
            return view;
        }
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 下一题逻辑
                if (hasNextQuestion()) {
                    loadNextQuestion();
                } else {
                    if (null != answerListener) {
                        String answerJson = new Gson().toJson(answers);
                        answerListener.onSubmit(answerJson);
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // countdownView is assigned in onCreateView, so this cancel relies on a view having been
        // created.
        countdownView.cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogWindow();
        // onStart runs each time the dialog becomes visible again; only the first run shows the
        // first question.
        if (currentQuestion == null) tryNextQuestion();
    }

}
