/*
 * Carries out the tap action of one in-app message section. performAction maps an action code to a
 * route: a store link or in-app web page, the in-app web page, a host callback with the deep link,
 * an external viewer, interaction handling, or the share screen. Every route except sharing uses
 * the redirect URL fixed in the constructor. Sharing passes the section, message object, image
 * path and activity type to BKIAMShareActivity.
 */
package com.quadavan.activity.inappmessage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.quadavan.BKEngine;
import com.quadavan.QuadaVan;
import com.quadavan.activity.ActivityLayoutUtils;
import com.quadavan.activity.inappmessage.pojos.IAMObject;
import com.quadavan.activity.inappmessage.pojos.IAMSection;
import com.quadavan.activity.survey.SurveyListener;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.utils.BKUtilLogger;

import java.util.HashMap;

public class InAppActionHandler
{

	private final Context context;
	private final IAMSection sectionData;
	private final SurveyListener surveyController;
	private final String redirectUrl;
	private final IAMObject iamData;

	public InAppActionHandler(Context context, IAMSection sectionData, SurveyListener surveyController, IAMObject iamData)
	{
		this.context = context;
		this.sectionData = sectionData;
		this.surveyController = surveyController;
		// getRedirectUrl must not return null, since isEmpty is called on it; both branches store
		// the same text.
		redirectUrl = sectionData.getRedirectUrl().isEmpty() ? "" : sectionData.getRedirectUrl();
		this.iamData = iamData;
	}

	private void handleUrl(String deepLink)
	{
		// The link only needs to contain the store details prefix. substring(46) drops exactly
		// that 46-character prefix, which assumes the link starts with it, and keeps the package
		// id. If no app handles the market scheme, the original link is opened instead.
		if (deepLink.contains("https://play.google.com/store/apps/details?id="))
		{
			String packageName = deepLink.substring(46);
			try
			{
				context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
			}
			catch (ActivityNotFoundException anfe)
			{
				context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(deepLink)));
			}
		}
		else
		{
			openWebActivity(deepLink);
		}
	}

	private void openWebActivity(String deepLink)
	{
		Bundle bundle = new Bundle();
		// The from key is what makes BKIAMWebActivity read the url; redirectAction 3 matches this
		// route's action code in performAction.
		bundle.putString("from", "redirections");
		bundle.putInt("redirectAction", 3);
		bundle.putString("url", deepLink);
		context.startActivity(new Intent(context, BKIAMWebActivity.class).putExtras(bundle));
	}

	/**
	 * actType is parsed into a BKActivityTypes for the callbacks and forwarded to the share
	 * screen; path is used only by code 7.
	 */
	public void performAction(int actionType, String path, int actType)
	{
		BKEngine thisEngine = BKEngine.getInstance();
		switch (actionType)
		{
			case 1:
				handleUrl(redirectUrl);
				break;

			case 3:
				openWebActivity(redirectUrl);
				break;

			case 2:
				HashMap<String, Object> params = new HashMap<>();
				params.put("deepLink", redirectUrl);
				// The engine's own callback takes precedence. The QuadaVan callback is used only
				// when that one is null, and with neither registered the action is dropped.
				if (thisEngine.activityCallback != null)
				{
					thisEngine.activityCallback.quadaVanActivityPerformedActionWithParams(BKActivityTypes.parse(actType), params);
				}
				else if (QuadaVan.getBKInstance().getQuadaVanCallback() != null)
				{
					QuadaVan.getBKInstance().getQuadaVanCallback().quadaVanActivityPerformedActionWithParams(BKActivityTypes.parse(actType), params);
				}
				break;

			case 5:
				openUrlExternally(redirectUrl);
				break;
			case 4:
				// Runs only if a callback is registered, and onActionCompleted is called only in
				// that case.
				if (thisEngine.activityCallback != null || QuadaVan.getBKInstance().getQuadaVanCallback() != null)
				{
					ActivityLayoutUtils.handleInteraction(redirectUrl, context);
					surveyController.onActionCompleted();
				}
				break;
			case 7:
				openShareActivity(sectionData, path, actType);
				break;
			default:
				break;
		}
	}

	private void openShareActivity(IAMSection cardSection, String path, int actType)
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("sectionObject", cardSection);
		bundle.putSerializable("iamObject", iamData);
		bundle.putString("imagePath", path);
		bundle.putInt("actType", actType);
		context.startActivity(new Intent(context, BKIAMShareActivity.class).putExtras(bundle));
		// The listener is told the action completed as soon as the share screen starts, not when
		// sharing ends.
		surveyController.onActionCompleted();
	}

	private void openUrlExternally(String url)
	{
		try
		{
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
			// If no activity resolves the URL, nothing happens. An ActivityNotFoundException
			// raised while starting is logged, not rethrown.
			if (intent.resolveActivity(context.getPackageManager()) != null)
			{

				context.startActivity(intent);
			}
		}
		catch (ActivityNotFoundException anfe)
		{
			BKUtilLogger.showErrorLog("bk_test", "Exception:", anfe);
		}
	}
}
