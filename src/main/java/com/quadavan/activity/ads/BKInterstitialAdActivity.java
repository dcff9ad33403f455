/*
 * Shows one ad activity full screen from the intent's bundle, with a close button on top, and
 * records it as shown when the screen closes. onCreate reads the ActivityModel, builds the layout
 * and starts the banner pager. The close button ends in finish, which marks the ad shown once and
 * clears the engine's recent events. onDestroy releases the pager. Without an ad in the intent the
 * screen closes at once and nothing is recorded.
 */
package com.quadavan.activity.ads;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activitymanager.ActivityCompleter;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;

/**
 * The full-screen ad screen: the ad activity (intent bundle "bundle", key "activity") shown over
 * the whole screen with a close button. Closing it records the ad as shown.
 */
public class BKInterstitialAdActivity extends AppCompatActivity {

    /**
     * Null when the intent carried no ad; finish and onDestroy check it before using it.
     */
    private ActivityModel adActivity;
    private BKBannerPagerView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before the content view is set, so the window is created without a title bar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        adActivity = bundle != null ? (ActivityModel) bundle.getSerializable("activity") : null;
        // Ends before any view exists, so adView stays null and onDestroy skips it.
        if (adActivity == null) {
            finish();
            return;
        }
        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(Color.BLACK);
        adView = new BKBannerPagerView(this, adActivity);
        adView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(adView);
        // Added after the pager so it is drawn above it, pinned to the top right corner.
        root.addView(createCloseButton());
        setContentView(root);
        // Started only after the view tree has been set as the content.
        adView.start();
    }

    private ImageButton createCloseButton() {
        ImageButton close = new ImageButton(this);
        close.setId(R.id.ID_CLOSE_BUTTON);
        close.setImageResource(R.drawable.close_button);
        close.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        close.setLayoutParams(params);
        // Without UI preferences the button keeps the default close image.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForImageButton(close,
                    BKActivityTypes.ACTIVITY_FULLSCREEN_AD, BKUIPrefComponents.BKActivityImageButtonTypes.BKACTIVITY_SKIP_BUTTON);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return close;
    }

    @Override
    public void finish() {
        // isFinishing is false only on the first call, so a second finish (a tap and the back key
        // together, say) does not record the ad twice.
        if (adActivity != null && !isFinishing()) {
            new ActivityCompleter(this).markShown(adActivity.getActivityId(), adActivity.getCampaignId());
        }
        // The ad is no longer presented: the next activity may be.
        BKEngine.getInstance().recentEvents.clear();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Null when onCreate closed early for lack of an ad.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
