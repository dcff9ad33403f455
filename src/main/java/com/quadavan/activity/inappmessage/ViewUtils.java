/*
 * Stateless static helpers for in-app message views: dp-to-sp conversion, colour parsing with a
 * fixed lightening, text gravity and style, and rendering a measured view into a PNG file whose
 * path is returned.
 */
package com.quadavan.activity.inappmessage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quadavan.activity.inappmessage.pojos.IAMObject;
import com.quadavan.inbox.InboxManager;
import com.quadavan.utils.BKUtilLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ViewUtils
{
	/**
	 * Converts dp to pixels with the display density, then divides by scaledDensity to get sp. A
	 * null context falls back to the system resources. Example: with density 2 and scaledDensity
	 * 2.4, 10 dp becomes 20 px and then about 8.33 sp.
	 */
	public static float dpToSp(float dp, Context context)
	{
		Resources r;
		if (context == null)
		{
			r = Resources.getSystem();
		}
		else
		{
			r = context.getResources();
		}
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return px / r.getDisplayMetrics().scaledDensity;
	}

	public static int parseColor(String colorString)
	{
		int color = Color.BLACK;
		// Only a trimmed length of exactly 7 is parsed, and the first character is skipped without
		// a check; any other input gives black. Non-hex digits make parseInt throw
		// NumberFormatException.
		if (colorString != null && colorString.trim().length() == 7)
		{
			int hex = Integer.parseInt(colorString.substring(1), 16);
			// Bits 0-7 go to r, bits 8-15 to g and bits 16-23 to b, and Color.rgb(b, g, r)
			// restores text order. Each channel is then raised by half of 255. For "#FF0000": b =
			// 255 + 127 capped at 255, while g and r become 127, giving rgb(255, 127, 127).
			int r = (hex >> 0) & 0xFF;
			int g = (hex >> 8) & 0xFF;
			int b = (hex >> 16) & 0xFF;
			float fc = 0.5F;
			r = blendAlpha(r, fc);
			g = blendAlpha(g, fc);
			b = blendAlpha(b, fc);
			color = Color.rgb(b, g, r);
		}
		else
		{
			BKUtilLogger.showDebugLog("bk_test", "" + (colorString == null ? "null" : colorString.trim().length()));
		}
		return color;
	}

	public static int blendAlpha(int dimension, float alpha)
	{
		// Example: 100 with alpha 0.5 gives 227.5, truncated to 227; 200 gives 327, capped at 255.
		int dimValue = (int) (dimension + alpha * 255f);
		if (dimValue > 255)
		{
			dimValue = 255;
		}
		return dimValue;
	}

	public static void setTextGravity(String gravity, TextView text)
	{
		// A null gravity makes the string switch throw NullPointerException. Unknown values center
		// the text, the same as "center".
		switch (gravity)
		{
			case "center":
				text.setGravity(Gravity.CENTER);
				break;

			case "right":
				text.setGravity(Gravity.END);
				break;

			case "left":
				text.setGravity(Gravity.START);
				break;
			default:
				text.setGravity(Gravity.CENTER);
		}
	}

	public static void applyTextStyle(ArrayList<String> fonts, TextView tv, String str)
	{
		SpannableString content;
		// The span wraps the view's current text, not str, so setText must have run before this
		// call.
		if (fonts.contains("underline"))
		{
			CharSequence checkStr = tv.getText();
			// For empty text the span covers the current, empty text; str is not shown.
			if (checkStr == null || checkStr.length() == 0)
			{
				content = new SpannableString(checkStr == null ? "" : checkStr);
				content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			}
			else
			{
				content = new SpannableString(checkStr);
				content.setSpan(new UnderlineSpan(), 0, checkStr.length(), 0);
			}
			tv.setText(content);
		}
		// defaultFromStyle replaces the view's typeface with the default family. If neither style
		// is listed, the typeface is left as it was; if only one is listed, the loop applies just
		// that one.
		if (fonts.contains("bold") && fonts.contains("italic"))
		{
			tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
		}
		else if (fonts.contains("bold") || fonts.contains("italic"))
		{
			for (int i = 0; i < fonts.size(); i++)
			{
				switch (fonts.get(i))
				{
					case "bold":
						tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						break;

					case "italic":
						tv.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
						break;
				}
			}
		}
	}

	public static String saveViewAsImage(View parentLayout, IAMObject objectRef, int result)
	{
		// Writes iam_image.png to the inbox storage path, replacing any earlier file. The absolute
		// path is returned even if writing failed.
		String saveToPath = InboxManager.getStoragePath(parentLayout.getContext());
		File appFile = new File(saveToPath, "iam_image.png");
		BKUtilLogger.showErrorLog("bk_test", "PNG Image path: " + appFile.getAbsolutePath());
		if (appFile.exists())
			appFile.delete();
		parentLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		// Both branches currently use the full measured height
		int height = objectRef.getData().getLayoutType() == 4 ? parentLayout.getMeasuredHeight() : parentLayout.getMeasuredHeight();
		// result cuts that many rows off the bottom. For example, a measured height of 800 with
		// result 120 gives a 680-row bitmap; the view is drawn from the top, so its lowest 120
		// pixels are lost. A width or height of zero or less makes createBitmap throw.
		Bitmap bitMap = Bitmap.createBitmap(parentLayout.getMeasuredWidth(), height - result, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitMap);
		parentLayout.draw(canvas);
		try
		{
			// PNG is lossless, so the quality value of 100 has no effect.
			bitMap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(appFile));
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		return appFile.getAbsolutePath();
	}

}
