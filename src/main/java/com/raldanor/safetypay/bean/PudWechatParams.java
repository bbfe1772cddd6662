/*
 * Plain holder for an ipaynow payment request. It adds fourteen String fields to the common order
 * fields inherited from PudParams and does no validation or conversion. The jh channel type
 * inherited from PudParams must be 10001 for this class: PudMethodTest shows that the same bean
 * under channel 10002 is refused. The test also expects mhtOrderNo, mhtOrderAmt, notifyUrl and
 * mhtSignature to reach the plug-in unchanged, as extras prefixed with ipaynow_.
 */
package com.raldanor.safetypay.bean;

/**
 * Fields of an ipaynow payment request, channel type 10001.
 */
public class PudWechatParams extends PudParams {
	private String appId;
	private String mhtOrderNo;
	private String mhtOrderName;
	/**
	 * The amount is text, so nothing here parses or range-checks it; the test passes "100" and
	 * expects the same text in the ipaynow_mhtOrderAmt extra.
	 */
	private String mhtOrderAmt;
	private String mhtOrderDetail;
	private String mhtOrderStartTime;
	private String notifyUrl;
	private String mhtOrderType;
	private String mhtCurrencyType;
	private String mhtCharset;
	/**
	 * Separate from the jh channel type in PudParams. The test sets this to "13" and the jh field
	 * to 10001, and the plug-in's juhe_pay_channel_type extra carries 10001, taken from the jh
	 * field.
	 */
	private String payChannelType;
	private String mhtSignType;
	private String msg;
	private String mhtSignature;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getMhtOrderNo() {
		return mhtOrderNo;
	}

	public void setMhtOrderNo(String mhtOrderNo) {
		this.mhtOrderNo = mhtOrderNo;
	}

	public String getMhtOrderName() {
		return mhtOrderName;
	}

	public void setMhtOrderName(String mhtOrderName) {
		this.mhtOrderName = mhtOrderName;
	}

	public String getMhtOrderAmt() {
		return mhtOrderAmt;
	}

	public void setMhtOrderAmt(String mhtOrderAmt) {
		this.mhtOrderAmt = mhtOrderAmt;
	}

	public String getMhtOrderDetail() {
		return mhtOrderDetail;
	}

	public void setMhtOrderDetail(String mhtOrderDetail) {
		this.mhtOrderDetail = mhtOrderDetail;
	}

	public String getMhtOrderStartTime() {
		return mhtOrderStartTime;
	}

	public void setMhtOrderStartTime(String mhtOrderStartTime) {
		this.mhtOrderStartTime = mhtOrderStartTime;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getMhtOrderType() {
		return mhtOrderType;
	}

	public void setMhtOrderType(String mhtOrderType) {
		this.mhtOrderType = mhtOrderType;
	}

	public String getMhtCurrencyType() {
		return mhtCurrencyType;
	}

	public void setMhtCurrencyType(String mhtCurrencyType) {
		this.mhtCurrencyType = mhtCurrencyType;
	}

	public String getMhtCharset() {
		return mhtCharset;
	}

	public void setMhtCharset(String mhtCharset) {
		this.mhtCharset = mhtCharset;
	}

	public String getPayChannelType() {
		return payChannelType;
	}

	public void setPayChannelType(String payChannelType) {
		this.payChannelType = payChannelType;
	}

	public String getMhtSignType() {
		return mhtSignType;
	}

	public void setMhtSignType(String mhtSignType) {
		this.mhtSignType = mhtSignType;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMhtSignature() {
		return mhtSignature;
	}

	public void setMhtSignature(String mhtSignature) {
		this.mhtSignature = mhtSignature;
	}
}
