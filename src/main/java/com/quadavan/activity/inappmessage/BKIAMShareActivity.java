/*
 * Bottom-anchored, untitled activity that builds one ACTION_SEND intent from the section, message
 * object and image path in its extras. It lists each activity that matches the intent in a grid,
 * and sends the intent to the picked app through a chooser. The section's share type chooses text
 * only, image only, or image with text. Leaving by back press and picking an app both report a
 * responded event through logShareEvent, with shared set to 0 or 1.
 */
package com.quadavan.activity.inappmessage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.quadavan.BKEngine;
import com.quadavan.BKProperties;
import com.quadavan.R;
import com.quadavan.activity.badges.BadgeObject;
import com.quadavan.activity.inappmessage.pojos.IAMObject;
import com.quadavan.activity.inappmessage.pojos.IAMSection;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.core.util.StreamUtils;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class BKIAMShareActivity extends Activity
{
	/**
	 * Read from the extras in onCreate; both are needed again by the click listener and by
	 * logShareEvent.
	 */
	private IAMSection sectionObject;
	private IAMObject iamObject;
	private String selectedActivity = "";
	/**
	 * The same list object is handed to the adapter, so a grid position indexes it directly.
	 */
	private List<ResolveInfo> resolveInfoList;
	/**
	 * Falls back to the in-app message type when the extra is missing; logShareEvent checks it for
	 * the badge case.
	 */
	private int actType;

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Reports a dismissed share: shareType "Cancel" with shared 0.
		logShareEvent("Cancel", 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setGravity(Gravity.BOTTOM);

		setContentView(R.layout.sharelist);
		GridView gridView = (GridView) findViewById(R.id.shareGridView);
		Bundle bundle = getIntent().getExtras();
		String imagePath = bundle.getString("imagePath");
		iamObject = (IAMObject) bundle.get("iamObject");
		sectionObject = (IAMSection) bundle.get("sectionObject");
		actType = bundle.getInt("actType", BKActivityTypes.ACTIVITY_IN_APP_MESSAGE.getValue());

		// Without a section no intent or adapter is built, so the grid stays empty.
		if (sectionObject == null)
		{
			return;
		}
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);

		// Any share type other than 1, 2 or 3 leaves the intent with no type and no extras, so the
		// query below runs on a bare ACTION_SEND.
		switch (sectionObject.getShareType())
		{
			// text only
			case 2:
				intent.putExtra(Intent.EXTRA_TEXT, iamObject.getData().getText(sectionObject.getTextId()));
				intent.setType("text/plain");
				break;
			// image with text
			case 3:
				if (imagePath == null)
				{
					BKUtilLogger.showErrorLog("bk_test", "Share imagePath is null");
					return;
				}
				Uri uri = null;
				// When direct sharing is allowed, the image file itself is shared. Otherwise it is
				// first copied to ss.jpg in the external cache directory, the same name used by
				// the image-only case, and the copy is shared.
				if (ActivityKeyBuilder.canShareDirectly(getApplicationContext()))
				{
					uri = Uri.fromFile(new File(imagePath));

				}
				else
				{
					if (imagePath == null)
					{
						BKUtilLogger.showErrorLog("bk_test", "Share imagePath is null");
						return;
					}
					try
					{
						File file = new File(imagePath);
						File wallpaperDirectory = new File(this.getExternalCacheDir(), "ss.jpg");
						StreamUtils.copyFile(file, wallpaperDirectory);
						uri = Uri.fromFile(wallpaperDirectory);
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				// If the copy threw, uri is still null here and a null stream extra is put on the
				// intent.
				intent.putExtra(Intent.EXTRA_STREAM, uri);
				intent.putExtra(android.content.Intent.EXTRA_TEXT, iamObject.getData().getText(sectionObject.getTextId()));
				intent.setType("image/jpeg");
				break;
			// image only
			case 1:
				if (imagePath == null)
				{
					BKUtilLogger.showErrorLog("bk_test", "Share imagePath is null");
					return;
				}
				Uri uri1 = null;
				if (ActivityKeyBuilder.canShareDirectly(getApplicationContext()))
				{
					uri1 = Uri.fromFile(new File(imagePath));
				}
				else
				{
					if (imagePath == null)
					{
						BKUtilLogger.showErrorLog("bk_test", "Share imagePath is null");
						return;
					}
					try
					{
						File file = new File(imagePath);
						File wallpaperDirectory = new File(this.getExternalCacheDir(), "ss.jpg");
						StreamUtils.copyFile(file, wallpaperDirectory);
						uri1 = Uri.fromFile(wallpaperDirectory);
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				intent.putExtra(Intent.EXTRA_STREAM, uri1);
				intent.setType("image/jpeg");
				BKUtilLogger.showDebugLog("bk_test", "Image path showShareIntent:" + imagePath);
				break;
			default:
				break;
		}

		final PackageManager pm = getPackageManager();
		// Flag 0 asks for every activity that accepts this action and MIME type.
		final List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
		resolveInfoList = matches;
		if (!resolveInfoList.isEmpty())
		{
			for (final ResolveInfo resInfo : resolveInfoList)
			{
			}

			if (resolveInfoList.isEmpty())
			{
				Toast.makeText(this, "Cant share your data", Toast.LENGTH_SHORT).show();
				return;
			}
		}

		gridView.setAdapter(new ShareListAdapter(getApplicationContext(), resolveInfoList));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long arg3)
			{

				// Setting the package and class makes the intent explicit, so the chooser resolves
				// to the picked app.
				selectedActivity = resolveInfoList.get(pos).activityInfo.name;
				BKUtilLogger.showDebugLog("bk_test", "clicked" + selectedActivity + "custom text::");
				intent.setClassName(resolveInfoList.get(pos).activityInfo.packageName, selectedActivity);
				// The read grant lets the receiving app open the stream URI.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				final String shareStr = iamObject.getData().getText(sectionObject.getTextId());
				// The message text doubles as the chooser title. finish() closes this picker right
				// after the launch, and the share is then logged with the chosen class name and
				// shared 1.
				startActivityForResult(Intent.createChooser(intent, shareStr), 1000);
				finish();
				logShareEvent(selectedActivity, 1);
			}

		});

	}

	/**
	 * Builds the event map from the message ids, the section's element and reT values and the
	 * share outcome, then passes it to BKEngine.createUnnamedEvent and logs the result. Any
	 * exception, such as one from a null section after the early return in onCreate, is printed
	 * and not rethrown, so back press still completes.
	 */
	private void logShareEvent(String shareType, int shared)
	{
		try
		{
			HashMap<String, Object> iamActMap = new HashMap<>();
			iamActMap.put("campaignId", iamObject.getData().getCampaignId());
			iamActMap.put("activityId", iamObject.getData().getActivityId());
			iamActMap.put("jeId", iamObject.getData().getJeId());
			iamActMap.put("msgId", iamObject.getData().getMsgId());
			iamActMap.put("activityType", actType);
			iamActMap.put("elementId", sectionObject.getElementId());
			iamActMap.put("reT", sectionObject.getReT());
			iamActMap.put("shareType", shareType);
			iamActMap.put("shared", shared);//to know shared or not
			iamActMap.put("allUsers", iamObject.getData().getAllUsers());
			// For badge activities iamObject must be a BadgeObject; otherwise the cast throws and
			// the catch drops the event.
			if (actType == BKActivityTypes.ACTIVITY_BADGES.getValue())
			{
				iamActMap.put("localeCode", ((BadgeObject) iamObject).getLocaleCode());
			}
			BKUtilLogger.showDebugLog("bk_test", BKEngine.createUnnamedEvent(BKProperties.BKEventType.BK_EVENT_ACTIVITY, BKProperties.BKEventSubType.BK_SEVENT_ACTIVITY_RESPONDED.getValue(), iamActMap, false) + "data: " + iamActMap);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
