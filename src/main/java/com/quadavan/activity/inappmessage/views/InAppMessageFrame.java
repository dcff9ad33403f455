/*
 * Builds the on-screen view of an in-app message from the activity's InAppMessageModel and turns
 * button taps into actions, events and activity completion. The constructor first runs
 * getImageUrls, which sorts the sections by order and records the image file name and button
 * count, then createSuperLayout, which sets frameType and calls createContentView; that method
 * sizes the frame by frame type and orientation, splits its height among the sections and has
 * createSectionElements build each section's images, texts and buttons. Because the section
 * builders read fileName and frameType, these steps must run in this order. A button tap snapshots
 * the content view, passes the element to ActionHandler, which runs the action, sends an event
 * JSON and completes or disables the activity, and then calls the survey listener unless the
 * action is a share.
 */
package com.quadavan.activity.inappmessage.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.quadavan.BKEngine;
import com.quadavan.BKProperties;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activity.ActivityLayoutUtils;
import com.quadavan.activity.badges.BadgeActivityInfo;
import com.quadavan.activity.inappmessage.InAppActionHandler;
import com.quadavan.activity.inappmessage.ViewUtils;
import com.quadavan.activity.inappmessage.pojos.IAMObject;
import com.quadavan.activity.inappmessage.pojos.InAppMessageModel;
import com.quadavan.activity.inappmessage.pojos.MessageSection;
import com.quadavan.activity.inappmessage.pojos.SectionElement;
import com.quadavan.activity.survey.SurveyListener;
import com.quadavan.activitymanager.ActivityCompleter;
import com.quadavan.activitymanager.ActivityModel;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.apirequests.ActionRequest;
import com.quadavan.uicomponents.BkGifView;
import com.quadavan.uicomponents.RoundedLinearLayout;
import com.quadavan.utils.AnimationDirection;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.DeviceInfo;
import com.quadavan.utils.DisplayUtil;
import com.quadavan.utils.TextFormatUtils;
import com.quadavan.utils.ValidationUtils;
import com.quadavan.utils.ViewAnimator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppMessageFrame extends RelativeLayout {

    /**
     * Created only by the three-argument constructor and used on every button tap.
     */
    private ActionHandler actionHandler;

    /**
     * Overwritten on each button tap with the result of saving the content view as an image, then
     * handed to the action handler.
     */
    public String imagePath = "";
    private IAMObject activityInfo;

    private SurveyListener surveyListener;

    /**
     * Index 0 is the background image URL and index 1 the URL built from fileName.
     */
    private List<String> imageUrls;
    private ActivityModel activityManager;
    /**
     * Starts at 1 and takes the model's frame type in createSuperLayout before createContentView
     * runs, so the layout code always sees the model value.
     */
    private int frameType = 1;
    private View contentView;
    /**
     * Holds the file name of the last type-1 element in section order; it stays empty when there
     * is none, and every image element and the frame-4 icon load this same file.
     */
    private String fileName = "";
    /**
     * buttonCount counts type-4 elements across all sections; buttonHeight holds the height of the
     * last button built and is read when sizing the background and when taking the snapshot.
     */
    private int buttonCount = 0, buttonHeight = 0;

    /**
     * Builds an empty frame: no model, listener or handler is set and no child view is added.
     */
    public InAppMessageFrame(Context context) {
        super(context);
    }

    public InAppMessageFrame(Context context, ActivityModel activity, SurveyListener surveyListener) {
        super(context);
        this.surveyListener = surveyListener;
        this.activityManager = activity;
        this.activityInfo = activity.getInAppMessageData();
        this.actionHandler = new ActionHandler(this);
        // Must run before createSuperLayout, since it fills fileName and buttonCount, which the
        // section builders read.
        imageUrls = getImageUrls();
        addView(createSuperLayout(imageUrls));
    }

    /**
     * Collections.sort reorders the model's own section list in place, and the list is sorted
     * again by the same key in createContentView. The comparator orders sections by ascending
     * order value; sections with equal order keep their relative position because Collections.sort
     * is stable.
     */
    private List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        urls.add("file://" + activityInfo.getModel().getBasePath() + File.separator + activityInfo.getModel().getImageName());
        ArrayList<MessageSection> sections = activityInfo.getModel().getSections();
        Collections.sort(sections, new Comparator<MessageSection>() {
            @Override
            public int compare(MessageSection messageSectionLhs, MessageSection messageSectionRhs) {
                if (messageSectionLhs.getOrder() == messageSectionRhs.getOrder()) {
                    return 0;
                } else if (messageSectionLhs.getOrder() > messageSectionRhs.getOrder()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        // A later type-1 element overwrites fileName, so the last one wins: sections with order 2
        // holding image "a" and order 1 holding image "b" are visited as 1 then 2, leaving
        // fileName as "a".
        for (int idx = 0; idx < sections.size(); idx++) {
            MessageSection section = sections.get(idx);
            for (int count = 0; count < section.getElements().size(); count++) {
                if (section.getElements().get(count).getType() == 1)
                    fileName = section.getElements().get(count).getFileName();
                if (section.getElements().get(count).getType() == 4) {
                    buttonCount++;
                }
            }
        }
        urls.add("file://" + activityInfo.getModel().getBasePath() + File.separator + fileName);
        return urls;
    }

    /**
     * Stacks the content view and, when the model's close flag is 1, a close button inside a
     * full-size layout whose id the close button positions itself against.
     */
    private RelativeLayout createSuperLayout(List<String> imageUrls) {
        InAppMessageModel model = activityInfo.getModel();
        frameType = model.getFrameType();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        RelativeLayout superLayout = new RelativeLayout(getContext());
        superLayout.setContentDescription("superLayout");
        superLayout.setLayoutParams(params);
        superLayout.setId(R.id.IAM_ID_MAIN_LAYOUT);
        // The rule is added to the same params object already set on the layout, so it still takes
        // effect.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentView = createContentView(imageUrls, model);
        superLayout.addView(contentView);
        if (model.getCloseButtonFlag() == 1) {
            superLayout.addView(createCloseButton());
        }
        return superLayout;

    }

    /**
     * Glide loads the file URI into the view, applying a circle crop when isRound is true.
     */
    private void loadImage(Context context, String url, ImageView imageView, boolean isRound) {
        if (isRound) {
            Glide.with(context).load(Uri.parse(url)).apply(RequestOptions.circleCropTransform())
                    .into(imageView);
        } else {
            Glide.with(context).load(Uri.parse(url))
                    .into(imageView);
        }
    }

    /**
     * Picks the text key by element type: 2 reads "title", 3 reads "desc", 4 reads "btn-1" for
     * button index 0 and "btn-2" for any other index, and 5 reads "btn-2". Any other type, a
     * missing map or a missing key falls back to the element's default text, so a second button
     * with no "btn-2" entry shows its default text. The chosen text always passes through
     * model.localize.
     */
    private static String resolveElementText(SectionElement element, InAppMessageModel model) {
        String text = null;
        Map<String, Object> localizedMap = model.getTextMap();

        if (localizedMap != null) {
            switch (element.getType()) {
                case 2:
                    text = getMapValue(localizedMap, "title");
                    break;
                case 3:
                    text = getMapValue(localizedMap, "desc");
                    break;
                case 4:
                    if (element.getButtonIndex() == 0) {
                        text = getMapValue(localizedMap, "btn-1");
                    } else {
                        text = getMapValue(localizedMap, "btn-2");
                    }
                    break;
                case 5:
                    text = getMapValue(localizedMap, "btn-2");
                    break;
            }
        }
        text = (text == null) ? element.getDefaultText() : text;
        return model.localize(text);
    }

    /**
     * Returns the value's toString, or null when the key is absent or maps to null.
     */
    private static String getMapValue(Map<String, Object> map, String key) {
        Object obj = map.get(key);
        return (obj != null) ? obj.toString() : null;
    }

    /**
     * Runs from the button click listener after imagePath has been updated, so the handler gets
     * the fresh snapshot.
     */
    protected void onButtonAction(SectionElement element, Button v) {
        actionHandler.handleAction(element, v.getContext(), activityInfo, surveyListener, imagePath);
    }

    private View createContentView(List<String> imageUrls, InAppMessageModel model) {
        RelativeLayout.LayoutParams params;
        LinearLayout superLayout = new LinearLayout(getContext());
        // A rounded container is used only when the rounded flag is 1 and the device runs API 16
        // or higher; otherwise the plain LinearLayout is kept.
        if (model.getRoundedFlag() == 1 && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            superLayout = new RoundedLinearLayout(getContext());
        }
        RelativeLayout mainLayout = new RelativeLayout(getContext());
        // The background view is added first so the message layout and, for frame 4, the icon draw
        // over it.
        AppCompatImageView backGroundImageView = new BkGifView(getContext());
        backGroundImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mainLayout.addView(backGroundImageView);
        RelativeLayout sectionLayout = new RelativeLayout(getContext());
        LinearLayout messageLayout = new LinearLayout(getContext());
        messageLayout.setContentDescription("mainLayout");
        messageLayout.setOrientation(LinearLayout.VERTICAL);
        messageLayout.setId(R.id.IAM_ID_INNER_LAYOUT);

        // orientation 1 is portrait
        int safeWidthPercent = (DisplayUtil.getOrientation(getContext()) == 1) ? 0 : 50;
        int safeHeightPercent = 0;
        // Height percent by frame type, portrait then landscape: 1, 2, 3 and 9 use 65/80; 4 and 7
        // use 60/80; 5 and 10 use 50/80; 6 uses 40/60; 8 uses 60/80, or 100 for both width and
        // height when the image mode is 1; any other type uses 60/80.
        switch (model.getFrameType()) {
            case 1:
            case 2:
            case 3:
            case 9:
                safeHeightPercent = (DisplayUtil.getOrientation(getContext()) == 1) ? 65 : 80;
                break;
            case 4:
            case 7:
                safeHeightPercent = (DisplayUtil.getOrientation(getContext()) == 1) ? 60 : 80;
                break;
            case 5:
            case 10:
                safeHeightPercent = (DisplayUtil.getOrientation(getContext()) == 1) ? 50 : 80;
                break;
            case 6:
                safeHeightPercent = (DisplayUtil.getOrientation(getContext()) == 1) ? 40 : 60;
                break;
            case 8:
                if (model.getImageMode() == 1) {
                    safeWidthPercent = 100;
                    safeHeightPercent = 100;

                } else {
                    safeHeightPercent = (DisplayUtil.getOrientation(getContext()) == 1) ? 60 : 80;
                }
                break;
            default:
                safeHeightPercent = (DisplayUtil.getOrientation(getContext()) == 1) ? 60 : 80;
                break;
        }
        // The percents go to calculateSize, whose results give the width and height of the message
        // area used for every section below.
        int width = ActivityLayoutUtils.calculateSize(true, safeWidthPercent, getContext());
        int height = ActivityLayoutUtils.calculateSize(false, safeHeightPercent, getContext());

        BKUtilLogger.showDebugLog("bk_test", "layout height:" + height);
        params = new LayoutParams(width, height);
        LayoutParams relParams = null;
        // For frame 4 the message area is pushed down by half the icon size and its wrapper grows
        // by the same amount, so the round icon overlaps the top edge; with an icon size of 100
        // the margin is 50 and the wrapper height is height + 50.
        if (frameType == 4) {
            params.setMargins(0, IconSizeUtils.getIconSize(getContext()) / 2, 0, 0);
            relParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height + IconSizeUtils.getIconSize(getContext()) / 2);
        } else {
            relParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        }
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.setLayoutParams(relParams);
        messageLayout.setLayoutParams(params);
        // Both layouts share one params object, so any later change to it would affect both.
        sectionLayout.setLayoutParams(params);
        ArrayList<MessageSection> sections = model.getSections();
        sectionLayout.setBackgroundColor(Color.WHITE);

        Collections.sort(sections, new Comparator<MessageSection>() {
            @Override
            public int compare(MessageSection messageSectionLhs, MessageSection messageSectionRhs) {
                if (messageSectionLhs.getOrder() == messageSectionRhs.getOrder()) {
                    return 0;
                } else if (messageSectionLhs.getOrder() > messageSectionRhs.getOrder()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });

        LinearLayout placeholder = new LinearLayout(this.getContext());
        int actualHeight = height;
        // Each section gets its rounded share of the height and the last section absorbs what is
        // left. With height 1000 and three sections of 33 percent each, the first two get 330,
        // actualHeight drops to 10 before the last one is handled, and the last gets 340. If the
        // percents add up to more than 100, actualHeight goes negative and the last section
        // shrinks.
        for (int idx = 0; idx < sections.size(); idx++) {
            LinearLayout sectionItem = new LinearLayout(getContext());
            MessageSection section = sections.get(idx);
            double sectionHeight = (int) Math.round(height * section.getHeightPercent() / 100.0);
            actualHeight -= sectionHeight;
            // the last section takes the rounding remainder
            if (idx == sections.size() - 1 && actualHeight != 0) {
                sectionHeight += actualHeight;
            }
            ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, (int) sectionHeight);
            sectionItem.setLayoutParams(itemParams);
            placeholder.setLayoutParams(itemParams);
            sectionItem.addView(createSectionElements(section.getElements(), (int) sectionHeight, imageUrls));
            messageLayout.addView(sectionItem);

        }
        // The icon is added after the message layout so it draws on top of it.
        mainLayout.addView(messageLayout);
        if (frameType == 4) {
            mainLayout.addView(createFullImageView(imageUrls, false));
        }

        int marginTop = 0;
        if (frameType == 4) {
            marginTop = IconSizeUtils.getIconSize(getContext()) / 2;
        }
        // buttonHeight was set while the sections above were built, so the background stops short
        // of the last button row: height 1000 with a button of 120 gives a background 880 high.
        // Frame 4 gets the same top margin as the message area so the two line up.
        params = new LayoutParams(width, height - buttonHeight);
        if (frameType == 4) {
            params.setMargins(0, marginTop, 0, 0);
        }
        backGroundImageView.setLayoutParams(params);
        String imageName = model.getImageName();
        // With no image name, the background color is used when one is given, except frame 8,
        // which stays transparent; Color.parseColor throws IllegalArgumentException on a bad
        // string, which is caught and logged, leaving the default background. With an image name,
        // the file under the base path is loaded instead.
        if (imageName.isEmpty()) {
            if (!model.getBackgroundColor().isEmpty()) {
                try {
                    backGroundImageView.setBackgroundColor((frameType == 8) ? Color.TRANSPARENT : Color.parseColor(model.getBackgroundColor()));
                } catch (IllegalArgumentException e) {
                    BKUtilLogger.showErrorLog("bk", "Invalid hexcode");
                }
            }


        } else {
            loadImage(getContext(), "file://" + model.getBasePath() + File.separator + imageName, backGroundImageView, false);
        }
        superLayout.addView(mainLayout);
        RelativeLayout.LayoutParams rlParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        superLayout.setLayoutParams(rlParams);

        return superLayout;
    }

    /**
     * Places the close button at the top right, applies the engine's UI preferences when they
     * exist, and on tap calls the listener's onSkip instead of running any element action.
     */
    private ImageButton createCloseButton() {

        ImageButton imgButton = new ImageButton(getContext());
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        imageParams.addRule(RelativeLayout.RIGHT_OF, R.id.IAM_ID_MAIN_LAYOUT);
        imgButton.setId(R.id.IAM_ID_CLOSE_BUTTON);
        imgButton.setLayoutParams(imageParams);
        imgButton.setImageResource(R.drawable.close_button);
        imgButton.setBackgroundColor(Color.TRANSPARENT);
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForImageButton(imgButton,
                    BKActivityTypes.ACTIVITY_IN_APP_MESSAGE,
                    BKUIPrefComponents.BKActivityImageButtonTypes.BKACTIVITY_SKIP_BUTTON);

        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization");
        }
        imgButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                surveyListener.onSkip();
            }
        });
        return imgButton;
    }

    /**
     * Lays out one section's elements in a centered horizontal row. Sizes are percents of a
     * reference width and of the section height: with sectionHeight 300 and width 1000, an element
     * at 50 percent height and 40 percent width gets 150 by 400 before the type-specific
     * adjustments below.
     */
    private View createSectionElements(ArrayList<SectionElement> elements, int sectionHeight, List<String> imageUrls) {

        LinearLayout elementLayout = new LinearLayout(getContext());
        elementLayout.setOrientation(LinearLayout.HORIZONTAL);
        elementLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        elementLayout.setLayoutParams(params);
        int widthPercent = 0;
        int width = 0;
        // The reference width uses the same percents as createContentView: 100 for frame 8 in
        // image mode 1, otherwise 0 in portrait and 50 in landscape.
        if (frameType == 8 && activityInfo.getModel().getImageMode() == 1) {
            width = ActivityLayoutUtils.calculateSize(true, 100, getContext());
        } else if (DisplayUtil.getOrientation(getContext()) == 1) {
            widthPercent = 0;
            width = ActivityLayoutUtils.calculateSize(true, widthPercent, getContext());
        } else {
            widthPercent = 50;
            width = ActivityLayoutUtils.calculateSize(true, widthPercent, getContext());
        }
        for (int count = 0; count < elements.size(); count++) {
            SectionElement element = elements.get(count);
            double elementHeight = (sectionHeight * element.getHeightPercent()) / 100.0;
            double elementWidth = (width * element.getWidthPercent()) / 100.0;
            BigDecimal bd = new BigDecimal(elementHeight);
            bd.setScale(2, BigDecimal.ROUND_CEILING);
            BKUtilLogger.showDebugLog("bk_test", "section height:" + bd + " section element type:" + element.getType() + " section width: " + elementWidth);

            // The layout height is the BigDecimal's float value cast to int, so it truncates:
            // 150.7 becomes 150.
            LinearLayout.LayoutParams sectionElementParams = new LinearLayout.LayoutParams((int) elementWidth, (int) bd.floatValue());
            int paddingLeft, paddingRight, paddingTop, paddingBottom;
            // Horizontal padding is a percent of the reference width and vertical padding a
            // percent of the section height, both truncated to whole pixels by percentOf.
            paddingLeft = (int) percentOf((int) element.getPaddingLeft(), width);
            paddingRight = (int) percentOf((int) element.getPaddingRight(), width);
            paddingTop = (int) percentOf((int) element.getPaddingTop(), sectionHeight);
            paddingBottom = (int) percentOf((int) element.getPaddingBottom(), sectionHeight);
            InAppMessageModel inAppMessageModel = activityInfo.getModel();

            // Image sizing: frame 8 takes MATCH_PARENT width and the row's MATCH_PARENT height; an
            // element taller than wide becomes a square as wide as the element; otherwise, except
            // in frames 7 and 9, it becomes a square as high as the element, so a 400 by 150 box
            // becomes 150 by 150. Frames 7 and 9 with a wide box keep the percent size.
            if (element.getType() == 1) {
                AppCompatImageView imageView = new AppCompatImageView(getContext());
                if (frameType == 8) {
                    sectionElementParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, params.height);
                } else if (elementHeight > elementWidth) {
                    sectionElementParams = new LinearLayout.LayoutParams((int) elementWidth, (int) elementWidth);
                } else if ((frameType != 7
                        && frameType != 9)) {
                    sectionElementParams = new LinearLayout.LayoutParams((int) elementHeight, (int) elementHeight);
                }
                BKUtilLogger.devD("sectionElementParams :" + sectionElementParams.width + ", height : " + sectionElementParams.height);
                imageView.setLayoutParams(sectionElementParams);
                String imagePath = inAppMessageModel.getBasePath() + File.separator + fileName;

                loadImage(getContext(), "file://" + imagePath, imageView, false);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                elementLayout.addView(imageView);
            } else if (element.getType() == 3) {

                ScrollView scrollView = new ScrollView(getContext());
                LayoutParams sparams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                sparams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                scrollView.setLayoutParams(sparams);
                TextView textView = new TextView(getContext());
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                textView.setLayoutParams(sectionElementParams);
                sectionElementParams.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);
                textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

                // An invalid color leaves the view's default text color and logs the problem; the
                // same check guards the title and button below.
                if (ValidationUtils.isValidHexColor(element.getTextColor())) {
                    textView.setTextColor(Color.parseColor(element.getTextColor()));
                } else {
                    BKUtilLogger.showErrorLog("bk", "Invalid hexcode");
                }

                // The element's font size is converted with dpToSp and then applied in SP units.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ViewUtils.dpToSp(element.getFontSize(), getContext()));
                TextFormatUtils.applyText(textView, resolveElementText(element, inAppMessageModel));
                ViewUtils.setTextGravity(element.getGravity(), textView);
                ViewUtils.applyTextStyle(element.getTextStyles(), textView, resolveElementText(element, inAppMessageModel));
                textView.setLayoutParams(layoutParams);

                scrollView.addView(textView);
                elementLayout.addView(scrollView);
                // The scroll view slides in from the bottom edge as soon as it is built.
                ViewAnimator.slideIn(scrollView, AnimationDirection.Edge.BOTTOM, 1000);

            } else if (element.getType() == 2) {
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(sectionElementParams);
                sectionElementParams.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);

                if (ValidationUtils.isValidHexColor(element.getTextColor())) {
                    textView.setTextColor(Color.parseColor(element.getTextColor()));
                } else {
                    BKUtilLogger.showErrorLog("bk", "Invalid hexcode");
                }

                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ViewUtils.dpToSp(element.getFontSize(), getContext()));
                textView.setText(resolveElementText(element, inAppMessageModel));
                textView.setEllipsize(TextUtils.TruncateAt.END);
                elementLayout.addView(textView);
                ViewUtils.applyTextStyle(element.getTextStyles(), textView, resolveElementText(element, inAppMessageModel));
                ViewUtils.setTextGravity(element.getGravity(), textView);
            } else if (element.getType() == 4) {
                final Button button = new Button(getContext());
                final SectionElement msectionElement = element;
                button.setLayoutParams(sectionElementParams);
                // Each button overwrites this value, so after all sections are built it holds the
                // height of the last button created.
                buttonHeight = (int) elementHeight;
                sectionElementParams.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom);


                if (ValidationUtils.isValidHexColor(element.getTextColor())) {
                    button.setTextColor(Color.parseColor(element.getTextColor()));
                } else {
                    BKUtilLogger.showErrorLog("bk", "Invalid hexcode");
                }

                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, ViewUtils.dpToSp(element.getFontSize(), getContext()));
                button.setText(resolveElementText(element, inAppMessageModel));
                button.setEllipsize(TextUtils.TruncateAt.END);
                // Single-line text with an ellipsis keeps the label inside the element box.
                button.setSingleLine(true);
                button.setHorizontallyScrolling(false);
                ViewUtils.applyTextStyle(element.getTextStyles(), button, resolveElementText(element, inAppMessageModel));

                String buttonColor = element.getBackgroundColor();
                if (ValidationUtils.isValidHexColor(buttonColor)) {
                    // Gradient type 1 builds a two-stop gradient from Color.parseColor and
                    // ViewUtils.parseColor applied to the same string, drawn bottom to top with
                    // square corners; setBackground is used on API 16 and above,
                    // setBackgroundDrawable below. An invalid color keeps the default button
                    // background.
                    if (element.getGradientType() == 1) {
                        int idx = 0;
                        int[] colors = new int[2];
                        colors[idx++] = Color.parseColor(buttonColor);
                        colors[idx++] = ViewUtils.parseColor(buttonColor);

                        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
                        gd.setCornerRadius(0f);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            button.setBackground(gd);
                        } else {
                            button.setBackgroundDrawable(gd);
                        }
                    } else {
                        button.setBackgroundColor(Color.parseColor(buttonColor));
                    }
                } else {

                    BKUtilLogger.showErrorLog("bk", "Invalid hexcode");
                }

                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This runs at click time, so it reads buttonHeight after every section is
                        // built, not the value at the time this button was made. The snapshot is
                        // taken before onButtonAction so that imagePath holds the new value when the
                        // handler reads it.
                        imagePath = ViewUtils.saveViewAsImage(contentView, activityInfo, buttonHeight);
                        onButtonAction(msectionElement, button);
                        // action type 7 is share
                        if (msectionElement.getActionType() != 7) {
                            // Every action but share ends with onComplete; for share the listener
                            // is not called here.
                            surveyListener.onComplete();
                        } else {
                            BKUtilLogger.showInfoLog("bk_test", "Action type share");
                        }
                    }
                });
                // orientation 2 is landscape
                if (DisplayUtil.getOrientation(getContext()) == 2) {
                    // In landscape the button drops its default padding, leaving the whole element
                    // box for the label.
                    button.setPadding(0, 0, 0, 0);
                }
                elementLayout.addView(button);
            }
        }
        return elementLayout;
    }

    /**
     * Builds the round icon used for frame 4: a square the size of IconSizeUtils.getIconSize,
     * centered horizontally at the top of the wrapper, loading fileName with a circle crop.
     */
    private View createFullImageView(List<String> imageUrls, boolean isRound) {
        String imageUrl = activityInfo.getModel().getBasePath() + File.separator + fileName;
        AppCompatImageView view = new AppCompatImageView(getContext());
        LayoutParams params = new LayoutParams(IconSizeUtils.getIconSize(getContext()),
                IconSizeUtils.getIconSize(getContext()));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(params);
        loadImage(getContext(), "file://" + imageUrl, view, true);

        return view;
    }

    /**
     * Collects the ids of the activity, campaign, element and message, the action type under
     * "reT", the journey ids and the all-users flag, plus a nested platform object. "jid" is added
     * only when eid is non-empty and "localeCode" only for BadgeActivityInfo. The object exists
     * before any put, so a JSONException is logged and the partly filled object is returned.
     */
    protected static JSONObject buildEventJson(SectionElement element, IAMObject activity, int allUsersSchemaInt, String eid, String jeid) {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("activityId", activity.getModel().getActivityId());
            object.put("activityType", BKActivityTypes.ACTIVITY_IN_APP_MESSAGE.getValue());
            object.put("campaignId", activity.getModel().getCampaignId());
            object.put("elementId", element.getElementId());
            object.put("reT", element.getActionType());

            object.put("msgId", activity.getModel().getMessageId());
            object.put("jeId", jeid);
            object.put("allUsersFlag", allUsersSchemaInt);


            if (!TextUtils.isEmpty(eid)) {
                object.put("jid", eid);
            }
            JSONObject platform = new JSONObject();
            platform.put("platform", DeviceInfo.PLATFORM);
            platform.put("version", DeviceInfo.getVersion());
            platform.put("deviceName", DeviceInfo.getDeviceName());
            object.put("platform", platform);

            if (activity instanceof BadgeActivityInfo) {
                BadgeActivityInfo badgeActivityInfo = (BadgeActivityInfo) activity;
                String code = badgeActivityInfo.getLocaleCode();
                object.put("localeCode", code);
            }

        } catch (JSONException ex) {
            BKUtilLogger.showErrorLog("bk_test", "Json exception");
        }
        return object;
    }

    /**
     * Integer arithmetic truncates: percentOf(5, 1080) is 5400 / 100 = 54, and percentOf(3, 250)
     * is 750 / 100 = 7.
     */
    private float percentOf(int val, int width) {
        return (val * width) / 100;
    }

    /**
     * Runs a tapped element's action and reaches the frame's activity manager for the ids and
     * flags that go into the event JSON.
     */
    private final class ActionHandler {

        /**
         * Held weakly so the handler does not keep the frame alive.
         */
        private final WeakReference<InAppMessageFrame> frameRef;

        /**
         * ActionHandler
         *
         * @param frame InAppMessageFrame.
         */
        public ActionHandler(InAppMessageFrame frame) {
            this.frameRef = new WeakReference<>(frame);
        }

        /**
         * Steps run in order: the element's text is localized in place, so every later tap
         * localizes the stored text again; InAppActionHandler performs the action with the
         * snapshot path; the event JSON is built from the host frame's activity manager values;
         * the action is sent unless it is a share; then the completion type decides the outcome.
         */
        public void handleAction(SectionElement element, Context context, IAMObject activity, SurveyListener listener, String imagePath) {
            InAppMessageModel msg = activity.getModel();
            String text = element.getText();
            element.setText(msg.localize(text));

            InAppActionHandler actionHandler = new InAppActionHandler(context, element, listener, activity);
            actionHandler.performAction(element.getActionType(), imagePath, BKActivityTypes.ACTIVITY_IN_APP_MESSAGE.getValue());

            InAppMessageFrame host = frameRef.get();
            JSONObject eventJson = buildEventJson(element, activity, host.activityManager.getAllUsersFlag(), host.activityManager.getJid(), host.activityManager.getJeId());

            // action type 7 is share
            if (element.getActionType() != 7) {
                new ActionRequest(context).sendAction(eventJson);
            } else {
                BKUtilLogger.showInfoLog("bk_test", "Action type share");
            }
            // Completion types: 1 completes the activity with false, 2 completes it with true, 3
            // sends a don't-show-again event and disables the activity, and any other value
            // behaves like 1.
            switch (element.getCompletionType()) {
                case 1:
                    new ActivityCompleter(context).completeActivity(msg.getActivityId(), msg.getCampaignId(), false);
                    break;
                case 2:
                    new ActivityCompleter(context).completeActivity(msg.getActivityId(), msg.getCampaignId(), true);
                    break;
                case 3:
                    new ActionRequest(context).sendEvent(eventJson, BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_DONT_SHOW_AGAIN);
                    new ActivityCompleter(context).disableActivity(msg.getActivityId(), msg.getCampaignId());
                    break;

                default:
                    new ActivityCompleter(context).completeActivity(msg.getActivityId(), msg.getCampaignId(), false);
                    break;

            }
        }
    }

}
