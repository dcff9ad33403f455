/*
 * Style overrides for rating screens. Each hook calls the base implementation first and then
 * adjusts the result. Text views get the mTypeface field and a gray color for question, slider,
 * like and dislike caption, header and thank-you text, and the rating edit text is grayed as well.
 * Star ratings gain filled and empty star bitmaps from the app, and the skip button shows a close
 * icon. The context from the constructor is used only to load the star bitmaps from resources.
 */
package net.weltaren.stickers.utilities.upshot.upshot_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quadavan.BKUIPrefComponents;
import com.quadavan.utils.BKUtilLogger;

import java.util.List;

import net.weltaren.stickers.R;

public class BKRatingCustomization extends BKCustomization {

    private Typeface mTypeface;
    private Context mContext;

    public BKRatingCustomization(Context ctx) {
        mContext = ctx;
    }

    @Override
    public void customizeTextView(BKUIPrefComponents.BKActivityTextViewTypes activityTextViewTypes, TextView textView) {
        super.customizeTextView(activityTextViewTypes, textView);
        // The typeface is set on every text view before the switch, whatever its type.
        textView.setTypeface(mTypeface);
        // The listed cases and the header and thank-you cases all set the same gray; unlisted
        // types keep only the base color.
        switch (activityTextViewTypes) {
            case BKACTIVITY_QUESTION_TV:
            case BKACTIVITY_QUESTION_OPTION_TV:
            case BKACTIVITY_SLIDE_TEXT_TV:
            case BKACTIVITY_SLIDE_MIN_TV:
            case BKACTIVITY_SLIDE_MAX_TV:
            case BKACTIVITY_RATING_LIKE_CAPTION_TV:
            case BKACTIVITY_RATING_DISLIKE_CAPTION_TV:
            case BKACTIVITY_SLIDE_MIN_LABEL_TV:
            case BKACTIVITY_SLIDE_MAX_LABEL_TV:
                textView.setTextColor(Color.parseColor("#7f7f7f"));
                break;
            case BKACTIVITY_HEADER_TV:
                textView.setTextColor(Color.parseColor("#7f7f7f"));
                break;
            case BKACTIVITY_THANK_YOU_TV:
                textView.setTextColor(Color.parseColor("#7f7f7f"));
                break;

        }
    }

    @Override
    public void customizeRating(List<Bitmap> selectedStars, List<Bitmap> unselectedStars, BKUIPrefComponents.BKActivityRatingTypes activityRatingTypes) {
        super.customizeRating(selectedStars, unselectedStars, activityRatingTypes);
        // Both bitmaps are decoded from mContext's resources on each call, before the rating type
        // is checked.
        Bitmap filledStar = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_star_rating_selected);
        Bitmap emptyStar = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_star_rating_unselected);
        switch (activityRatingTypes) {
            case BKACTIVITY_STAR_RATING:
                // Appends rather than clears, so any entries the base added stay first and these
                // bitmaps follow them; e.g. a list holding one base star ends with two entries.
                selectedStars.add(filledStar);
                unselectedStars.add(emptyStar);
                break;
        }
    }

    @Override
    public void customizeImageView(ImageView imageView, BKUIPrefComponents.BKActivityImageViewType activityImageViewType) {
        super.customizeImageView(imageView, activityImageViewType);
        switch (activityImageViewType) {


        }
    }

    @Override
    public void customizeImageButton(ImageButton button, BKUIPrefComponents.BKActivityImageButtonTypes imageButtonTypes) {
        super.customizeImageButton(button, imageButtonTypes);
        // Only the skip button changes, taking the close_button image; other image-button types
        // keep the base styling.
        if (imageButtonTypes == BKUIPrefComponents.BKActivityImageButtonTypes.BKACTIVITY_SKIP_BUTTON) {
            BKUtilLogger.showDebugLog("bk_test", "Customization BKTutorial_skip_BUTTON");
            button.setImageResource(R.drawable.close_button);
        }
    }

    @Override
    public void customizeRelativeLayout(BKUIPrefComponents.BKActivityRelativeLayoutTypes relativeTypes, RelativeLayout relativeLayout, boolean isCustomized) {
        super.customizeRelativeLayout(relativeTypes, relativeLayout, isCustomized);
        // Background-image layouts are only logged; the layout itself is not changed.
        if (relativeTypes == BKUIPrefComponents.BKActivityRelativeLayoutTypes.BKACTIVITY_BACKGROUND_IMAGE) {
            BKUtilLogger.showDebugLog("bk_test", "Customization Rating BKACTIVITY_BACKGROUND_IMAGE");
        }
    }

    @Override
    public void customizeEditText(BKUIPrefComponents.BKActivityEditTextTypes activityEditTextTypes, EditText editText) {
        super.customizeEditText(activityEditTextTypes, editText);
        // Only the rating edit text is grayed, and other edit-text types keep the base look.
        if (activityEditTextTypes == BKUIPrefComponents.BKActivityEditTextTypes.BKACTIVITY_RATING_EDIT_TEXT) {
            editText.setTextColor(Color.parseColor("#7f7f7f"));
        }
    }

    /**
     * Seek bars get only the base styling.
     */
    @Override
    public void customizeSeekBar(BKUIPrefComponents.BKActivitySeekBarTypes activitySeekBarTypes, SeekBar seekBar) {
        super.customizeSeekBar(activitySeekBarTypes, seekBar);
    }
}
