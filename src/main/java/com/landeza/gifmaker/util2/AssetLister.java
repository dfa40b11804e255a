package com.landeza.gifmaker.util2;

import com.landeza.gifmaker.MvpApp;

import java.io.IOException;

public class AssetLister
{
	/**
	 * Returns null, not an empty array, when the folder lists no entries or cannot be listed.
	 */
	public static String[] listAssets(String path)
	{
		String[] list = null;
		try {
			list = MvpApp.Companion.getInstance().getAssets().list(path);
        }
        catch (IOException e) {
			e.printStackTrace();
		}
		if (list != null && list.length != 0)
			return list;
		else
			return null;
	}
}
