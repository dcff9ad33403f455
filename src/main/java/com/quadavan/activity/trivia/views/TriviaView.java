/*
 * Builds and drives a paged trivia quiz. The constructor makes the header, the score label and one
 * options view per question. createRootLayout then assembles the optional intro (description and
 * image), the pager and the bottom button bar, and restores saved progress. Button taps and page
 * changes move between questions, undo or pass on answers, toggle which advance button is usable,
 * and keep the score in the shared settings object. The final submit builds the response JSON and
 * fetches grades through GradesCallback, whose showLeaderboard call shows nothing, a table or a
 * graph before the thank-you step reports completion. createRootLayout must run before any
 * interaction, since activityLayout, the button fields and rootLayout are set only there.
 */
package com.quadavan.activity.trivia.views;

import static com.quadavan.activitymanager.BKActivityTypes.ACTIVITY_TRIVIA;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.BKUIPrefComponents.BKActivityButtonTypes;
import com.quadavan.R;
import com.quadavan.activity.trivia.TriviaGraphType;
import com.quadavan.activity.trivia.TriviaUtils;
import com.quadavan.activity.trivia.pojos.TriviaGrade;
import com.quadavan.activity.trivia.pojos.TriviaGrades;
import com.quadavan.activity.trivia.pojos.TriviaOption;
import com.quadavan.activity.trivia.pojos.TriviaQuestion;
import com.quadavan.activity.trivia.pojos.TriviaSettings;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.survey.SurveyListener;
import com.quadavan.activity.survey.SurveyOrientation;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.apirequests.ApiRequests;
import com.quadavan.apirequests.TriviaActivityJson;
import com.quadavan.baseclass.BKActivityLayout;
import com.quadavan.baseclass.RoundedRelativeLayout;
import com.quadavan.callback.OptionSelectedCallback;
import com.quadavan.custom.fonts.ButtonOpenSansSemiBold;
import com.quadavan.custom.fonts.RoundedButtonOpenSansSemiBold;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.custom.fonts.TextViewOpenSansSemiBold;
import com.quadavan.inbox.InboxManager;
import com.quadavan.networking.NetworkClient;
import com.quadavan.networking.ResponseCallback;
import com.quadavan.uicomponents.BKUIViewPager;
import com.quadavan.uicomponents.ViewListAdapter;
import com.quadavan.utils.AccountValidator;
import com.quadavan.utils.BKUtilLogger;

import java.io.File;
import java.util.ArrayList;

