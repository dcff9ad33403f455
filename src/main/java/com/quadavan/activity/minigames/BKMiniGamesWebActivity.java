/*
 * Hosts a web-based mini game in a full-screen activity. onCreate reads the ActivityModel from the
 * intent bundle and builds a RelativeLayout holding a WebView and a hidden close button. It then
 * either loads the game URL at once or, when getVotes() returns 2, may first refresh the payload's
 * sectors over the network. The page talks back through the JsBridge registered as AndroidHandler,
 * whose performAction dispatches on an "a"/"v" JSON message to mark readiness, send action
 * requests, store rewards or deep links, skip or close. Results for locked games come back through
 * gameListener, which pushes a limitStatus call into the page's JavaScript, and onStop hands on
 * any stored reward or deep-link params.
 */
package com.quadavan.activity.minigames;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadavan.BKBaseActivity;
import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.QuadaVan;
import com.quadavan.R;
import com.quadavan.activity.customactivity.CustomActivityHelper;
import com.quadavan.activity.customactivity.SkipType;
import com.quadavan.activity.minigames.pojo.MinigameItem;
import com.quadavan.activitymanager.ActivityCompleter;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.apirequests.ActionDataBuilder;
import com.quadavan.apirequests.ActionRequest;
import com.quadavan.apirequests.ApiRequests;
import com.quadavan.inbox.InboxManager;
import com.quadavan.networking.NetworkClient;
import com.quadavan.networking.ResponseCallback;
import com.quadavan.uicomponents.LoadingDialog;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BKMiniGamesWebActivity extends BKBaseActivity {
    /**
     * Deep-link params set by a "deeplink" message. onStop forwards them to the engine's activity
     * callback, or else to the QuadaVan callback, but only when no reward was stored.
     */
    private HashMap<String, Object> pendingParams;
    private ImageButton closeButton;
    /**
     * Raw reward string from the last non-empty "reward" message. onStop saves it to the inbox
     * keyed with the activity id, and it takes precedence over pendingParams.
     */
    private String rewardData = null;
    /**
     * Set by the page's "ready" message on the JavaScript bridge thread. It is read on the UI
     * thread by closeButtonRunnable and by the close button's click handler.
     */
    private boolean gameReady;
    /**
     * A reference to our web view.
     */
    private WebView webView;
    /**
     * Represents the game model object that is passed in along with the activity data.
     */
    private MinigameItem gameModel;
    /**
     * Loading dialog
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the bundle and pull out the activity model object.
        Bundle intentBundle = getIntent().getBundleExtra("bundle");
        // activityModel is not declared in this class; it comes from the base activity, and every
        // later method reads ids and params from it.
        activityModel = (ActivityModel) intentBundle.getSerializable("activity");
        // Here we retrieve the mini game item from the activity model object that is passed in. If the activity
        // model object or mini game object were null then we couldn't create the activity and we should just stop.
        if (activityModel == null || activityModel.getMinigameItem() == null) {
            BKUtilLogger.showDebugLog("bk_test", "activityModel or bkCustomActionModel is null, it should not happen");
            // Returning here keeps the rest of onCreate from running with a null gameModel.
            finish();
            return;
        }
        this.gameModel = activityModel.getMinigameItem();

        markActivityShown(this);

        // The layout must be built before any loading, because createWebLayout creates the webView
        // that loadWebContent configures.
        final RelativeLayout content = createRootLayout();
        setContentView(content);

        // When getVotes() is 2, fetchSectorsIfNeeded calls loadWebContent itself, either at once
        // or after the network reply arrives.
        if (gameModel.getVotes() == 2) {
            fetchSectorsIfNeeded(BKMiniGamesWebActivity.this);
        } else {
            loadWebContent();
        }
        // This empty-message dialog stays up until the page sends "ready", or until onStop
        // dismisses it.
        this.showLoadingDialog("");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clear the recent events kept by the engine.
        BKEngine.getInstance().recentEvents.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any page load still in progress when the activity leaves the foreground.
        this.webView.stopLoading();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only one deferred result is delivered, and the reward is checked first. Example: a
        // "reward" message followed by a "deeplink" message leads only to the inbox save.
        dismissLoadingDialog();
        if (rewardData != null) {
            InboxManager.getInstance(BKMiniGamesWebActivity.this).saveReward(ActivityKeyBuilder.build(rewardData, activityModel.getActivityId()));
        } else if (pendingParams != null) {
            if (BKEngine.getInstance().activityCallback != null) {
                // parse(getValue()) turns the enum's integer value back into the type passed to
                // the callback. The engine callback is preferred and the QuadaVan callback is the
                // fallback; if both are null the params are dropped.
                BKEngine.getInstance().activityCallback.quadaVanActivityPerformedActionWithParams(BKActivityTypes.parse(BKActivityTypes.ACTIVITY_MINI_GAMES.getValue()), pendingParams);
            } else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null) {
                QuadaVan.getBKInstance().getQuadaVanCallback().quadaVanActivityPerformedActionWithParams(BKActivityTypes.parse(BKActivityTypes.ACTIVITY_MINI_GAMES.getValue()), pendingParams);
            }
        }
    }

    private void startTracking() {
        // Five seconds after loading starts, closeButtonRunnable reveals the close button if the
        // page has not reported ready. Handler() binds to the looper of the calling thread, here
        // the UI thread.
        new Handler().postDelayed(closeButtonRunnable, 5000L);
        // The start and view events are sent once per load, each with freshly built params.
        CustomActivityHelper.sendStartEvent(CustomActivityHelper.buildParams(activityModel, BKActivityTypes.ACTIVITY_MINI_GAMES.getValue()));
        CustomActivityHelper.sendViewEvent(CustomActivityHelper.buildParams(activityModel, BKActivityTypes.ACTIVITY_MINI_GAMES.getValue()));
    }

    /**
     * Posted from startTracking, it hops to the UI thread before touching views. It also marks the
     * model answered, which is the same flag createCloseButton checks to decide the button's
     * initial visibility.
     */
    private final Runnable closeButtonRunnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!gameReady) {
                        if (gameModel != null)
                            gameModel.setAnswered(true);
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    };

    /**
     * The chrome client, navigation client and JavaScript bridge are wired before any load, since
     * the page may call AndroidHandler as soon as its scripts run. DOM storage, database and
     * JavaScript are all switched on for the game page.
     */
    private void loadWebContent() {
        webView.setWebChromeClient(new GameChromeClient());
        webView.setWebViewClient(new GameWebViewClient());
        webView.addJavascriptInterface(new JsBridge(), "AndroidHandler");
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        // Loading empty HTML first clears whatever the view showed before. The game URL itself
        // comes from getPollId().
        this.webView.loadData("", "text/html", "UTF-8");
        this.webView.loadUrl(gameModel.getPollId());
        // Tracking starts once the URL load is requested, not when the page finishes loading.
        startTracking();
    }

    /**
     * Builds the WebView's container. It fills the screen when isChecked() is true; otherwise it
     * is a centred box at 80% of screen width and height. Example: a 1080×1920 display gives a box
     * of 864×1536 pixels.
     */
    protected View createWebLayout() {
        final LinearLayout webLayout = new LinearLayout(BKEngine.getContext());
        final RelativeLayout.LayoutParams layoutParams;
        if (gameModel.isChecked()) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(getScreenDimension(true, BKMiniGamesWebActivity.this), getScreenDimension(false, BKMiniGamesWebActivity.this));
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        webLayout.setLayoutParams(layoutParams);

        // Rounded corners appear only on the boxed layout and only when getTotal() returns 1. The
        // full-screen layout is always plain white.
        if (!gameModel.isChecked() && gameModel.getTotal() == 1) {
            webLayout.setBackgroundResource(R.drawable.round_corner_white_bg);
        } else {
            webLayout.setBackgroundColor(Color.WHITE);
        }

        // The WebView is created here and stored in the field, so createRootLayout must run before
        // loadWebContent or any webView.post call.
        this.webView = new WebView(this);
        LinearLayout.LayoutParams webViewLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setContentDescription("webLayout -> WebView");
        webView.setId(R.id.ID_INNER_LAYOUT);
        webView.setLayoutParams(webViewLayout);
        webView.setBackgroundColor(Color.WHITE);
        webLayout.addView(webView);
        return webLayout;
    }

    /**
     * Sends the limit status to the JS.
     */
    private void showResult(final boolean correct) {

        // A correct result for a locked game whose getTimeLimit() is 1 first shows
        // getDescription() in the loading dialog, then sends the status one second later. Every
        // other case sends it straight away. Posting to webView keeps the dialog work on the UI
        // thread.
        if (gameModel.isLocked() && gameModel.getTimeLimit() == 1 && correct) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog(gameModel.getDescription());
                    sendLimitStatusDelayed(correct);
                }
            });
        } else {
            sendLimitStatus(correct);
        }
    }

    /**
     * Dismiss any loading dialogs.
     */
    private void dismissLoadingDialog() {
        // This works with no dialog or with one already dismissed, so onStop and showLoadingDialog
        // can both call it at any time.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Merges every key of the page's custom JSON into the standard params, with page values
     * overriding base keys of the same name, then sends the result as custom data. A key whose
     * get() throws is left out.
     */
    private void reportActionData(JSONObject customData) {
        HashMap<String, Object> paramsMap = CustomActivityHelper.buildParams(activityModel, BKActivityTypes.ACTIVITY_MINI_GAMES.getValue());
        Iterator<String> keysIterator = customData.keys();
        while (keysIterator.hasNext()) {
            String currentKey = keysIterator.next();
            try {
                paramsMap.put(currentKey, customData.get(currentKey));
            } catch (JSONException e) {
                // no-op
            }
        }
        CustomActivityHelper.sendCustomData(paramsMap);
    }

    /**
     * Exposed to page scripts as AndroidHandler. Its methods run on a WebView background thread
     * rather than the UI thread, which is why view and dialog work below is posted to webView.
     */
    private class JsBridge {

        @JavascriptInterface
        public String getPayload() {

            // Returns the current payload string, which fetchSectorsIfNeeded may have rewritten
            // with refreshed sectors before the page loaded.
            return gameModel.getPayload();

        }

        @JavascriptInterface
        public void performAction(String response) {

            BKUtilLogger.showDebugLog("Response from js", "String from js json: " + response);


            // Empty or null messages are ignored before any interaction is recorded.
            if (TextUtils.isEmpty(response))
                return;
            CustomActivityHelper.recordInteraction();
            HashMap<String, Object> paramsMap;
            try {
                JSONObject actionObject = new JSONObject(response);
                // Messages take the form {"a": action, "v": value}. A missing "a" ends handling,
                // and a missing "v" leaves actionValue null.
                String action = actionObject.has("a") ? actionObject.getString("a") : null;
                String actionValue = actionObject.has("v") ? actionObject.getString("v") : null;

                if (action == null) {
                    return;
                } else if (action.equals("ready")) {
                    gameReady = true;
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    });
                    return;
                }
                paramsMap = CustomActivityHelper.buildParams(activityModel, BKActivityTypes.ACTIVITY_MINI_GAMES.getValue());
                // For "response", the value is a JSON string that ActionDataBuilder fills with
                // activity data before ActionRequest sends it. When getVotes() is 2 and the game
                // is locked, gameListener receives the result, a dialog shows getLabel(), and
                // startTime is stamped for the two-second check. When getVotes() is 2 and the game
                // is unlocked, onSessionEnded runs at once.
                if (action.equals("response")) {
                    try {
                        JSONObject jsonObject = new JSONObject(actionValue);
                        jsonObject = new ActionDataBuilder().build(activityModel, jsonObject);

                        ActionRequest actionRequest = new ActionRequest(BKMiniGamesWebActivity.this);
                        if (gameModel.getVotes() == 2 && gameModel.isLocked()) {
                            actionRequest.setGameListener(gameListener);
                            actionRequest.setLocked(gameModel.isLocked());
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // startTime is stamped on the UI thread, and onGameResult
                                    // later compares it with callbackTime.
                                    startTime = System.currentTimeMillis();
                                    showLoadingDialog(gameModel.getLabel());
                                }
                            });

                        } else if (gameModel.getVotes() == 2 && !gameModel.isLocked()) {
                            gameListener.onSessionEnded();

                        }

                        actionRequest.send(jsonObject);
                    } catch (JSONException ex) {
                        BKUtilLogger.showErrorLog("bk_test", "actionValue " + actionValue);
                    }
                    // When getVotes() is not 2, the activity completes and closes right after
                    // sending. When it is 2, the listener path handles what follows.
                    if (gameModel.getVotes() != 2) {
                        finishActivity(true);
                    }
                } else if (action.equals("isSectorLimitType")) {
                    // parseBoolean yields false for null and for anything other than "true",
                    // ignoring case.
                    gameModel.setSectorLimitType(Boolean.parseBoolean(actionValue));
                } else if (action.equals("removeGame")) {

                    // For "removeGame" with no value, the activity completes and closes. A
                    // non-empty JSON object is reported as custom data and then closes after a
                    // two-second message. An empty {} closes just like no value. A value that is
                    // not JSON lands in the outer catch, and nothing closes.
                    if (TextUtils.isEmpty(actionValue)) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                finishActivity(true);
                            }
                        });
                    } else {
                        JSONObject customObject = new JSONObject(actionValue);
                        if (customObject.length() > 0) {
                            reportActionData(customObject);
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    showSectorsThenClose();
                                }
                            });
                        } else {
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    finishActivity(true);
                                }
                            });
                        }
                    }

                } else if (action.equals("reward")) {
                    // An empty reward value keeps any earlier one.
                    if (!TextUtils.isEmpty(actionValue)) {
                        rewardData = actionValue;
                    }
                } else if (action.equals("deeplink")) {
                    // Each deeplink message replaces the map, so only the last link is kept.
                    pendingParams = new HashMap<>();
                    pendingParams.put("deepLink", actionValue);
                } else if (action.equals("skip")) {
                    // A skip sends an EXTERNAL skip event with the page's reason, then closes
                    // without completing the activity.
                    paramsMap.put("skipType", SkipType.EXTERNAL.getValue());
                    paramsMap.put("reason", actionValue);
                    CustomActivityHelper.sendSkipEvent(BKMiniGamesWebActivity.this, paramsMap);
                    finishActivity(false);
                    return;
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Handed to ActionRequest for locked games whose getVotes() is 2. onGameResult stores ordering
     * for sendLimitStatus and compares the reply time with startTime. Replies arriving in under
     * 2000 ms wait one more second through retryShowResult. Example: a start of 10,000 and a
     * callback at 11,200 give 1,200 ms, so the result is shown a second later.
     */
    private GameListener gameListener = new GameListener() {

        @Override
        public void onGameResult(final boolean correct, final String ordering) {
            cardsLimitValue = ordering;
            BKMiniGamesWebActivity.this.callbackTime = System.currentTimeMillis();
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (BKMiniGamesWebActivity.this.callbackTime - BKMiniGamesWebActivity.this.startTime < 2000) {
                        retryShowResult(correct);
                    } else {
                        showResult(correct);
                    }
                }
            });

        }

        @Override
        public void onSessionEnded() {
            // Locked games show getSubtitle() and close one second later without completing.
            // Unlocked games tell the page limitReached is false.
            if (gameModel.isLocked()) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingDialog(gameModel.getSubtitle());
                        closeDelayed();
                    }
                });
            } else {
                sendLimitStatus(false);
            }
        }
    };
    /**
     * Both are millisecond timestamps. startTime stays 0 until a locked "response" is sent.
     */
    private long callbackTime;
    private long startTime;

    /**
     * Represents the listener interface that will receive game results and session end events.
     */
    public interface GameListener {

        /**
         * Method that is invoked when the game provides its result.
         */
        void onGameResult(boolean correct, String ordering);

        void onSessionEnded();
    }

    /**
     * Only logs load progress for debugging.
     */
    private class GameChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            BKUtilLogger.showDebugLog("bk_test", "WebView onProgressChanged: " + newProgress);
        }
    }

    private class GameWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // URLs starting with bksdk are commands, not pages. A closed=true query parameter
            // finishes the activity, and anything else is ignored.
            if (url.startsWith("bksdk")) {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                sanitizer.parseUrl(url);
                BKUtilLogger.showDebugLog("bk_test", "url:" + sanitizer);
                if ("true".equals(sanitizer.getValue("closed"))) {
                    finish();
                }
            } else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(gameModel.getPollId()).getHost())) {
                view.loadUrl(url);
            } else {
                // Other sites open in the browser, away from the game's JS bridge.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            // Returning true for every URL means the WebView never navigates on its own; each
            // allowed load goes through view.loadUrl above.
            return true;
        }
    }

    /**
     * This method returns 80% of the screen width or height.
     *
     * @param width true for the width, false for the height
     * @return the scaled screen dimension in pixels
     */
    public static int getScreenDimension(boolean width, Context paramContext) {
        // If the window service is missing, the metrics stay zero and the result is 0.
        WindowManager wm = (WindowManager) paramContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        // The cast truncates: 1080 × 0.8 gives exactly 864, while 1079 × 0.8 = 863.2 gives 863.
        return (int) ((width ? metrics.widthPixels : metrics.heightPixels) * 0.8);
    }

    /**
     * Finishes without completion after one second, so the getSubtitle() dialog stays on screen
     * that long.
     */
    private void closeDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishActivity(false);
            }
        }, 1000);

    }

    /**
     * Always dismisses the dialog first, then calls the page's wheel.limitStatus. JSONObject.quote
     * wraps the serialized object as a JavaScript string literal, so the page receives text to
     * parse. Example: correct true with ordering "2" passes
     * {"limitReached":true,"cardsLimitReached":"2"} as a string. Below KitKat nothing is sent.
     */
    private void sendLimitStatus(final boolean correct) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("limitReached", correct);
                        if (correct) object.put("cardsLimitReached", cardsLimitValue);
                        webView.evaluateJavascript("wheel.limitStatus(" + JSONObject.quote(object.toString()) + ");", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String s) {
                                BKUtilLogger.showDebugLog("android", "response: " + s);
                            }
                        });
                    } catch (JSONException e) {

                    }
                }
            }
        });
    }

    /**
     * Set by onGameResult and read only by sendLimitStatus when correct is true.
     */
    private String cardsLimitValue;

    /**
     * Replaces the payload's "sectors" array with data.sectors from the network reply, which is
     * parsed from its toString(). Any failure, such as a missing key or a payload that is not
     * JSON, leaves the payload unchanged.
     */
    public void updateSectors(Object obj) {
        try {
            JSONObject object = new JSONObject(obj.toString());
            JSONArray sector = object.getJSONObject("data").getJSONArray("sectors");

            String payload = gameModel.getPayload();
            object = new JSONObject(payload);
            object.remove("sectors");
            object.put("sectors", sector);
            gameModel.setPayload(object.toString());
        } catch (Exception ex) {

        }


    }

    /**
     * Show a loading dialog.
     */
    private void showLoadingDialog(String message) {
        // Any existing dialog is closed first, so this class never holds more than one open.
        dismissLoadingDialog();
        loadingDialog = new LoadingDialog(BKMiniGamesWebActivity.this);
        loadingDialog.show();

        // getHint() is prefixed with '#' to form the colour string; for example "FF0000" becomes
        // "#FF0000".
        String coreBackgroundColor = String.format("#%1$s", gameModel.getHint());
        loadingDialog.setMessage(message, coreBackgroundColor);
    }

    /**
     * Create a new skip button that closes the activity immediately.
     */
    protected ImageButton createCloseButton() {
        closeButton = new ImageButton(this);
        closeButton.setId(R.id.IAM_ID_CLOSE_BUTTON);
        closeButton.setImageResource(R.drawable.close_button);
        closeButton.setBackgroundColor(Color.TRANSPARENT);

        // When the engine has UI preferences, they restyle the button as the mini-game skip
        // button.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForImageButton(closeButton, BKActivityTypes.ACTIVITY_MINI_GAMES, BKUIPrefComponents.BKActivityImageButtonTypes.BKACTIVITY_SKIP_BUTTON);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
        }

        // Position the button in the top right corner of the view.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeButton.setLayoutParams(layoutParams);

        // Perform the standard finish operation when this button is clicked.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pass back a response that is to be processed by the App Core.
                HashMap<String, Object> paramsMap = CustomActivityHelper.buildParams(activityModel, BKActivityTypes.ACTIVITY_MINI_GAMES.getValue());
                // Once the page is ready, a close counts as a FORCE skip; before that it counts as
                // MANUAL. Either way the activity is not marked complete.
                if (gameReady) {
                    paramsMap.put("skipType", SkipType.FORCE.getValue());
                } else {
                    paramsMap.put("skipType", SkipType.MANUAL.getValue());
                }

                CustomActivityHelper.sendSkipEvent(BKMiniGamesWebActivity.this, paramsMap);
                finish();
            }
        });

        // The button is hidden unless the model is already answered. closeButtonRunnable shows it
        // after five seconds if the page never reports ready.
        if (!gameModel.isAnswered()) {
            closeButton.setVisibility(View.GONE);
        }
        return closeButton;
    }

    /**
     * Prevent back navigation.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Order matters here: the web layout is added first, so the close button added second draws
     * above it.
     */
    private RelativeLayout createRootLayout() {
        // Create a new layout instance to hold each sub layout.
        final RelativeLayout layout = new RelativeLayout(this);
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        // Create and add the WebView layout.
        layout.addView(createWebLayout());

        // Add the skip button to the view.
        layout.addView(createCloseButton());

        return layout;
    }

    // Helper methods

    private void markActivityShown(Context context) {
        // Only sets the shown flag on the mini game item held by activityModel.
        gameModel.setShown(true);
    }

    /**
     * Looks past the first three sectors (index 3 and up) for any with a positive card_limit. Only
     * then does it fetch the activity again and swap in fresh sectors before loading. Example:
     * with five sectors where index 4 has card_limit 2, the request is made; limits at indexes 0
     * to 2 never trigger it.
     */
    private void fetchSectorsIfNeeded(final Context context) {
        boolean limitSectorExists = false;
        try {
            String payload = gameModel.getPayload();
            JSONObject object = new JSONObject(payload);
            JSONArray sectors = object.getJSONArray("sectors");
            if (sectors.length() > 3)
                for (int i = 3; i < sectors.length(); i++) {
                    if (sectors.getJSONObject(i).optInt("card_limit") > 0) {
                        limitSectorExists = true;
                        break;
                    }
                }
        } catch (Exception ex) {
            // An unreadable payload is treated as having no limited sectors.
            limitSectorExists = false;
        }
        if (limitSectorExists) {
            try {
                int activityValue = BKActivityTypes.ACTIVITY_MINI_GAMES.getValue();
                ApiRequests apiRequests = new ApiRequests(context);
                NetworkClient.execute(apiRequests.getActivityRequest(String.valueOf(activityValue), "", activityModel.getCampaignId(), activityModel.getActivityId()), new ResponseCallback() {
                    @Override
                    public void onResponse(int reqType, String url, int statusCode, Object response, String error) {
                        // Status 0 is treated as success. On any status the page still loads,
                        // using the old payload if no update happened. Loading is posted with
                        // runOnUiThread because the callback may arrive off the UI thread.
                        if (statusCode == 0) {
                            updateSectors(response);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadWebContent();
                            }
                        });

                    }
                });
            } catch (Exception ex) {

                ex.printStackTrace();
            }
        } else {
            loadWebContent();
        }
    }

    /**
     * Shows getDescription() for two seconds, then completes and closes.
     */
    private void showSectorsThenClose() {
        showLoadingDialog(gameModel.getDescription());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finishActivity(true);
            }
        }, 2000);

    }

    /**
     * When true, the activity is marked complete through ActivityCompleter before finishing. When
     * false, it just finishes.
     */
    private void finishActivity(boolean localEvent) {
        if (localEvent) {
            ActivityCompleter activityCompleter = new ActivityCompleter(BKMiniGamesWebActivity.this);
            activityCompleter.complete(activityModel.getActivityId(), activityModel.getCampaignId(), false);
        }
        finish();
    }

    /**
     * Waits one second so the getDescription() dialog set in showResult stays visible before the
     * status is sent.
     */
    private void sendLimitStatusDelayed(final boolean correct) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendLimitStatus(correct);
            }
        }, 1000);

    }

    /**
     * Adds one second before showResult, which does not recheck the timing, so each fast reply is
     * delayed only once.
     */
    private void retryShowResult(final boolean correct) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showResult(correct);
            }
        }, 1000);

    }
}
