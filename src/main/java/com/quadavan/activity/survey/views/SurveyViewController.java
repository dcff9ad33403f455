/*
 * Runs an in-app survey. Questions become pages of a view pager with paging disabled. Previous,
 * Next, Continue and next-layout buttons move between the pages. On the last step the survey shows
 * a thank-you view, sends the responses and slides the layout away. The constructor restores or
 * starts the list of asked questions and builds the pager; buildSurveyView must be called
 * afterwards to create the header, the buttons and the surrounding layout and to restore the saved
 * page. Each answer reported through optionCallback enables or greys the Next buttons. Each
 * forward step past the last asked page asks SurveyRuleEngine for the next question id and falls
 * back to the main question order. goToNextQuestion, goToPreviousQuestion and onPageSelected keep
 * questions, currentPosition and the survey data's current page in step.
 */
package com.quadavan.activity.survey.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents.BKActivityButtonTypes;
import com.quadavan.BKUIPrefComponents.BKActivityImageViewType;
import com.quadavan.BKUIPrefComponents.BKActivityTextViewTypes;
import com.quadavan.R;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.survey.SurveyListener;
import com.quadavan.activity.survey.SurveyOrientation;
import com.quadavan.activity.survey.SurveyQuestionType;
import com.quadavan.activity.survey.SurveyRuleEngine;
import com.quadavan.activity.survey.pojos.SelectableOption;
import com.quadavan.activity.survey.pojos.SurveyData;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.activity.survey.views.surveywithimage.BKSurveyImagesResponseView;
import com.quadavan.activitymanager.ActivityCompleter;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.apirequests.ActionRequest;
import com.quadavan.apirequests.SurveyRequestBuilder;
import com.quadavan.baseclass.BKActivityLayout;
import com.quadavan.baseclass.RoundedRelativeLayout;
import com.quadavan.callback.OptionSelectedCallback;
import com.quadavan.custom.fonts.ButtonOpenSansSemiBold;
import com.quadavan.custom.fonts.RoundedButtonOpenSansSemiBold;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.custom.fonts.TextViewOpenSansSemiBold;
import com.quadavan.uicomponents.BKUIViewPager;
import com.quadavan.uicomponents.SurveyPagerAdapter;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.DisplayUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for every button built by createButton and as the page-change
 * listener on the pager, so button taps and page changes act on the same fields.
 */
