/*
 * Builds the content of one tutorial page inside this frame. The content is either a stretched
 * image, or a video under a loading label; when the video completes, a follow-up image or a
 * centered repeat button is shown. playVideo stores the tutorial type and follow-up source and
 * attaches prepare and completion listeners. When the player is prepared, playback starts at the
 * start offset passed to the constructor. The unit and callback are read when the player prepares
 * or the repeat button is tapped, not when they are set; if the unit's tracking type is 1, a
 * background thread reports playback seconds to the callback every 500 ms.
 */
package com.quadavan.activity.tutorials.swipetutorials;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quadavan.R;
import com.quadavan.activity.tutorials.TutorialUnit;
import com.quadavan.activity.tutorials.VideoCallback;
import com.quadavan.utils.BKUtilLogger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class BKSwipeTutorialFragmentView extends FrameLayout {
	private CustomVideoView videoView;
	private ImageView repeatImageView;
	private VideoCallback videoCallback;
	/**
	 * Only value 1 shows the repeat button after completion, and only when there is no follow-up
	 * source.
	 */
	int tutorialType;
	String nextSource;
	private TutorialUnit tutorialUnit;
	/**
	 * Compared in onPrepared with the page index passed to playVideo; on a mismatch the completion
	 * path runs instead of playback.
	 */
	int pageIndex = 0;
	/**
	 * Page state reported to the callback when the video completes.
	 */
	int completionCode = 1;
	/**
	 * Loop condition for the reporting threads; onPrepared sets it when the tracking type is 1,
	 * and the threads stop once it is false.
	 */
	boolean tracking = false;
	/**
	 * Offset in milliseconds for VideoView.seekTo, applied after every start, including repeats.
	 */
	private int seekPosition;

	public BKSwipeTutorialFragmentView(Context context,int startPosition) {
		super(context);
		seekPosition=startPosition;
	}

	/**
	 * Returns 0 until playVideo has created a video view.
	 */
	public int getVideoCurrentPosition() {
		if (videoView == null)
			return 0;
		else
			return videoView.getCurrentPosition();
	}

	public void setTutorialUnit(TutorialUnit tu) {
		tutorialUnit = tu;
	}

	public void setVideoCalback(VideoCallback videoCalback) {
		this.videoCallback = videoCalback;
	}

	/**
	 * Replaces whatever the frame shows with one image stretched to fill it, and sends its clicks
	 * to the listener; the path is turned into a file URI by adding the scheme.
	 */
	public void showImage(String imageSource, boolean isCircle, OnClickListener listener) {
		AppCompatImageView imageView = new AppCompatImageView(getContext());
		imageView.setOnClickListener(listener);
		imageView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		imageView.setId(R.id.TUTORIAL_IMAGE_VIEW_ID);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		loadImage(getContext(), "file://" + imageSource, imageView, false);
		removeAllViews();
		addView(imageView);
	}

	/**
	 * The button is created on the first show and reused afterwards; it is re-added when an
	 * earlier removeAllViews detached it. Hiding expects an earlier show to have created it.
	 */
	public void setRepeatVisible(boolean doVisible) {
		if (doVisible) {
			if (repeatImageView == null) {
				repeatImageView = new ImageView(getContext());
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.gravity = Gravity.CENTER;
				repeatImageView.setLayoutParams(layoutParams);
				repeatImageView.setId(R.id.TUTORIAL_REPEAT_IMAGE_VIEW_ID);
				repeatImageView.setImageResource(R.drawable.repeat_video);
				repeatImageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The button hides itself before replaying, so a later completion can show
						// it again.
						setRepeatVisible(false);
						if (videoView != null) {
							videoView.start();
							// The seek follows start, so a replay resumes from the constructor
							// offset rather than from the end.
							videoView.seekTo(seekPosition);
							if (videoCallback != null) {
								videoCallback.setPageState(pageIndex);
								videoCallback.onStarted();
								// Same reporting setup as in onPrepared, but the tracking flag is
								// not set here, so the loop keeps running only while an earlier
								// prepare left it true.
								if(tutorialUnit!=null&&tutorialUnit.getTrackingType()== 1) {
									final int duration = videoView.getDuration();
									videoCallback.setTutorialType(tutorialUnit.getTrackingType());
									videoCallback.setTimeRange(tutorialUnit.getStartTime(),tutorialUnit.getEndTime());
									// Duration is in milliseconds and reported in whole seconds:
									// for example, 30500 ms becomes 30.
									videoCallback.setDuration(duration / 1000);
									// Reports the playback position (in seconds) every 500 ms while tracking
									Thread thread = new Thread(new Runnable() {
										@Override
										public void run() {
											if(videoView==null){
												BKUtilLogger.devD("Video view is null");
												return;
											}
											while (true) {
												try {
													if (videoCallback != null){
														// Integer division truncates: for example, 2700 ms
														// is reported as 2.
														int position = videoView.getCurrentPosition() / 1000;
														videoCallback.setPosition(position);
													} else{
														return;
													}
												}catch (IllegalStateException e){
													return;
												}
												try {
													Thread.sleep(500);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}
												// Checked after each sleep; the duration is in
												// milliseconds and was captured when the thread was
												// set up.
												if (!tracking||videoView.getCurrentPosition()>=duration)
													break;
											}
										}
									});
									thread.start();
								}
							}
						}
					}
				});
				addView(repeatImageView);
			} else {
				repeatImageView.setVisibility(VISIBLE);
				if (repeatImageView.getParent() == null) {
					addView(repeatImageView);
				}
			}
		} else {
			repeatImageView.setVisibility(GONE);
		}
	}

	/**
	 * Adds a white full-size layout with a centered image on top of the current children without
	 * removing them, so it covers the finished video.
	 */
	public void showImageInLayout(String imageSource, boolean isCircle) {
		Context context = getContext();
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(Color.WHITE);
		layout.setGravity(Gravity.CENTER);
		layout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		AppCompatImageView imageView = new AppCompatImageView(context);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		loadImage(getContext(), "file://" + imageSource, imageView, false);
		layout.addView(imageView);
		addView(layout);
	}

	/**
	 * Glide loads the image asynchronously into the view, with a circle crop when isCircle is
	 * true.
	 */
	private void loadImage(Context mContext, String imagePath, ImageView imageView, boolean isCircle) {
		if (isCircle)
			Glide.with(mContext).load(Uri.parse(imagePath)).apply(RequestOptions.circleCropTransform()).into(imageView);
		else
			Glide.with(mContext).load(Uri.parse(imagePath)).into(imageView);
	}

	/**
	 * Reports the completion state first. It then shows the follow-up image if one is set, or
	 * otherwise the repeat button for tutorial type 1. onPrepared also calls it directly.
	 */
	private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {
			if(videoCallback!=null){
				videoCallback.setPageState(completionCode);
				videoCallback.onCompleted();
			}
			if (!TextUtils.isEmpty(nextSource)) {
				showImageInLayout(nextSource, false);
			}else{
				if(tutorialType==1){
					setRepeatVisible(true);
				}
			}
		}
	};

	/**
	 * Each call builds a new video view and replaces the field and all earlier children.
	 */
	public void playVideo(String source, int tutorialType, String nextSource, final int pageIndex) {
		this.tutorialType = tutorialType;
		this.nextSource = nextSource;
		FrameLayout frameLayout = new FrameLayout(getContext());
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		frameLayout.setLayoutParams(layoutParams);
		frameLayout.setBackgroundColor(Color.BLACK);

		videoView = new CustomVideoView(getContext());
		// One LayoutParams object is shared by the frame, the video and the label.
		layoutParams.gravity = Gravity.CENTER;
		videoView.setLayoutParams(layoutParams);
		Uri uri = Uri.parse(source);
		videoView.setVideoURI(uri);
		videoView.setId(R.id.TUTORIAL_VIDEO_VIEW_ID);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			videoView.setForegroundGravity(Gravity.CENTER);
		}

		frameLayout.addView(videoView);

		// The label covers the video until the player is prepared.
		final TextView textView = new TextView(getContext());
		textView.setLayoutParams(layoutParams);
		textView.setText("Loading.....");
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(Color.LTGRAY);
		textView.setGravity(Gravity.CENTER);
		frameLayout.addView(textView);

		// With an empty source no listeners are attached, so the label stays and completion never
		// fires.
		if (source != null && source.length() > 0) {
			videoView.requestFocus();
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

				@Override
				public void onPrepared(MediaPlayer mp) {
					textView.setVisibility(GONE);
					if (pageIndex == BKSwipeTutorialFragmentView.this.pageIndex){
						videoView.start();
						videoView.seekTo(seekPosition);
						BKUtilLogger.showInfoLog("bk_test", "Video prepared");
						if(tutorialUnit!=null&&tutorialUnit.getTrackingType()== 1){
							tracking=true;
							// Duration is read once at prepare and bounds the reporting thread.
							final int duration=videoView.getDuration();
							if(videoCallback!=null){
								videoCallback.setTutorialType(tutorialUnit.getTrackingType());
								videoCallback.setTimeRange(tutorialUnit.getStartTime(),tutorialUnit.getEndTime());
								videoCallback.setDuration(duration/1000);
							}
							// Reports the playback position (in seconds) every 500 ms while tracking
							Thread thread = new Thread(new Runnable() {
								@Override
								public void run() {
									if(videoView==null){
										BKUtilLogger.devD("Video view is null");
										return;
									}
									while (true) {
										try{
											if (videoCallback != null) {
												int position = videoView.getCurrentPosition() / 1000;
												videoCallback.setPosition(position);
											} else {
												return;
											}
										}catch (IllegalStateException e){
											return;
										}
										try {
											Thread.sleep(500);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
										if (!tracking||videoView.getCurrentPosition()>=duration)
											break;
									}
								}
							});
							thread.start();
						} else{
							if(videoCallback!=null&&tutorialUnit!=null){
								// Reached also when tutorialUnit is null, in which case the
								// tutorial type is not reported.
								videoCallback.setTutorialType(tutorialUnit.getTrackingType());
							}
						}
					} else{
						// Runs the completion path with no player; the listener does not use its
						// argument.
						completionListener.onCompletion(null);
					}
				}
			});
			videoView.setOnCompletionListener(completionListener);
		}

		// Cleared only after building, so the new frame replaces any earlier image or video.
		removeAllViews();
		addView(frameLayout);
	}
}
