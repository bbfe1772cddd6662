package com.raldanor.safetypay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Looks up the other apps that a payment needs through the package manager.
 */
public class PudUtil {

	/**
	 * @return 该包名的应用已安装 返回true 否则false
	 */
	public static boolean isAvilible(Context context, String packageName) {
		// Any PackageManager lookup failure counts as not installed, so this only tells whether a
		// package of this name is present.
		return getPackageInfo(context, packageName) != null;
	}

	/**
	 * @return 插件已安装且版本与assets里的插件一致 返回true 否则false
	 */
	public static boolean isAviliblePlug(Context context, String packageName) {
		PackageInfo info = getPackageInfo(context, packageName);
		// Only an exact match with the bundled version passes, so an older or a newer plug-in is
		// both treated as absent; a null versionName yields false.
		return info != null && PudSafePayConstans.PAY_PLUG_VERSION.equals(info.versionName);
	}

	private static PackageInfo getPackageInfo(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
