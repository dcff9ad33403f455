/*
 * Handles one ad click per launch. It reads the AdInfo and reports the click before opening
 * anything. A Play Store link then goes to the store app and the screen finishes; any other link
 * opens in a full-screen web view with a top-right close button, built in code. No layout file is
 * used and no state is kept.
 */
package com.quadavan.activity.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.quadavan.BKProperties;
import com.quadavan.R;
import com.quadavan.activity.ads.pojos.AdInfo;

import java.util.HashMap;

/**
 * Opens the link of a tapped ad (extra "adInfo", with the ad's ids as further extras): a Play
 * Store link in the store app when there is one, any other in a web view with a close button. The
 * click is reported once the link opens.
 */
public class BKAdsWebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title-less window feature must be requested before any content is set; asking later
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Without an AdInfo extra the screen closes at once and reports nothing.
        AdInfo adInfo = extras != null ? (AdInfo) extras.getSerializable("adInfo") : null;
        if (adInfo == null) {
            finish();
            return;
        }
        String link = adInfo.getDeepLink();
        reportClick(extras, adInfo);
        // A store link with no id parameter, or a device with no handler for market URIs, falls
        // through to the web view, so the link still opens here.
        if (adInfo.getActionType() == AdActionType.AD_ACTION_PLAY_STORE_URL && openInStore(link)) {
            finish();
            return;
        }
        RelativeLayout root = new RelativeLayout(this);
        WebView webView = new WebView(this);
        // JavaScript is enabled for the ad page. The plain WebViewClient keeps navigation inside
        // this web view instead of handing it to an external browser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(webView);

        ImageButton close = new ImageButton(this);
        close.setImageResource(R.drawable.close_button);
        close.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setLayoutParams(params);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
        webView.loadUrl(link);
    }

    private boolean openInStore(String link) {
        Uri uri = Uri.parse(link);
        String packageName = uri.getQueryParameter("id");
        if (packageName == null) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private void reportClick(Bundle extras, AdInfo adInfo) {
        HashMap<String, Object> params = new HashMap<>();
        // The ad's context comes from the launching intent's extras. A missing string extra is
        // sent as null and a missing int as 0.
        params.put("campaignId", extras.getString("campaignId"));
        params.put("activityId", extras.getString("activityId"));
        params.put("activityType", extras.getInt("activityType"));
        params.put("adUnitId", extras.getString("adUnitId"));
        params.put("impressionId", extras.getString("impressionId"));
        params.put("allUsers", extras.getInt("allUsers"));
        params.put("adId", adInfo.getAdId());
        params.put("adType", adInfo.getAdType());
        // reT and reAc carry the action type's number and the link. A null action type or media
        // type throws NullPointerException here.
        params.put("reT", adInfo.getActionType().getValue());
        params.put("reAc", adInfo.getDeepLink());
        params.put("mediaType", adInfo.getMediaType().getValue());
        new AdEventReporter().trackEvent(BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_AD_CLICKED.getValue(), params,
                false);
    }
}
