/*
 * Entry point for starting a WeChat payment through an installed plugin app. Each start overload
 * checks that WeChat is present, then that the plugin for the requested channel is installed, and
 * hands the parameters to PudWXpay, which launches the plugin's activity. When the plugin is
 * missing, it copies a bundled APK out of assets into the app's files directory and opens the
 * system installer on it. Failures are reported through a broadcast scoped to the merchant package
 * name rather than through a return value. The shared instance keeps the last Activity passed to
 * start, and saveApk, copyApkFromAssets and sendPayResultByReceiver all read it, so start must run
 * before them.
 */
package com.raldanor.safetypay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raldanor.safetypay.bean.PudTencentParams;
import com.raldanor.safetypay.bean.PudWechatParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PudMethod {
	/**
	 * Set by each start call and used afterwards for file access, starting the installer and
	 * sending broadcasts; it holds whichever Activity called last.
	 */
	Activity mContext;
	private String wxPackname = "com.tencent.mm";
	private String sdcard;
	/**
	 * Directory the plugin APK is copied into; saveApk fills it in and the installer URI reads it
	 * back, so it is null until a copy has been attempted.
	 */
	private String apk_path;
	private static PudMethod mPudMethod;

	private PudMethod() {

	}

	/**
	 * Creates the one shared instance on the first call and returns that same object on every
	 * later call.
	 */
	public static PudMethod getMethod() {
		if (mPudMethod == null) {
			mPudMethod = new PudMethod();
		}
		return mPudMethod;
	}

	/**
	 * Flow for the older parameter set, which always checks the JUHE plugin package whatever the
	 * channel type. If PudWXpay.Start returns anything other than VALUE_INTERFACE_SUCCESS (it
	 * returns 0 for empty fields or an unhandled channel), a "01" failure broadcast is sent; on
	 * success nothing is broadcast here.
	 */
	public void start(Activity mContext, PudWechatParams pudWechatParams) {
		this.mContext = mContext;
		// 判断是否安装微信
		if (PudUtil.isAvilible(mContext, wxPackname)) {
			// 安装了微信,判断是否安装聚合支付插件
			if (PudUtil.isAviliblePlug(mContext, PudSafePayConstans.PACKAGENAME_JUHE)) {
				// 安装了聚合支付插件
				PudWXpay mWXpay = PudWXpay.getWxpay(mContext);
				// 启动微信支付,参数有误则返回失败结果
				if (mWXpay.Start(pudWechatParams) != PudSafePayConstans.VALUE_INTERFACE_SUCCESS) {
					sendPayResultByReceiver(pudWechatParams.getJuhe_orderId(), PudSafePayConstans.VALUE_PAY_FAIL, "",
							"支付参数有误", pudWechatParams.getJhPackageName());
				}
			} else {
				// 没有安装聚合支付插件
				try {
					// Any exception from saving the APK or launching the installer lands in the
					// catch below and is reported the same way as a failed copy.
					if (saveApk()) {
						// 提示安装
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The URI joins apk_path, which saveApk has just set, with the bundled
						// file name, giving a path such as the files directory followed by
						// "/PUDSafePayPlug.apk".
						intent.setDataAndType(Uri.parse("file://" + apk_path + "/" + PudSafePayConstans.FILE_NAME),
								"application/vnd.android.package-archive");
						mContext.startActivity(intent);
					} else {
						// 插件保存失败则返回失败结果
						sendPayResultByReceiver(pudWechatParams.getJuhe_orderId(), PudSafePayConstans.VALUE_PAY_FAIL, "",
								"请先安装心意盾付通", pudWechatParams.getJhPackageName());
					}

				} catch (Exception e) {
					// 插件保存失败则返回失败结果
					sendPayResultByReceiver(pudWechatParams.getJuhe_orderId(), PudSafePayConstans.VALUE_PAY_FAIL, "",
							"请先安装心意盾付通", pudWechatParams.getJhPackageName());
				}
			}
		} else {
			// 没有安装微信直接返回接口
			sendPayResultByReceiver(pudWechatParams.getJuhe_orderId(), PudSafePayConstans.VALUE_PAY_FAIL, "",
					"请先安装微信", pudWechatParams.getJhPackageName());
		}
	}

	/**
	 * Same flow as the other overload, except the plugin package checked depends on the channel:
	 * "10011" checks PACKAGENAME_XZ and any other value checks PACKAGENAME_JUHE, matching the
	 * target PudWXpay.Start picks. A channel other than "10002" or "10011" gets past the check but
	 * makes Start return 0, which sends a failure broadcast.
	 */
	public void start(Activity mContext, PudTencentParams pudTencentParams) {
		this.mContext = mContext;
		// 判断是否安装微信
		if (PudUtil.isAvilible(mContext, wxPackname)) {
			// 安装了微信,判断是否安装该渠道的聚合支付插件(10011为新版)
			if (PudUtil.isAviliblePlug(mContext,
					PudSafePayConstans.VALUE_PAYTYPE_XZ_WECHAT.equals(pudTencentParams.getJhPayChannelType())
							? PudSafePayConstans.PACKAGENAME_XZ : PudSafePayConstans.PACKAGENAME_JUHE)) {
				// 安装了聚合支付插件
				PudWXpay mWXpay = PudWXpay.getWxpay(mContext);
				// 启动微信支付,参数有误则返回失败结果
				if (mWXpay.Start(pudTencentParams) != PudSafePayConstans.VALUE_INTERFACE_SUCCESS) {
					sendPayResultByReceiver(pudTencentParams.getJuhe_orderId(), PudSafePayConstans.VALUE_PAY_FAIL, "",
							"支付参数有误", pudTencentParams.getJhPackageName());
				}
			} else {
				// 没有安装聚合支付插件
				try {
					if (saveApk()) {
						// 提示安装
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.parse("file://" + apk_path + "/" + PudSafePayConstans.FILE_NAME),
								"application/vnd.android.package-archive");
						mContext.startActivity(intent);
					} else {
						// 插件保存失败则返回失败结果
						sendPayResultByReceiver(pudTencentParams.getJuhe_orderId(), PudSafePayConstans.VALUE_PAY_FAIL, "",
								"请先安装新版心意盾付通", pudTencentParams.getJhPackageName());
					}

				} catch (Exception e) {
					// 插件保存失败则返回失败结果
					sendPayResultByReceiver(pudTencentParams.getJuhe_orderId(), PudSafePayConstans.VALUE_PAY_FAIL, "",
							"请先安装新版心意盾付通", pudTencentParams.getJhPackageName());
				}
			}
		} else {
			// 没有安装微信直接返回接口
			sendPayResultByReceiver(pudTencentParams.getJuhe_orderId(), PudSafePayConstans.VALUE_PAY_FAIL, "",
					"请先安装微信", pudTencentParams.getJhPackageName());
		}
	}

	/**
	 * 保存apk到应用内部存储的 files 目录里面，待安装
	 * 
	 * @return copy是否成功
	 * @throws Exception
	 */
	private boolean saveApk() throws Exception {
		// 应用内部存储目录，其他应用无法写入
		apk_path = mContext.getFilesDir().getAbsolutePath();
		// 从assets里面copy到内部存储目录
		if (copyApkFromAssets(mContext, PudSafePayConstans.FILE_NAME, apk_path)) {
			// Passes the copy result straight back; false here makes start send the "please
			// install" failure instead of opening the installer.
			return true;// copy是否成功
		} else {
			return false;
		}
	}

	/**
	 * 从assets中copy到指定的目录
	 * 
	 * @param context
	 * @param fileName
	 * @param path
	 * @return copy是否成功
	 */
	private boolean copyApkFromAssets(Context context, String fileName, String path) {
		// Becomes true only after the whole asset has been written and both streams closed; an
		// IOException at any step returns false.
		boolean copyIsFinish = false;
		try {
			// The target directory comes from the apk_path field set by saveApk, not from the path
			// argument; the two hold the same value when saveApk is the caller.
			File foder = new File(apk_path);
			if (!foder.exists()) {
				foder.mkdirs();
			}
			if (!foder.exists()) {
				foder.createNewFile();
			}

			// If a file with this name already exists, the FileOutputStream below overwrites it,
			// so each call writes a fresh copy.
			File apkFile = new File(apk_path, PudSafePayConstans.FILE_NAME);
			if (!apkFile.exists()) {
				apkFile.createNewFile();
			}
			InputStream is = context.getAssets().open(fileName);
			FileOutputStream fos = new FileOutputStream(apkFile);
			byte[] temp = new byte[1024];
			int i = 0;
			// Copies in 1 KB chunks until read returns -1 at the end of the stream; for example, a
			// 2500-byte asset is written as 1024, 1024 and 452 bytes.
			while ((i = is.read(temp)) > 0) {
				fos.write(temp, 0, i);
			}
			fos.close();
			is.close();
			// 安装器需要读取该文件
			apkFile.setReadable(true, false);
			copyIsFinish = true;
		} catch (IOException e) {
			return false;
		}
		return copyIsFinish;
	}

	/**
	 * The action is scoped by the caller's package, e.g. "a.b" gives
	 * "a.b.com.raldanor.wechat.pay.recive", so the receiver must register for exactly that string.
	 */
	private void sendPayResultByReceiver(String orderId, String return_code, String return_errCode, String return_errMsg,
			String packageName) {
		// 发广播返回支付结果
		Intent mIntent = new Intent();
		mIntent.setAction(packageName + "." + PudSafePayConstans.PAY_ACTION);
		// 用户订单唯一id
		mIntent.putExtra(PudSafePayConstans.KEY_ORDER_ID, orderId);
		// 用户包名
		mIntent.putExtra(PudSafePayConstans.KEY_PACKAGE_NAME, packageName);
		// 返回码 传给接口该支付状态返回码
		mIntent.putExtra(PudSafePayConstans.KEY_CODE, return_code);
		// 错误码 传给接口该支付状态返回码的错误码
		mIntent.putExtra(PudSafePayConstans.KEY_ERR_CODE, return_errCode);
		// 错误信息 传给接口该支付状态的错误信息
		mIntent.putExtra(PudSafePayConstans.KEY_ERR_MSG, return_errMsg);
		// Sent from whichever Activity the last start call stored.
		mContext.sendBroadcast(mIntent);
	}
}
