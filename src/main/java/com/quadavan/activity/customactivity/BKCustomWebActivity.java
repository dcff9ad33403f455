package com.quadavan.activity.customactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.quadavan.BKBaseActivity;
import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;

import java.util.HashMap;

/**
 * The web component activity: its page (the item's title holds the URL) in a full-screen web
 * view with a close button. The page's URL comes as the extra "url", or from the activity in the
 * intent bundle "bundle" (key "activity"), whose start, view and skip events are then reported.
 */
public class BKCustomWebActivity extends BKBaseActivity {

    private WebView webView;
    private boolean pageLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            activityModel = (ActivityModel) bundle.getSerializable("activity");
        }
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url) && activityModel != null && activityModel.getCustomActionModel() != null) {
            url = activityModel.getCustomActionModel().getTitle();
        }
        if (TextUtils.isEmpty(url)) {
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
        webView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(webView);
        root.addView(createCloseButton());
        setContentView(root);

        if (activityModel != null) {
            CustomActivityHelper.sendStartEvent(params());
            CustomActivityHelper.sendViewEvent(params());
        }
        webView.loadUrl(url);
    }

    private HashMap<String, Object> params() {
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
                    params.put("skipType", pageLoaded ? SkipType.FORCE.getValue() : SkipType.MANUAL.getValue());
                    CustomActivityHelper.sendSkipEvent(BKCustomWebActivity.this, params);
                }
                finish();
            }
        });
        return close;
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
