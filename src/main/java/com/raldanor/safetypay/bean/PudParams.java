package com.raldanor.safetypay.bean;

import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 * Common fields for every payment request; subclasses add the fields for their own channel.
 */
public class PudParams {
	private String jhPayChannelType;// 支付渠道类型：10001、10002、10011
	private String jhPackageName;// 商户包名
	private String juhe_orderId;// 你的订单唯一值
	private String juhe_screentype;// 屏幕方向 0横 1竖

	public String getJhPayChannelType() {
		return jhPayChannelType;
	}

	public void setJhPayChannelType(String jhPayChannelType) {
		this.jhPayChannelType = jhPayChannelType;
	}

	public String getJhPackageName() {
		return jhPackageName;
	}

	public void setJhPackageName(String jhPackageName) {
		this.jhPackageName = jhPackageName;
	}

	public String getJuhe_orderId() {
		return juhe_orderId;
	}

	public void setJuhe_orderId(String juhe_orderId) {
		this.juhe_orderId = juhe_orderId;
	}

	public String getJuhe_screentype() {
		return juhe_screentype;
	}

	public void setJuhe_screentype(String juhe_screentype) {
		this.juhe_screentype = juhe_screentype;
	}

	/**
	 * @return 存在空 返回true 否则false
	 */
	public boolean isFieldHasEmpty() {
		boolean flag = false;
		// Walks the runtime class and its superclasses up to PudParams, so these four fields are
		// checked too; the order within a class is not specified.
		for (Class<?> c = getClass(); PudParams.class.isAssignableFrom(c); c = c.getSuperclass())
		for (Field f : c.getDeclaredFields()) {
			f.setAccessible(true);
			try {// this对应当前实例对象
				// Assumes every declared field is a String; any other field type throws
				// ClassCastException.
				String tempStr = (String) f.get(this);
				if (TextUtils.isEmpty(tempStr)) {
					flag = true;
				} else {
					continue;
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				continue;
			}
			// Returns true at the first empty field; a filled field or an IllegalAccessException
			// moves on to the next.
			return flag;
		}
		return flag;
	}

	
	
}
