/*
 * Lays out a full trivia question screen: the question, with an image above its text for
 * image-based question types, sits above a list of answer options, all inside a NestedScrollView.
 * Everything is built once in the constructor, which calls createLayout and through it
 * createOptionsList. createOptionsList uses a two-column grid for image answers and a single
 * column otherwise, and keeps the adapter it creates. notifyOptionsChanged and resetAnswers
 * forward to that adapter so the caller can redraw the options or reset the answer without
 * reaching into the list.
 */
package com.quadavan.activity.trivia.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.trivia.TriviaQuestionType;
import com.quadavan.activity.trivia.TriviaUtils;
import com.quadavan.activity.trivia.pojos.TriviaQuestion;
import com.quadavan.activity.trivia.pojos.TriviaSettings;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.callback.OptionSelectedCallback;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.utils.BKUtilLogger;

import java.io.File;

import org.xmlpull.v1.XmlPullParser;

public class BKTriviaOptionsResponseView extends LinearLayout {

    private final TriviaQuestion question;
    private final OptionSelectedCallback callback;
    private final SurveyDimensions config;
    private OptionsResponseAdapter adapter;
    private final TriviaSettings settings;
    private final ActivityModel activityModel;

    public BKTriviaOptionsResponseView(Context context, TriviaQuestion question, OptionSelectedCallback callback, TriviaSettings triviaSettings,
            ActivityModel activityModel) {
        super(context);
        this.question = question;
        this.callback = callback;
        config = new SurveyDimensions(context);
        this.settings = triviaSettings;
        this.activityModel = activityModel;
        // The scroll view takes its attributes from an XML resource through getAttributeSet; if
        // that fails it receives null, the same as being built without XML attributes.
        NestedScrollView scrollView = new NestedScrollView(getContext(), getAttributeSet());
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrollView.setNestedScrollingEnabled(true);
        scrollView.addView(createLayout());
        addView(scrollView);
    }

    /**
     * Reads the custom scroll view XML resource and wraps the parser as an AttributeSet. Any
     * exception while reading is printed and leaves the result null.
     */
    private AttributeSet getAttributeSet() {
        AttributeSet attributeSet = null;
        try {
            XmlPullParser parser = getResources().getXml(R.xml.custom_trivia_nested_scroll_view);
            // The parser is advanced past the document start before wrapping, and the attributes
            // read are those of the tag it then rests on.
            parser.next();
            parser.nextTag();
            attributeSet = Xml.asAttributeSet(parser);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attributeSet;
    }

    public ImageView createImageView() {
        Context context = getContext();
        // The image is 100dp tall, converted to pixels, and as wide as its parent;
        // adjustViewBounds lets it keep its aspect ratio within that box.
        int imageHeight = (int) TriviaUtils.dpToPx(100, context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageHeight);
        params.setMargins(20, 0, 20, 10);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(params);
        // The question's image name is resolved against the settings' image directory, the same
        // directory the option images use.
        String imageFilePath = settings.getImageDirectory() + File.separator + question.getImageName();
        loadImage(imageView, imageFilePath);
        return imageView;
    }

    public TextView createQuestionText() {
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = (int) TriviaUtils.dpToPx(5, getContext());
        textViewParams.setMargins(margin, 0, margin, 0);
        TextView questionTextView = new TextViewOpenSansRegular(getContext());
        questionTextView.setGravity(Gravity.CENTER);
        questionTextView.setTextSize(new SurveyDimensions(getContext()).getTextSize());
        questionTextView.setTextColor(Color.parseColor("#000000"));
        questionTextView.setTypeface(Typeface.DEFAULT);
        // ScrollingMovementMethod lets a long question scroll inside its own text view.
        questionTextView.setMovementMethod(new ScrollingMovementMethod());
        questionTextView.setLayoutParams(textViewParams);
        // UI preferences are applied after the defaults so they can replace them; if none exist
        // the defaults stay and an error is logged.
        if (BKEngine.getInstance().uiPrefComponents != null)
            BKEngine.getInstance().uiPrefComponents
                    .setPreferencesForTextView(questionTextView, BKActivityTypes.ACTIVITY_TRIVIA, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_QUESTION_TV);
        else
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
        questionTextView.setText(question.getQuestionText());
        return questionTextView;
    }

    /**
     * Creates the main content layout with the question layout and the options list
     */
    public LinearLayout createLayout() {
        LinearLayout mainLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mainLayout.setOrientation(VERTICAL);
        mainLayout.setFocusableInTouchMode(true);
        mainLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        mainLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // question layout
        LinearLayout questionLayout = new LinearLayout(getContext());
        questionLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams questionParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        questionLayout.setLayoutParams(questionParams);
        // Both image-in-question types show the image above the text; all other types show the
        // text alone.
        int type = question.getQuestionType().getValue();
        if (type == TriviaQuestionType.Q_IMAGE_BASED_QUESTION.getValue() || type == TriviaQuestionType.Q_IMAGE_IN_BOTH_QUESTION_AND_ANSWER.getValue()) {
            questionLayout.addView(createImageView());
            questionLayout.addView(createQuestionText());
        } else {
            questionLayout.addView(createQuestionText());
        }
        mainLayout.addView(questionLayout);
        // options list
        mainLayout.addView(createOptionsList());
        mainLayout.setLayoutParams(mainLayoutParams);
        return mainLayout;
    }

    public View createOptionsList() {
        Context context = getContext();
        RecyclerView optionsView = new RecyclerView(context);
        int type = question.getQuestionType().getValue();
        // Both types with image answers use a two-column grid, matching the adapter's choice of
        // image cells for those same types.
        if (type == TriviaQuestionType.Q_ANSWER_CONTAINS_IMAGE.getValue() || type == TriviaQuestionType.Q_IMAGE_IN_BOTH_QUESTION_AND_ANSWER.getValue()) {
            optionsView.setLayoutManager(new GridLayoutManager(context, 2));
        } else
            optionsView.setLayoutManager(new LinearLayoutManager(context));
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        optionsView.setLayoutParams(params);
        // The adapter is kept in a field so notifyOptionsChanged and resetAnswers can reach it
        // later.
        adapter = new OptionsResponseAdapter(question, callback, settings, activityModel);
        optionsView.setAdapter(adapter);
        // Horizontal list padding is applied only on large screens.
        if (settings.isLargeScreen()) {
            int padding = config.getListPadding();
            optionsView.setPadding(padding, 0, padding, 0);
        }
        return optionsView;
    }

    public void notifyOptionsChanged() {
        // The adapter is assigned during construction; the null check makes the call do nothing if
        // it was never created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void resetAnswers() {
        if (adapter != null) {
            adapter.resetAnswer();
        }
    }

    // loadImage
    private void loadImage(ImageView imageView, String imagePath) {
        TriviaUtils.loadImage(getContext(), "file://" + imagePath, imageView);
    }

}
