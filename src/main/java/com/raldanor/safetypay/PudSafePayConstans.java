/*
 * Shared constants for the payment SDK: plugin package names and the bundled APK file name, the
 * broadcast action and extra keys used to report results, and the two-character result codes. They
 * also include the channel-type strings that choose which plugin activity is launched and the int
 * codes that PudWXpay.Start returns.
 */
package com.raldanor.safetypay;

import android.content.pm.ActivityInfo;

public class PudSafePayConstans {
	/**
	 * A separate copy of the same string held in PudVersion.version.
	 */
	public static final String PAY_PLUG_VERSION = "1.0.1";
	
	public static final String PACKAGENAME_JUHE = "com.raldanor.jhpay";// 聚合支付插件包名
	public static final String PACKAGENAME_XZ = "com.xz.jhpay";// 新版聚合支付插件包名
	public static final String FILE_NAME = "PUDSafePayPlug.apk";// 插件的APK名字

	/**
	 * 广播接受参数
	 */
	public static final String PAY_ACTION = "com.raldanor.wechat.pay.recive";// 广播Action
	public static final String KEY_ORDER_ID = "return_orderid";// 返回值订单键
	public static final String KEY_PACKAGE_NAME = "return_packagename";// 返回值包名
	public static final String KEY_CODE = "return_code";// 返回值code键值
	public static final String KEY_ERR_CODE = "return_errcode";// 返回值errorcode键值
	public static final String KEY_ERR_MSG = "return_errmsg";// 返回值erromsg键值
	public static final String VALUE_PAY_SUCCESS = "00";// 成功
	public static final String VALUE_PAY_FAIL = "01";// 失败
	public static final String VALUE_PAY_CANCEL = "02";// 取消
	public static final String VALUE_PAY_UNKNOW = "03";// 未知
	
	/**
	 * 订单类型的初始化参数
	 */
	//聚合支付的
	public static final String VALUE_PAYTYPE_JH_IPAYNOW = "10001";// 支付方式为ipaynow
	public static final String VALUE_PAYTYPE_JH_WECHAT = "10002";// 支付方式为微信支付
	//新版聚合支付的
	public static final String VALUE_PAYTYPE_XZ_WECHAT = "10011";// 支付方式为新版微信支付
	
	
	
	/**
	 * PudMethod compares Start's result against this value only; the Start methods shown return
	 * either this value or 0.
	 */
	public static final int VALUE_INTERFACE_SUCCESS = 1;// 调用接口成功
	public static final int VALUE_INTERFACE_FAIL_XY = 2;// 调用接口失败 没安装心意盾付通
	public static final int VALUE_INTERFACE_FAIL_WX = 3;// 调用接口失败 没安装微信

	/**
	 * 屏幕方向 0横 1竖
	 */
	public static final String SCREEN_TYPE_LANDSCAPE = String.valueOf(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	/**
	 * Together with the landscape constant above, these are string forms of ActivityInfo's
	 * orientation values, 0 and 1, matching the 0/1 convention described for the screen type.
	 */
	public static final String SCREEN_TYPE_PORTRAIT = String.valueOf(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

}