public class SurveyViewController implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private final SurveyData surveyData;
	private final SurveyListener surveyListener;
	/**
	 * Question definitions as loaded from the survey data; each new page is built from a clone of
	 * an entry here, looked up by question id.
	 */
	private final ArrayList<SurveyQuestion> mainQuestions;
	/**
	 * Questions in the order they were asked, where index i is pager page i. The same question id
	 * can appear more than once when the rules lead back to it; submitResponses collapses such
	 * repeats.
	 */
	private ArrayList<SurveyQuestion> questions;
	private final ActivityModel surveyActivity;
	private RelativeLayout pagerContainer;
	private BKUIViewPager viewPager;

	private SurveyPagerAdapter pagerAdapter;
	private RelativeLayout descriptionContainer;
	final OptionSelectedCallback optionCallback;
	private RelativeLayout mainLayout;
	private LinearLayout nextLayout;
	private final String surveyId;

	private Button nextButton;
	private LinearLayout buttonBar;
	private LinearLayout continueLayout;
	private final TextView headerView;
	private final SurveyDimensions styleConfig;
	private Button previousButton;
	private Button nextLayoutButton;
	private BKActivityLayout activityLayout;
	/**
	 * Page index as tracked by the navigation code. Position 0 is the first question, where the
	 * single next-layout button is shown instead of the Previous/Next bar.
	 */
	private int currentPosition = 0;
	/**
	 * Text color used for an enabled button. It stays black until createButton builds the Previous
	 * button and copies that button's color after preferences are applied.
	 */
	private int selectedTextColor = Color.BLACK;

	/**
	 * Attached to the exit slide started by animateIn; when that slide ends it tells the
	 * surveyListener to dismiss the survey.
	 */
	final Animation.AnimationListener hideAnimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation arg0) {
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			// after animation ends. dismiss the view
			surveyListener.onDismiss();

		}
	};

	/**
	 *
	 * @param context
	 * @param surveyActivity
	 *            the activity model
	 * @param orientation
	 *            SurveyOrientation
	 * @param surveyListener
	 *            SurveyListener
	 */
	public SurveyViewController(final Context context, final ActivityModel surveyActivity, final SurveyOrientation orientation,
			final SurveyListener surveyListener) {
		// Every question view receives this callback and calls it when its answer changes. It
		// checks the question at the pager's current item and updates the Next buttons for it.
		optionCallback = new OptionSelectedCallback() {

			@Override
			public void onResponseReceived() {
				if (questions.size() != 0) {
					final SurveyQuestion question = questions.get(viewPager.getCurrentItem());
					if (question.getRequired() == 1) {
						final SurveyQuestionType questionType = question.getQuestionType();
						if (questionType != null) {
							switch (questionType) {
								// For multi-item rating, emoji and slider questions, a single
								// option without a value marks the whole question unanswered,
								// whatever answered flag the view had set.
								case Q_RATING_MULTIPLE:
								case Q_MULTIPLE_EMOJI:
								case Q_MULTIPLE_SLIDER: {
									// every sub item has to be rated before the question counts as answered
									final ArrayList<SelectableOption> options = question.getOptions();
									for (int i = 0; i < options.size(); i++) {
										if (!options.get(i).hasValue) {
											question.setAnswered(false);
											break;
										}
									}
									break;
								}
								default:
									break;
							}
						}
						// For a required question, both the bar's Next button and the next-layout
						// button follow the answered flag.
						if (question.isAnswered()) {
							selectNextButton();
							selectNextLayoutButton();
						} else {
							deselectNextButton();
							deselectNextLayoutButton();
						}
					} else {
						// An optional question enables only the bar's Next button here;
						// createNextLayout already starts the next-layout button enabled when the
						// first question is optional.
						selectNextButton();
					}
				}
			}
		};
		this.surveyActivity = surveyActivity;
		this.surveyData = surveyActivity.getSurveyData();
		this.surveyListener = surveyListener;
		styleConfig = new SurveyDimensions(context);
		mainQuestions = surveyData.questions;
		// The survey title is kept as surveyId and shown as the header text in buildSurveyView.
		surveyId = surveyData.getTitle();

		// Questions asked during an earlier build are reused so progress survives a rebuild of the
		// view. A null list is replaced with a new one, which is handed to the survey data.
		questions = surveyData.getAnsweredQuestions();
		if (questions == null) {
			questions = new ArrayList<SurveyQuestion>();
			surveyData.setAnsweredQuestions(questions);
		}

		// Rules are loaded before addNextQuestion asks the engine for the next question id.
		SurveyRuleEngine.loadRules(surveyData.getRules());
		headerView = new TextViewOpenSansSemiBold(context);

		// -2 is WRAP_CONTENT. The side margins are applied only outside full screen; in full
		// screen the header margins are set in buildSurveyView once the close button has a height.
		final RelativeLayout.LayoutParams hideParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, -2);
		if (!surveyData.isFullScreen()) {
			hideParams.setMargins(30, 20, 30, 10);
		}
		headerView.setPadding(0, 0, 0, 0);
		headerView.setLayoutParams(hideParams);
		headerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		headerView.setTextSize(styleConfig.getTitleTextSize());
		headerView.setTextColor(Color.parseColor("#373737"));
		if ((mainQuestions != null) && !mainQuestions.isEmpty()) {
			try {
				// With no earlier progress, the pager starts with a clone of the first main
				// question as page 0.
				if (questions.isEmpty()) {

					final SurveyQuestion firstQuestion = (SurveyQuestion) mainQuestions.get(0).clone();

					final View firstSurveyView = createQuestionView(firstQuestion, context);
					if (firstSurveyView != null) {
						questions.add(firstQuestion);
						// The question is added to the list only when its view exists, so
						// questions and pages keep the same count; if the view is missing, the
						// pager starts with no pages.
						viewPager = createViewPager(orientation, firstSurveyView, context);
					} else {
						BKUtilLogger.showErrorLog("bk_test", "Survey view null");
						viewPager = createViewPagerFromViews(orientation, new View[0], context);
					}
				} else {
					// When restoring, every asked question gets a fresh view and the pager opens
					// on the last one. For example, three asked questions give currentPosition 2.
					final int numItems = questions.size();
					currentPosition = numItems - 1;
					View[] views = new View[numItems];
					for (int i = 0; i < numItems; i++) {
						final SurveyQuestion question = (SurveyQuestion) questions.get(i);
						final View questionView = createQuestionView(question, context);
						if (questionView != null) {
							// A view that cannot be built leaves a null slot, so later page
							// indexes still match their questions.
							views[i] = questionView;
						} else {
							BKUtilLogger.showErrorLog("bk_test", "Survey view null");
						}
					}

					viewPager = createViewPagerFromViews(orientation, views, context);
				}

			} catch (final CloneNotSupportedException e) {

			}
		}
		initSurveyState(context);

	}

	/**
	 * Called at the end of buildSurveyView. A completed activity shows the thank-you view again,
	 * and a started survey returns to its saved page. For a saved page above 0 the pager steps
	 * back one page, and showNextLayout then moves forward again through the usual gate and
	 * goToNextQuestion. For example, saved page 3 selects page 3, then page 2, then page 3 again
	 * if page 2 is answered or optional.
	 */
	private void restoreCurrentPage(final Context context) {
		if (surveyActivity.isCompleted()) {
			showThankYou(context);
		} else {
			if (surveyData.isStarted()) {
				// The description and Continue row were passed in an earlier session, so they are
				// hidden and the pager is shown.
				if (!surveyData.getDescription().isEmpty()) {
					// hide desc View, show survey view
					dismissContinue();
				}
				viewPager.setCurrentItem(surveyData.getCurrentPage(), true);
				if (surveyData.getCurrentPage() > 0) {
					viewPager.setCurrentItem(surveyData.getCurrentPage() - 1, true);
					showNextLayout(context);
				}
			}

		}
	}

	/**
	 * Compact mode starts from the survey's default and is forced on in landscape unless the
	 * survey is full screen.
	 */
	private void initSurveyState(final Context context) {
		surveyData.setCompact(surveyData.isCompactByDefault());
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (!surveyData.isFullScreen()) {
				surveyData.setCompact(true);
			}

		}
	}

	/**
	 * Uses mainLayout's window token, so buildSurveyView must have run first. Nothing happens when
	 * no input field is taking text.
	 */
	private void hideKeyboard(final Context context) {
		final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isAcceptingText()) {
			imm.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
		}
	}

	/**
	 * Handler for the next-layout button. A required, unanswered question makes the tap do
	 * nothing. Otherwise the single button row is hidden, the Previous/Next bar is shown and the
	 * survey moves one page forward.
	 */
	private void showNextLayout(final Context context) {

		if (questions.get(viewPager.getCurrentItem()).getRequired() == 1) {
			if (questions.get(viewPager.getCurrentItem()).isAnswered()) {
				nextLayout.setVisibility(View.GONE);
				buttonBar.setVisibility(View.VISIBLE);
				goToNextQuestion(context);
			}
		} else {
			nextLayout.setVisibility(View.GONE);
			buttonBar.setVisibility(View.VISIBLE);
			goToNextQuestion(context);
		}

	}

	/**
	 * Moves one page forward, and first creates the next page when the current page is the last
	 * one asked.
	 */
	private void goToNextQuestion(final Context context) {
		final int currItem = viewPager.getCurrentItem();
		final SurveyQuestion question = questions.get(currItem);
		// An edited answer can change where the rules lead, so every page after the current one is
		// dropped from both questions and the adapter, and the next question is chosen again. For
		// example, editing page 1 of 4 leaves pages 0 and 1.
		if (question.isEdited()) {
			question.setEdited(false);
			try {
				questions.subList(currItem + 1, questions.size()).clear();
				pagerAdapter.removePagesAfter(viewPager, currItem);

			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

		// Only the last asked page needs a new question, because earlier pages already have a
		// following page. When no question can be added, the survey finishes here and the pager
		// does not move.
		if ((questions.size() - 1) == currItem) {
			// evaluate the answer and add the next question
			final boolean nextQuestionFromRuleEngineIsAdded = addNextQuestion(context, currItem);
			BKUtilLogger.showInfoLog("bk_test", "nextQuestionFromRuleEngineIsAdded: " + nextQuestionFromRuleEngineIsAdded);
			if (!nextQuestionFromRuleEngineIsAdded) {
				finishSurvey(context);
				return;
			}

		}

		// Leaving any page gives the Previous button its enabled look, and the bar is shown once
		// the position reaches 1.
		currentPosition++;
		previousButton.setSelected(true);
		previousButton.setTextColor(selectedTextColor);

		if (viewPager != null) {

			if (currentPosition == 1) {
				buttonBar.setVisibility(View.VISIBLE);
			}
			// The saved page is updated before the pager moves so that a rebuild returns here.
			// setCurrentItem also fires onPageSelected, which sets currentPosition from the new
			// page index.
			surveyData.setCurrentPage(currItem + 1);
			viewPager.setCurrentItem(currItem + 1);
		}
	}

	/**
	 * Wraps the pager in a container that starts hidden and is shown by showPagerContainer. Its
	 * height is 45% of the display height in portrait or 40% in landscape, or fills the parent in
	 * full-screen mode.
	 */
	private RelativeLayout createPagerContainer(final Context context) {
		pagerContainer = new RelativeLayout(context);
		int height = computeViewHeight(false, context);
		if (surveyData.isFullScreen()) {
			height = LayoutParams.MATCH_PARENT;
		}
		final RelativeLayout.LayoutParams pagerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		if (surveyData.isFullScreen()) {
			pagerParams.height = LayoutParams.MATCH_PARENT;
		} else {
			pagerParams.height = height;
		}
		pagerContainer.setVisibility(View.GONE);

		// A view can have only one parent, and the pager is created once in the constructor. It
		// may still sit in a container from an earlier buildSurveyView call, so it is detached
		// first.
		if (viewPager.getParent() != null) {
			((ViewGroup) viewPager.getParent()).removeView(viewPager);
		}
		pagerContainer.addView(viewPager);
		pagerContainer.setLayoutParams(pagerParams);
		return pagerContainer;

	}

	/**
	 * Ends the survey in this order: mark the activity completed and show the thanks, send the
	 * collected responses, then refresh the activity layout.
	 */
	private void finishSurvey(final Context context) {
		// 1. Thank You message
		showThankYou(context);

		// 2. submit the response to the server
		submitResponses(context);

		activityLayout.refreshLayout(false);
	}

    /**
     * Two separate thank-you views are built because the same view cannot sit in two parents.
     */
    private void showThankYou(final Context context) {
        surveyActivity.setCompleted(true);
        activityLayout.setDescriptionView(createThankYouView(context), true);
        activityLayout.setThanksView(createThankYouView(context), true, true, false, false);

        // new Handler() binds to the calling thread's looper, so this needs a thread with a
        // looper, such as the UI thread. After 800 ms both slides are started on mainLayout;
        // animateOut's end listener starts animateIn again, and animateIn's end listener dismisses
        // the survey.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                animateIn(mainLayout);
                animateOut(mainLayout);
            }
        };

        final long delay = 800;
        handler.postDelayed(runnable, delay);
    }

    private void submitResponses(final Context context) {
		// keep only the latest entry per question id, walking from the end
		final ArrayList<SurveyQuestion> nextUniqueQuestions = new ArrayList<SurveyQuestion>();
		// Walks from the newest entry so that the last answer to a repeated question wins, and the
		// result lists questions newest first. For example, ids A, B, A give the later A, then B.
		for (int j = questions.size() - 1; j >= 0; j--) {
			boolean exits = false;
			for (final SurveyQuestion question : nextUniqueQuestions) {
				if (question.getQuestionId().equals(questions.get(j).getQuestionId())) {
					exits = true;
					break;
				}
			}
			if (!exits) {
				nextUniqueQuestions.add(questions.get(j));
			}

		}
		// The deduplicated list is stored on the survey data first; the request body is then built
		// from the whole activity model and sent.
		surveyData.setSubmittedQuestions(nextUniqueQuestions);

		final SurveyRequestBuilder builder = new SurveyRequestBuilder();
		final JSONObject data = builder.build(surveyActivity);
		final ActionRequest request = new ActionRequest(context);
		request.send(data);

		// After the request is sent, the activity is marked complete through ActivityCompleter
		// using its id and type.
		final ActivityCompleter completer = new ActivityCompleter(context);
		completer.complete(surveyActivity.getActivityId(), surveyActivity.getActivityType(), false);

	}

	/**
	 * Routes taps by view id. The keyboard is hidden before a page change so a free-text page does
	 * not leave it open.
	 */
	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.SURVEY_SUBMIT_BUTTON_PREVIOUS) {
			hideKeyboard(v.getContext());
			goToPreviousQuestion();
		} else if (v.getId() == R.id.SURVEY_SUBMIT_BUTTON_NEXT) {
			hideKeyboard(v.getContext());
			// Next uses the same gate as showNextLayout and final submit: a required question must
			// be answered first, while an optional one always passes.
			if (questions.get(viewPager.getCurrentItem()).getRequired() == 1) {
				if (questions.get(viewPager.getCurrentItem()).isAnswered()) {
					goToNextQuestion(v.getContext());
				}
			} else {
				goToNextQuestion(v.getContext());
			}
		} else if (v.getId() == R.id.SURVEY_BUTTON_CONTINUE) {
			dismissContinue();
		} else if (v.getId() == R.id.SURVEY_BUTTON_SUBMIT_FINAL) {
			if (questions.get(viewPager.getCurrentItem()).getRequired() == 1) {
				if (questions.get(viewPager.getCurrentItem()).isAnswered()) {
					finishSurvey(v.getContext());
				}
			} else {
				finishSurvey(v.getContext());
			}
		} else if (v.getId() == R.id.SURVEY_BUTTON_NEXT_LAYOUT) {
			showNextLayout(v.getContext());
		}

	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

	}

	/**
	 * Fires for each setCurrentItem call on the pager. It sets currentPosition to the page,
	 * recomputes the bar's Next button from that page's question, and passes the position on to
	 * the activity layout.
	 */
	@Override
	public void onPageSelected(final int position) {
		currentPosition = position;
		if (questions.get(position).getRequired() == 1) {
			if (questions.get(position).isAnswered()) {
				selectNextButton();
			} else {
				deselectNextButton();
			}
		} else {
			selectNextButton();
		}
		setSlidePosition(position);
	}

	@Override
	public void onPageScrollStateChanged(final int state) {

	}

	/**
	 * @param context
	 * @return description container
	 */
	private RelativeLayout createDescriptionLayout(final Context context) {
		// Uses activityLayout, so this runs only from within buildSurveyView after activityLayout
		// is created.
		activityLayout.refreshLayout(false);
		descriptionContainer = new RelativeLayout(context);
		// 17 is Gravity.CENTER, which centers both vertically and horizontally.
		descriptionContainer.setGravity(17);

		final ScrollView scrollView = new ScrollView(context);
		scrollView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// extra bottom space in landscape
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			scrollView.setPadding(0, 0, 0, 100);
		}

		final TextView descView = new TextViewOpenSansRegular(context);
		int descHeight;
		// Outside full screen the description gets the same 45%/40% height as the pager; in full
		// screen it uses the density-based height from computeDisplayHeight.
		if (!surveyData.isFullScreen()) {
			descHeight = computeViewHeight(false, context);
		} else {
			descHeight = computeDisplayHeight(false, context);
		}
		final RelativeLayout.LayoutParams contParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, descHeight);
		if (surveyData.isFullScreen()) {
			contParams.addRule(RelativeLayout.START_OF);
		}
		descriptionContainer.setLayoutParams(contParams);

		final RelativeLayout.LayoutParams descParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		descView.setTextColor(Color.parseColor("#717171"));
		descView.setTextSize(styleConfig.getBodyTextSize());
		descView.setGravity(17);
		descView.setPadding(40, 0, 40, 0);
		descParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		descView.setLayoutParams(descParams);

		if (BKEngine.getInstance().uiPrefComponents != null) {
			BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(descView, BKActivityTypes.ACTIVITY_SURVEY,
					BKActivityTextViewTypes.BKACTIVITY_SURVEY_DESC_TV);
		} else {
			BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
		}

		// If the preferences gave the text view a color background, that color is copied to the
		// container so the area around the scrolled text matches it.
		final ColorDrawable viewColor = (ColorDrawable) descView.getBackground();
		if (viewColor != null) {
			final int colorid = viewColor.getColor();
			descriptionContainer.setBackgroundColor(colorid);
		}
		descView.setText(surveyData.getDescription());
		scrollView.addView(descView);
		descriptionContainer.addView(scrollView);
		return descriptionContainer;
	}

	private ImageView createLogoView(final Context context) {
		final ImageView logoImageView = new ImageView(context);
		logoImageView.setId(R.id.SURVEY_VIEW_ID_LOGO);
		logoImageView.setVisibility(View.VISIBLE);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		logoImageView.setLayoutParams(params);
		return logoImageView;
	}

	/**
	 * It will enable the next layout button
	 */
	private void selectNextLayoutButton() {
		if (nextLayoutButton != null) {
			nextLayoutButton.setSelected(true);
			nextLayoutButton.setTextColor(selectedTextColor);
		}

	}

	/**
	 * Builds the hidden Previous / spacer / Next row. Each button has weight 1 against a weight
	 * sum of 2, so the two split the width left after the spacer, which is 2 px or the
	 * rounded-style spacing.
	 */
	private LinearLayout createButtonBar(final Context context) {
		buttonBar = new LinearLayout(context);
		buttonBar.setVisibility(View.GONE);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		buttonBar.setOrientation(LinearLayout.HORIZONTAL);
		buttonBar.setWeightSum(2);
		buttonBar.setGravity(Gravity.CENTER_VERTICAL);
		buttonBar.setLayoutParams(params);

		String previousButtonTitle;
		if (TextUtils.isEmpty(surveyData.getPreviousButtonTitle())) {
			previousButtonTitle = "Previous";
		} else {
			previousButtonTitle = surveyData.getPreviousButtonTitle();
		}

		// The Previous button is built first because createButton sets selectedTextColor from it,
		// and selectNextButton below uses that color.
		previousButton = createButton(R.id.SURVEY_SUBMIT_BUTTON_PREVIOUS, previousButtonTitle, 1, true, context);
		final View middleSpace = new View(context);
		final RelativeLayout.LayoutParams spaceParam = new RelativeLayout.LayoutParams(2, LayoutParams.MATCH_PARENT);
		if (surveyData.isRoundedStyle()) {
			spaceParam.width = styleConfig.getSpacing();
		}

		middleSpace.setLayoutParams(spaceParam);
		middleSpace.setBackgroundColor(0);

		String nextTitle;
		if (TextUtils.isEmpty(surveyData.getNextButtonTitle())) {
			nextTitle = "Next";
		} else {
			nextTitle = surveyData.getNextButtonTitle();
		}
		nextButton = createButton(R.id.SURVEY_SUBMIT_BUTTON_NEXT, nextTitle, 1, false, context);

		// The Next button starts greyed for a required question and enabled for an optional one;
		// optionCallback and onPageSelected change it afterwards.
		if (questions.get(viewPager.getCurrentItem()).getRequired() == 1) {
			deselectNextButton();
		} else {
			selectNextButton();
		}
		buttonBar.addView(previousButton);
		buttonBar.addView(middleSpace);
		buttonBar.addView(nextButton);
		return buttonBar;
	}

	/**
	 * Fallback when the rules give no usable id: appends a clone of the question that follows the
	 * current one in mainQuestions. For example, with main list A, B, C and B current, C is
	 * appended. With C current, or when the current id is not in the list, it returns false and
	 * the survey finishes.
	 */
	private boolean loadNextFromMainList(final Context context) {

		// 1. find the questionID from the main q list
		final SurveyQuestion current = questions.get(viewPager.getCurrentItem());
		for (int i = 0; i < mainQuestions.size(); i++) {
			if (mainQuestions.get(i).getQuestionId().equals(current.questionId)) {
				// 2. find next in mainlist
				if (i < (mainQuestions.size() - 1)) {
					final SurveyQuestion question = mainQuestions.get(i + 1);
					try {
						final SurveyQuestion nextQuestion = (SurveyQuestion) question.clone();
						final View surveyView = createQuestionView(nextQuestion, context);
						if (surveyView != null) {
							questions.add(nextQuestion);
							pagerAdapter.addPage(surveyView);
							return true;
						} else {
							BKUtilLogger.showErrorLog("bk_test", "Survey view null in createView in getQuesFromMainList");
						}
					} catch (final Exception e) {
						e.printStackTrace();
					}

				} else {
					BKUtilLogger.showErrorLog("bk_test", "getQuesFromMainList is reached last");
				}
				break;
			}
		}
		return false;
	}

	/**
	 * Builds the complete survey layout and must be called after the constructor, because the
	 * center and bottom parts read viewPager and questions. activityLayout is created first, since
	 * the description, slide and logo steps all call into it.
	 */
	public RelativeLayout buildSurveyView(final Context context) {

		isTablet(context);
		mainLayout = new RelativeLayout(context);
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mainLayout.setLayoutParams(lp);

		// ActivityLayout
		activityLayout = new BKSurveyActivityLayout(context, surveyActivity.getActivityConfig(), surveyListener, surveyActivity);

		if (BKEngine.getInstance().uiPrefComponents != null) {

			// A. Header text
			BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(headerView, BKActivityTypes.ACTIVITY_SURVEY,
					BKActivityTextViewTypes.BKACTIVITY_HEADER_TV);

			// B. Logo image view
			final ImageView logoImageView = createLogoView(context);

			final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			logoImageView.setLayoutParams(params);

			// The logo preference is chosen by orientation. The logo counts as enabled only when
			// the preferences gave it an image or a background.
			if (DisplayUtil.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {

				BKEngine.getInstance().uiPrefComponents.setPreferencesForImageView(logoImageView, BKActivityTypes.ACTIVITY_SURVEY,
						BKActivityImageViewType.BKACTIVITY_PORTRAIT_LOGO);
			} else {
				BKEngine.getInstance().uiPrefComponents.setPreferencesForImageView(logoImageView, BKActivityTypes.ACTIVITY_SURVEY,
						BKActivityImageViewType.BKACTIVITY_LANDSCAPE_LOGO);
			}

			boolean surveyLogoEnable = false;
			if ((logoImageView.getDrawable() != null) || (logoImageView.getBackground() != null)) {
				surveyLogoEnable = true;
			}
			activityLayout.setLogoVisibility(surveyLogoEnable);
			if (logoImageView.getVisibility() == View.VISIBLE) {
				activityLayout.setLogoView(logoImageView);
			}

		} else {
			BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
		}

		// 1. title text
		headerView.setTextSize(styleConfig.getTitleTextSize());

		headerView.setText(surveyId);
		activityLayout.setHeaderText(headerView);

		activityLayout.setDescriptionView(createCenterLayout(context), false);
		activityLayout.setBottomView(createBottomBar(context));
		activityLayout.setSkipVisibility(surveyData.isSkipEnabled());

		mainLayout.addView(activityLayout);

		// In full screen the header's top margin equals the close button's height, which is known
		// only after layout. The listener removes itself after its first pass, so the margin is
		// set once.
		if (surveyData.isFullScreen()) {
			// place the header below the close button once its height is known
			final ImageButton closeButton = activityLayout.getCloseButton();
			final ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {

					final int buttonHeight = closeButton.getHeight();
					final RelativeLayout.LayoutParams hideParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					hideParams.setMargins(30, buttonHeight, 30, 10);

					headerView.setPadding(0, 0, 0, 0);
					headerView.setLayoutParams(hideParams);
					if (closeButton.getViewTreeObserver().isAlive()) {
						// removeOnGlobalLayoutListener exists from API 16 onward; older versions
						// only have the deprecated removeGlobalOnLayoutListener.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							closeButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						} else {
							closeButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
					}
				}
			};

			closeButton.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
		}

		// Restore runs last, after all containers and buttons exist, because it may hide or show
		// them and move pages.
		restoreCurrentPage(context);
		return mainLayout;

	}

	/**
	 * True for large and extra-large screens, comparing the masked size bits of screenLayout
	 * against the large size class.
	 */
	boolean isTablet(final Context context) {
		return ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
	}

	/**
	 * Builds the single full-width button row that stands in for the Previous/Next bar on the
	 * first page; it starts hidden and is shown by dismissContinue, createBottomBar or
	 * goToPreviousQuestion.
	 */
	private LinearLayout createNextLayout(final String buttonTitle, final Context context) {

		nextLayout = new LinearLayout(context);
		nextLayout.setVisibility(View.GONE);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		nextLayout.setOrientation(LinearLayout.HORIZONTAL);

		if (!surveyData.isFullScreen()) {
			nextLayout.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			nextLayout.setGravity(Gravity.CENTER_VERTICAL);
		}

		nextLayout.setLayoutParams(params);

		nextLayoutButton = createButton(R.id.SURVEY_BUTTON_NEXT_LAYOUT, buttonTitle, 0, false, context);

		nextLayoutButton.setId(R.id.SURVEY_BUTTON_NEXT_LAYOUT);

		if (BKEngine.getInstance().uiPrefComponents != null) {
			BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(nextLayoutButton, BKActivityTypes.ACTIVITY_SURVEY,
					BKActivityButtonTypes.BKACTIVITY_SURVEY_NEXT_BUTTON);
		} else {
			BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
		}
		// The next-layout button starts greyed for a required first question; optionCallback
		// enables it once that question is answered.
		if (questions.get(viewPager.getCurrentItem()).getRequired() == 1) {
			deselectNextLayoutButton();
		} else {
			selectNextLayoutButton();
		}

		nextLayout.addView(nextLayoutButton);
		return nextLayout;

	}

	/**
	 * Showing the pager marks the survey as started, which restoreCurrentPage reads on a later
	 * build to skip the description. The slide position is reset to 0.
	 */
	private void showPagerContainer() {
		pagerContainer.setVisibility(View.VISIBLE);
		surveyData.setStarted(true);
		setSlidePosition(0);
	}

	/**
	 * Builds the bottom area. All button rows are stacked in one RelativeLayout, and visibility
	 * decides which of them shows. With a description, only the Continue row is visible at first.
	 * Without one, both the bar and the next-layout row are made visible, and the later-added
	 * next-layout row is drawn over the bar.
	 */
	public RelativeLayout createBottomBar(final Context context) {
		final RelativeLayout bottomBar = new RelativeLayout(context);
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		bottomBar.setLayoutParams(params);
		bottomBar.setId(R.id.SURVEY_VIEW_ID_BOTTOM_BAR);

		// The rule still takes effect after setLayoutParams, because the view keeps this same
		// params object.
		params.addRule(RelativeLayout.BELOW, R.id.SURVEY_VIEW_ID_CENTER);
		final RelativeLayout innerLayout = new RelativeLayout(context);
		innerLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		if (surveyData.isRoundedStyle()) {
			final int padding = styleConfig.getSpacing();
			innerLayout.setPadding(padding, padding, padding, padding);
		} else {
			innerLayout.setPadding(0, 0, 0, 0);
		}
		innerLayout.setId(R.id.SURVEY_BOTTOM_BAR);

		// With no questions no rows are built, so the button fields stay null and the select and
		// deselect helpers skip them.
		if ((questions != null) && (questions.size() > 0)) {
			if (!surveyData.getDescription().isEmpty()) {
				String continueTitle;
				if (TextUtils.isEmpty(surveyData.getContinueButtonTitle())) {
					continueTitle = "Continue";
				} else {
					continueTitle = surveyData.getContinueButtonTitle();
				}
				innerLayout.addView(createContinueLayout(continueTitle, context));
				innerLayout.addView(createButtonBar(context));
				String nextTitle;
				if (TextUtils.isEmpty(surveyData.getNextButtonTitle())) {
					nextTitle = "Next";
				} else {
					nextTitle = surveyData.getNextButtonTitle();
				}
				innerLayout.addView(createNextLayout(nextTitle, context));

			} else {
				innerLayout.addView(createButtonBar(context));
				String nextTitle;
				if (TextUtils.isEmpty(surveyData.getNextButtonTitle())) {
					nextTitle = "Next";
				} else {
					nextTitle = surveyData.getNextButtonTitle();
				}
				innerLayout.addView(createNextLayout(nextTitle, context));

				nextLayout.setVisibility(View.VISIBLE);
				buttonBar.setVisibility(View.VISIBLE);
			}
		}

		bottomBar.addView(innerLayout);
		return bottomBar;

	}

	/**
	 * Builds a rounded container sized to the activity height with centered text. The text is the
	 * survey's thank-you text, or the default thank-you string when that text is empty.
	 */
	private View createThankYouView(final Context context) {

		final RelativeLayout layout = new RoundedRelativeLayout(context);
		final int activityHeight = BKActivityLayout.getActivityHeight(false, context);
		final RelativeLayout.LayoutParams contParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, activityHeight);
		layout.setLayoutParams(contParams);
		layout.setGravity(17);

		final TextView finalSubmit = new TextViewOpenSansRegular(context);
		finalSubmit.setPadding(15, 15, 15, 15);
		finalSubmit.setTextColor(Color.parseColor("#717171"));
		finalSubmit.setLayoutParams(contParams);

		layout.setBackgroundResource(R.drawable.rounded_corners_blue);

		finalSubmit.setGravity(17);
		finalSubmit.setTextSize(styleConfig.getBodyTextSize());

		if (BKEngine.getInstance().uiPrefComponents != null) {

			// When preferences are present, the inner layout style is reset before the thank-you
			// text style is applied.
			activityLayout.setInnerLayoutStyleToDefault();
			BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(finalSubmit, BKActivityTypes.ACTIVITY_SURVEY,
					BKActivityTextViewTypes.BKACTIVITY_THANK_YOU_TV);
		}

		if (surveyActivity.getSurveyData().getThankYouText().isEmpty()) {
			finalSubmit.setText(R.string.thank_you_label);
		} else {
			finalSubmit.setText(surveyActivity.getSurveyData().getThankYouText());
		}
		layout.addView(finalSubmit);
		return layout;

	}

	/**
	 * It will enable the next button
	 */
	private void selectNextButton() {
		if (nextButton != null) {
			nextButton.setSelected(true);
			nextButton.setTextColor(selectedTextColor);
		}

	}

	/**
	 * With a description, the description is shown and the pager stays hidden until Continue is
	 * tapped. Without one, the pager is shown at once and the survey counts as started.
	 */
	private LinearLayout createCenterLayout(final Context context) {
		final LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setId(R.id.SURVEY_VIEW_ID_CENTER);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (!surveyData.getDescription().isEmpty()) {
			layout.addView(createDescriptionLayout(context));
			layout.addView(createPagerContainer(context));
		} else {
			layout.addView(createPagerContainer(context));
			showPagerContainer();
		}

		return layout;
	}

	/**
	 * Unlike the other rows, this one is visible from the start; dismissContinue hides it.
	 */
	private LinearLayout createContinueLayout(final String buttonTitle, final Context context) {
		continueLayout = new LinearLayout(context);

		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		continueLayout.setOrientation(LinearLayout.HORIZONTAL);

		if (!surveyData.isFullScreen()) {

			continueLayout.setGravity(Gravity.CENTER_VERTICAL);
		} else {
			continueLayout.setGravity(Gravity.CENTER_VERTICAL);
		}

		continueLayout.setLayoutParams(params);

		final Button contButton = createButton(R.id.SURVEY_BUTTON_CONTINUE, buttonTitle, 0, false, context);

		contButton.setId(R.id.SURVEY_BUTTON_CONTINUE);
		if (BKEngine.getInstance().uiPrefComponents != null) {
			BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(contButton, BKActivityTypes.ACTIVITY_SURVEY,
					BKActivityButtonTypes.BKACTIVITY_SURVEY_CONTINUE_BUTTON);
		} else {
			BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
		}

		continueLayout.addView(contButton);
		return continueLayout;
	}

	/**
	 * It will disable the next button
	 */
	private void deselectNextButton() {
		if (nextButton != null) {
			nextButton.setSelected(false);
			nextButton.setTextColor(Color.LTGRAY);
		}

	}

	/**
	 * Slides the view horizontally from -45 px to the exit offset over 700 ms and holds the end
	 * position. hideAnimationListener dismisses the survey when the slide ends. The offset comes
	 * from a SurveyDimensions built from the view's context.
	 */
	private void animateIn(final View hideView) {
		SurveyDimensions styleConfig = new SurveyDimensions(hideView.getContext());
		final TranslateAnimation hideAnimation = new TranslateAnimation(-45, styleConfig.getExitOffset(), 0, 0);

		hideView.setAnimation(hideAnimation);
		hideAnimation.setAnimationListener(hideAnimationListener);
		hideAnimation.setDuration(700);
		hideAnimation.setFillAfter(true);
		hideView.startAnimation(hideAnimation);
	}

	private void deselectNextLayoutButton() {
		if (nextLayoutButton != null) {
			nextLayoutButton.setSelected(false);
			nextLayoutButton.setTextColor(Color.LTGRAY);
		}
	}

	/**
	 * Example: a 1920 px tall portrait display gives 0.45 × 1920 = 864 px, and landscape uses 40%
	 * of the height. With maintainSquareSize the result is 80% of the width instead. If no
	 * WindowManager is returned, the metrics stay zero and the result is 0.
	 */
	private int computeViewHeight(final boolean maintainSquareSize, final Context context) {
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics outMetrics = new DisplayMetrics();
		if (wm != null) {
			wm.getDefaultDisplay().getMetrics(outMetrics);
		}
		double height;
		if (maintainSquareSize) {
			height = ((0.8 * outMetrics.widthPixels));
		} else {
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				BKUtilLogger.showInfoLog("bk_test", "orientation SRV portrait:");
				height = (0.45 * outMetrics.heightPixels);
			} else {
				BKUtilLogger.showInfoLog("bk_test", "orientation SRV landscape:");
				height = (0.4 * outMetrics.heightPixels);
			}
		}

		return (int) height;
	}

	/**
	 * Builds a survey button in plain or rounded style with a single ellipsized line and a default
	 * blue background with white text, then applies the preferences for its role.
	 */
	private Button createButton(final int id, final String title, final int weight, final boolean isPreviousButton, final Context context) {
		Button button;
		if (surveyData.isRoundedStyle()) {
			button = new RoundedButtonOpenSansSemiBold(context);
		} else {
			button = new ButtonOpenSansSemiBold(context);
		}

		// Width 0 with weight 1 makes a horizontal LinearLayout share its width among the buttons
		// by weight.
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		button.setId(id);
		button.setTextSize(styleConfig.getTitleTextSize());
		button.setBackgroundColor(0);

		button.setSingleLine(true);
		button.setGravity(Gravity.CENTER);
		button.setEllipsize(TruncateAt.END);
		button.setTextColor(Color.WHITE);
		params.weight = 1.0F;

		button.setText(title);
		button.setBackgroundColor(Color.parseColor("#50C8FF"));
		button.setTextColor(Color.parseColor("#FFFFFF"));
		try {
			// The role is chosen by id for Continue and by isPreviousButton for Previous; every
			// other button gets the next-button preferences.
			if (id == R.id.SURVEY_BUTTON_CONTINUE) {
				BKUtilLogger.showDebugLog("bk_test", " setButtonProperties text continue: " + title);

				if (BKEngine.getInstance().uiPrefComponents != null) {
					BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(button, BKActivityTypes.ACTIVITY_SURVEY,
							BKActivityButtonTypes.BKACTIVITY_SURVEY_CONTINUE_BUTTON);
				} else {
					BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
				}
			} else {
				if (isPreviousButton) {

					if (BKEngine.getInstance().uiPrefComponents != null) {
						BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(button, BKActivityTypes.ACTIVITY_SURVEY,
								BKActivityButtonTypes.BKACTIVITY_SURVEY_PREVIOUS_BUTTON);
					} else {
						BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
					}

					// The Previous button's color after preferences becomes the enabled color for
					// every button. The button itself starts grey and unselected, since the first
					// page has nothing before it.
					selectedTextColor = button.getTextColors().getDefaultColor();
					button.setSelected(false);
					button.setTextColor(Color.GRAY);
				} else {

					if (BKEngine.getInstance().uiPrefComponents != null) {
						BKEngine.getInstance().uiPrefComponents.setPreferencesForButton(button, BKActivityTypes.ACTIVITY_SURVEY,
								BKActivityButtonTypes.BKACTIVITY_SURVEY_NEXT_BUTTON);
					} else {
						BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
					}

					deselectNextButton();

				}
			}
		} catch (final Exception e) {
			BKUtilLogger.showErrorLog("bk_test", "Exception", e);
		}
		button.setOnClickListener(this);
		button.setLayoutParams(params);

		return button;

	}

	/**
	 * Moves one page back and does nothing on the first page. Later pages are kept, so moving
	 * forward again reuses them unless an answer is edited.
	 */
	private void goToPreviousQuestion() {
		String previousTitle;
		if (TextUtils.isEmpty(surveyData.getNextButtonTitle())) {
			previousTitle = "Next";
		} else {
			previousTitle = surveyData.getNextButtonTitle();
		}
		nextButton.setText(previousTitle);

		// For example, from page 2 the position becomes 1, the saved page becomes 1 and the pager
		// moves to page 1.
		if (currentPosition > 0) {
			currentPosition--;
			if (currentPosition == 0) {
				// Back on the first page, the next-layout row is shown again in place of the Next
				// button.
				nextLayout.setVisibility(View.VISIBLE);
			} else {
				previousButton.setSelected(true);
				previousButton.setTextColor(selectedTextColor);
			}

			if (viewPager != null) {
				// The saved page is updated before the pager moves, so a rebuild lands on the same
				// page.
				surveyData.setCurrentPage(viewPager.getCurrentItem() - 1);
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
			}
		}

	}

	/**
	 * Maps each question type to its response view, and every view reports answers through
	 * optionCallback. Returns null for a null type or a type with no case here; callers then leave
	 * that question out.
	 */
	private View createQuestionView(final SurveyQuestion question, final Context context) {
		View surveyView = null;
		final SurveyQuestionType questionType = question.getQuestionType();
		if (questionType == null) {
			return surveyView;
		}
		switch (question.getQuestionType()) {

			case Q_SINGLE_SELECTION_WITH_FREE_FORM:
			case Q_MULTIPLE_SELECTION_WITH_FREE_FORM:
			case Q_SINGLE_SELECTION_WITHOUT_FREE_FORM:
			case Q_MULTIPLE_SELECTION_WITHOUT_FREE_FORM:
				surveyView = new BKSurveyOptionsResponseView(context, question, optionCallback, surveyData);
				break;
			case Q_NPS_RATING:
				surveyView = new BKSurveyNPSRatingResponseView(context, question, optionCallback, surveyData);
				break;
			case Q_RATING:
			case Q_EMOJI_RATING:
				surveyView = new BKSurveySingleRatingResponseView(context, question, optionCallback, surveyData);
				break;
			case Q_MULTIPLE_EMOJI:
			case Q_RATING_MULTIPLE:
				surveyView = new BKSurveyRatingResponseView(context, question, optionCallback, surveyData);
				break;
			case Q_TEXT:
				surveyView = new BKSurveyFreeTextResponseView(context, question, optionCallback);
				break;
			case Q_SLIDER_RATING:
				surveyView = new BKSurveySliderRatingView(context, question, optionCallback, surveyData);
				break;
			case Q_MULTIPLE_SLIDER:
				surveyView = new BKSurveyMultipleSliderView(context, question, optionCallback, surveyData);
				break;
			case Q_ANSWER_CONTAINS_IMAGE:
			case Q_IMAGE_BASED_QUESTION:
			case Q_IMAGE_IN_BOTH_QUESTION_AND_ANSWER:
				surveyView = new BKSurveyImagesResponseView(context, question, optionCallback, surveyData,surveyActivity);
				break;
			default:
				break;
		}
		return surveyView;
	}

	/**
	 * Creates the pager with the first page only. Paging is disabled, so pages change through
	 * setCurrentItem calls in the navigation code, and this controller receives the page changes.
	 */
	private BKUIViewPager createViewPager(final SurveyOrientation orientation, final View surveyView, final Context context) {
		if (orientation == SurveyOrientation.O_HORIZONTAL) {
			viewPager = new BKUIViewPager(context, false, true);
		} else {
			viewPager = new BKUIViewPager(context, true, true);
		}
		pagerAdapter = new SurveyPagerAdapter(surveyView);
		final RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		viewPager.setAdapter(pagerAdapter);
		// One page is kept alive on each side of the shown page.
		viewPager.setOffscreenPageLimit(1);

		viewPager.setPagingEnabled(false);
		viewPager.setCurrentItem(0);
		viewPager.setLayoutParams(viewPagerParams);
		viewPager.addOnPageChangeListener(this);
		return viewPager;
	}

	/**
	 * Same setup as createViewPager, but for restored pages; it opens on currentPosition, which
	 * the constructor set to the last asked question.
	 */
	private BKUIViewPager createViewPagerFromViews(final SurveyOrientation orientation, final View[] surveyView, final Context context) {
		if (orientation == SurveyOrientation.O_HORIZONTAL) {
			viewPager = new BKUIViewPager(context, false, true);
		} else {
			viewPager = new BKUIViewPager(context, true, true);
		}
		pagerAdapter = new SurveyPagerAdapter(surveyView);
		final RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(1);

		viewPager.setPagingEnabled(false);
		viewPager.setCurrentItem(currentPosition);
		viewPager.setLayoutParams(viewPagerParams);
		viewPager.addOnPageChangeListener(this);
		return viewPager;
	}

	// Evaluates the answer of the given question with the rule engine and appends the next question.
	// Falls back to the next question of the main list; returns false when the survey ends.
	private boolean addNextQuestion(final Context context, final int position) {
		try {
			final SurveyQuestion question = questions.get(position);
			// The question is marked evaluated, and the rule engine then receives it as one JSON
			// string holding its id, type name, explanation, bit_value and the selected options.
			question.setEvaluated(true);
			final JSONObject responsesReq = new JSONObject();
			responsesReq.put("question_id", question.getQuestionId());
			responsesReq.put("question_type", SurveyRequestBuilder.questionTypeName(question.getQuestionType()));
			responsesReq.put("explanation", question.getExplanation());
			final JSONArray responseJson = new JSONArray();
			// bit_value is the sum of the selected options' bit values; for example, selected
			// options worth 1 and 4 give 5. Unselected options add nothing and are left out of
			// response.
			long bitValue = 0;
			try {
				final ArrayList<SelectableOption> options = question.getOptions();
				if (options != null) {
					for (int j = 0; j < options.size(); j++) {
						final JSONObject options_res = new JSONObject();
						// only selected options are part of the response
						if (!options.get(j).isSelected()) {
							continue;
						}
						bitValue += options.get(j).getBitValue();

						options_res.put("option_id", options.get(j).getOptionId());

						final String explanation = options.get(j).getText();
						// these question types (by ordinal) send the option value instead of its text
						switch (question.getQuestionType().ordinal()) {
							case 4:
							case 7:
							case 8:
							case 9:
							case 10:
							case 11:
							case 15: {
								options_res.put("explanation", options.get(j).getValue());
								break;
							}
							default: {
								options_res.put("explanation", explanation);
								break;
							}
						}

						responseJson.put(options_res);
					}

				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			responsesReq.put("bit_value", bitValue);

			responsesReq.put("response", responseJson);
			JSONArray srvReqArrays = new JSONArray();
			srvReqArrays.put(responsesReq);

			// A null result gets one retry after the rules are loaded again.
			String nextQuesId = SurveyRuleEngine.evaluate(responsesReq.toString());
			BKUtilLogger.showInfoLog("bk_test", "evaluateSurveyResponse from js : " + nextQuesId);
			if (nextQuesId == null) {
				SurveyRuleEngine.loadRules(surveyData.getRules());
				nextQuesId = SurveyRuleEngine.evaluate(responsesReq.toString());
				BKUtilLogger.showInfoLog("bk_test", "evaluateSurveyResponse from js after loading rules : " + nextQuesId);
			}

			// A null or empty id continues in main-list order, and "end" in any letter case
			// finishes the survey.
			if (TextUtils.isEmpty(nextQuesId)) {
				return loadNextFromMainList(context);
			} else if (nextQuesId.equalsIgnoreCase("end")) {
				return false;
			} else {
				// An id that matches no main question, or whose view cannot be built, also falls
				// back to the main-list order.
				for (final SurveyQuestion mainQuestion : mainQuestions) {
					if (nextQuesId.equals(mainQuestion.getQuestionId())) {
						final SurveyQuestion nextQuestion = (SurveyQuestion) mainQuestion.clone();
						final View surveyView = createQuestionView(nextQuestion, context);
						if (surveyView != null) {
							questions.add(nextQuestion);
							pagerAdapter.addPage(surveyView);
							return true;
						} else {
							BKUtilLogger.showErrorLog("bk_test", "Survey view null in createView in getNextQuestionFromRuleEngine");
							break;
						}
					}
				}
				return loadNextFromMainList(context);
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return false;

	}

	/**
	 * Continue handler: hides the description and the Continue row, then shows the pager and the
	 * next-layout row for page 0. It uses both containers, which exist only when the survey has a
	 * description.
	 */
	private void dismissContinue() {
		descriptionContainer.setVisibility(View.GONE);
		continueLayout.setVisibility(View.GONE);
		showPagerContainer();
		activityLayout.refreshLayout(false);
		nextLayout.setVisibility(View.VISIBLE);
	}

	private void setSlidePosition(final int position) {
		activityLayout.setSlideLayout(position);
		activityLayout.refreshLayout(false);
	}

	/**
	 * When the short slide from animateOut ends, the longer exit slide from animateIn starts.
	 */
	final Animation.AnimationListener slideAnimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation arg0) {
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			animateIn(mainLayout);
		}
	};

	/**
	 * Slides the view 45 px left over 350 ms and holds it there; this is the first step of the
	 * exit, and animateIn follows.
	 */
	private void animateOut(final View hideView) {
		final TranslateAnimation hideAnimation = new TranslateAnimation(0, -45, 0, 0);

		hideView.setAnimation(hideAnimation);
		hideAnimation.setAnimationListener(slideAnimationListener);
		hideAnimation.setDuration(350);
		hideAnimation.setFillAfter(true);
		hideView.startAnimation(hideAnimation);
	}

	/**
	 * Height for the full-screen description: the display width when maintainSquareSize is set,
	 * otherwise a share of the display height based on density and orientation.
	 */
	private int computeDisplayHeight(final boolean maintainSquareSize, final Context context) {
		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics outMetrics = new DisplayMetrics();
		if (wm != null) {
			wm.getDefaultDisplay().getMetrics(outMetrics);
		}
		double height;
		if (maintainSquareSize) {
			height = outMetrics.widthPixels;
		} else {
			height = computeHeightForDensity(context, outMetrics);
		}

		return (int) height;

	}

	/**
	 * Picks a share of the display height by exact density value and orientation, with a lower
	 * share in portrait when skip is enabled. For example, at 320 dpi in portrait without skip on
	 * a 1920 px display: 0.78 × 1920 = 1497 px. Densities that match no case, such as 420, use the
	 * default branch.
	 */
	private int computeHeightForDensity(final Context context, final DisplayMetrics outMetrics) {
		final int density = context.getResources().getDisplayMetrics().densityDpi;
		double temp = 0;
		switch (density) {
			case DisplayMetrics.DENSITY_LOW:
			case DisplayMetrics.DENSITY_MEDIUM:

				// Low and medium density: 60% in portrait with skip, 70% in portrait, 63% in
				// landscape; any other orientation falls through to the next case.
				if (surveyData.isSkipEnabled() && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					temp = 0.6 * outMetrics.heightPixels;
					break;
				}
				if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					temp = 0.7 * outMetrics.heightPixels;
					break;
				}
				if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					temp = 0.63 * outMetrics.heightPixels;
					break;
				}
				// other orientations continue with the high density values
			case DisplayMetrics.DENSITY_HIGH:
			case DisplayMetrics.DENSITY_XHIGH:
			// 480 dpi is the xxhigh density value and shares the high-density shares: 69% in
			// portrait with skip, 78% in portrait, 73% in landscape.
			case 480:

				if (surveyData.isSkipEnabled() && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					temp = 0.69 * outMetrics.heightPixels;
					break;
				}
				if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					temp = 0.78 * outMetrics.heightPixels;
					break;
				}
				if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					temp = 0.73 * outMetrics.heightPixels;
					break;
				}
				// other orientations continue with the default values
			default:
				// Default: 68% in portrait with skip, and 78% in every other case.
				if (surveyData.isSkipEnabled() && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					temp = 0.68 * outMetrics.heightPixels;
				} else {
					temp = 0.78 * outMetrics.heightPixels;
				}
				break;

		}
		return (int) temp;
	}

}
