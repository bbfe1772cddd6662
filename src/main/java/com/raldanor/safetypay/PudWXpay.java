/*
 * Turns a validated parameter bean into an explicit Intent aimed at a specific activity inside the
 * installed plugin app, then starts it. Each Start overload first rejects beans with any empty
 * field, then selects the target by the channel-type string. It copies the fields into extras
 * under fixed key names and returns VALUE_INTERFACE_SUCCESS, while every rejection returns 0. The
 * outcome of the payment itself is not returned here.
 */
package com.raldanor.safetypay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.raldanor.safetypay.bean.PudTencentParams;
import com.raldanor.safetypay.bean.PudWechatParams;

public class PudWXpay {
	private Context mContext;
	/**
	 * Replaced on every getWxpay call, so it holds only the most recently created instance.
	 */
	static PudWXpay mPudWXpay;

	private PudWXpay(Activity context) {
		this.mContext = context;
	}

	/**
	 * Builds a new instance on each call rather than reusing the stored one, so Start always uses
	 * the Activity passed here.
	 */
	public static PudWXpay getWxpay(Activity context) {
		mPudWXpay = new PudWXpay(context);
		return mPudWXpay;
	}

	/**
	 * Only channel "10001" is handled; it launches the JUHE plugin's WechatPayActivity with juhe_
	 * and ipaynow_ extras. "10002", "10011" or any other value returns 0, which PudMethod turns
	 * into a "parameter error" failure broadcast.
	 */
	public int Start(PudWechatParams pudWechatParams) {
		// 非空判断
		if (pudWechatParams.isFieldHasEmpty()) {
			return 0;
		}
		Intent intent = new Intent();
		// 判断支付类型 调哪个接口
		if (pudWechatParams.getJhPayChannelType().equals(PudSafePayConstans.VALUE_PAYTYPE_JH_IPAYNOW)) {
			intent.setClassName(PudSafePayConstans.PACKAGENAME_JUHE, "com.raldanor.jhpay.WechatPayActivity");
			intent.putExtra("juhe_pay_channel_type", pudWechatParams.getJhPayChannelType());
			intent.putExtra("juhe_packageName", pudWechatParams.getJhPackageName());
			intent.putExtra("juhe_orderId", pudWechatParams.getJuhe_orderId());
			intent.putExtra("juhe_screentype", pudWechatParams.getJuhe_screentype());
			intent.putExtra("ipaynow_appId", pudWechatParams.getAppId());
			intent.putExtra("ipaynow_mhtOrderNo", pudWechatParams.getMhtOrderNo());
			intent.putExtra("ipaynow_mhtOrderName", pudWechatParams.getMhtOrderName());
			intent.putExtra("ipaynow_mhtOrderAmt", pudWechatParams.getMhtOrderAmt());
			intent.putExtra("ipaynow_mhtOrderDetail", pudWechatParams.getMhtOrderDetail());
			intent.putExtra("ipaynow_mhtOrderStartTime", pudWechatParams.getMhtOrderStartTime());
			intent.putExtra("ipaynow_notifyUrl", pudWechatParams.getNotifyUrl());
			intent.putExtra("ipaynow_mhtOrderType", pudWechatParams.getMhtOrderType());
			intent.putExtra("ipaynow_mhtCurrencyType", pudWechatParams.getMhtCurrencyType());
			intent.putExtra("ipaynow_mhtCharset", pudWechatParams.getMhtCharset());
			intent.putExtra("ipaynow_payChannelType", pudWechatParams.getPayChannelType());
			intent.putExtra("ipaynow_mhtSignType", pudWechatParams.getMhtSignType());
			intent.putExtra("ipaynow_msg", pudWechatParams.getMsg());
			intent.putExtra("ipaynow_mhtSignature", pudWechatParams.getMhtSignature());
			mContext.startActivity(intent);
			return PudSafePayConstans.VALUE_INTERFACE_SUCCESS;// 正常调用接口
		} else {
			return 0;
		}
	}

	/**
	 * Channel "10002" targets the JUHE plugin and "10011" the XZ plugin, both at an activity named
	 * WechatPayTencentActivity, and both receive the same juhe_ and native_ extras. Any other
	 * channel returns 0 before an Intent is started.
	 */
	public int Start(PudTencentParams mPudTencentParams) {
		// 非空判断
		if (mPudTencentParams.isFieldHasEmpty()) {
			return 0;
		}
		Intent intent = new Intent();
		// 判断支付类型 调哪个接口
		if (mPudTencentParams.getJhPayChannelType().equals(PudSafePayConstans.VALUE_PAYTYPE_JH_WECHAT)) {
			intent.setClassName(PudSafePayConstans.PACKAGENAME_JUHE, "com.raldanor.jhpay.WechatPayTencentActivity");
		} else if (mPudTencentParams.getJhPayChannelType().equals(PudSafePayConstans.VALUE_PAYTYPE_XZ_WECHAT)) {
			intent.setClassName(PudSafePayConstans.PACKAGENAME_XZ, "com.xz.jhpay.WechatPayTencentActivity");
		} else {
			return 0;
		}
		intent.putExtra("juhe_pay_channel_type", mPudTencentParams.getJhPayChannelType());
		intent.putExtra("juhe_packageName", mPudTencentParams.getJhPackageName());
		intent.putExtra("juhe_orderId", mPudTencentParams.getJuhe_orderId());
		intent.putExtra("juhe_screentype", mPudTencentParams.getJuhe_screentype());
		intent.putExtra("native_appId", mPudTencentParams.getAppId());
		intent.putExtra("native_partnerId", mPudTencentParams.getPartnerId());
		intent.putExtra("native_prepayId", mPudTencentParams.getPrepayId());
		intent.putExtra("native_packageValue", mPudTencentParams.getPackageValue());
		intent.putExtra("native_nonceStr", mPudTencentParams.getNonceStr());
		intent.putExtra("native_timeStamp", mPudTencentParams.getTimeStamp());
		intent.putExtra("native_sign", mPudTencentParams.getSign());
		// PudMethod calls this only after checking that the plugin package chosen for this channel
		// is installed.
		mContext.startActivity(intent);
		return PudSafePayConstans.VALUE_INTERFACE_SUCCESS;// 正常调用接口
	}

}
