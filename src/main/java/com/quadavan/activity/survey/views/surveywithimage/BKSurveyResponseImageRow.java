/*
 * Builds one image-only option cell for the survey images list, with a checkbox centred over the
 * option image. The constructor builds the view tree once through createRootLayout,
 * createClickableLayout and getOptionsRow. bind then shows the option's selection and loads its
 * image, and setIndex tags the root with the position. A click on the container flips the option's
 * selection and free-form flag and hands the option to the adapter's onOptionChanged.
 */
package com.quadavan.activity.survey.views.surveywithimage;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.survey.pojos.SelectableOption;
import com.quadavan.activity.survey.pojos.SurveyConfig;
import com.quadavan.activity.trivia.TriviaUtils;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.baseclass.BKActivityLayout;
import com.quadavan.utils.CheckBoxDrawables;

public class BKSurveyResponseImageRow extends LinearLayout {

    private final SurveyImagesAdapter callback;
    private final SurveyDimensions sizes;
    private CheckBox checkBox;
    private LinearLayout rootLayout;
    private ImageView imageView;
    private SelectableOption option;

    /**
     * Uses the checkbox drawable for the trivia activity type, not the survey one.
     */
    private StateListDrawable getImageResourceID() {
        return CheckBoxDrawables.getCheckBoxDrawable(getContext(), false,
                BKActivityTypes.ACTIVITY_TRIVIA);
    }

    public BKSurveyResponseImageRow(Context context, SurveyImagesAdapter callback, SurveyConfig survey, ActivityModel listener) {
        super(context);
        this.callback = callback;
        this.sizes = new SurveyDimensions(context);
        addView(createRootLayout());
    }

    /**
     * Needs imageView to exist, which getOptionsRow guarantees during construction.
     */
    private void setBitmapToImageView(String urlString) {
        TriviaUtils.loadImage(getContext(), urlString, imageView);
    }

    public View getOptionsRow() {

        Context context = getContext();
        LinearLayout mainLayout = new LinearLayout(context);
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(mainLayoutParams);

        float scaleDensity = getResources().getDisplayMetrics().density;
        RelativeLayout radioLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams radioLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        int margin = (int) TriviaUtils.dpToPx(2, context);
        radioLayoutParams.setMargins(15, margin, 15, margin);
        radioLayout.setLayoutParams(radioLayoutParams);

        RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Centred in the same relative layout as the image. Because it is added after the image,
        // it draws on top of it.
        checkBoxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        checkBoxParams.setMargins(10, 0, 10, 0);
        checkBox = new CheckBox(context);

        // Non-clickable so that taps fall through to the container's listener.
        checkBox.setClickable(false);
        checkBox.setLayoutParams(checkBoxParams);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setTextColor(Color.BLACK);
        checkBox.setButtonDrawable(getImageResourceID());
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);

        // Width is half the layout width in portrait and a fixed 120 dp in landscape; height is
        // width minus 30, minus another 15 in portrait. For example, a 1080-pixel layout width
        // gives 540 by 495 in portrait, and density 2 in landscape gives 240 by 210.
        int imageViewWidth = (BKActivityLayout.getLayoutWidth(true, context) / 2);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            imageViewWidth = (int) TriviaUtils.dpToPx(120, context);
        }

        int imageViewHieght = imageViewWidth - 30;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            imageViewHieght = imageViewHieght - 15;
        }

        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
                imageViewWidth, imageViewHieght);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else {
            imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        imageViewParams.setMargins(20, 20, 20, 20);
        imageView.setLayoutParams(imageViewParams);
        imageView.setPadding(sizes.getSmallPadding(), sizes.getSmallPadding(), sizes.getSmallPadding(), sizes.getSmallPadding());

        radioLayout.addView(imageView);
        radioLayout.addView(checkBox);
        mainLayout.addView(radioLayout);
        return mainLayout;
    }

    /**
     * Tags the root layout with the given index; nothing else here reads it.
     */
    public void setIndex(int index) {
        rootLayout.setTag(index);
    }

    /**
     * Must run before the first click, because the click listener reads option. Unselected options
     * hide the checkbox with INVISIBLE, which keeps its space so the image does not shift.
     */
    public void bind(SelectableOption option) {

        this.option = option;
        boolean isSelected = option.isSelected();
        checkBox.setChecked(isSelected);
        checkBox.setVisibility(isSelected ? CheckBox.VISIBLE : CheckBox.INVISIBLE);
        setBitmapToImageView(option.getImageUrl());
    }

    public LinearLayout createRootLayout() {

        rootLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(layoutparams);
        rootLayout.addView(createClickableLayout());
        return rootLayout;


    }

    public LinearLayout createClickableLayout() {


        LinearLayout optionLayoutContainer = new LinearLayout(getContext());
        optionLayoutContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        optionLayoutContainer.addView(getOptionsRow());
        optionLayoutContainer.setLayoutParams(layoutParams);
        optionLayoutContainer.setGravity(Gravity.CENTER_HORIZONTAL);

        optionLayoutContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selection and sets free-form enabling to match, then always notifies
                // the adapter. The checkbox is not updated here, only by the next bind.
                boolean isChecked = !option.isSelected();
                option.setSelected(isChecked);
                option.setFreeFormEnabled(isChecked);
                callback.onOptionChanged(option);
            }
        });
        return optionLayoutContainer;
    }
}
