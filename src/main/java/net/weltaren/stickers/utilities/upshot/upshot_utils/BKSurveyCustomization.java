/*
 * Style overrides for survey screens, each applied after the base implementation runs. The header
 * text turns white, the previous button becomes a white circle with a black outline, and the
 * continue, next and submit buttons get a yellow fill. Pagination dots and the survey header get
 * fixed colors, and star ratings receive the app's filled and empty star bitmaps. The circle comes
 * from the static generateDrawableCircle, which builds a fresh drawable on each call, so no two
 * buttons share one instance.
 */
package net.weltaren.stickers.utilities.upshot.upshot_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.widget.Button;
import android.widget.TextView;

import com.quadavan.BKUIPrefComponents;
import com.quadavan.utils.BKUtilLogger;

import java.util.List;

import net.weltaren.stickers.R;

public class BKSurveyCustomization extends BKCustomization {

    private Typeface mTypeface;
    private String defaultColor = "#ce9133";
    private Context mContext;

    public BKSurveyCustomization(Context ctx) {
        mContext = ctx;
    }


    @Override
    public void customizeTextView(BKUIPrefComponents.BKActivityTextViewTypes activityTextViewTypes, TextView textView) {
        super.customizeTextView(activityTextViewTypes, textView);
        // Only the header text is recolored, and other text view types keep the base styling.
        switch (activityTextViewTypes) {
            case BKACTIVITY_HEADER_TV:
                textView.setTextColor(Color.parseColor("#ffffff"));
                break;

        }
    }

    @Override
    public void customizeButton(Button button, BKUIPrefComponents.BKActivityButtonTypes activityButtonTypes) {
        super.customizeButton(button, activityButtonTypes);
        // Button types not listed keep the base button styling.
        switch (activityButtonTypes) {


            case BKACTIVITY_SURVEY_PREVIOUS_BUTTON:
                // setBackground replaces the whole background drawable, including any the base
                // set.
                button.setBackground(generateDrawableCircle());
                break;
            case BKACTIVITY_SURVEY_CONTINUE_BUTTON:
            case BKACTIVITY_SURVEY_NEXT_BUTTON:
            case BKACTIVITY_SUBMIT_BUTTON:
                button.setBackgroundColor(Color.parseColor("#fdc726"));
                BKUtilLogger.showDebugLog("bk_test", "Customization Survey BKACTIVITY_SURVEY_CONTINUE_BUTTON");
                break;
        }
    }

    /**
     * Builds a new white oval with a 1-pixel black outline on each call. The width passed to
     * setStroke is in raw pixels, not density-independent units, so the outline looks thinner on
     * denser screens.
     */
    public static Drawable generateDrawableCircle() {
        // Initialize a new GradientDrawable
        GradientDrawable normalDrawable = new GradientDrawable();
        // OVAL fills the view's bounds, so the shape is a true circle only when the button is
        // square.
        normalDrawable.setShape(GradientDrawable.OVAL);

        // Specify the solid color of drawable
        normalDrawable.setColor(Color.WHITE);

        // Set border width and color
        normalDrawable.setStroke(1, Color.BLACK);

        // Registering the oval under WILD_CARD matches every view state, so pressed, focused and
        // normal states all show the same circle.
        StateListDrawable circle = new StateListDrawable();
        // Use the circle for every state
        circle.addState(StateSet.WILD_CARD, normalDrawable);

        return circle;
    }

    @Override
    public void customizeBGColor(BKUIPrefComponents.BKBGColors kgbgColors, BKUIPrefComponents.BKActivityColorTypes activityColorTypes) {
        super.customizeBGColor(kgbgColors, activityColorTypes);
        // The answered color matches the yellow of the continue, next and submit buttons, and the
        // border and default pagination colors share one gray.
        switch (activityColorTypes) {
            case BKACTIVITY_PAGINATION_ANSWERED_COLOR:
                kgbgColors.setColor(Color.parseColor("#fdc726"));
                break;
            case BKACTIVITY_PAGINATION_BORDER_COLOR:
                kgbgColors.setColor(Color.parseColor("#7f7f7f"));
                break;
            case BKACTIVITY_PAGINATION_DEFAULT_COLOR:
                kgbgColors.setColor(Color.parseColor("#7f7f7f"));
                break;
            case BKACTIVITY_SURVEY_HEADER_COLOR:
                kgbgColors.setColor(Color.parseColor("#50C7FF"));
                break;

        }
    }

    @Override
    public void customizeRating(List<Bitmap> selectedStars, List<Bitmap> unselectedStars, BKUIPrefComponents.BKActivityRatingTypes activityRatingTypes) {
        super.customizeRating(selectedStars, unselectedStars, activityRatingTypes);
        // Both star bitmaps are decoded on each call, whatever the rating type. Only star ratings
        // use them, and each is appended after whatever the base already put in its list.
        Bitmap filledStar = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_star_rating_selected);
        Bitmap emptyStar = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_star_rating_unselected);
        switch (activityRatingTypes) {
            case BKACTIVITY_STAR_RATING:
                selectedStars.add(filledStar);
                unselectedStars.add(emptyStar);
                break;
        }
    }
}