public class TriviaView implements OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Package-private so GradesCallback can store parsed grades here. It also holds the score,
     * pending points, the current question index and the submitted and layout-active flags that
     * the methods below read and write.
     */
    final TriviaSettings triviaData;
    /**
     * Handed to the leaderboard and graph views. Its onFinished routes to showThankYou, so a
     * result display ends in the thank-you step.
     */
    TriviaListener resultCallback;
    private final SurveyListener surveyConfig;
    private final SurveyDimensions dimens;
    private final TextView scoreView;
    private final TextView headerView;
    private final ActivityModel activityManager;
    /**
     * Indexed in step with questionViews and the pager's items, so index i in each refers to the
     * same question.
     */
    private final ArrayList<TriviaQuestion> questions;
    /**
     * Given to every options view and run on each option selection to decide again which advance
     * button may be tapped.
     */
    final OptionSelectedCallback optionCallback;
    /**
     * Told when the whole flow ends: directly when there is no thank-you text, otherwise when the
     * slide-in animation finishes.
     */
    private TriviaListener completionCallback;
    private BKUIViewPager pager;
    private RelativeLayout pagerLayout;
    private RelativeLayout rootLayout;
    private RelativeLayout descriptionLayout;
    private LinearLayout continueLayout;
    private LinearLayout nextLayout;
    private Button nextLayoutButton;
    private String nextText;
    private String submitText;
    private String continueText;
    private String previousText;
    private String scoreText;
    private Button nextButton;
    /**
     * Zero-based page index kept beside the pager. advanceQuestion and goToPreviousQuestion step
     * it by one, and onPageSelected resets it to the selected position. Reaching
     * questionViews.length triggers finishTrivia.
     */
    private int currentPage = 0;
    /**
     * An entry stays null when its question has no text, because createOptionView returns null for
     * it.
     */
    private View[] questionViews;
    private LinearLayout previousLayout;
    private LinearLayout submitLayout;
    private Context context;
    private TextView infoView;
    private BKActivityLayout activityLayout;
    private Button previousButton;
    private Button finalSubmitButton;
    /**
     * Replaced in createButton by the previous button's styled text color, and reapplied when that
     * button becomes usable after the first page.
     */
    private int defaultTextColor = 0xFF000000;
    /**
     * When set, the advance and submit buttons start disabled. onPageSelected and optionCallback
     * then disable them on questions that don't require an answer and enable them on questions
     * that do.
     */
    private boolean timedMode = false;


    public TriviaView(final Context context, ActivityModel activityManager,
                      SurveyOrientation surveyOrientation,
                      SurveyListener surveyConfig, TriviaListener completionCallback) {
        // Example: in timed mode, a selection on a question with no required answer disables the
        // button, and every other case enables it. A one-question quiz updates the submit button.
        // Longer quizzes update both the paired next button and the first-page next button, since
        // either one may be showing.
        this.optionCallback = new OptionSelectedCallback() {
            @Override
            public void onResponseReceived() {
                boolean singleQuestion = questions.size() == 1;
                if (timedMode && !questions.get(pager.getCurrentItem()).isAnswerRequired()) {
                    if (singleQuestion) {
                        disableSubmitButton();
                    } else {
                        disableNextButton();
                        disableNextLayoutButton();
                    }
                } else if (singleQuestion) {
                    enableSubmitButton();
                } else {
                    enableNextButton();
                    enableNextLayoutButton();
                }
            }
        };
        // Its onFinished uses the stored context field, which is assigned later in the
        // constructor.
        this.resultCallback = new TriviaListener() {
            @Override
            public void onFinished() {
                showThankYou(TriviaView.this.context);
            }
        };
        this.activityManager = activityManager;
        this.triviaData = this.activityManager.getTriviaSettings();
        this.surveyConfig = surveyConfig;
        this.completionCallback = completionCallback;
        this.dimens = new SurveyDimensions(context);
        this.questions = triviaData.getQuestions();
        // Each label falls back to a fixed English default when the settings return null or an
        // empty string, since TextUtils.isEmpty covers both.
        this.nextText = TextUtils.isEmpty(triviaData.getNextText()) ? "Next" : triviaData.getNextText();
        this.submitText = TextUtils.isEmpty(triviaData.getSubmitText()) ? "Submit" : triviaData.getSubmitText();
        this.continueText = TextUtils.isEmpty(triviaData.getContinueText()) ? "Continue" : triviaData.getContinueText();
        this.previousText = TextUtils.isEmpty(triviaData.getPreviousText()) ? "Previous" : triviaData.getPreviousText();
        this.scoreText = TextUtils.isEmpty(triviaData.getScoreText()) ? "Score" : triviaData.getScoreText();
        this.timedMode = triviaData.isTimedMode();
        // Uses the parameter rather than this.context, so it can run before that field is assigned
        // below.
        applyConfiguration(context);
        this.context = context;
        scoreView = new TextViewOpenSansSemiBold(context);
        scoreView.setId(R.id.TRIVIA_SCORE_VIEW);
        RelativeLayout.LayoutParams scoreLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        scoreLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // All margins are in pixels from TriviaUtils.toPixels. The tablet layout uses the larger
        // disRand value as the end margin in place of rightDist.
        int leftDist = (int) TriviaUtils.toPixels(10, context);
        int rightDist = (int) TriviaUtils.toPixels(15, context);
        int topDist = (int) TriviaUtils.toPixels(20, context);
        int bottomDist = (int) TriviaUtils.toPixels(20, context);
        int disRand = (int) TriviaUtils.toPixels(80, context);
        if (!triviaData.isTabletLayout()) {
            scoreLayoutParams.setMargins(leftDist, topDist, rightDist, bottomDist);
        } else {
            scoreLayoutParams.setMargins(leftDist, topDist, disRand, bottomDist);
        }
        scoreLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        scoreView.setLayoutParams(scoreLayoutParams);
        scoreView.setGravity(Gravity.RIGHT);
        scoreView.setTextSize(dimens.getTextSize());
        scoreView.setTextColor(Color.parseColor("#E42E46")); /* Crimson Red */

        // UI preferences, when the engine has them, are applied after the defaults above, so any
        // property they set wins. Without them the defaults stay and only an error is logged.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(scoreView, BKActivityTypes.ACTIVITY_TRIVIA,
                    BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_SCORE_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : BKACTIVITY_SCORE_TV");
        }


        // Starts centered and as wide as its parent. showResultLayout later moves it to the left
        // of the score with left gravity.
        headerView = new TextViewOpenSansSemiBold(context);

        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        if (!triviaData.isTabletLayout()) {
            headerLayoutParams.setMargins(rightDist, topDist, rightDist, bottomDist);
        } else {
            headerLayoutParams.setMargins(rightDist, topDist, disRand, bottomDist);
        }
        headerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        headerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerView.setLayoutParams(headerLayoutParams);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextSize(dimens.getTextSize());
        headerView.setTextColor(Color.WHITE);
        headerView.setText(triviaData.getHeaderText());
        headerView.setMaxLines(3);
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(headerView, BKActivityTypes.ACTIVITY_TRIVIA,
                    BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_HEADER_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : BKACTIVITY_HEADER_TV");
        }
        // With a null list, questionViews and pager are left unset.
        if (null != questions) {
            int size = questions.size();
            questionViews = new View[size];
            for (int i = 0; i < size; i++) {
                TriviaQuestion question = questions.get(i);
                // A question without text yields no view. Its slot stays null and the case is only
                // logged.
                View v = createOptionView(question, context);
                if (v != null) {
                    questionViews[i] = v;
                } else {
                    BKUtilLogger.showErrorLog("bk_test", "Trivia view null");
                }
            }
            pager = createPager(surveyOrientation, questionViews, context);
        }
    }

    /**
     * Moves one question forward. Example with 3 questions: the first call sets currentPage to 1,
     * the second sets it to 2 and relabels the next button as submit, and the third sets it to 3
     * and calls finishTrivia.
     */
    private void advanceQuestion(final Context context) {
        currentPage = currentPage + 1;
        // From the second page on, the single next-layout button is hidden, so the previous and
        // next pair beneath it shows.
        nextLayout.setVisibility(View.GONE);
        previousLayout.setVisibility(View.VISIBLE);
        previousButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        // The previous button leaves its grey starting state and takes the styled color saved in
        // defaultTextColor.
        previousButton.setSelected(true);
        previousButton.setTextColor(defaultTextColor);
        if (null != pager) {
            if (currentPage == 1) {
                previousLayout.setVisibility(View.VISIBLE);
            }
            // On the last page the same button submits, so it gets the submit text and the submit
            // button styling.
            if (currentPage == questionViews.length - 1) {
                nextButton.setText(submitText);
                if (BKEngine.getInstance().uiPrefComponents != null) {
                    BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(nextButton, ACTIVITY_TRIVIA,
                            BKActivityButtonTypes.BKACTIVITY_SUBMIT_BUTTON);
                } else {
                    BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
                }
            }
            // finishTrivia runs first, and the pager step below still follows it.
            if (currentPage == questionViews.length) {
                finishTrivia(context);
            }
            // The pager's own index decides the next item. The saved current-question index is
            // kept in step so restoreProgress can return here.
            int index = pager.getCurrentItem() + 1;
            triviaData.setCurrentQuestion(index);
            pager.setCurrentItem(index);
        }
    }

    /**
     * Wraps the pager for the center area. On phones the height comes from computeLayoutHeight; on
     * tablets it fills its parent.
     */
    private RelativeLayout createPagerLayout(final Context context) {
        pagerLayout = new RelativeLayout(context);
        int pageHeight = computeLayoutHeight(false, context);
        RelativeLayout.LayoutParams pagerLayoutParams = null;
        if (triviaData.isTabletLayout()) {
            pagerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            pagerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, pageHeight);
        }
        // Hidden until showResultLayout makes it visible.
        pagerLayout.setVisibility(View.GONE);
        // A view can have only one parent, and addView throws IllegalStateException for a child
        // that already has one, so any earlier parent is detached first.
        if (pager.getParent() != null) {
            ViewGroup parent = (ViewGroup) pager.getParent();
            parent.removeView(pager);
        }
        pagerLayout.addView(pager);
        pagerLayout.setLayoutParams(pagerLayoutParams);
        return pagerLayout;
    }

    /**
     * Order matters here. Pending points are folded into the score before the answer pass and the
     * response JSON. The layout is marked inactive, and the grades fetch comes last because its
     * reply leads to showLeaderboard.
     */
    private void finishTrivia(Context context) {
        updateScore();
        if (timedMode) {
            try {
                // In timed mode the final submit button is locked. A failure while doing so is
                // printed and the finish still proceeds.
                finalSubmitButton.setClickable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        revealAnswer();
        submitResponse(context);
        triviaData.getGraphType();
        triviaData.setLayoutActive(false);
        submitAnswers(context);
    }

    /**
     * Package-private and final so the GradesCallback runnables can call it. Marks the quiz
     * submitted, adds the user's own answer to the tallies, and picks the result display from the
     * graph type.
     */
    final void showLeaderboard(Context context) {
        triviaData.setSubmitted(true);
        try {
            TriviaGrades grades = triviaData.getGrades();
            if (grades != null) {
                ArrayList<TriviaGrade> gradesList = grades.getGradeList();
                // The grade whose option text matches the selected option, ignoring case, gains
                // one. Any exception in this loop is printed and the display still proceeds.
                for (TriviaGrade gradesItem : gradesList) {
                    if (gradesItem.getOptionText().toLowerCase().equalsIgnoreCase(triviaData.getSelectedOption().toLowerCase())) {
                        gradesItem.setCount(gradesItem.getCount() + 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String graphType = triviaData.getGraphType();
        int resultDisHeight;
        // Example: a bottom fraction of 0.5 and a layout height of 1000 give 500. With rounded
        // corners, two paddings come off, so a padding of 20 leaves 460.
        if (triviaData.isTabletLayout()) {
            resultDisHeight = (int) (activityLayout.getBottomLayoutHeightPer() * BKActivityLayout.getTabletLayoutHeight(false, context));
        } else {
            resultDisHeight = (int) (activityLayout.getBottomLayoutHeightPer() * BKActivityLayout.getLayoutHeight(false, context));
        }
        if (triviaData.isRounded()) {
            resultDisHeight = resultDisHeight - (dimens.getPadding() * 2);
        }

        // A graph type of none skips results and goes straight to the thank-you step. tabular_form
        // shows a table. Any other value is read as a TriviaGraphType name.
        if (graphType.equalsIgnoreCase(TriviaGraphType.none.name())) {
            showThankYou(context);
        } else if (graphType.equalsIgnoreCase(TriviaGraphType.tabular_form.name())) {
            BKTriviaLeaderboardView leaderboard = createLeaderboard(context, resultDisHeight);
            activityLayout.setLeaderBoardView(leaderboard, triviaData.isSkipAllowed());
        } else {
            // valueOf needs the exact constant name; a string that matches no constant makes it
            // throw IllegalArgumentException.
            BKTriviaGraphView graph = new BKTriviaGraphView(context, TriviaGraphType.valueOf(graphType).getChartType(), triviaData, resultCallback, activityLayout, resultDisHeight);
            activityLayout.setLeaderBoardView(graph, triviaData.isSkipAllowed());
            graph.updateGraphData();
        }
    }

    private void submitAnswers(Context context) {
        fetchGrades(context);
    }

    /**
     * An empty thank-you text ends the flow at once. Otherwise the text is shown and, after 800
     * ms, the root slides out and back in. The slide-in's end listener calls completionCallback.
     */
    private void showThankYou(final Context context) {
        if (activityManager.getTriviaSettings().getThankYouText().isEmpty()) {
            completionCallback.onFinished();
        } else {
            View thankYou = createThankYouView(context);
            activityLayout.setDescriptionView(thankYou, true);
            activityLayout.setThanksView(thankYou, true, true, false,false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideIn(rootLayout);
                    slideOut(rootLayout);
                }
            }, 800L);
        }
    }

    /**
     * Hides the info view if one exists, then builds the response JSON from the activity model.
     */
    private void submitResponse(Context context) {
        if (null != infoView) {
            infoView.setVisibility(View.INVISIBLE);
        }
        TriviaActivityJson activityJson = new TriviaActivityJson();
        activityJson.buildResponseJson(activityManager);
    }

    /**
     * Sets the same visibilities as advanceQuestion, then lets advanceQuestion do the step.
     */
    private void advanceAfterAnimation(final Context context) {
        nextLayout.setVisibility(View.GONE);
        previousLayout.setVisibility(View.VISIBLE);
        previousButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        advanceQuestion(context);
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        if (id == R.id.TRIVIA_SUBMIT_BUTTON_PREVIOUS) {
            // Going back first undoes an answer on the current page that has not been passed on
            // yet, including its points, and then steps back.
            hideKeyboard(v.getContext());
            BKUtilLogger.showInfoLog("bk_test", "TRIVIA_SUBMIT_BUTTON_NEXT resetQuestionIfItIsNotSubmitted");
            clearCurrentAnswer();
            goToPreviousQuestion();
        } else if (id == R.id.TRIVIA_SUBMIT_BUTTON_NEXT) {
            hideKeyboard(v.getContext());
            // Without questions there is no answer to pass on, so the step happens at once.
            if (null == questions || (null != questions && questions.size() <= 0)) {
                advanceQuestion(v.getContext());
            } else {
                int index = pager.getCurrentItem();
                final TriviaQuestion question = questions.get(index);
                // An answered question that has not been revealed yet gets its answer shown for
                // 800 ms before the view moves on. The button is locked so a second tap can't
                // advance twice.
                if (question.isAnswerRequired() && question.hasAnswer() && !question.isRevealed()) {
                    nextButton.setClickable(false);
                    question.setShowAnswer(false);
                    BKUtilLogger.showInfoLog("bk_test", "TRIVIA_SUBMIT_BUTTON_NEXT showAnswer");
                    revealAnswer();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BKUtilLogger.showInfoLog("bk_test", "TRIVIA_SUBMIT_BUTTON_NEXT");
                            question.setCompleted(true);
                            advanceQuestion(v.getContext());
                        }
                    }, 800L);
                } else {
                    advanceQuestion(v.getContext());
                }
            }
        } else if (id == R.id.TRIVIA_BUTTON_CONTINUE) {
            // Leaves the intro and shows the questions together with their first advance button.
            showContinueState();
        } else if (id == R.id.SURVEY_BUTTON_SUBMIT_FINAL) {
            // Made unclickable at once so a second tap can't finish the quiz twice.
            v.setClickable(false);
            finishTrivia(v.getContext());
        } else if (id == R.id.TRIVIA_BUTTON_NEXT_LAYOUT) {
            // This button shows only on the first page and follows the same reveal-then-advance
            // path as the paired next button.
            animateNext(v.getContext());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // clearCurrentAnswer reads the pager's current item, which by now is the newly selected
        // page.
        clearCurrentAnswer();
        TriviaQuestion question = questions.get(position);

        if (timedMode) {
            if (question.isAnswerRequired()) {
                if (questions.size() == 1) {
                    enableSubmitButton();
                } else {
                    // The first page shows the single next-layout button and later pages show the
                    // pair, so only the button on screen has its state changed.
                    if (position == 0) {
                        enableNextLayoutButton();
                    } else {
                        enableNextButton();
                    }
                }
            } else {
                if (questions.size() == 1) {
                    disableSubmitButton();
                } else {
                    if (position == 0) {
                        disableNextLayoutButton();
                    } else {
                        disableNextButton();
                    }
                }
            }
        } else {
            if (questions.size() == 1) {
                enableSubmitButton();
            } else {
                if (position == 0) {
                    enableNextLayoutButton();
                } else {
                    enableNextButton();
                }
            }
        }
        // Folds pending points into the score label for the new page before handling the answer
        // view.
        updateScore();
        revealAnswer();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Builds a full-height rounded box holding the thank-you text. Its height comes from
     * BKActivityLayout.getLayoutHeight, as on phones.
     */
    private View createThankYouView(final Context context) {
        RelativeLayout completionLayout = new RoundedRelativeLayout(context);
        int thanksHeight = BKActivityLayout.getLayoutHeight(false, context);
        RelativeLayout.LayoutParams thanksBorderLayout = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, thanksHeight);
        completionLayout.setLayoutParams(thanksBorderLayout);
        completionLayout.setGravity(Gravity.CENTER);
        TextView thankyouView = new TextViewOpenSansRegular(context);
        thankyouView.setPadding(15, 15, 15, 15);
        thankyouView.setTextColor(Color.parseColor("#717171"));
        thankyouView.setLayoutParams(thanksBorderLayout);
        completionLayout.setBackgroundResource(R.drawable.rounded_corners_blue);
        thankyouView.setGravity(Gravity.CENTER);
        thankyouView.setTextSize(dimens.getTextSize());

        if (BKEngine.getInstance().uiPrefComponents != null) {
            // With UI preferences present, the inner layout is reset to its default style before
            // the text is styled.
            activityLayout.setInnerLayoutStyleToDefault();
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(thankyouView, BKActivityTypes.ACTIVITY_TRIVIA,
                    BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_THANK_YOU_TV);
        }



        // An empty thank-you text falls back to the thank_you_label string resource.
        if (activityManager.getTriviaSettings().getThankYouText().isEmpty()) {
            thankyouView.setText(R.string.thank_you_label);
        } else {
            thankyouView.setText(activityManager.getTriviaSettings().getThankYouText());
        }
        completionLayout.addView(thankyouView);
        return completionLayout;
    }

    /**
     * Builds the centered intro text. It must run after createDescriptionLayout has set
     * descriptionLayout, which the background copy below uses.
     */
    private TextView createDescriptionView(final Context context) {
        int paddingTop = (int) TriviaUtils.toPixels(15, context);
        TextView descriptionView = new TextViewOpenSansRegular(context);
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textViewParams.setMargins(0,paddingTop,0,0);
        descriptionView.setLayoutParams(textViewParams);
        descriptionView.setTextColor(Color.parseColor("#717171"));
        descriptionView.setTextSize(dimens.getTextSize());
        descriptionView.setGravity(Gravity.CENTER);

        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(descriptionView, BKActivityTypes.ACTIVITY_TRIVIA,
                    BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_TRIVIA_DESC_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
        }

        // When the UI preferences gave the text a color background, the same color is copied to
        // the whole description area so the two match.
        ColorDrawable viewColor = (ColorDrawable) descriptionView.getBackground();
        if(viewColor != null){
            int colorId = viewColor.getColor();
            descriptionLayout.setBackgroundColor(colorId);
        }
        descriptionView.setText(triviaData.getDescription());
        return descriptionView;
    }

    /**
     * A valid account sends the grades request, and GradesCallback carries on from its reply.
     * Without a valid account, the leaderboard shows at once with the grades already held.
     */
    private void fetchGrades(final Context context) {
        if (AccountValidator.isValidAccount(context)) {
            try {
                ApiRequests apiRequests = new ApiRequests(context);
                int type = BKActivityTypes.ACTIVITY_TRIVIA.getValue();

                // The callback keeps this view and the context, so the reply can update triviaData
                // and call showLeaderboard.
                ResponseCallback callback = new GradesCallback(this, context);
                String countryId = "";

                NetworkClient.execute(apiRequests.getTriviaActivity(String.valueOf(type), countryId, activityManager.getCampaignId(), activityManager.getActivityId()), callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showLeaderboard(context);
        }
    }

    /**
     * Builds the previous and next pair. Both buttons get weight 1 from createButton, so with a
     * weight sum of 2 each takes half the width, split by a transparent divider.
     */
    private LinearLayout createPreviousLayout(final Context context) {
        previousLayout = new LinearLayout(context);
        previousLayout.setVisibility(View.GONE);
        LayoutParams previousLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        previousLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        previousLayout.setOrientation(LinearLayout.HORIZONTAL);
        previousLayout.setWeightSum(2);
        previousLayout.setGravity(Gravity.CENTER_VERTICAL);
        previousLayout.setLayoutParams(previousLayoutParams);
        previousButton = createButton(R.id.TRIVIA_SUBMIT_BUTTON_PREVIOUS, previousText, 1, true, context);
        View vwVerticalLine = new View(context);
        // The divider is 2 pixels wide, or as wide as the rounded padding when corners are
        // rounded.
        RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(2, LayoutParams.MATCH_PARENT);
        if (triviaData.isRounded()) {
            dividerLayoutParams.width = dimens.getPadding();
        }
        vwVerticalLine.setLayoutParams(dividerLayoutParams);
        vwVerticalLine.setBackgroundColor(Color.TRANSPARENT);
        nextButton = createButton(R.id.TRIVIA_SUBMIT_BUTTON_NEXT, nextText, 1, false, context);
        // In timed mode the next button starts disabled; otherwise it starts enabled.
        if (null != questions && questions.size() > 0) {
            if (timedMode) {
                disableNextButton();
            } else {
                enableNextButton();
            }
        }
        previousLayout.addView(previousButton);
        previousLayout.addView(vwVerticalLine);
        previousLayout.addView(nextButton);
        return previousLayout;
    }

    /**
     * Saved progress skips the intro and returns to the saved question. Example: with saved index
     * 2, the pager goes to 2, then back to 1, and animateNext moves it forward again, so
     * currentPage and the buttons end up as after a normal step to 2. Without saved progress,
     * results that are already ready go straight to the leaderboard.
     */
    private void restoreProgress(final Context context) {
        if (triviaData.hasSavedProgress()) {
            if (!triviaData.getDescription().isEmpty() || !TextUtils.isEmpty(triviaData.getImageName())) {
                showContinueState();
            }
            pager.setCurrentItem(triviaData.getCurrentQuestion(), true);

            if (triviaData.getCurrentQuestion() > 0) {
                pager.setCurrentItem(triviaData.getCurrentQuestion() - 1, true);
                animateNext(context);
            }
        } else {
            if (triviaData.isResultsReady()) {
                showLeaderboard(context);
            }
        }
    }

    /**
     * Fullscreen starts from the settings' own requirement, and a phone held in landscape is
     * always switched to fullscreen.
     */
    private void applyConfiguration(Context context) {
        triviaData.setFullscreen(triviaData.isRequireFullscreen());
        Configuration conf = context.getResources().getConfiguration();
        if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE && !triviaData.isTabletLayout()) {
            triviaData.setFullscreen(true);
        }
    }

    /**
     * Hides the soft keyboard only when the input method is accepting text. It uses rootLayout's
     * window token, so it needs createRootLayout to have run.
     */
    private void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(context.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) { // verify if the soft keyboard is open
            imm.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
        }
    }

    /**
     * Same reveal-then-advance rule as the paired next button, but applied to the first-page
     * button. Here setShowAnswer(false) runs after the 800 ms delay together with setCompleted.
     */
    private void animateNext(final Context context) {
        if (null == questions || (null != questions && questions.size() <= 0)) {
            advanceAfterAnimation(context);
        } else {
            int index = pager.getCurrentItem();
            final TriviaQuestion question = questions.get(index);
            if (question.isAnswerRequired() && question.hasAnswer() && !question.isRevealed()) {
                nextLayoutButton.setClickable(false);
                revealAnswer();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        question.setCompleted(true);
                        question.setShowAnswer(false);
                        advanceAfterAnimation(context);
                    }
                }, 800L);
            } else {
                advanceAfterAnimation(context);
            }
        }
    }

    /**
     * Loads the intro image by file URI from this activity's inbox storage folder, joined with the
     * image name from the settings.
     */
    public ImageView createImageView(final Context context) {
        ImageView IvPerkImage = new ImageView(context);
        IvPerkImage.setAdjustViewBounds(true);

        int paddingTop = (int) TriviaUtils.toPixels(15, context);
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        imageViewLayoutParams.gravity = Gravity.CENTER;
        imageViewLayoutParams.setMargins(0, paddingTop, 0, paddingTop);
        IvPerkImage.setLayoutParams(imageViewLayoutParams);
        String storagePath = InboxManager.getStorageDir(context, InboxManager.getFolderName(activityManager.getActivityId()));
        String imagePath = storagePath + File.separator + triviaData.getImageName();
        TriviaUtils.loadImage(context, "file://" + imagePath, IvPerkImage);
        return IvPerkImage;
    }

    /**
     * Builds the full-width final submit button used when the quiz has exactly one question. The
     * fixed colors are defaults that UI preferences may override.
     */
    private LinearLayout createSubmitLayout(final String submitText, Context context) {
        submitLayout = new LinearLayout(context);
        submitLayout.setVisibility(View.GONE);
        LayoutParams submitLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        submitLayout.setOrientation(LinearLayout.HORIZONTAL);
        submitLayout.setGravity(Gravity.CENTER_VERTICAL);
        submitLayout.setLayoutParams(submitLayoutParams);
        finalSubmitButton = createButton(R.id.SURVEY_BUTTON_SUBMIT_FINAL, submitText, 2, false, context);
        finalSubmitButton.setId(R.id.SURVEY_BUTTON_SUBMIT_FINAL);
        //Setting color to default submit button.
        finalSubmitButton.setBackgroundColor(Color.parseColor("#4A90E2"));
        finalSubmitButton.setTextColor(Color.WHITE);

        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(finalSubmitButton, ACTIVITY_TRIVIA,
                    BKActivityButtonTypes.BKACTIVITY_SUBMIT_BUTTON);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
        }

        ColorStateList colorStateList = finalSubmitButton.getTextColors();
        if (colorStateList != null) {
            colorStateList.getDefaultColor();
        }

        // In timed mode the submit button starts disabled until a page or selection enables it.
        if (timedMode) {
            disableSubmitButton();
        } else {
            enableSubmitButton();
        }
        submitLayout.addView(finalSubmitButton);
        return submitLayout;
    }

    /**
     * The order of these calls matters. activityLayout must exist before the center layout and
     * bottom bar, because createButton and createDescriptionLayout use it. restoreProgress comes
     * last because it may touch the continue, next and submit layouts.
     */
    public RelativeLayout createRootLayout(final Context context) {

        rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(rootLayoutParams);


        activityLayout = new BKTriviaActivityLayout(context, activityManager.getLayoutId(), surveyConfig, activityManager);
        activityLayout.setTitleText(headerView, scoreView);
        activityLayout.setSlideLayout(0);
        activityLayout.setDescriptionView(createCenterLayout(context), false);
        activityLayout.setBottomView(createBottomBar(context));
        activityLayout.setSkipVisibility(triviaData.isSkipAllowed());
        rootLayout.addView(activityLayout);
        restoreProgress(context);
        return rootLayout;
    }

    /**
     * Shifts the view 45 pixels left over 350 ms. fillAfter keeps the shifted position when the
     * animation ends.
     */
    private void slideOut(View view) {
        TranslateAnimation anim = new TranslateAnimation(0, -45, 0, 0);
        view.setAnimation(anim);
        anim.setAnimationListener(slideOutListener);
        anim.setDuration(350);
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    /**
     * When the slide-out ends, the slide-in starts.
     */
    final Animation.AnimationListener slideOutListener = new Animation.AnimationListener() {
        public void onAnimationStart(android.view.animation.Animation animation) {
        }

        public void onAnimationRepeat(android.view.animation.Animation animation) {
        }

        public void onAnimationEnd(android.view.animation.Animation animation) {
            slideIn(rootLayout);
        }
    };

    /**
     * Moves the view from 45 pixels left to one screen width right over 700 ms, so it ends off
     * screen and stays there because of fillAfter.
     */
    private void slideIn(View view) {
        SurveyDimensions dimensions = new SurveyDimensions(view.getContext());
        TranslateAnimation anim = new TranslateAnimation(-45, dimensions.getScreenWidth(), 0, 0);
        view.setAnimation(anim);
        anim.setAnimationListener(slideInListener);
        anim.setDuration(700);
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

    /**
     * The end of the slide-in is the point where the whole trivia flow is reported as finished.
     */
    final Animation.AnimationListener slideInListener = new Animation.AnimationListener() {
        public void onAnimationStart(android.view.animation.Animation animation) {
        }

        public void onAnimationRepeat(android.view.animation.Animation animation) {
        }

        public void onAnimationEnd(android.view.animation.Animation animation) {
            completionCallback.onFinished();
        }
    };

    /**
     * Switches to the question state. The header moves to the left of the score with left gravity,
     * and the pager becomes visible. The score is refreshed after the layout is marked active. On
     * phones the vertical margins are 20 raw pixels; on tablets they are 0.
     */
    private void showResultLayout() {
        int paddingStart = (int) TriviaUtils.toPixels(15, headerView.getContext());
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        if (!triviaData.isTabletLayout()) {
            headerLayoutParams.setMargins(paddingStart, 20, 10, 20);
        } else {
            headerLayoutParams.setMargins(paddingStart, 0, 10, 0);
        }
        headerLayoutParams.addRule(RelativeLayout.LEFT_OF, scoreView.getId());
        headerLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerView.setLayoutParams(headerLayoutParams);
        headerView.setGravity(Gravity.LEFT);
        pagerLayout.setVisibility(View.VISIBLE);
        triviaData.setLayoutActive(true);
        updateScore();
    }


    /**
     * Questions without text get no view; every other question gets an options view bound to the
     * shared selection callback.
     */
    private View createOptionView(TriviaQuestion question, Context context) {
        if (question.getQuestionText() == null) {
            return null;
        }
        return new BKTriviaOptionsResponseView(context, question, optionCallback, triviaData, activityManager);
    }

    /**
     * Acts only on questions that require an answer, calling resetAnswers on that page's options
     * view. The cast assumes the slot holds a BKTriviaOptionsResponseView.
     */
    private void revealAnswer() {
        int index = pager.getCurrentItem();
        TriviaQuestion question = questions.get(index);
        boolean isAnswerRequired = question.isAnswerRequired();
        if (isAnswerRequired) {
            BKTriviaOptionsResponseView view = (BKTriviaOptionsResponseView) questionViews[index];
            view.resetAnswers();
        }
    }

    /**
     * Without a description or image, the question buttons show at once: a submit button for one
     * question, otherwise both layouts. The single next-layout button is added last, so it is
     * drawn over the pair on the first page. With an intro, only the continue button shows, and
     * the question layouts stay hidden until showContinueState.
     */
    public RelativeLayout createBottomBar(final Context context) {
        RelativeLayout bottomBarLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams bottomLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        bottomBarLayout.setLayoutParams(bottomLayoutParams);
        bottomBarLayout.setId(R.id.TRIVIA_VIEW_ID_BOTTOM_BAR);
        // The rule is added to the same params object already set on the view, so it still
        // applies.
        bottomLayoutParams.addRule(RelativeLayout.BELOW, R.id.TRIVIA_VIEW_ID_CENTER);

        RelativeLayout buttonContainerLayoutParams = new RelativeLayout(context);
        buttonContainerLayoutParams.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (triviaData.isRounded()) {
            int padding = dimens.getPadding();
            buttonContainerLayoutParams.setPadding(padding, padding, padding, padding);
        } else {
            buttonContainerLayoutParams.setPadding(0, 2, 0, 0);
        }
        buttonContainerLayoutParams.setId(R.id.TRIVIA_BOTTOM_BAR);
        if (triviaData.getDescription().isEmpty() && TextUtils.isEmpty(triviaData.getImageName())) {
            if (questions.size() == 1) {
                buttonContainerLayoutParams.addView(createSubmitLayout(submitText, context));
                submitLayout.setVisibility(View.VISIBLE);
            } else {
                buttonContainerLayoutParams.addView(createPreviousLayout(context));
                buttonContainerLayoutParams.addView(createNextLayout(nextText, context));
                nextLayout.setVisibility(View.VISIBLE);
                previousLayout.setVisibility(View.VISIBLE);
            }
        } else {
            buttonContainerLayoutParams.addView(createContinueLayout(continueText, context));

            if (questions.size() == 1) {
                buttonContainerLayoutParams.addView(createSubmitLayout(submitText, context));
            } else {
                buttonContainerLayoutParams.addView(createPreviousLayout(context));
                buttonContainerLayoutParams.addView(createNextLayout(nextText, context));
            }
        }
        bottomBarLayout.addView(buttonContainerLayoutParams);
        return bottomBarLayout;
    }

    /**
     * Builds the single next button that stands on the first page. It is made with its final id,
     * and in timed mode it starts disabled.
     */
    private LinearLayout createNextLayout(final String nextText, Context context) {
        nextLayout = new LinearLayout(context);
        nextLayout.setVisibility(View.GONE);
        LayoutParams nextLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        nextLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (!triviaData.isTabletLayout()) {
            nextLayout.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            nextLayout.setGravity(Gravity.CENTER_VERTICAL);
        }
        nextLayout.setLayoutParams(nextLayoutParams);
        nextLayoutButton = createButton(R.id.TRIVIA_BUTTON_NEXT_LAYOUT, nextText, 0, false, context);
        nextLayoutButton.setId(R.id.TRIVIA_BUTTON_NEXT_LAYOUT);

        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(nextLayoutButton, ACTIVITY_TRIVIA,
                    BKActivityButtonTypes.BKACTIVITY_TRIVIA_NEXT_BUTTON);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");

        }

        if (null != questions && questions.size() > 0) {
            if (timedMode) {
                disableNextLayoutButton();
            } else {
                enableNextLayoutButton();
            }
        }

        nextLayout.addView(nextLayoutButton);
        return nextLayout;
    }

    /**
     * Pending points are moved into the score and reset to zero, so a second call adds nothing.
     * Example: a score of 3, 2 pending points and a total of 10 give the label Score:5/10 when
     * scoreText is Score.
     */
    private void updateScore() {

        int finalScore = triviaData.getScore() + triviaData.getPendingPoints();
        triviaData.setScore(finalScore);
        triviaData.setPendingPoints(0);
        scoreView.setText(String.format("%3$s:%1$S/%2$S", triviaData.getScore(), triviaData.getTotalScore(), scoreText));
        int index = pager.getCurrentItem();
        // Also tells the activity layout which page is current.
        activityLayout.setSlideLayout(index);
    }

    /**
     * The null guard matters because the pager and selection callbacks may run when this layout
     * was never built, such as in a one-question quiz. The UI preferences are applied after the
     * default color so they override it.
     */
    private void enableNextLayoutButton() {
        if (null != nextLayoutButton) {
            nextLayoutButton.setSelected(true);
            nextLayoutButton.setBackgroundColor(Color.parseColor("#50C8FF"));
            if (BKEngine.getInstance().uiPrefComponents != null) {
                BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(nextLayoutButton, ACTIVITY_TRIVIA,
                        BKActivityButtonTypes.BKACTIVITY_TRIVIA_NEXT_BUTTON);
            } else {
                BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
            }
            nextLayoutButton.setClickable(true);
        }
    }

    /**
     * Greys out and locks the final submit button if it exists.
     */
    private void disableSubmitButton() {
        if (null != finalSubmitButton) {
            finalSubmitButton.setSelected(false);
            finalSubmitButton.setBackgroundColor(Color.LTGRAY);
            finalSubmitButton.setClickable(false);
        }
    }

    /**
     * Unlocks the final submit button if it exists, then applies the default color followed by the
     * submit-button preferences.
     */
    private void enableSubmitButton() {
        if (null != finalSubmitButton) {
            finalSubmitButton.setClickable(true);
            finalSubmitButton.setSelected(true);
            finalSubmitButton.setBackgroundColor(Color.parseColor("#50C8FF"));
            if (BKEngine.getInstance().uiPrefComponents != null) {
                BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(finalSubmitButton, ACTIVITY_TRIVIA,
                        BKActivityButtonTypes.BKACTIVITY_SUBMIT_BUTTON);
            } else {
                BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
            }
        }
    }

    /**
     * Unlocks the paired next button if it exists and restyles it with the next-button
     * preferences.
     */
    private void enableNextButton() {
        if (null != nextButton) {
            nextButton.setClickable(true);
            nextButton.setSelected(true);
            nextButton.setBackgroundColor(Color.parseColor("#50C8FF"));

            if (BKEngine.getInstance().uiPrefComponents != null) {
                BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(nextButton, ACTIVITY_TRIVIA,
                        BKActivityButtonTypes.BKACTIVITY_TRIVIA_NEXT_BUTTON);
            } else {
                BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
            }
        }
    }

    /**
     * Undoes an answer only when the question requires one, has one and has not been revealed.
     * Every option loses its highlight, and the last selected option found is deselected with its
     * points taken back. Example: a score of 7 and a selected option worth 2 leave 5. The options
     * view is then told to redraw.
     */
    private void clearCurrentAnswer() {
        if (null != questions && questions.size() > 0) {
            int index = pager.getCurrentItem();
            TriviaQuestion question = questions.get(index);
            if (question.isAnswerRequired() && question.hasAnswer() && !question.isRevealed()) {
                TriviaOption selectedOption = null;
                ArrayList<TriviaOption> options = question.getOptions();
                for (int i = 0; i < options.size(); i++) {
                    if (options.get(i).isSelected()) {
                        selectedOption = options.get(i);
                    }
                    options.get(i).setHighlighted(false);
                }
                question.setAnswered(false);
                if (selectedOption.isSelected()) {
                    selectedOption.setSelected(false);
                    triviaData.setScore(triviaData.getScore() - selectedOption.getPoints());
                }
                BKTriviaOptionsResponseView view = (BKTriviaOptionsResponseView) questionViews[index];
                view.notifyOptionsChanged();
            }
        }
    }

    /**
     * Builds the scrollable intro holding the description text, the image, or both. The next
     * layout of the activity layout stays hidden until showContinueState.
     */
    private RelativeLayout createDescriptionLayout(final Context context) {
        activityLayout.setNextLayoutVisibility(false);
        descriptionLayout = new RelativeLayout(context);
        descriptionLayout.setGravity(Gravity.CENTER);
        ScrollView scrollView = new ScrollView(context);
        RelativeLayout.LayoutParams scrollLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scrollLayoutParams);

        int descriptionHeight;
        if (triviaData.isTabletLayout()) {
            // Tablets size the intro with the density-based value from computeWidth; phones use
            // the share of screen height from computeLayoutHeight.
            descriptionHeight = computeWidth(false, context);
        } else {
            descriptionHeight = computeLayoutHeight(false, context);
        }

        RelativeLayout.LayoutParams descriptionLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, descriptionHeight);
        if (triviaData.isTabletLayout()) {
            descriptionLayoutParams.addRule(RelativeLayout.START_OF);
        }
        descriptionLayout.setLayoutParams(descriptionLayoutParams);
        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setPadding(40, 0, 40, 0);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        contentLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        contentLayout.setLayoutParams(contentLayoutParams);
        if (!TextUtils.isEmpty(triviaData.getDescription())) {
            contentLayout.addView(createDescriptionView(context));
        }
        if (!TextUtils.isEmpty(triviaData.getImageName())) {
            contentLayout.addView(createImageView(context));
        }
        scrollView.addView(contentLayout);
        descriptionLayout.addView(scrollView);
        return descriptionLayout;
    }

    /**
     * Without an intro, the pager is shown at once through showResultLayout. With one, the
     * description comes first and the pager stays hidden below it.
     */
    private LinearLayout createCenterLayout(final Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setId(R.id.SURVEY_VIEW_ID_CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);

        if (triviaData.getDescription().isEmpty() && TextUtils.isEmpty(triviaData.getImageName())) {
            layout.addView(createPagerLayout(context));
            showResultLayout();
        } else {
            layout.addView(createDescriptionLayout(context));

            layout.addView(createPagerLayout(context));
        }

        return layout;
    }

    /**
     * Restores the next label, since the last page may have changed it to submit. Nothing else
     * happens on the first page. Returning to page 0 brings back the single next-layout button
     * over the pair.
     */
    private void goToPreviousQuestion() {
        nextButton.setText(nextText);
        if (currentPage > 0) {
            currentPage = currentPage - 1;
            if (currentPage == 0) {
                nextLayout.setVisibility(View.VISIBLE);
            } else {
                previousButton.setSelected(true);
                previousButton.setTextColor(defaultTextColor);
            }
            if (null != pager) {
                int index = pager.getCurrentItem() - 1;
                triviaData.setCurrentQuestion(index);
                pager.setCurrentItem(index);
            }
        }
    }

    /**
     * Greys out and locks the paired next button if it exists.
     */
    private void disableNextButton() {
        if (null != nextButton) {
            nextButton.setSelected(false);
            nextButton.setBackgroundColor(Color.GRAY);
            nextButton.setClickable(false);
        }
    }

    /**
     * Both callers pass false, so the result is a share of screen height. Example: a portrait
     * screen 2000 pixels high gives 900, and in landscape a 1080-pixel height gives 432. If the
     * window manager is missing, the metrics stay at zero and so does the height.
     */
    private int computeLayoutHeight(boolean roundedCorners, Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }
        int pageHeight = 0;

        if (roundedCorners) {
            pageHeight = (int) (displayMetrics.widthPixels * 0.80);
        } else {
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                BKUtilLogger.showInfoLog("bk_test", "orientation SRV portrait:");
                pageHeight = (int) (displayMetrics.heightPixels * 0.45);
            } else {
                BKUtilLogger.showInfoLog("bk_test", "orientation SRV landscape:");
                pageHeight = (int) (displayMetrics.heightPixels * 0.40);
            }
        }
        return pageHeight;
    }

    /**
     * The button is made with the SURVEY_BUTTON_CONTINUE id so createButton gives it continue
     * styling. Its id is then switched to TRIVIA_BUTTON_CONTINUE, which is the id onClick handles.
     */
    private LinearLayout createContinueLayout(final String continueText, Context context) {
        continueLayout = new LinearLayout(context);
        LayoutParams continueLayoutParams = null;
        continueLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        continueLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (!triviaData.isTabletLayout()) {
            continueLayout.setGravity(Gravity.CENTER_VERTICAL);
        } else {
            continueLayout.setGravity(Gravity.CENTER_VERTICAL);
        }
        continueLayout.setLayoutParams(continueLayoutParams);
        Button button = createButton(R.id.SURVEY_BUTTON_CONTINUE, continueText, 0, false, context);
        button.setId(R.id.TRIVIA_BUTTON_CONTINUE);

        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(button, ACTIVITY_TRIVIA,
                    BKActivityButtonTypes.BKACTIVITY_TRIVIA_CONTINUE_BUTTON);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");

        }

        continueLayout.addView(button);
        return continueLayout;
    }

    private void disableNextLayoutButton() {
        if (null != nextLayoutButton) {
            nextLayoutButton.setSelected(false);
            nextLayoutButton.setBackgroundColor(Color.LTGRAY);
            nextLayoutButton.setClickable(false);
        }
    }

    /**
     * Chooses the rounded or plain button class and sets its height to the bottom-layout fraction
     * of the phone or tablet layout height. Width 0 with weight 1 lets the parent LinearLayout
     * split the width evenly. Needs activityLayout to exist.
     */
    private Button createButton(int id, final String btnText, int weightLevel, boolean fromPrevious, Context context) {
        Button button = null;
        if (triviaData.isRounded()) {
            button = new RoundedButtonOpenSansSemiBold(context);
        } else {
            button = new ButtonOpenSansSemiBold(context);
        }
        LayoutParams buttonLayoutParams = null;
        if (null != triviaData && !triviaData.isTabletLayout()) {
            int bottomLayoutHeight = (int) (activityLayout.getBottomLayoutHeightPer() * BKActivityLayout.getLayoutHeight(false, context));
            buttonLayoutParams = new LayoutParams(0, bottomLayoutHeight);
        } else {
            int bottomLayoutHeight = (int) (activityLayout.getBottomLayoutHeightPer() * BKActivityLayout.getTabletLayoutHeight(false, context));
            buttonLayoutParams = new LayoutParams(0, bottomLayoutHeight);
        }
        button.setId(id);
        button.setTextSize(dimens.getButtonTextSize());
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setSingleLine(true);
        button.setGravity(Gravity.CENTER);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setTextColor(Color.WHITE);
        buttonLayoutParams.weight = 1;
        button.setText(btnText);
        button.setBackgroundColor(Color.parseColor("#50C8FF")); //Setting default button color.
        button.setTextColor(Color.parseColor("#FFFFFF"));

        // Applies role-specific preferences by id or flag. An exception while styling is only
        // logged, so the button still gets its listener and layout params below.
        try {
            if (id == R.id.SURVEY_BUTTON_CONTINUE) {
                BKUtilLogger.showDebugLog("bk_test", " setButtonProperties text continue: " + btnText);
                if (BKEngine.getInstance().uiPrefComponents != null) {
                    BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(button, ACTIVITY_TRIVIA,
                            BKActivityButtonTypes.BKACTIVITY_TRIVIA_CONTINUE_BUTTON);
                } else {
                    BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");

                }
            } else if (fromPrevious) {
                if (BKEngine.getInstance().uiPrefComponents != null) {
                    BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(button, ACTIVITY_TRIVIA,
                            BKActivityButtonTypes.BKACTIVITY_TRIVIA_PREVIOUS_BUTTON);
                } else {
                    BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");

                }
                // The previous button's styled color is saved for later reuse, and the button
                // starts grey and unselected until the user moves past the first page.
                defaultTextColor = button.getTextColors().getDefaultColor();
                button.setSelected(false);
                button.setTextColor(Color.GRAY);
            } else {
                if (BKEngine.getInstance().uiPrefComponents != null) {
                    BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(button, ACTIVITY_TRIVIA,
                            BKActivityButtonTypes.BKACTIVITY_TRIVIA_NEXT_BUTTON);
                } else {
                    BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");

                }
                disableNextButton();
            }

        } catch (Exception ex) {
            BKUtilLogger.showErrorLog("bk_test", "Exception", ex);
        }
        button.setOnClickListener(this);
        button.setLayoutParams(buttonLayoutParams);
        return button;
    }

    /**
     * The orientation chooses a horizontal or vertical pager. Swiping is disabled, so pages change
     * only through the buttons. One page is kept on each side offscreen, and this view listens for
     * page changes.
     */
    private BKUIViewPager createPager(SurveyOrientation pagerPrefs, View[] questionViews, final Context context) {
        switch (pagerPrefs) {
            case O_HORIZONTAL: {
                pager = new BKUIViewPager(context, false, true);
                break;
            }
            case O_VERTICAL: {
                pager = new BKUIViewPager(context, true, true);
                break;
            }
        }

        RelativeLayout.LayoutParams pagerLayoutParams = null;
        ViewListAdapter surveyAdapter = new ViewListAdapter(questionViews);
        pagerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pager.setAdapter(surveyAdapter);
        pager.setOffscreenPageLimit(1);
        pager.setPagingEnabled(false);
        pager.setCurrentItem(0);
        pager.setLayoutParams(pagerLayoutParams);
        pager.addOnPageChangeListener(this);
        return pager;
    }


    /**
     * Hides the intro and its continue button, then shows the questions and the button that fits
     * the quiz length.
     */
    private void showContinueState() {
        descriptionLayout.setVisibility(View.GONE);
        continueLayout.setVisibility(View.GONE);
        activityLayout.setNextLayoutVisibility(true);
        showResultLayout();
        if (questions.size() == 1) {
            submitLayout.setVisibility(View.VISIBLE);
        } else {
            nextLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the same completion callback as the graph path, so the table view also leads to the
     * thank-you step.
     */
    private BKTriviaLeaderboardView createLeaderboard(Context context, int resultDisplayHeight) {
        return new BKTriviaLeaderboardView(context, triviaData, resultCallback, resultDisplayHeight);
    }

    /**
     * Called with false here, so the result comes from computeHeight; the true case would return
     * the full screen width.
     */
    private int computeWidth(boolean roundedCorners, Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
        }
        int pageWidth = 0;

        if (roundedCorners) {
            pageWidth = (int) (displayMetrics.widthPixels);
        } else {
            pageWidth = computeHeight(context, displayMetrics);
        }
        return pageWidth;
    }

    /**
     * Picks a share of screen height by density bucket and orientation, with smaller shares in
     * portrait when skipping is allowed. Example: a medium-density portrait screen 1280 pixels
     * high with skip allowed gives 768. Densities not listed use the default branch: 0.68 in that
     * skip and portrait case, otherwise 0.78.
     */
    private int computeHeight(Context context, DisplayMetrics displayMetrics) {
        DisplayMetrics displayMetrics1 = context.getResources().getDisplayMetrics();
        int densityDpi = displayMetrics1.densityDpi;
        double pageWidth = 0;
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_MEDIUM:
            case DisplayMetrics.DENSITY_LOW:
                if (triviaData.isSkipAllowed() && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    pageWidth = (displayMetrics.heightPixels * 0.60);
                    break;
                } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    pageWidth = (displayMetrics.heightPixels * 0.70);
                    break;
                } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    pageWidth = (displayMetrics.heightPixels * 0.63);
                    break;
                }
                // any other orientation falls through to the next group
            case DisplayMetrics.DENSITY_HIGH:
            case DisplayMetrics.DENSITY_XHIGH:
            case DisplayMetrics.DENSITY_XXHIGH:
                if (triviaData.isSkipAllowed() && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    pageWidth = (displayMetrics.heightPixels * 0.69);
                    break;
                } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    pageWidth = (displayMetrics.heightPixels * 0.78);
                    break;
                } else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    pageWidth = (displayMetrics.heightPixels * 0.73);
                    break;
                }
                // any other orientation falls through to the default
            default:
                if (triviaData.isSkipAllowed() && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    pageWidth = (displayMetrics.heightPixels * 0.68);
                } else {
                    pageWidth = (displayMetrics.heightPixels * 0.78);
                }
                break;
        }
        return (int) pageWidth;

    }


}
