/*
 * Builds the full view for one survey question whose question or answers may carry images: an
 * optional question image, the question text, and a RecyclerView of options, all inside a
 * NestedScrollView. The constructor stores its inputs and then calls createLayout, which calls
 * createImageView, createTextView and createRecyclerView in that order. Option rows come from a
 * SurveyImagesAdapter given the same question, callback, survey and listener, so selection changes
 * flow through the adapter rather than this view. The question type decides whether an image
 * appears above the text and whether options form a grid or a list.
 */
package com.quadavan.activity.survey.views.surveywithimage;

import android.content.Context;
import android.content.res.Configuration;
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
import com.quadavan.activity.survey.SurveyQuestionType;
import com.quadavan.activity.survey.pojos.SurveyConfig;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.activity.trivia.TriviaUtils;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.callback.OptionSelectedCallback;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.utils.BKUtilLogger;

import org.xmlpull.v1.XmlPullParser;

public class BKSurveyImagesResponseView extends LinearLayout {


    private final SurveyDimensions sizes;
    private final SurveyQuestion question;
    private final OptionSelectedCallback callback;
    private final SurveyConfig survey;
    private final ActivityModel listener;

    public BKSurveyImagesResponseView(Context context, SurveyQuestion question,
                                      OptionSelectedCallback callback, SurveyConfig survey, ActivityModel listener) {
        super(context);
        this.question = question;
        this.callback = callback;
        this.sizes = new SurveyDimensions(context);
        this.survey = survey;
        this.listener = listener;

        // The scroll view is built with attributes read from an XML resource. If reading fails,
        // the attribute set is null and the scroll view uses its defaults.
        NestedScrollView nestedScrollView = new NestedScrollView(getContext(),getAttributeSet());
        nestedScrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        nestedScrollView.setNestedScrollingEnabled(true);
        nestedScrollView.addView( createLayout());
        this.addView(nestedScrollView);

    }

    /**
     * Turns the root element of a bundled XML file into an AttributeSet. next leaves the document
     * start and nextTag reaches the first start tag, where asAttributeSet must be positioned. Any
     * exception is printed and null is returned.
     */
    private AttributeSet getAttributeSet(){
        AttributeSet attributeSet = null;
        try {
            XmlPullParser parser = getResources().getXml(R.xml.custom_trivia_nested_scroll_view);
            parser.next();
            parser.nextTag(); // move the parser to the root element
            attributeSet = Xml.asAttributeSet(parser);
        }catch (Exception e){
            e.printStackTrace();
        }
        return attributeSet;
    }

    /**
     * Used to load image from the question model into imageview
     *
     * @return Imageview
     */
    public ImageView createImageView() {

        Context context = getContext();
        // Full width with a fixed height of 100 dp converted to pixels; adjustViewBounds lets the
        // image keep its aspect ratio within those bounds.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) TriviaUtils.dpToPx(100, context));
        layoutParams.setMargins(20, 0, 20, 10);

        ImageView backgroudImageView = new ImageView(context);
        backgroudImageView.setAdjustViewBounds(true);
        backgroudImageView.setLayoutParams(layoutParams);
        loadImage(backgroudImageView, question.getImageUrl());
        return backgroudImageView;
    }

    /**
     * Custom method  used to add a question to layout
     *
     * @return textview
     */
    public TextView createTextView() {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Converts 5 dp to pixels, so the side margins scale with screen density.
        int margin = (int) TriviaUtils.dpToPx(5, getContext());
        layoutParams.setMargins(margin, 0, margin, 0);

        TextView questionTextView = new TextViewOpenSansRegular(getContext());
        questionTextView.setGravity(Gravity.CENTER);
        questionTextView.setTextSize(new SurveyDimensions(getContext()).getOptionTextSize());
        questionTextView.setTextColor(Color.parseColor("#000000"));
        questionTextView.setTypeface(Typeface.DEFAULT);
        // Lets long question text scroll within its own bounds.
        questionTextView.setMovementMethod(new ScrollingMovementMethod());
        questionTextView.setLayoutParams(layoutParams);
        // Engine UI preferences are applied before the text is set; without them, only an error is
        // logged.
        if(BKEngine.getInstance().uiPrefComponents!=null) {
            BKEngine.getInstance().uiPrefComponents.
                    setPreferencesForTextView(questionTextView,
                            BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_QUESTION_TV);
        }else {
            BKUtilLogger.showErrorLog("bk_test","can't apply UI customization");
        }

        questionTextView.setText(question.getText());
        return questionTextView;
    }

    /**
     * Adds the question views and the options list to a vertical layout
     *
     * @return the content layout
     */
    public LinearLayout createLayout() {

        LinearLayout contentLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setFocusableInTouchMode(true);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        LinearLayout questionLayout = new LinearLayout(getContext());
        questionLayout.setOrientation(LinearLayout.VERTICAL);
        questionLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Check question for image and add imageview
        int questionType = question.getType().getCode();
        // Only the image-based-question and image-in-both types get an image above the question
        // text.
        if (questionType == SurveyQuestionType.Q_IMAGE_BASED_QUESTION.getCode() ||
                questionType == SurveyQuestionType.Q_IMAGE_IN_BOTH_QUESTION_AND_ANSWER.getCode()) {
            questionLayout.addView(createImageView());
        }
        questionLayout.addView(createTextView());
        contentLayout.addView(questionLayout);

        // Added after the question block, so the options appear below the question.
        contentLayout.addView(createRecyclerView());
        contentLayout.setLayoutParams(layoutParams);
        return contentLayout;
    }


    public View createRecyclerView() {
        Context context = getContext();
        RecyclerView recyclerViewSelect = new RecyclerView(context);
        int questionType = question.getType().getCode();
        // Types with images in the answers show options in a grid; all others use a single-column
        // list.
        if ((questionType == SurveyQuestionType.Q_ANSWER_CONTAINS_IMAGE.getCode()) ||
                (questionType == SurveyQuestionType.Q_IMAGE_IN_BOTH_QUESTION_AND_ANSWER.getCode())) {

            // Portrait always uses two columns. In landscape, the column count is the screen width
            // divided by 150 dp, rounded down and capped at the option count. For example, a
            // 1920-pixel width at density 2 gives floor(1920 / 300) = 6 columns, reduced to 4 when
            // there are four options.
            int span = 2;
            if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
               int noOfGrids = (int)Math.floor(sizes.getScreenWidth()/TriviaUtils.dpToPx(150,context));
               span = noOfGrids;
               if(noOfGrids > question.getOptions().size()){
                   span = question.getOptions().size();
               }
            }
            GridLayoutManager gmgr = new GridLayoutManager(context, span);
            recyclerViewSelect.setLayoutManager(gmgr);
        } else {
            recyclerViewSelect.setLayoutManager(new LinearLayoutManager(context));
        }
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        recyclerViewSelect.setLayoutParams(contentLayoutParams);
        SurveyImagesAdapter surveyImagesAdapter = new SurveyImagesAdapter(question, callback, survey, listener);
        recyclerViewSelect.setAdapter(surveyImagesAdapter);

        // Tablets get horizontal padding on both sides of the list.
        if (survey.isTablet()) {
            int nTabletPadding = sizes.getHorizontalPadding();
            recyclerViewSelect.setPadding(nTabletPadding, 0, nTabletPadding, 0);
        }
        return recyclerViewSelect;
    }

    /**
     * Loading is delegated to TriviaUtils with this view's context.
     */
    private void loadImage(ImageView backgroundImageView, String imageURlStrimg) {
        TriviaUtils.loadImage(getContext(), imageURlStrimg, backgroundImageView);
    }

}
