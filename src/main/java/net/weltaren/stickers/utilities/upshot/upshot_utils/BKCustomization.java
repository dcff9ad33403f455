/*
 * Declares one hook per kind of SDK widget. Each hook receives the widget and an enum from
 * BKUIPrefComponents naming which part of the screen it is, so a subclass can switch on that enum.
 * All hooks return void. Hooks without a widget, such as the colour, graph and rating ones,
 * therefore work only by changing the holder object or the lists they are passed.
 */
package net.weltaren.stickers.utilities.upshot.upshot_utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quadavan.BKUIPrefComponents;

import java.util.List;

/**
 * Base of the per-activity styling classes that AuthenticateUpshot's BKUIPrefComponents hands each
 * SDK widget to. Every method here leaves the widget, colour or list as the SDK gave it, so a
 * subclass that calls super and then changes only the types it lists keeps the SDK's look for the
 * rest.
 */
public abstract class BKCustomization {

    public void customizeTextView(BKUIPrefComponents.BKActivityTextViewTypes textViewType, TextView textView) {
    }

    public void customizeButton(Button button, BKUIPrefComponents.BKActivityButtonTypes buttonType) {
    }

    public void customizeImageButton(ImageButton button, BKUIPrefComponents.BKActivityImageButtonTypes imageButtonType) {
    }

    public void customizeImageView(ImageView imageView, BKUIPrefComponents.BKActivityImageViewType imageViewType) {
    }

    /**
     * The colour starts as the SDK's default; a subclass sets the one it wants on bgColor.
     */
    public void customizeBGColor(BKUIPrefComponents.BKBGColors bgColor, BKUIPrefComponents.BKActivityColorTypes colorType) {
    }

    /**
     * @param fullScreen whether the activity fills the screen rather than showing as a dialog
     */
    public void customizeRelativeLayout(BKUIPrefComponents.BKActivityRelativeLayoutTypes relativeLayoutType, RelativeLayout relativeLayout, boolean fullScreen) {
    }

    public void customizeForLinearLayout(LinearLayout linearLayout, BKUIPrefComponents.BKActivityLinearLayoutTypes linearLayoutType) {
    }

    /**
     * This hook gets no type enum, so every options separator receives the same treatment.
     */
    public void customizeForOptionsSeparatorView(View separatorView) {
    }

    /**
     * Leaves the list as it came; a subclass adds colours or replaces them.
     */
    public void customizeForGraphColor(BKUIPrefComponents.BKGraphType graphType, List<Integer> graphColors) {
    }

    /**
     * Leaves both images unset, so the SDK draws its own.
     */
    public void customizeRadioButton(BKUIPrefComponents.BKUICheckBox checkBox, boolean isCheckBox) {
    }

    /**
     * Adds no images, so the SDK draws its own rating steps unless a subclass adds some.
     */
    public void customizeRating(List<Bitmap> selectedImages, List<Bitmap> unselectedImages, BKUIPrefComponents.BKActivityRatingTypes ratingType) {
    }

    public void customizeEditText(BKUIPrefComponents.BKActivityEditTextTypes editTextType, EditText editText) {
    }

    public void customizeSeekBar(BKUIPrefComponents.BKActivitySeekBarTypes seekBarType, SeekBar seekBar) {
    }
}
