/*
 * Shows a web page full screen and reports the activity's start, view, skip and completion events
 * around it. onCreate picks the URL, builds a JavaScript-enabled web view with a bridge and a
 * close button, sends the start and view events, then loads the page. The page's load sets
 * pageLoaded, which decides the skip type if the user closes the screen; the page itself can end
 * the activity through the bridge. The interaction flag in CustomActivityHelper is reset by the
 * start event and set by each bridge call. Without a URL the screen closes before building
 * anything.
 */
package com.quadavan.activity.customactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.quadavan.BKBaseActivity;
import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activitymanager.ActivityCompleter;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.apirequests.ActionDataBuilder;
import com.quadavan.apirequests.ActionRequest;
import com.quadavan.utils.BKUtilLogger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web component activity: its page (the item's title holds the URL) in a full-screen web
 * view with a close button. The page's URL comes as the extra "url", or from the activity in the
 * intent bundle "bundle" (key "activity"), whose start, view and skip events are then reported.
 * The page answers through the "AndroidHandler" bridge, as a mini game's page does.
 */
public class BKCustomWebActivity extends BKBaseActivity {

    private WebView webView;
    /**
     * Set once the first page finishes loading and never cleared, so later navigation keeps it
     * true.
     */
    private boolean pageLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // activityModel is inherited; it stays unset when the bundle is absent, and then no
            // events are sent.
            activityModel = (ActivityModel) bundle.getSerializable("activity");
        }
        // The "url" extra wins; the custom action's title is only the fallback when the extra is
        // absent or empty.
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url) && activityModel != null && activityModel.getCustomActionModel() != null) {
            url = activityModel.getCustomActionModel().getTitle();
        }
        if (TextUtils.isEmpty(url)) {
            // webView stays null here, which onBackPressed checks.
            finish();
            return;
        }

        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(Color.WHITE);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
            }
        });
        // The web view calls bridge methods off the main thread, hence the runOnUiThread in
        // JsBridge.
        webView.addJavascriptInterface(new JsBridge(), "AndroidHandler");
        webView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(webView);
        root.addView(createCloseButton());
        setContentView(root);

        if (activityModel != null) {
            // The start event resets the shared interaction flag, so it must come before the page
            // can call the bridge.
            CustomActivityHelper.sendStartEvent(params());
            CustomActivityHelper.sendViewEvent(params());
        }
        webView.loadUrl(url);
    }

    private HashMap<String, Object> params() {
        // Builds a new map on each call, so keys added for one event do not leak into the next.
        return CustomActivityHelper.buildParams(activityModel, BKActivityTypes.ACTIVITY_WEB_COMPONENT.getValue());
    }

    private ImageButton createCloseButton() {
        ImageButton close = new ImageButton(this);
        close.setId(R.id.IAM_ID_CLOSE_BUTTON);
        close.setImageResource(R.drawable.close_button);
        close.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setLayoutParams(params);
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForImageButton(close,
                    BKActivityTypes.ACTIVITY_WEB_COMPONENT, BKUIPrefComponents.BKActivityImageButtonTypes.BKACTIVITY_SKIP_BUTTON);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activityModel != null) {
                    HashMap<String, Object> params = params();
                    // Example: a close before onPageFinished fires gives skipType 1 (MANUAL); a
                    // close after it gives 2 (FORCE).
                    params.put("skipType", pageLoaded ? SkipType.FORCE.getValue() : SkipType.MANUAL.getValue());
                    // Also records the activity as completed with the skip flag, so finish below
                    // only closes the screen.
                    CustomActivityHelper.sendSkipEvent(BKCustomWebActivity.this, params);
                }
                finish();
            }
        });
        return close;
    }

    /**
     * The page's calls: performAction({"a": action, "v": value}). "response" sends v (a JSON
     * object) as the activity's response and closes the activity as completed; "skip" closes it
     * as skipped by the content (SkipType.EXTERNAL, v the reason).
     */
    private class JsBridge {

        @JavascriptInterface
        public void performAction(String action) {
            // Calls that arrive without an activity are ignored, since there are no ids to report.
            if (activityModel == null || TextUtils.isEmpty(action)) {
                return;
            }
            // Counted before parsing, so even an unreadable or unknown call marks the user as
            // having interacted.
            CustomActivityHelper.recordInteraction();
            try {
                JSONObject object = new JSONObject(action);
                if ("response".equals(object.optString("a"))) {
                    // v must be a JSON object in string form; an absent or non-object v throws and
                    // ends in the log below, with nothing sent and the screen left open.
                    JSONObject response = new ActionDataBuilder().build(activityModel, new JSONObject(object.optString("v")));
                    new ActionRequest(BKCustomWebActivity.this).send(response);
                    new ActivityCompleter(BKCustomWebActivity.this).markCompleted(activityModel.getActivityId(),
                            activityModel.getCampaignId(), false);
                } else if ("skip".equals(object.optString("a"))) {
                    HashMap<String, Object> params = params();
                    params.put("skipType", SkipType.EXTERNAL.getValue());
                    // Example: {"a":"skip","v":"timeout"} sends skipType 3 with reason "timeout".
                    params.put("reason", object.optString("v"));
                    CustomActivityHelper.sendSkipEvent(BKCustomWebActivity.this, params);
                } else {
                    // Any other action leaves the screen open.
                    return;
                }
                // finish must run on the main thread, not the bridge's.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            } catch (JSONException e) {
                BKUtilLogger.showErrorLog("bk_test", "web component action unreadable: " + action);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Runs even when onCreate closed early without loading anything.
        super.onDestroy();
        // The activity is no longer presented: the next one may be.
        BKEngine.getInstance().recentEvents.clear();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history first; only at its start does it close the screen,
        // and that close sends no skip event.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
