/*
 * Picks the ad helper that AdManager.init installs; it always returns a new OppoHelper.
 */
package com.rq.plugin;

public class AdCreator
{
	public static AdHelperBase CreateAd()
	{
		return new OppoHelper();
	}
}
