/*
 * Builds a self-rotating ad carousel from one ad activity. The constructor filters the payload's
 * ads and sets up the pager. show registers the view in the engine's shared banner collections and
 * hands it to the app, and start begins a timer loop on the main thread. Impressions are reported
 * only while the rotating flag is on, each with a new id that a later tap on the ad carries.
 * destroy and detaching from the window stop the timer; reattaching restarts it if rotation was
 * on.
 */
package com.quadavan.activity.ads;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quadavan.BKEngine;
import com.quadavan.BKProperties;
import com.quadavan.activity.ads.pojos.ActiveAdView;
import com.quadavan.activity.ads.pojos.AdInfo;
import com.quadavan.activity.ads.pojos.AdPayload;
import com.quadavan.activity.trivia.TriviaUtils;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.callback.BKBannerAdCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

/**
 * A banner, custom or full-screen ad: the ad activity's active ads in a pager that moves on to the
 * next ad after each ad's display time, round and round. Each ad shown is reported as an
 * impression, and a tap on an ad performs its action (AdClickHandler). Without a fixed height the
 * view is a third as high as it is wide.
 */
public class BKBannerPagerView extends RelativeLayout {

    private final ActivityModel adActivity;
    private final ArrayList<AdInfo> ads = new ArrayList<>();
    private final ViewPager pager;
    /**
     * A main-looper handler: the timer and every page change it drives run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdEventReporter eventReporter = new AdEventReporter();
    private String adUnitId = "";
    /**
     * Holds the id of the most recent impression; a tap sends whichever id is current when it
     * happens.
     */
    private String impressionId = "";
    /**
     * True from start until destroy. scheduleNext and reportImpression do nothing while it is
     * false.
     */
    private boolean rotating;

    private final Runnable nextAd = new Runnable() {
        @Override
        public void run() {
            if (ads.size() > 1) {
                // Wraps around: with three ads, page 2 moves to (2 + 1) % 3 = 0. With one ad the
                // page stays put, but the timer is still rearmed.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % ads.size(), true);
            }
            scheduleNext();
        }
    };

