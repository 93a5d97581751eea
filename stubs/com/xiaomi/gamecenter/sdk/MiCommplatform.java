// Stand-in for the Xiaomi game SDK, which is not here: it signs nobody in and charges nothing.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    private static MiCommplatform instance;

    public MiAppInfo appInfo;
    /** What the next login and pay answer: only a test's own call sets them. */
    public int nextLoginCode = -1;
    public MiAccountInfo nextAccount;
    public int nextPayCode = -1;
    /** The last order handed to miUniPay. */
    public MiBuyInfo buyInfo;

    public static void Init(Context context, MiAppInfo appInfo) {
        instance = new MiCommplatform();
        instance.appInfo = appInfo;
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(nextLoginCode, nextAccount);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        this.buyInfo = buyInfo;
        listener.finishPayProcess(nextPayCode);
    }
}
