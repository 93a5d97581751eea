/*
 * Connects a Cocos2d-x game to the Xiaomi game SDK for login and payment. onCreate stores the
 * activity in a static field and initializes the SDK. Native code then calls the static
 * XMdoSdkLogin and XMdoSdkPay entry points, which forward to instance methods on that stored
 * activity. SDK listeners send results back to native code through JniCallback, and show a toast
 * on non-success codes. Pay stores the order and product ids in fields so its listener can send
 * them back.
 */
package com.galnodor.qmjx.mi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.ScreenOrientation;
import com.xm.sdk.JniCallback;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    public static final String xmAppId = "YOUR_MI_APP_ID";
    public static final String xmAppkey = "YOUR_MI_APP_KEY";
    
    /**
     * Written with the decimal uid on each successful login.
     */
    public String mUid;
    /**
     * Written by XMdoSdkPay just before xmPay and read by the pay listener, so a second payment
     * started before the first finishes replaces the ids the first one reports.
     */
    public String mApporderId;
    public String mProductId;

	/**
	 * Every static entry point and listener reaches the activity through this field, cast to
	 * AppActivity, so it must hold an AppActivity.
	 */
	private static Activity _gameActivity = null;
	public static final String TAG = "Guaji Java Log";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initXmSdk and before any static entry point can run; until then those methods
		// would dereference null.
		_gameActivity = this;

		initXmSdk();
	}

	public static void XMdoSdkLogin() {
		((AppActivity) _gameActivity).xmLogin();
	}

	/**
	 * The amount must be a decimal integer string: "600" becomes 600, while "6.00" makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public static void XMdoSdkPay(String prodId, String apporderId, String amount,
			String externalMsg) {
        ((AppActivity) _gameActivity).mApporderId = apporderId;
        ((AppActivity) _gameActivity).mProductId = prodId;
	    ((AppActivity) _gameActivity).xmPay(apporderId,prodId,amount,externalMsg);
	}

	public void initXmSdk() {
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(xmAppId);
		appInfo.setAppKey(xmAppkey);
		// The SDK is always initialized in portrait orientation.
		appInfo.setOrientation(ScreenOrientation.vertical);
		MiCommplatform.Init(this, appInfo);

	}

	public void xmLogin() {
		MiCommplatform.getInstance().miLogin(_gameActivity,
				new OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int code,
							MiAccountInfo accountInfo) {
						// Only code 0 counts as success, and every other code takes the failure
						// path.
						switch (code) {
						// login succeeded
						case 0:

							long uid = accountInfo.getUid();
							((AppActivity) _gameActivity).mUid = Long.toString(uid);
							String session = accountInfo.getSessionId();
							
							Log.e("---",String.valueOf(uid));
							
							// Native code receives 1, the uid as a decimal string, and the SDK
							// session id.
							JniCallback.nativeLoginResultCallback(1,
									Long.toString(uid), session);
							break;
						default:
							// The toast is posted through runOnUiThread so it appears on the UI
							// thread.
							_gameActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(_gameActivity, "\u9427\u5a5a\u6ab0\u6fb6\u8fab\u89e6!",
											Toast.LENGTH_LONG).show();
								}
							});
							// Failure reports 0 with empty id and session strings.
							JniCallback.nativeLoginResultCallback(0, "", "");
							break;
						}
					}
				});

	}

	public void xmPay(String ordId, String prodId, String amount,
			String externalMsg) {
		
        int innerAmount = Integer.parseInt(amount);
       
        // comma-separated: balance, vip level, level, party name, role name, role id, server name
        String[] items = externalMsg.split(",");
        
		// externalMsg needs at least seven fields; fewer throw ArrayIndexOutOfBoundsException, and
		// a comma inside a field shifts later ones.
		final MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(ordId);
		// The role id field is also passed as the CP user info.
		miBuyInfo.setCpUserInfo(items[5]);
		miBuyInfo.setAmount(innerAmount);

		Bundle mBundle = new Bundle();
		mBundle.putString("balance", items[0]);
		// The VIP level gets a "vip" prefix, so "3" is sent as "vip3".
		mBundle.putString("vip", "vip"+items[1]);
		mBundle.putString("lv", items[2]);
		mBundle.putString("partyName", items[3]);
		mBundle.putString("roleName", items[4]);
		mBundle.putString("roleId", items[5]);
		mBundle.putString("serverName", items[6]);

		miBuyInfo.setExtraInfo(mBundle);

		MiCommplatform.getInstance().miUniPay(_gameActivity, miBuyInfo,
				new OnPayProcessListener() {
					@Override
					public void finishPayProcess(int code) {
						switch (code) {
						// payment succeeded
						case 0:
							// Reports the ids stored by XMdoSdkPay, not the ordId parameter of
							// xmPay.
							JniCallback.nativePayCallback(1, ((AppActivity) _gameActivity).mApporderId,
									((AppActivity) _gameActivity).mProductId);
							break;
						// payment cancelled by the user
						case -18004:
							_gameActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(_gameActivity, "\u934f\u546d\ufffd\u714e\u5f47\u5a11\ufffd!",
											Toast.LENGTH_LONG).show();
								}
							});
							break;
						default:
							_gameActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(_gameActivity, "\u934f\u546d\ufffd\u714e\u3051\u7490\ufffd!",
											Toast.LENGTH_LONG).show();
								}
							});
							break;
						}
					}
				});

	}
}
