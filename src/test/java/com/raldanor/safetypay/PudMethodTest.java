/*
 * Drives PudMethod.getMethod().start the way a merchant activity would, then checks the outcome
 * through Robolectric shadows: either the next activity intent that was started, with its extras,
 * or the last broadcast that was sent. Each test uses install to fake exactly which of WeChat and
 * the two plug-ins exist, and at which version. The request builders first fill the shared
 * PudParams fields through common, then the channel fields. The last test also calls
 * PudWXpay.Start directly, where a return of 0 means the request was refused.
 */
package com.raldanor.safetypay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.raldanor.safetypay.bean.PudParams;
import com.raldanor.safetypay.bean.PudTencentParams;
import com.raldanor.safetypay.bean.PudWechatParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * Runs each job through PudMethod as a merchant app calls it; WeChat and the plug-in are faked in
 * Robolectric's package manager.
 */
@RunWith(RobolectricTestRunner.class)
public class PudMethodTest {
	/**
	 * Serves as the merchant package name in every request and also as the prefix of the result
	 * broadcast action that assertFailureBroadcast expects.
	 */
	private static final String SHOP = "com.example.shop";
	private Activity activity;

	@Before
	public void setUp() {
		// setup() takes the activity through to resumed, so it can start activities and its shadow
		// records them.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Registers a fake package with the shadow package manager. Installing the same package again
	 * replaces its versionName, which the tests use to move a plug-in between a matching and a
	 * mismatching version.
	 */
	private void install(String packageName, String versionName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = versionName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	/**
	 * Fills the four fields that every request shares. The generic return lets each builder keep
	 * its own type. It can also be reapplied to a finished request to swap only the channel type,
	 * as the last test does.
	 */
	private static <T extends PudParams> T common(T params, String channelType) {
		params.setJhPayChannelType(channelType);
		params.setJhPackageName(SHOP);
		params.setJuhe_orderId("order-7");
		params.setJuhe_screentype(PudSafePayConstans.SCREEN_TYPE_PORTRAIT);
		return params;
	}

	/**
	 * Every field is non-empty, so only the field a test changes can cause a refusal.
	 */
	private static PudWechatParams wechat() {
		PudWechatParams p = common(new PudWechatParams(), PudSafePayConstans.VALUE_PAYTYPE_JH_IPAYNOW);
		p.setAppId("ipn-app");
		p.setMhtOrderNo("mht-42");
		p.setMhtOrderName("tea");
		p.setMhtOrderAmt("100");
		p.setMhtOrderDetail("green tea");
		p.setMhtOrderStartTime("20261212100000");
		p.setNotifyUrl("http://localhost/notify");
		p.setMhtOrderType("01");
		p.setMhtCurrencyType("156");
		p.setMhtCharset("UTF-8");
		p.setPayChannelType("13");
		p.setMhtSignType("MD5");
		p.setMsg("hello");
		p.setMhtSignature("sig-ipn");
		return p;
	}

	/**
	 * The channelType argument picks the channel, 10002 or 10011, and with it the plug-in that
	 * must handle the request.
	 */
	private static PudTencentParams tencent(String channelType) {
		PudTencentParams p = common(new PudTencentParams(), channelType);
		p.setAppId("wx-app");
		p.setPartnerId("partner-1");
		p.setPrepayId("prepay-9");
		p.setPackageValue("Sign=WXPay");
		p.setNonceStr("nonce");
		p.setTimeStamp("1765533600");
		p.setSign("sig-wx");
		return p;
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so consecutive calls see successive
	 * starts; null means nothing more was started.
	 */
	private Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Checks only the most recent broadcast, so call it right after the start it verifies. The
	 * action is the merchant package name plus a fixed suffix, and code "01" marks a failure.
	 */
	private void assertFailureBroadcast(String message) {
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		Intent result = sent.get(sent.size() - 1);
		assertEquals(SHOP + ".com.raldanor.wechat.pay.recive", result.getAction());
		assertEquals("order-7", result.getStringExtra(PudSafePayConstans.KEY_ORDER_ID));
		assertEquals(SHOP, result.getStringExtra(PudSafePayConstans.KEY_PACKAGE_NAME));
		assertEquals("01", result.getStringExtra(PudSafePayConstans.KEY_CODE));
		assertEquals(message, result.getStringExtra(PudSafePayConstans.KEY_ERR_MSG));
	}

	/**
	 * With WeChat and the bundled-version plug-in both present, common fields arrive under juhe_
	 * keys and ipaynow fields under ipaynow_ keys.
	 */
	@Test
	public void ipaynowPaymentStartsPluginWithRequestValues() {
		install("com.tencent.mm", "8.0");
		install(PudSafePayConstans.PACKAGENAME_JUHE, PudSafePayConstans.PAY_PLUG_VERSION);
		PudMethod.getMethod().start(activity, wechat());

		Intent intent = nextStarted();
		assertEquals("com.raldanor.jhpay/.WechatPayActivity", intent.getComponent().flattenToShortString());
		assertEquals("10001", intent.getStringExtra("juhe_pay_channel_type"));
		assertEquals(SHOP, intent.getStringExtra("juhe_packageName"));
		assertEquals("order-7", intent.getStringExtra("juhe_orderId"));
		assertEquals("1", intent.getStringExtra("juhe_screentype"));
		assertEquals("mht-42", intent.getStringExtra("ipaynow_mhtOrderNo"));
		assertEquals("100", intent.getStringExtra("ipaynow_mhtOrderAmt"));
		assertEquals("http://localhost/notify", intent.getStringExtra("ipaynow_notifyUrl"));
		assertEquals("sig-ipn", intent.getStringExtra("ipaynow_mhtSignature"));
	}

	@Test
	public void nativePaymentStartsPluginOfItsChannel() {
		install("com.tencent.mm", "8.0");
		// Only the new plug-in is installed: channel 10011 needs no other.
		install(PudSafePayConstans.PACKAGENAME_XZ, PudSafePayConstans.PAY_PLUG_VERSION);
		PudMethod.getMethod().start(activity, tencent(PudSafePayConstans.VALUE_PAYTYPE_XZ_WECHAT));
		Intent intent = nextStarted();
		assertEquals("com.xz.jhpay/.WechatPayTencentActivity", intent.getComponent().flattenToShortString());
		assertEquals("10011", intent.getStringExtra("juhe_pay_channel_type"));
		assertEquals("partner-1", intent.getStringExtra("native_partnerId"));

		// The second plug-in is added while the first stays installed, and channel 10002 goes to
		// its own package, so the channel alone picks the target component.
		install(PudSafePayConstans.PACKAGENAME_JUHE, PudSafePayConstans.PAY_PLUG_VERSION);
		PudMethod.getMethod().start(activity, tencent(PudSafePayConstans.VALUE_PAYTYPE_JH_WECHAT));
		intent = nextStarted();
		assertEquals("com.raldanor.jhpay/.WechatPayTencentActivity", intent.getComponent().flattenToShortString());
		assertEquals("10002", intent.getStringExtra("juhe_pay_channel_type"));
		assertEquals("order-7", intent.getStringExtra("juhe_orderId"));
		assertEquals("prepay-9", intent.getStringExtra("native_prepayId"));
		assertEquals("Sign=WXPay", intent.getStringExtra("native_packageValue"));
		assertEquals("sig-wx", intent.getStringExtra("native_sign"));
	}

	@Test
	public void missingOrOldPluginOpensInstallerForBundledApk() throws Exception {
		// WeChat is present but no plug-in, so start copies the FILE_NAME asset into the files
		// directory and opens that copy with the package installer.
		install("com.tencent.mm", "8.0");
		File apk = new File(activity.getFilesDir(), PudSafePayConstans.FILE_NAME);
		byte[] bundled;
		// The asset bytes are read first so they can be compared with the copy that start writes.
		try (InputStream in = activity.getAssets().open(PudSafePayConstans.FILE_NAME)) {
			bundled = in.readAllBytes();
		}

		PudMethod.getMethod().start(activity, tencent(PudSafePayConstans.VALUE_PAYTYPE_JH_WECHAT));
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		assertEquals("file://" + apk.getAbsolutePath(), intent.getData().toString());
		assertArrayEquals(bundled, Files.readAllBytes(apk.toPath()));
		// The installer reads the copy through that URI, so the copy must be readable.
		assertTrue(apk.canRead());

		// A plug-in at another version than the bundled one is replaced too.
		install(PudSafePayConstans.PACKAGENAME_JUHE, "1.0.0");
		// The same asset copy is offered for channel 10001 when the installed version differs from
		// PAY_PLUG_VERSION.
		PudMethod.getMethod().start(activity, wechat());
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());

		// Channel 10011 needs the new plug-in, whatever the old one is.
		install(PudSafePayConstans.PACKAGENAME_JUHE, PudSafePayConstans.PAY_PLUG_VERSION);
		PudMethod.getMethod().start(activity, tencent(PudSafePayConstans.VALUE_PAYTYPE_XZ_WECHAT));
		assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
	}

	@Test
	public void noWechatBroadcastsFailure() {
		// Only the plug-in is installed, so the missing WeChat package alone leads to the failure
		// broadcast.
		install(PudSafePayConstans.PACKAGENAME_JUHE, PudSafePayConstans.PAY_PLUG_VERSION);
		PudMethod.getMethod().start(activity, wechat());
		assertFailureBroadcast("请先安装微信");
		assertNull(nextStarted());
	}

	@Test
	public void failedPluginCopyBroadcastsInstallPrompt() {
		install("com.tencent.mm", "8.0");
		// A directory sits at the path where the asset copy goes, so writing the file fails and
		// start falls back to broadcasting.
		assertTrue(new File(activity.getFilesDir(), PudSafePayConstans.FILE_NAME).mkdirs());

		PudMethod.getMethod().start(activity, wechat());
		// Channels 10001 and 10011 send different messages, each naming the plug-in that channel
		// needs.
		assertFailureBroadcast("请先安装心意盾付通");
		PudMethod.getMethod().start(activity, tencent(PudSafePayConstans.VALUE_PAYTYPE_XZ_WECHAT));
		assertFailureBroadcast("请先安装新版心意盾付通");
		assertNull(nextStarted());
	}

	@Test
	public void refusedRequestStartsNothingAndBroadcastsFailure() {
		// No package is installed yet; these direct calls only check that Start returns 0 for each
		// request.
		PudWXpay pay = PudWXpay.getWxpay(activity);
		PudTencentParams emptyField = tencent(PudSafePayConstans.VALUE_PAYTYPE_JH_WECHAT);
		emptyField.setPrepayId("");
		assertEquals(0, pay.Start(emptyField));
		// A native bean under 10001 and an ipaynow bean under 10002 are both refused, so the bean
		// class must match the channel type.
		assertEquals(0, pay.Start(tencent(PudSafePayConstans.VALUE_PAYTYPE_JH_IPAYNOW)));
		assertEquals(0, pay.Start(common(wechat(), PudSafePayConstans.VALUE_PAYTYPE_JH_WECHAT)));
		// The common fields declared in PudParams are checked too.
		PudTencentParams emptyOrderId = tencent(PudSafePayConstans.VALUE_PAYTYPE_JH_WECHAT);
		emptyOrderId.setJuhe_orderId("");
		assertEquals(0, pay.Start(emptyOrderId));
		// A null channel type is refused just like an empty field.
		assertEquals(0, pay.Start(common(wechat(), null)));

		install("com.tencent.mm", "8.0");
		install(PudSafePayConstans.PACKAGENAME_JUHE, PudSafePayConstans.PAY_PLUG_VERSION);
		// With WeChat and the plug-in present, a refused request through PudMethod ends in the
		// parameter-error broadcast.
		PudMethod.getMethod().start(activity, emptyField);
		assertFailureBroadcast("支付参数有误");
		PudMethod.getMethod().start(activity, common(wechat(), PudSafePayConstans.VALUE_PAYTYPE_JH_WECHAT));
		assertFailureBroadcast("支付参数有误");
		// The total is 2, so the direct Start calls above sent no broadcast; both broadcasts came
		// from PudMethod.start.
		assertEquals(2, shadowOf(activity.getApplication()).getBroadcastIntents().size());
		assertNull(nextStarted());
	}
}
