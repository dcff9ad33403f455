/*
 * Defines the callback surface through which an app restyles SDK screens: role enums, two small
 * holder classes, and one abstract hook per kind of widget or value. The widget hooks change the
 * view in place. Colours, check-box images, graph colours and rating images come back through the
 * objects or lists passed into the call. Every hook receives the activity type, so one subclass
 * can style each kind of activity differently.
 */
package com.quadavan;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quadavan.activitymanager.BKActivityTypes;

import java.util.List;

/**
 * The app's styling hooks for the SDK's screens. The app subclasses it and hands the instance to
 * QuadaVan.setUIPreferences; each SDK view then passes its widgets here, with the activity type and
 * the widget's role, before showing them.
 */
public abstract class BKUIPrefComponents {

    /**
     * Role of a text view in an activity screen.
     */
    public enum BKActivityTextViewTypes {
        /**
         * Roles from every kind of screen share this enum, from headers and options to
         * leader-board, NPS, slider and rating captions. The role together with the activity type
         * places one text view.
         */
        BKACTIVITY_HEADER_TV,
        BKACTIVITY_QUESTION_TV,
        BKACTIVITY_QUESTION_OPTION_TV,
        BKACTIVITY_OPTION_TV,
        BKACTIVITY_THANK_YOU_TV,
        BKACTIVITY_SURVEY_DESC_TV,
        BKACTIVITY_TRIVIA_DESC_TV,
        BKACTIVITY_SCORE_TV,
        BKACTIVITY_LEADER_BOARD_TITLE_TV,
        BKACTIVITY_LEADER_BOARD_SCORE_TV,
        BKACTIVITY_LEADER_BOARD_SCORE_VALUE_TV,
        BKACTIVITY_LEADER_BOARD_GRADE_TV,
        BKACTIVITY_LEADER_BOARD_GRADE_VALUE_TV,
        BKACTIVITY_NPS_OPTION_TV,
        BKACTIVITY_NPS_MIN_LABEL_TV,
        BKACTIVITY_NPS_MAX_LABEL_TV,
        BKACTIVITY_SLIDE_TEXT_TV,
        BKACTIVITY_SLIDE_MIN_TV,
        BKACTIVITY_SLIDE_MAX_TV,
        BKACTIVITY_SLIDE_MIN_LABEL_TV,
        BKACTIVITY_SLIDE_MAX_LABEL_TV,
        BKACTIVITY_RATING_LIKE_CAPTION_TV,
        BKACTIVITY_RATING_DISLIKE_CAPTION_TV
    }

    /**
     * Role of a button in an activity screen.
     */
    public enum BKActivityButtonTypes {
        /**
         * Surveys and trivia each have their own next, previous and continue roles, so paging
         * buttons can be styled apart per kind of screen. Submit is shared by both.
         */
        BKACTIVITY_SUBMIT_BUTTON,
        BKACTIVITY_SURVEY_NEXT_BUTTON,
        BKACTIVITY_SURVEY_PREVIOUS_BUTTON,
        BKACTIVITY_SURVEY_CONTINUE_BUTTON,
        BKACTIVITY_TRIVIA_NEXT_BUTTON,
        BKACTIVITY_TRIVIA_PREVIOUS_BUTTON,
        BKACTIVITY_TRIVIA_CONTINUE_BUTTON,
        BKACTIVITY_RATING_YES_BUTTON,
        BKACTIVITY_RATING_NO_BUTTON
    }

    /**
     * Role of an image button in an activity screen.
     */
    public enum BKActivityImageButtonTypes {
        /**
         * Skip is the only image-button role, so this hook's role argument has just one possible
         * non-null value.
         */
        BKACTIVITY_SKIP_BUTTON
    }

    /**
     * Role of an image view in an activity screen.
     */
    public enum BKActivityImageViewType {
        /**
         * Portrait and landscape logos are separate roles, so the hook can set a different image
         * for each orientation.
         */
        BKACTIVITY_PORTRAIT_LOGO,
        BKACTIVITY_LANDSCAPE_LOGO
    }

    /**
     * Role of an edit text in an activity screen.
     */
    public enum BKActivityEditTextTypes {
        BKACTIVITY_SURVEY_EDIT_TEXT,
        BKACTIVITY_SURVEY_SKIP_EDIT_TEXT,
        BKACTIVITY_RATING_EDIT_TEXT
    }

    /**
     * Role of a relative layout in an activity screen.
     */
    public enum BKActivityRelativeLayoutTypes {
        /**
         * Both layout enums name a BKACTIVITY_BACKGROUND_IMAGE. They are separate types, and each
         * hook takes only the one for its own layout class.
         */
        BKACTIVITY_BACKGROUND_IMAGE
    }

    /**
     * Role of a linear layout in an activity screen.
     */
    public enum BKActivityLinearLayoutTypes {
        BKACTIVITY_BACKGROUND_IMAGE
    }

    /**
     * Role of a seek bar in an activity screen.
     */
    public enum BKActivitySeekBarTypes {
        BKACTIVITY_SEEKBAR
    }

    /**
     * Kind of rating control whose images are asked for.
     */
    public enum BKActivityRatingTypes {
        BKACTIVITY_STAR_RATING
    }

