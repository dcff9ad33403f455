/*
 * Serializable holder for one custom activity entry: a title that starts empty, a priority, and
 * selected, dismissed and enabled flags that stay false until set. Being Serializable lets it be
 * put into an Intent or Bundle.
 */
package com.quadavan.activity.customactivity.pojo;

import java.io.Serializable;

public class CustomActivityItem implements Serializable
{
	private boolean selected, dismissed;

	private int priority;

	private String title = "";
	private boolean enabled = false;

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public String getTitle()
	{
		return title;
	}

	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}

	public boolean getDismissed()
	{
		return dismissed;
	}

	public boolean getSelected()
	{
		return selected;
	}

	public int getPriority()
	{
		return priority;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public boolean getEnabled()
	{
		return enabled;
	}

	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	public void setDismissed(boolean dismissed)
	{
		this.dismissed = dismissed;
	}

	/**
	 * The body is empty, so calling it on this class has no effect, whatever element is passed.
	 */
	public void onEvent(String element)
	{
	}
}
