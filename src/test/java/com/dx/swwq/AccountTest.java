/*
 * Tests the sign-in flows against VendorServer. They cover signing in through LoginDialog with a
 * saved account after a wrong password, registering through AccAndPwdDialog and being refused for
 * an existing account, and skipping the dialog when a last login is saved. Each test starts from a
 * freshly registered account. Results are checked through the account query parameter of the game
 * page URL and through the SDK's SharedPreferences.
 */
package com.dx.swwq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.VendorServer;
import work.zs.mid.sdk.view.LoginAndReg.AccAndPwdDialog;
import work.zs.mid.sdk.view.LoginAndReg.LoginDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {
    private String account;

    @Before
    public void accountSignIn() {
        // JUnit runs the superclass @Before (freshSdk, which clears this property) first, so this
        // value holds for every test in this class.
        System.setProperty("stub.isChange", "1");
        // nanoTime keeps each test's account unique, so registering it never collides with an
        // account from an earlier test.
        account = "acc" + System.nanoTime();
        VendorServer.register(account, "pw1234");
    }

    @Test
    public void signInThroughDialogWithSavedAccount() throws Exception {
        // Seeds UserLogin with one saved entry, so the later click on row 0 of lv_accounts finds
        // this account.
        sdkPrefs().edit().putString("UserLogin", new JSONObject().put("accountList", new JSONArray()
                .put(new JSONObject().put("account", account).put("password", "pw1234"))).toString()).apply();
        MainActivity activity = launch().get();

        LoginDialog dialog = showing(LoginDialog.class);
        this.<EditText>view(dialog, "et_account").setText(account);
        // A wrong password first, so the test sees the refusal toast and then a new LoginDialog.
        this.<EditText>view(dialog, "et_password").setText("wrong");
        view(dialog, "btn_login").performClick();
        waitFor("the refusal", () -> "登陆失败，请您重新登陆".equals(ShadowToast.getTextOfLatestToast()));
        LoginDialog again = showing(LoginDialog.class);

        // Clicking row 0 refills both fields from the saved entry, which overwrites the wrong
        // password.
        shadowOf(this.<ListView>view(again, "lv_accounts")).performItemClick(0);
        view(again, "btn_login").performClick();
        waitFor("the game page", () -> page(activity) != null);
        assertEquals(account, Uri.parse(page(activity)).getQueryParameter("account"));
    }

    @Test
    public void registrationSignsInAndSavesAccountButRefusesExistingOne() throws Exception {
        MainActivity activity = launch().get();
        view(showing(LoginDialog.class), "btn_register").performClick();
        AccAndPwdDialog register = showing(AccAndPwdDialog.class);
        // setData must already have filled the suggested account, otherwise this text is empty.
        String newAccount = this.<EditText>view(register, "et_account").getText().toString();
        assertFalse(newAccount.isEmpty());

        view(register, "btn_confirm").performClick();
        waitFor("the game page", () -> page(activity) != null);
        assertEquals(newAccount, Uri.parse(page(activity)).getQueryParameter("account"));
        // Confirm never dismisses the dialog itself, so this checks that the successful
        // registration closed it.
        assertFalse(register.isShowing());
        assertTrue(sdkPrefs().getString("LastLogin", "").contains(newAccount));
        assertTrue(sdkPrefs().getString("UserLogin", "").contains(newAccount));

        // Logout must bring a LoginDialog back; registration is started again from it.
        plugin(activity, "logout", null);
        view(showing(LoginDialog.class), "btn_register").performClick();
        AccAndPwdDialog again = showing(AccAndPwdDialog.class);
        // The account registered in accountSignIn replaces the suggestion, which triggers the
        // duplicate refusal.
        this.<EditText>view(again, "et_account").setText(account);
        view(again, "btn_confirm").performClick();
        waitFor("the refusal", () -> "账号已经存在，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the dialog stays open, so the user can change the account and confirm
        // again.
        assertTrue(again.isShowing());
    }

    @Test
    public void savedLoginSignsInWithoutDialogAndLogoutAsksAgain() throws Exception {
        // A LastLogin entry alone, with no UserLogin list, is enough for launch to sign in without
        // a LoginDialog.
        sdkPrefs().edit().putString("LastLogin", new JSONObject().put("account", account)
                .put("password", "pw1234").put("type", 0).toString()).apply();
        MainActivity activity = launch().get();
        waitFor("the game page", () -> page(activity) != null);
        assertEquals(account, Uri.parse(page(activity)).getQueryParameter("account"));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof LoginDialog);
        }

        plugin(activity, "logout", null);
        showing(LoginDialog.class);
        // The default "" also covers a removed key, so this passes whether logout blanks LastLogin
        // or deletes it.
        assertEquals("", sdkPrefs().getString("LastLogin", ""));
    }
}