    /**
     * Which colour of an activity screen is asked for.
     */
    public enum BKActivityColorTypes {
        /**
         * Surveys and trivia have separate header colours. The pagination entries cover the
         * default, border and answered states, and the axis entries cover the X and Y lines and
         * their text.
         */
        BKACTIVITY_SURVEY_HEADER_COLOR,
        BKACTIVITY_TRIVIA_HEADER_COLOR,
        BKACTIVITY_TRIVIA_TITLE_COLOR,
        BKACTIVITY_BOTTOM_COLOR,
        BKACTIVITY_PAGINATION_DEFAULT_COLOR,
        BKACTIVITY_PAGINATION_BORDER_COLOR,
        BKACTIVITY_PAGINATION_ANSWERED_COLOR,
        BKACTIVITY_XAXIS_COLOR,
        BKACTIVITY_YAXIS_COLOR,
        BKACTIVITY_XAXIS_TEXT_COLOR_COLOR,
        BKACTIVITY_YAXIS_TEXT_COLOR_COLOR
    }

    /**
     * Kind of result graph whose colours are asked for.
     */
    public enum BKGraphType {
        /**
         * Bar and pie graphs ask for their colours in separate calls, so each can get its own
         * palette.
         */
        BKACTIVITY_BAR_GRAPH,
        BKACTIVITY_PIE_GRAPH
    }

    /**
     * Part of a screen whose distance from the bottom is asked for.
     */
    public enum BKViewType {
        /**
         * The pagination strip and the button section are placed separately, each by its own
         * percentage.
         */
        BKACTIVITY_PAGINATION_VIEW,
        BKACTIVITY_BUTTON_SECTION_VIEW
    }

    /**
     * A colour the app may set; the SDK reads it back after asking. It starts as white.
     */
    public static class BKBGColors {
        /**
         * Holds a packed ARGB int, in the form android.graphics.Color uses; any int is stored
         * without checks.
         */
        private int color = Color.WHITE;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    /**
     * The images of a check box or radio button; either may stay null, and the SDK then draws its
     * own.
     */
    public static class BKUICheckBox {
        /**
         * A plain holder that the hook fills and the SDK reads. Nothing here copies, scales or
         * recycles the bitmaps.
         */
        private Bitmap selectedCheckBox;
        private Bitmap unselectedCheckBox;

        public Bitmap getSelectedCheckBox() {
            return selectedCheckBox;
        }

        public void setSelectedCheckBox(Bitmap selectedCheckBox) {
            this.selectedCheckBox = selectedCheckBox;
        }

        public Bitmap getUnselectedCheckBox() {
            return unselectedCheckBox;
        }

        public void setUnselectedCheckBox(Bitmap unselectedCheckBox) {
            this.unselectedCheckBox = unselectedCheckBox;
        }
    }

    /**
     * The widget hooks return nothing; each one styles the passed view in place. A subclass can
     * base its choices on both the role and the activity type.
     */
    public abstract void setPreferencesForTextView(TextView textView, BKActivityTypes activityType,
                                                   BKActivityTextViewTypes textViewType);

    public abstract void setPreferencesForButton(Button button, BKActivityTypes activityType,
                                                 BKActivityButtonTypes buttonType);

    public abstract void setPreferencesForImageButton(ImageButton button, BKActivityTypes activityType,
                                                      BKActivityImageButtonTypes buttonType);

    public abstract void setPreferencesForImageView(ImageView imageView, BKActivityTypes activityType,
                                                    BKActivityImageViewType imageType);

    public abstract void setPreferencesForEditText(EditText editText, BKActivityTypes activityType,
                                                   BKActivityEditTextTypes editTextType);

    /**
     * @param fullScreen whether the activity fills the screen rather than showing as a dialog
     */
    public abstract void setPreferencesForRelativeLayout(RelativeLayout relativeLayout, BKActivityTypes activityType,
                                                         BKActivityRelativeLayoutTypes relativeLayoutType, boolean fullScreen);

    /**
     * The linear-layout counterpart of the background hook, but it gets no full-screen flag,
     * unlike the relative-layout hook.
     */
    public abstract void setPreferencesForLinearLayout(LinearLayout linearLayout, BKActivityTypes activityType,
                                                       BKActivityLinearLayoutTypes linearLayoutType);

    /**
     * The seek-bar enum holds one role, so only the activity type varies between calls.
     */
    public abstract void setPreferencesForSeekBar(SeekBar seekBar, BKActivityTypes activityType,
                                                  BKActivitySeekBarTypes seekBarType);

    /**
     * The only widget hook without a role argument: the view and the activity type are all it has
     * to go on.
     */
    public abstract void setPreferencesForOptionsSeparatorView(View view, BKActivityTypes activityType);

    /**
     * Set the colour to use on color; leaving it unchanged keeps white.
     */
    public abstract void setPreferencesForUIColor(BKBGColors color, BKActivityTypes activityType,
                                                  BKActivityColorTypes colorType);

    /**
     * Add colours to the list (or replace its content); the SDK uses them only when there are at
     * least four.
     */
    public abstract void setPreferencesForGraphColor(BKGraphType graphType, List<Integer> colors,
                                                     BKActivityTypes activityType);

    /**
     * Set the selected and unselected images on checkBox.
     *
     * @param isCheckBox true for a multiple-choice check box, false for a radio button
     */
    public abstract void setCheckBoxRadioSelectorResource(BKUICheckBox checkBox, BKActivityTypes activityType,
                                                          boolean isCheckBox);

    /**
     * Add the images for the selected and unselected rating steps to the two lists.
     */
    public abstract void setRatingSelectorResource(List<Bitmap> selectedRatingBitmapList, List<Bitmap> unSelectedRatingBitmapList,
                                                   BKActivityTypes activityType, BKActivityRatingTypes ratingType);

    /**
     * @return how far from the bottom of the screen the view sits, in percent of the screen
     * height; 0 keeps the SDK's placement
     */
    public abstract int getPositionPercentageFromBottom(BKActivityTypes activityType, BKViewType viewType);
}
