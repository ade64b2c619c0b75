/*
 * Signs in through the channel against VendorServer and checks both the game page URL the activity
 * loads and the request bodies the server recorded. VendorServer keeps every request for the whole
 * run, so tests count a path's requests before acting and wait for the count to grow. SDK reports
 * are checked through the log lines the analytics stubs write.
 */
package com.dx.swwq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zs.channel.ZSSDKClient;
import stub.VendorServer;
import work.zs.mid.sdk.util.MD5Util;
import work.zs.sdk.base.ZSSDKAPP;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestSupport {

    @Test
    public void channelSignInLoadsGamePageWithServerAccountAndToken() throws Exception {
        MainActivity activity = signIn();

        Uri page = Uri.parse(gamePage(activity));
        String account = page.getQueryParameter("account");
        assertEquals(30, account.length());
        // VendorServer.token holds the token from the account's latest /user/login.
        assertEquals(VendorServer.token(account), page.getQueryParameter("user_token"));
        // VendorServer answers every successful login with isBind 0.
        assertEquals("0", page.getQueryParameter("isBind"));
        assertEquals(account, last(VendorServer.received("/user/regUser")).getString("account"));
        // VendorServer accepts a login password equal to the registered one or to its MD5 hex.
        assertEquals(MD5Util.md5(account.substring(0, 6)), last(VendorServer.received("/user/login")).getString("password"));

        // ReYunGame's stub logs more arguments after the account, unlike the Tracking stub, which
        // logs only the account.
        waitFor("the new account's report", () -> logged("Tracking", "setRegisterWithAccountID " + account));
        assertTrue(logged("ReYunGame", "setRegisterWithAccountID " + account));
        waitFor("the activation report", () -> "1".equals(ZSSDKAPP.isActivation));

        DialogFragment splash = (DialogFragment) activity.getFragmentManager().findFragmentByTag("df");
        // The two idles bound the splash's close: still shown at 5900 ms, gone by 6100 ms.
        idleFor(5900);
        assertTrue(splash.getDialog().isShowing());
        idleFor(200);
        // getDialog can be null after dismissal, so a null dialog counts as closed.
        assertFalse(splash.getDialog() != null && splash.getDialog().isShowing());
    }

    @Test
    public void reducedAccountSavesReduceRecordInsteadOfReporting() throws Exception {
        // VendorServer reads this property on every request, so /crm/game/isReduce now answers
        // isReduce 1.
        System.setProperty("stub.isReduce", "1");
        int before = VendorServer.received("/crm/game/saveReduce").size();
        signIn();
        String account = ZSSDKAPP.account;

        waitFor("the reduce record", () -> size("/crm/game/saveReduce") > before);
        JSONObject record = last(VendorServer.received("/crm/game/saveReduce"));
        assertEquals(account, record.getString("accountid"));
        assertEquals(2, record.getInt("type"));
        assertFalse(logged("Tracking", "setRegisterWithAccountID " + account));
    }

    @Test
    public void roleReportReachesServerWithSignedInAccount() throws Exception {
        MainActivity activity = signIn();
        int before = size("/finance/user/upInfo");

        plugin(activity, "commitRoleInfo", "{\"roleName\":\"n1\",\"roleId\":\"r1\",\"roleLevel\":\"12\",\"serverId\":\"1\","
                + "\"serverName\":\"s1\",\"roleVip\":\"3\",\"roleBalence\":\"100\",\"eventType\":\"1\"}");

        waitFor("the role report", () -> size("/finance/user/upInfo") > before);
        JSONObject report = last(VendorServer.received("/finance/user/upInfo"));
        assertEquals("n1", report.getString("nick_name"));
        assertEquals("12", report.getString("user_level"));
        assertEquals("0", report.getString("user_step"));
        assertEquals(ZSSDKAPP.account, report.getString("account"));
    }

    @Test
    public void channelOpenIdShorterThanSixCharactersIsWholePassword() throws Exception {
        signIn();
        int before = size("/user/login");
        Bundle login = new Bundle();
        login.putString("openid", "a1b2");
        // Fires the channel's login callback by hand, after the first sign-in, with a
        // four-character openid.
        ZSSDKClient.getInstance().onCabbageCallBack("LOGIN_SUCCESS", login);

        waitFor("the login", () -> size("/user/login") > before);
        // Below six characters, the whole openid is hashed rather than a six-character prefix.
        assertEquals(MD5Util.md5("a1b2"), last(VendorServer.received("/user/login")).getString("password"));
    }
}
