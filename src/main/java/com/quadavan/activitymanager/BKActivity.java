/*
 * Hosts one campaign activity per launch. The type and model arrive in the intent's "bundle"
 * extra, and the type selects a window theme before super.onCreate, an orientation lock, and the
 * view that loadActivity adds to a full-screen container. Web components and mini games instead
 * start their own screen and finish this one. The shared surveyListener ends each flow: onClose
 * for a normal close, while onCancel also records a cancelled completion and a dismiss event.
 * Trivia and ratings listeners add their own result handling, and a tutorial's remaining time and
 * video position survive recreation through saved state.
 */
package com.quadavan.activitymanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.quadavan.BKAbsActivity;
import com.quadavan.BKEngine;
import com.quadavan.QuadaVan;
import com.quadavan.R;
import com.quadavan.activity.badges.BadgesView;
import com.quadavan.activity.customactivity.BKCustomWebActivity;
import com.quadavan.activity.customactivity.pojo.CustomActivityItem;
import com.quadavan.activity.inappmessage.pojos.InAppMessageModel;
import com.quadavan.activity.inappmessage.views.InAppMessageView;
import com.quadavan.activity.minigames.BKMiniGamesWebActivity;
import com.quadavan.activity.minigames.pojo.MinigameItem;
import com.quadavan.activity.opinionpoll.Views.OpinionPollView;
import com.quadavan.activity.ratings.RatingsView;
import com.quadavan.activity.ratings.views.RatingsListener;
import com.quadavan.activity.survey.SurveyListener;
import com.quadavan.activity.survey.SurveyOrientation;
import com.quadavan.activity.survey.views.SurveyListView;
import com.quadavan.activity.survey.views.SurveyViewController;
import com.quadavan.activity.trivia.views.TriviaListener;
import com.quadavan.activity.trivia.views.TriviaView;
import com.quadavan.activity.tutorials.swipetutorials.BKSwipeTutorialView;
import com.quadavan.apirequests.ActionRequest;
import com.quadavan.database.DatabaseObserver;
import com.quadavan.inbox.InboxManager;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BKActivity extends BKAbsActivity implements DatabaseObserver {
	/**
	 * Empty until loadActivity copies them from the model; buildEventParams reads them.
	 */
	private String activityId = "", campaignId = "", localeCode = "";
	private int activityType;
	private RelativeLayout container;
	private int allUsersFlag;
	private BKSwipeTutorialView tutorialView;
	/**
	 * Stays -1 when nothing was restored; it is passed with videoSeconds into the tutorial view.
	 */
	private long millisRemaining = -1;
	private int videoSeconds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A saved bundle holds these keys only if a tutorial was showing; otherwise getLong and
		// getInt return 0 rather than the -1 field default.
		if (savedInstanceState != null) {
			millisRemaining = savedInstanceState.getLong("millisRemaining");
			videoSeconds = savedInstanceState.getInt("videoSeconds");
		}
		Bundle bundleExtras = getIntent().getBundleExtra("bundle");
		int activitytype = bundleExtras.getInt("ActivityType");
		// The theme checks read the model under "mActivityModel", while loadActivity reads it
		// under "activity".
		ActivityModel activityModel = (ActivityModel) bundleExtras
				.getSerializable("mActivityModel");
		if (activityModel != null
				&& activitytype == BKActivityTypes.ACTIVITY_IN_APP_MESSAGE
				.getValue()) {
			InAppMessageModel inAppModel = activityModel
					.getInAppMessageData().getMessageModel();
			if (inAppModel != null) {
				int end = inAppModel.getLayoutType();
				boolean isFullScreen = inAppModel.getFullScreen() == 1;
				// Only layout type 8 shown full screen switches to the transparent theme; screen
				// tips use it whenever a model is present.
				if (end == 8) {
					if (isFullScreen) {
						setTheme(R.style.Theme_FulTransparent);
					}
				}
			}
		}
		if (activityModel != null
				&& activitytype == BKActivityTypes.ACTIVITY_SCREEN_TIPS
				.getValue()) {
			setTheme(R.style.Theme_FulTransparent);
		}
		// setTheme has to run before super.onCreate for the theme to apply to the window.
		super.onCreate(savedInstanceState);

		applyOrientation(activitytype);
		setupContainer();

		// The engine callback takes precedence; the QuadaVan callback is used only when the engine
		// has none.
		if (BKEngine.getInstance().activityCallback != null) {
			BKEngine.getInstance().activityCallback.onActivityCreated(BKActivityTypes.parse(activitytype));
		} else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
			QuadaVan.getBKInstance().getQuadaVanCallback().onActivityCreated(BKActivityTypes.parse(activitytype));
		}

		// Parsing failures close the screen through the same path as a normal close.
		try {
			loadActivity(this);
		} catch (IOException e) {
			BKUtilLogger.showErrorLog("bk_test", "IOException===");
			surveyListener.onClose();
		} catch (JSONException e) {
			BKUtilLogger.showErrorLog("bk_test", "JSONException===");
			surveyListener.onClose();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseResources();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming Back means the user cannot dismiss the screen that way; only the listeners
		// close it.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only tutorials save state; onCreate restores the remaining time and video position and
		// passes them to the new BKSwipeTutorialView.
		if (tutorialView != null) {
			long millisRemaining = tutorialView.getRemainingTime();
			outState.putLong("millisRemaining", millisRemaining);
			outState.putInt("videoSeconds", tutorialView.getVideoCurrentPosition());
		}
	}

	private void loadActivity(final Context context) throws IOException, JSONException {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		mActivityModel = (ActivityModel) bundle.getSerializable("activity");
		getIntent().getStringExtra("actTag");
		// A missing model closes the screen at once, without any shown event.
		if (mActivityModel == null) {
			BKUtilLogger.showErrorLog("bk_test", "mActivityModel data null");
			surveyListener.onClose();
			return;
		}

		activityId = mActivityModel.getActivityId();
		campaignId = mActivityModel.getCampaignId();

		allUsersFlag = mActivityModel.getAllUsers();
		BKUtilLogger.showDebugLog("bk_test", "mActivityModel list size::"
				+ BKEngine.getInstance().recentEvents.size());
		BKUtilLogger.showDebugLog("bk_test", "mActivityModel loaded id:"
				+ activityId);
		activityType = bundle.getInt("ActivityType");
		// The stored int is used as an index into values(), so it must be a valid ordinal or an
		// ArrayIndexOutOfBoundsException is thrown.
		BKActivityTypes activityTypeValue = BKActivityTypes.values()[activityType];
		switch (activityTypeValue) {
			case ACTIVITY_SURVEY:
				// Paginated surveys use the horizontal SurveyViewController; all others use a
				// SurveyListView.
				if (mActivityModel.getSurveyModel().isPaginated()) {
					SurveyViewController surveyViewController = new SurveyViewController(
							this, mActivityModel, SurveyOrientation.O_HORIZONTAL,
							surveyListener);
					RelativeLayout surveyLayout = surveyViewController.buildSurveyView(this);
					container.addView(surveyLayout);
				} else {
					SurveyListView listView = new SurveyListView(this, mActivityModel,
							SurveyOrientation.O_HORIZONTAL, surveyListener);
					RelativeLayout parentLayout = listView.createView(this);
					container.addView(parentLayout);
				}
				break;
			case ACTIVITY_OPINION_POLL:
				OpinionPollView opinionPollView = new OpinionPollView(this, mActivityModel,
						surveyListener);
				RelativeLayout opinionPollLayout = opinionPollView.createView(this);
				container.addView(opinionPollLayout);
				break;
			case ACTIVITY_TRIVIA:
				TriviaView triviaView = new TriviaView(this, mActivityModel,
						SurveyOrientation.O_HORIZONTAL, surveyListener,
						triviaListener);
				RelativeLayout triviaLayout = triviaView.createRootLayout(this);
				container.addView(triviaLayout);
				break;

			case ACTIVITY_RATINGS:
				RatingsView ratingsView = new RatingsView(this, mActivityModel,
						surveyListener);
				ratingsView.setRatingsListener(ratingsListener);
				RelativeLayout ratingsLayout = ratingsView.createView(context);
				container.addView(ratingsLayout);
				break;

			case ACTIVITY_IN_APP_MESSAGE:
				InAppMessageView inAppMessageView = new InAppMessageView(this, mActivityModel, surveyListener);
				View inAppLayout = inAppMessageView.createView(context);
				container.addView(inAppLayout);
				break;
			case ACTIVITY_BADGES:
				localeCode = mActivityModel.getBadgeModel().getLocaleCode();
				BadgesView badgesView = new BadgesView(this, mActivityModel, surveyListener);
				View badgesLayout = badgesView.createView(context);
				container.addView(badgesLayout);
				break;
			case ACTIVITY_TUTORIAL:
				tutorialView = new BKSwipeTutorialView(this, mActivityModel, surveyListener, millisRemaining, videoSeconds);
				container.addView(tutorialView.createView());
				break;
			// Web components and mini games open a separate screen and finish this one; a null
			// model returns early, skipping the shown tracking below.
			case ACTIVITY_WEB_COMPONENT:
				CustomActivityItem bkCustomActionModel = mActivityModel.getCustomActionModel();
				if (bkCustomActionModel != null) {
					openCustomWebActivity(bkCustomActionModel.getTitle());
					finish();
				} else {
					BKUtilLogger.showDebugLog("bk_test", "bkCustomActionModel is null, it should not happen");
					return;
				}
				break;
			case ACTIVITY_MINI_GAMES:
				MinigameItem bkMiniGamesActionModel = mActivityModel.getMiniGamesModel();
				if (bkMiniGamesActionModel != null) {
					openMiniGamesActivity(bkMiniGamesActionModel.getPollId());
					finish();
				} else {
					BKUtilLogger.showDebugLog("bk_test", "bkMiniGamesActionModel is null, it should not happen");
					return;
				}
				break;
			default:
				break;
		}
		// Activities other than badges report being shown once per model, guarded by the viewed
		// flag; badges record a shown mark through ActivityCompleter and send no events.
		if (activityTypeValue != BKActivityTypes.ACTIVITY_BADGES) {
			if (!mActivityModel.isViewed()) {
				HashMap<String, Object> params = buildEventParams(context);
				trackActivityShown(params);
				notifyActivityShown(params);
				mActivityModel.setViewed(true);
			}
		} else {
			new ActivityCompleter(context).markShown(mActivityModel.getActivityId(), mActivityModel.getCampaignId());
		}
	}

	private void setupContainer() {
		container = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(params);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(container);
	}

	/**
	 * Both paths clear recentEvents and finish. onCancel additionally marks the activity completed
	 * with the cancelled flag true and sends a dismiss event built from the common payload.
	 */
	final SurveyListener surveyListener = new SurveyListener() {
		@Override
		public void onClose() {
			onActivityFinish();
			BKEngine.getInstance().recentEvents.clear();

			finish();
		}

		@Override
		public void onCancel() {
			onActivityFinish();
			new ActivityCompleter(BKActivity.this).markCompleted(activityId, campaignId,
					true);

			sendDismissEvent(buildEventParams(BKActivity.this));
			BKEngine.getInstance().recentEvents.clear();
			finish();
		}

	};

	/**
	 * Common event payload; localeCode is added only for badges with a non-empty locale, which
	 * loadActivity fills from the badge model.
	 */
	private HashMap<String, Object> buildEventParams(Context context) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("campaignId", campaignId);
		map.put("activityId", activityId);
		map.put("allUsers", allUsersFlag);
		map.put("jeId", mActivityModel.getJeId());
		map.put("msgId", mActivityModel.getMsgId());
		map.put("activityType", activityType);
		if (activityType == BKActivityTypes.ACTIVITY_BADGES.getValue()
				&& !TextUtils.isEmpty(localeCode)) {
			map.put("localeCode", localeCode);
		}
		return map;
	}

	/**
	 * Sends the trivia result, marks completion as not cancelled and closes. finish does not stop
	 * this method, so the inbox message is still marked read afterward when a message id is
	 * present.
	 */
	TriviaListener triviaListener = new TriviaListener() {

		@Override
		public void onCompleted() {

			JSONObject jobj = mActivityModel.getTriviaModel().getResultJson();
			new ActionRequest(BKActivity.this).send(jobj);
			new ActivityCompleter(BKActivity.this).markCompleted(activityId, campaignId,
					false);
			surveyListener.onClose();

			String messageId = mActivityModel.getTriviaModel().getMessageId();
			if (!TextUtils.isEmpty(messageId)) {
				InboxManager.getInstance(BKActivity.this).markAsRead(
						ActivityKeyBuilder.buildKey(messageId, mActivityModel.getCampaignId()));
			}
		}

	};

	private void openCustomWebActivity(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		Intent intent = new Intent(this, BKCustomWebActivity.class)
				.putExtras(bundle);
		startActivity(intent);
	}

	private void openMiniGamesActivity(String url) {
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		Intent intent = new Intent(this, BKMiniGamesWebActivity.class)
				.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * The listed types request no orientation here; every other type locks to the current
	 * orientation, so a web component launched in portrait stays portrait.
	 */
	private void applyOrientation(int activityType) {
		if ((activityType == BKActivityTypes.ACTIVITY_SURVEY.getValue())
				|| (activityType == BKActivityTypes.ACTIVITY_TRIVIA.getValue())
				|| (activityType == BKActivityTypes.ACTIVITY_RATINGS.getValue())
				|| (activityType == BKActivityTypes.ACTIVITY_TUTORIAL.getValue())
				|| (activityType == BKActivityTypes.ACTIVITY_OPINION_POLL
						.getValue())
				|| (activityType == BKActivityTypes.ACTIVITY_IN_APP_MESSAGE
						.getValue())
				|| (activityType == BKActivityTypes.ACTIVITY_BADGES.getValue())) {

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	/**
	 * Adds openStore as "Yes" or "No" to the common payload before sending the rating event.
	 */
	private RatingsListener ratingsListener = new RatingsListener() {
		@Override
		public void onRated(boolean isOpenStores) {
			HashMap<String, Object> params = buildEventParams(BKActivity.this);
			params.put("openStore", isOpenStores ? "Yes" : "No");
			sendRatingEvent(params);
		}
	};
}
