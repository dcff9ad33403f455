/*
 * Supplies a view pager with one fragment per tutorial page, caching each fragment by position so
 * repeated requests return the same instance. The start offset, activity listener and video
 * callback are kept in static fields, which the fragments read when they build their views, so
 * they hold the values of the most recently configured adapter. setPrimaryItem remembers the
 * fragment of the visible video page so getCurrentVideoPosition can query its player. Each
 * fragment chooses image or video by media type; for tutorial type 2 a tap reports completion and
 * finishes the activity.
 */
package com.quadavan.activity.tutorials.swipetutorials;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.quadavan.R;
import com.quadavan.activity.tutorials.TutorialHelper;
import com.quadavan.activity.tutorials.TutorialModel;
import com.quadavan.activity.tutorials.TutorialUnit;
import com.quadavan.activity.tutorials.VideoCallback;
import com.quadavan.activitymanager.ActivityCompleter;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.utils.BKUtilLogger;

import java.io.File;
import java.util.List;

/**
 * Creates one cached fragment per tutorial page and tracks the video page on screen for position
 * queries.
 */
public class BKSwipeTutorialPagerAdapter extends FragmentStatePagerAdapter {
    private final TutorialModel tutorial;
    /**
     * Static so the nested fragment can read it; becomes the seek offset of every page view.
     */
    private static int startPosition;
    public static ActivityModel actionListener;
    public static VideoCallback sVideoCallback;

    /**
     * Keyed by page index; entries are added by getItem and kept for the adapter's lifetime.
     */
    private final SparseArray<Fragment> fragments;
    private TutorialItemFragment currentFragment;

    public BKSwipeTutorialPagerAdapter(final FragmentManager fragmentManager, final TutorialModel tutorial,int position,ActivityModel listener) {
        super(fragmentManager);
        this.tutorial = tutorial;
        startPosition=position;
        actionListener=listener;
        BKUtilLogger.showErrorLog("BKTutorialPagerAdapter","BKTutorialPagerAdapter contrsuctor");
        fragments = new SparseArray<Fragment>();
    }

    public int getCurrentVideoPosition(){
        if(currentFragment==null){
            return 0;
        }
        // Delegates to the page view; returns 0 until a video page has been on screen.
        return currentFragment.fragmentView.getVideoCurrentPosition();
    }

    @Override
    public int getCount() {
        return tutorial.getPages().size();
    }

    @Override
    public Fragment getItem(int position) {
        // The cache makes the pager get the same fragment instance each time it asks for a
        // position.
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            Bundle bundle = new Bundle();
            // The whole model travels in the arguments, and the fragment rebuilds its page from
            // the bundle.
            bundle.putSerializable("tutorial", tutorial);
            bundle.putInt("position", position);
            fragment = new TutorialItemFragment();
            fragment.setArguments(bundle);
            fragments.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        TutorialUnit unit=tutorial.getPages().get(position);
        // Only the page on screen becomes the current fragment, and only a non-image page (media
        // type not 0); image pages leave the previous choice unchanged.
        if(unit!=null&& unit.getMediaType()!=0){
            currentFragment=(TutorialItemFragment) object;
        }
    }

    public void setVideoCallback(VideoCallback videoCallback){
        sVideoCallback=videoCallback;
    }

    public static final class TutorialItemFragment extends Fragment implements View.OnClickListener{
        BKSwipeTutorialFragmentView fragmentView=null;
        TutorialModel tutorial = null;
        TutorialUnit tutorialUnit = null;
        List<TutorialUnit> units=null;
        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState){
            if(container!=null){
                // The view is built only when there is a container; otherwise fragmentView stays
                // null.
                fragmentView=new BKSwipeTutorialFragmentView(container.getContext(),startPosition);
            }
            Bundle bundle = getArguments();
            tutorial = (TutorialModel) bundle.getSerializable("tutorial");
            int position = bundle.getInt("position");
            if (tutorial != null) {
                units = tutorial.getPages();
            }

            if (units != null)
                tutorialUnit = units.get(position);
            int mediaType = 0;
            if (tutorialUnit != null)
                mediaType = tutorialUnit.getMediaType();
            if(fragmentView!=null) {
                fragmentView.setVideoCalback(sVideoCallback);
                if(mediaType==0){
                    // Joins the base path, a separator and the file name; for example, "/t" and
                    // "a.png" give "/t/a.png". A missing part becomes an empty string.
                    String imagePathName = (tutorial != null ? tutorial.getBasePath() : "") + File.separator + (tutorialUnit != null ? tutorialUnit.getFileName() : "");
                    fragmentView.showImage(imagePathName,tutorialUnit.isFullscreen(),this);
                }else{
                    String nextPage = "";
                    // A follow-up image path is built only when the model has a sub path.
                    if (!TextUtils.isEmpty(tutorial.getSubPath())) {
                        nextPage = (tutorial != null ? tutorial.getBasePath() : "") + File.separator + (tutorial.getSubPath());
                    }
                    // The model's start index is passed as the page index, and the view compares
                    // it with its own index, 0. Only a start index of 0 plays on prepare; any
                    // other value runs completion at once.
                    fragmentView.playVideo(tutorialUnit.getVideoUrl(),tutorialUnit.getTutorialType(),nextPage,tutorial.getStartIndex());
                }
                // Set after playVideo; the view reads the unit only when the player prepares.
                fragmentView.setTutorialUnit(tutorialUnit);
            }
            // Only type 2 makes the whole page respond to taps.
            if (tutorial != null && tutorial.getType() == 2)
                fragmentView.setOnClickListener(this);
            return fragmentView;
        }
        @Override
        public void onClick(final View v) {
            Activity lifecycleActivity = getActivity();
            if (lifecycleActivity != null && tutorial != null && tutorial.getType() == 2) {
                // Reports completion, marks the activity complete, then closes the screen.
                TutorialHelper.reportCompletion(tutorial, "", actionListener);
                ActivityCompleter completer = new ActivityCompleter(getContext());
                completer.complete(tutorial.getActivityId(), tutorial.getCompletionId(), false);
                lifecycleActivity.finish();
            }
        }
        @Override
        public void setUserVisibleHint(boolean isVisible) {
            super.setUserVisibleHint(isVisible);
        }

        @Override
        public void onPause() {
            super.onPause();
            // Looked up by id; it is found only on video pages, and finding it only leads to a log
            // entry.
            View videoView = fragmentView.findViewById(R.id.TUTORIAL_VIDEO_VIEW_ID);
            if (videoView != null) {
                BKUtilLogger.showInfoLog("bk_test","video page : onPause");
            }
        }

        @Override
        public void onResume() {
            super.onResume();
        }
    }
}
