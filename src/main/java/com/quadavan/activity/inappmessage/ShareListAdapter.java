/*
 * Grid adapter that shows an icon and a label for each resolved share target, reusing row views
 * through a ViewHolder kept as the view tag. On Android O and later, icons come from IconCache,
 * which turns an app icon into a Bitmap once per package and keeps it in a static map shared by
 * the whole process. Older versions set the ResolveInfo icon drawable as the view background.
 */
package com.quadavan.activity.inappmessage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadavan.R;
import com.quadavan.utils.BKUtilLogger;

import java.util.HashMap;
import java.util.List;

public class ShareListAdapter extends BaseAdapter
{

	final List<ResolveInfo> resolveInfos;
	final LayoutInflater inflater;
	final PackageManager packageManager;

	public static class IconCache
	{

		/**
		 * Because the map is static, it outlives each adapter. Null values are stored too, and
		 * containsKey then returns true, so a package whose icon failed is not looked up again.
		 */
		private static HashMap<String,Bitmap> iconCache=new HashMap<String,Bitmap>();

		public static Bitmap loadAppIcon(PackageManager packagemanager, String packagename)
		{

			if (iconCache.containsKey(packagename))
				return iconCache.get(packagename);

			try
			{
				final Drawable appicon = packagemanager.getApplicationIcon(packagename);

				if(appicon instanceof BitmapDrawable)
				{
					Bitmap drawable = ((BitmapDrawable) appicon).getBitmap();
					iconCache.put(packagename, drawable);
					return drawable;
				}
				else if (appicon instanceof AdaptiveIconDrawable)
				{

					final Drawable backgroundDr = ((AdaptiveIconDrawable) appicon).getBackground();
					final Drawable foregroundDr = ((AdaptiveIconDrawable) appicon).getForeground();

					final Drawable[] drr = new Drawable[2];
					drr[0] = backgroundDr;
					drr[1] = foregroundDr;

					LayerDrawable layerDrawable = new LayerDrawable(drr);
					Bitmap combineddrawable = Bitmap.createBitmap(layerDrawable.getIntrinsicWidth(), layerDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(combineddrawable);
					layerDrawable.setBounds(0, 0,canvas.getWidth(),canvas.getHeight());
					layerDrawable.draw(canvas);
					iconCache.put(packagename, combineddrawable);
					return combineddrawable;

				}
				else {
					// Any other drawable type is cached as null, which leaves the image view
					// empty.
					iconCache.put(packagename, null);
					return null;

				}


			}
			catch (PackageManager.NameNotFoundException e)
			{
				e.printStackTrace();
			}
			// Reached only after NameNotFoundException; the missing package is cached as null.
			iconCache.put(packagename, null);
			return null;

		}


	}

	public ShareListAdapter(Context context, List<ResolveInfo> resolveInfos)
	{
		this.resolveInfos = resolveInfos;
		inflater = LayoutInflater.from(context);
		packageManager = context.getPackageManager();
	}

	@Override
	public int getCount()
	{
		return resolveInfos.size();
	}

	@Override
	public Object getItem(int pos)
	{
		return null;
	}

	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup arg2)
	{
		final ViewHolder holder;
		// Inflation and the two findViewById lookups happen only for new rows; recycled rows take
		// their holder from the tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.listitem, arg2,
					false);

			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		bindView(holder, location);
		return convertView;
	}

	private void bindView(ViewHolder holder, int location)
	{
		// AdaptiveIconDrawable exists only from API 26, hence the O check before IconCache; a null
		// bitmap clears the image. Below O the icon is set as the background, through
		// setBackground from Jelly Bean onward and setBackgroundDrawable before that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Bitmap appicon=IconCache.loadAppIcon(packageManager,resolveInfos.get(location).activityInfo.packageName);
			holder.icon.setImageBitmap(appicon);
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			holder.icon.setBackground(resolveInfos.get(location).loadIcon(packageManager));
		}
		else {
			holder.icon.setBackgroundDrawable(resolveInfos.get(location).loadIcon(packageManager));
		}
		// The label is cast to String, and loadLabel runs again for the log line below.
		String packageLabel = (String) resolveInfos.get(location).loadLabel(packageManager);
		holder.label.setText(packageLabel);

		BKUtilLogger.showErrorLog("bk_test","===="+resolveInfos.get(location).loadLabel(packageManager));
	}

	private class ViewHolder
	{
		final TextView label;
		final ImageView icon;

		ViewHolder(View view)
		{

			label = (TextView) view.findViewById(R.id.text);
			icon = (ImageView) view.findViewById(R.id.image);
		}
	}

}