    public BKBannerPagerView(Context context, ActivityModel adActivity) {
        super(context);
        this.adActivity = adActivity;
        AdPayload payload = adActivity.getAdPayload();
        // A missing payload, activity or ad list leaves the pager empty, and start then never
        // begins rotating.
        if (payload != null && payload.getActivity() != null && payload.getActivity().getAds() != null) {
            for (AdInfo ad : payload.getActivity().getAds()) {
                if (ad.isActive()) {
                    ads.add(ad);
                }
            }
            // When no ad is active, every ad is used instead, so an activity with any ads never
            // shows an empty pager.
            if (ads.isEmpty()) {
                ads.addAll(payload.getActivity().getAds());
            }
        }
        pager = new ViewPager(context);
        pager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pager.setAdapter(new AdsAdapter());
        // Every page selection, whether by the timer or by a user's swipe, reports an impression
        // for that page.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                reportImpression(position);
            }
        });
        addView(pager);
    }

    /**
     * Starts showing the ads for the placement: the view is registered as the ad of its type and
     * placement, handed to the callback, and its rotation starts.
     */
    public void show(BKBannerAdCallback callback, String placementId) {
        this.adUnitId = placementId != null ? placementId : "";
        BKActivityTypes type = adActivity.getActivityType();
        String key = AdViewManager.makeKey(type, adUnitId);
        // Only one view is kept per type and placement: registering replaces and destroys any
        // earlier pager under the same key. A repeated show on this view leaves it in place.
        BKBannerPagerView previous = BKEngine.getInstance().bannerPagers.put(key, this);
        if (previous != null && previous != this) {
            previous.destroy();
        }
        ActiveAdView activeAdView = new ActiveAdView();
        activeAdView.setView(this);
        activeAdView.setType(type);
        activeAdView.setKeys(new ArrayList<>(Collections.singletonList(adUnitId)));
        BKEngine.getInstance().bannerAds.add(activeAdView);
        start();
        // The view is removed from any current parent before the callback gets it, because a view
        // can have only one parent and the app must be able to add it to its own layout.
        if (callback != null) {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            callback.getBannerView(this, adActivity.getCampaignId());
        }
    }

    /**
     * Starts the rotation and reports the ad on show; a full-screen ad calls it directly.
     */
    public void start() {
        // This guard stops a second start from reporting the first ad twice or arming a second
        // timer.
        if (!rotating && !ads.isEmpty()) {
            rotating = true;
            // The first ad is reported here because the pager does not call onPageSelected for the
            // page shown at the start.
            reportImpression(pager.getCurrentItem());
            scheduleNext();
        }
    }

    /**
     * Stops the rotation and takes the view off the screen.
     */
    public void destroy() {
        rotating = false;
        // Removing the pending run stops the loop. The pager and its ads stay, so a later start
        // resumes from the current page.
        handler.removeCallbacks(nextAd);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void scheduleNext() {
        handler.removeCallbacks(nextAd);
        if (rotating && !ads.isEmpty()) {
            // The delay comes from the ad now on screen and is at least one second: an ad with 0
            // or 5 display seconds waits 1000 or 5000 ms. Clearing first keeps only one run
            // pending.
            int seconds = Math.max(1, ads.get(pager.getCurrentItem()).getDisplaySeconds());
            handler.postDelayed(nextAd, seconds * 1000L);
        }
    }

    private void reportImpression(int position) {
        // Nothing is reported before start, after destroy, or for a position past the end of the
        // list.
        if (!rotating || position >= ads.size()) {
            return;
        }
        AdInfo ad = ads.get(position);
        // A new id for each impression ties a later click to this particular showing of the ad.
        impressionId = UUID.randomUUID().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("campaignId", adActivity.getCampaignId());
        params.put("activityId", adActivity.getActivityId());
        params.put("activityType", adActivity.getActivityType().getValue());
        params.put("adUnitId", adUnitId);
        params.put("adId", ad.getAdId());
        params.put("adType", ad.getAdType());
        params.put("impressionId", impressionId);
        params.put("allUsers", adActivity.getAllUsersFlag());
        eventReporter.trackEvent(BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_TAKEN.getValue(), params, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a height that is not exact is replaced: a 900-pixel width forces a height of 900 /
        // 3 = 300 pixels. An exact height from the parent is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(widthMeasureSpec) / 3;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer while the view is off screen, so no page changes or impressions happen
        // in the background. The rotating flag stays on.
        handler.removeCallbacks(nextAd);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching rearms the timer only while rotation is on, so a destroyed view stays still.
        scheduleNext();
    }

    private View createAdView(Context context, final AdInfo ad) {
        View view;
        // Video ads play the landing URL muted and looping inside a black frame; every other media
        // type loads the same URL as an image.
        if (ad.getMediaType() == MediaType2.MEDIA_TYPE_VIDEO) {
            FrameLayout frame = new FrameLayout(context);
            frame.setBackgroundColor(Color.BLACK);
            VideoView video = new VideoView(context);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            video.setLayoutParams(params);
            video.setVideoURI(Uri.parse(ad.getLandingUrl()));
            video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer player) {
                    player.setLooping(true);
                    player.setVolume(0f, 0f);
                    player.start();
                }
            });
            frame.addView(video);
            view = frame;
        } else {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            TriviaUtils.loadImage(context, ad.getLandingUrl(), image);
            view = image;
        }
        // Each tap creates an AdClickHandler with this ad, the activity, the placement id and the
        // impression id current at tap time.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AdClickHandler(v.getContext(), ad, adActivity, adUnitId, impressionId);
            }
        });
        return view;
    }

    private final class AdsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager builds pages as it needs them, and each page gets a new view.
            View view = createAdView(container.getContext(), ads.get(position));
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
