/*
 * Builds one tappable grid cell for an image answer option: a square picture aligned to the start
 * edge with a checkbox centred on top of it, inside a container whose tag holds the option's list
 * position. The constructor builds the whole view tree once through createContainer,
 * createClickableLayout and getOptionsRow, so imageView and checkBox exist before the adapter
 * calls bindOption. bindOption has to run before any click or applyBackgroundColor, because both
 * read the option it stores. A tap flips the bound option's selection and hands the option to the
 * adapter, which settles selection across all options and redraws every cell.
 */
package com.quadavan.activity.trivia.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.trivia.TriviaUtils;
import com.quadavan.activity.trivia.pojos.TriviaOption;
import com.quadavan.activity.trivia.pojos.TriviaQuestion;
import com.quadavan.activity.trivia.pojos.TriviaSettings;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.baseclass.BKActivityLayout;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.CheckBoxDrawables;

import java.io.File;

public class BKTriviaOptionsResponseImageRow extends LinearLayout {

    private final OptionsResponseAdapter adapter;
    private ImageView imageView;
    /**
     * Holds the trivia settings, not a question: they supply the selected and correct colours, the
     * large-screen flag and the image directory.
     */
    private final TriviaSettings question;
    private LinearLayout container;
    private CheckBox checkBox;
    private final SurveyDimensions config;
    /**
     * Stays null until bindOption runs, so the click listener and applyBackgroundColor rely on a
     * prior bind.
     */
    private TriviaOption option;

    public BKTriviaOptionsResponseImageRow(Context context, OptionsResponseAdapter adapter, TriviaQuestion question, TriviaSettings triviaSettings,
            ActivityModel activityModel) {
        super(context);
        this.adapter = adapter;
        this.question = triviaSettings;
        config = new SurveyDimensions(context);
        View view = createContainer();
        addView(view);
    }

    // get clicked and unclicked image resource ID
    private StateListDrawable getImageResourceID() {
        return CheckBoxDrawables.getCheckBoxDrawable(getContext(), false, BKActivityTypes.ACTIVITY_TRIVIA);
    }

    // set bitmap to imageview
    private void setBitmapToImageView(String imagePath) {
        TriviaUtils.loadImage(getContext(), "file://" + imagePath, imageView);
    }

    /**
     * Method used to create the container for options
     */

    public LinearLayout createContainer() {
        container = new LinearLayout(getContext());
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setOrientation(VERTICAL);
        container.setLayoutParams(containerParams);
        LinearLayout clickableArea = createClickableLayout();
        container.addView(clickableArea);
        return container;
    }

    /**
     * Resets to transparent first so a recycled cell drops the colour of the option it showed
     * before. The correct colour is set last, so it wins when an option is both selected and
     * marked correct. Both colours go through Color.parseColor, which throws
     * IllegalArgumentException on a malformed colour string.
     */
    public void applyBackgroundColor() {
        container.setBackgroundColor(Color.TRANSPARENT);
        if (option.isSelected()) {
            container.setBackgroundColor(Color.parseColor(question.getSelectedColor()));
        }
        if (option.isCorrectAnswerShown()) {
            container.setBackgroundColor(Color.parseColor(question.getCorrectColor()));
        }

    }

    public View getOptionsRow() {
        Context context = getContext();
        LinearLayout containerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams contaierLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setLayoutParams(contaierLayoutParams);
        Resources resources = getResources();
        float density = resources.getDisplayMetrics().density;
        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // The vertical gap is 2dp converted to pixels, while the side margins below are raw pixel
        // values: 40 on large screens, 30 otherwise.
        int gap = (int) TriviaUtils.dpToPx(2, context);
        int sideMargin;
        if (question.isLargeScreen()) {
            sideMargin = 40;
        } else {
            sideMargin = 30;
        }
        containerParams.setMargins(sideMargin, gap, sideMargin, gap);
        layout.setLayoutParams(containerParams);
        RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkBoxParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        checkBoxParams.setMargins(10, 0, 10, 0);
        checkBox = new CheckBox(context);
        // The checkbox only displays state; making it non-clickable lets taps reach the listener
        // on the clickable layout.
        checkBox.setClickable(false);
        checkBox.setLayoutParams(checkBoxParams);
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setTextColor(Color.BLACK);
        checkBox.setButtonDrawable(getImageResourceID());
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        int halfWidth = BKActivityLayout.getActivityWidth(true, context) / 2;
        // square image: a quarter of the screen width in landscape, half the layout width otherwise, minus side margins
        int imageSize = (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? config.getScreenWidth() / 4 : halfWidth) - sideMargin * 2;
        // Example: portrait with an activity width of 1080 gives halfWidth 540 and, with
        // sideMargin 30, a 480 by 480 image; landscape on a 1920-wide screen gives 480 - 60 = 420.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        // ALIGN_PARENT_START exists from API 17; older devices get the equivalent left alignment.
        if (Build.VERSION.SDK_INT >= 17) {
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageParams.setMargins(20, 20, 20, 20);
        imageView.setLayoutParams(imageParams);
        imageView.setPadding(config.getOptionPadding(), config.getOptionPadding(), config.getOptionPadding(), config.getOptionPadding());
        layout.addView(imageView);
        // The checkbox is added after the image so it is drawn on top of it.
        layout.addView(checkBox);
        containerLayout.addView(layout);
        return containerLayout;
    }

    public void setIndex(int index) {
        // The tag on the container carries the adapter position of the bound option.
        container.setTag(index);
    }

    public void bindOption(TriviaOption triviaOption) {
        this.option = triviaOption;
        boolean checked = option.isSelected();
        checkBox.setChecked(checked);
        // Only a selected option shows its tick; an unselected one hides the checkbox but keeps
        // its space.
        checkBox.setVisibility(checked?VISIBLE:INVISIBLE);
        Context context = imageView.getContext();
        // The image file is the settings' image directory joined with the option's image name.
        String path = question.getImageDirectory() + File.separator + option.getImageName();
        setBitmapToImageView(path);
    }

    /**
     * Empty; the background colour of a recycled image row is reset in applyBackgroundColor.
     */
    public void clearSelection() {
    }

    public LinearLayout createClickableLayout() {
        LinearLayout clickableLayout = new LinearLayout(getContext());
        clickableLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams clickableLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View row = getOptionsRow();
        clickableLayout.addView(row);
        clickableLayout.setLayoutParams(clickableLayoutParams);
        clickableLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Taps are ignored once the answer is revealed. Otherwise the option's selection is
        // flipped, so tapping a selected option clears it, and the adapter then deselects every
        // other option, updates the question, redraws all cells and notifies its callback.
        clickableLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adapter.getQuestion().isAnswerRevealed()) {
                    BKUtilLogger.showDebugLog("bk_test", " checkbox isChecked after click ==" + !option.isSelected());
                    option.setSelected(!option.isSelected());
                    adapter.selectOption(option);
                }
            }
        });
        return clickableLayout;
    }

}
