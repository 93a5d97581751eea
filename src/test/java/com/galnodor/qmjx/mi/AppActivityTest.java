/*
 * Drives AppActivity under Robolectric as the native game would. Each test launches the activity,
 * scripts the next SDK result on MiCommplatform, calls a static entry point, then checks the
 * recorded callbacks and the toasts. Every test shares the static list, so start() empties it
 * first.
 */
package com.galnodor.qmjx.mi;

import static org.junit.Assert.*;

import android.content.Intent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.*;
import com.xm.sdk.JniCallback;
import java.util.ArrayList;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowToast;

/** The tests play the native game: they call the static entry points and record its callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppActivityTest.NativeGame.class)
public class AppActivityTest {
    /**
     * Robolectric replaces JniCallback's static methods with these because the Config above names
     * this class, and each signature must match the real one.
     */
    @Implements(JniCallback.class)
    public static class NativeGame {
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void nativeLoginResultCallback(int code, String openId, String sesId) {
            calls.add("login " + code + " " + openId + " " + sesId);
        }

        @Implementation
        protected static void nativePayCallback(int code, String ordId, String productId) {
            calls.add("pay " + code + " " + ordId + " " + productId);
        }
    }

    /**
     * The pay test expects these seven fields as balance, vip, lv, partyName, roleName, roleId and
     * serverName, with roleId also used as cpUserInfo.
     */
    private static final String MSG = "100,3,42,guild,hero,role5,s1";
    private MiCommplatform sdk;

    @Before
    public void start() {
        NativeGame.calls.clear();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galnodor.qmjx.mi");
        assertEquals(AppActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(AppActivity.class, launch).setup();
        // The test expects setup to call Init, which makes a new instance, so fetching it
        // afterwards gives defaults of -1 and no account.
        sdk = MiCommplatform.getInstance();
    }

    @Test
    public void startInitialisesSdk() {
        MiAppInfo info = sdk.appInfo;
        // List.of throws on a null element, so an unset field fails with an exception.
        assertEquals(List.of(AppActivity.xmAppId, AppActivity.xmAppkey, ScreenOrientation.vertical),
                List.of(info.appId, info.appKey, info.orientation));
    }

    @Test
    public void login() {
        AppActivity.XMdoSdkLogin();
        // With code -1 and no account, the callback gets code 0 and two empty strings, hence the
        // trailing spaces.
        assertEquals(List.of("login 0  "), NativeGame.calls);
        assertEquals(1, ShadowToast.shownToastCount());

        sdk.nextLoginCode = 0;
        sdk.nextAccount = new MiAccountInfo(12345L, "sess");
        AppActivity.XMdoSdkLogin();
        assertEquals("login 1 12345 sess", NativeGame.calls.get(1));
        // Still one toast, so a successful login adds none.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void pay() {
        sdk.nextPayCode = 0;
        // The arguments are product, order, amount and message, but the callback reports the order
        // before the product.
        AppActivity.XMdoSdkPay("prod7", "ord9", "600", MSG);
        assertEquals(List.of("pay 1 ord9 prod7"), NativeGame.calls);
        MiBuyInfo order = sdk.buyInfo;
        String extra = order.cpOrderId + "," + order.cpUserInfo + "," + order.amount;
        for (String key : new String[] {"balance", "vip", "lv", "partyName", "roleName", "roleId", "serverName"}) {
            extra += "," + order.extraInfo.getString(key);
        }
        assertEquals("ord9,role5,600,100,vip3,42,guild,hero,role5,s1", extra);
    }

    @Test
    public void unpaidOrCancelledPayOnlyToasts() {
        AppActivity.XMdoSdkPay("prod7", "ord9", "600", MSG);
        assertEquals(1, ShadowToast.shownToastCount());
        String unpaidText = ShadowToast.getTextOfLatestToast();

        // The default -1 and this code each toast with a different text and never reach the game.
        sdk.nextPayCode = -18004;
        AppActivity.XMdoSdkPay("prod7", "ord9", "600", MSG);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNotEquals(unpaidText, ShadowToast.getTextOfLatestToast());
        assertTrue(NativeGame.calls.isEmpty());
    }
}
