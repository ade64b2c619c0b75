/*
 * Tests payment end to end. A signed-in MainActivity asks GameSdkPlugin to pay, and the SDK starts
 * PayActivity. PayActivity creates a recharge on VendorServer and opens ZSWebView. Closing that
 * page makes PayActivity check the order status. Depending on whether VendorServer marks the order
 * paid, and on the stub.* properties, the tests expect purchase and payment logs, a reduce record,
 * event reports, or a channel payment with no PayActivity. Robolectric does not start activities,
 * so the helpers take each started intent, build the activity by hand and deliver results with
 * receiveResult.
 */
package com.dx.swwq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stub.VendorServer;
import work.zs.mid.sdk.bean.payBean.BaseConfig;
import work.zs.mid.sdk.bean.payBean.PayTypeInfo;
import work.zs.mid.sdk.view.ZSWebView;
import work.zs.mid.sdk.view.payView.PayActivity;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppTestSupport {
    /**
     * Only nPrice holds 1999. The tests expect it shown as 19.99元 and sent unchanged as payAmt and
     * amt 1999.
     */
    private static final String ORDER = "{\"productId\":\"p1\",\"nPrice\":\"1999\",\"productName\":\"60元宝\",\"productDesc\":\"d\","
            + "\"orderId\":\"o1\",\"serverId\":\"1\",\"serverName\":\"s1\",\"roleId\":\"r1\",\"roleName\":\"n1\",\"roleLevel\":\"12\"}";

    /**
     * Set by openPay and used by the later helpers, so every test calls openPay or signIn before
     * them.
     */
    private MainActivity game;
    private PayActivity pay;

    /** Signs in, asks the plug-in to pay, and opens the PayActivity that the SDK started. */
    private PayActivity openPay() throws Exception {
        return openPay(ORDER);
    }

    private PayActivity openPay(String order) throws Exception {
        game = signIn();
        // The plugin's reply is collected synchronously; PayActivity is waited for below.
        assertEquals("[{\"succCode\":\"0\"}]", plugin(game, "pay", order).toString());
        waitFor("PayActivity", () -> shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        // Also pops the for-result record of the same start from game's shadow.
        shadowOf(game).getNextStartedActivityForResult();
        // The started activity never runs by itself, so PayActivity is built from the captured
        // intent and driven up to resumed.
        pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        return pay;
    }

    /** Taps pay and opens the ZSWebView that PayActivity started for request code 200. */
    private ShadowActivity.IntentForResult submit() throws Exception {
        ListView types = view(pay, "lv_pay");
        // The types load asynchronously; both rows must be present before pay is tapped.
        waitFor("the pay types", () -> types.getAdapter().getCount() == 2);
        view(pay, "pay").performClick();
        // Polls until PayActivity has started ZSWebView, which may happen only after the recharge
        // reply.
        waitFor("the pay page", () -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(200, started.requestCode);
        return started;
    }

    private static Activity open(ShadowActivity.IntentForResult started) {
        return Robolectric.buildActivity(ZSWebView.class, started.intent).setup().get();
    }

    private String lastOrderId() throws Exception {
        // The last recharge body belongs to the order this test just created.
        return last(VendorServer.received("/finance/finance/recharge")).getString("orderId");
    }

    private void closeAndCheck(Activity web, ShadowActivity.IntentForResult started, String orderId) throws Exception {
        // Counts the checks for this order before delivering the result, so only a new check ends
        // the wait.
        int before = statusChecks(orderId);
        long start = System.currentTimeMillis();
        // Delivers ZSWebView's own result code and data. After a plain back press that is
        // Activity's default, RESULT_CANCELED, with no data.
        shadowOf(pay).receiveResult(started.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        // receiveResult must return within 2 seconds, so PayActivity must not hold the main thread
        // while it checks the order.
        assertTrue(System.currentTimeMillis() - start < 2000);
        waitFor("the order check", () -> statusChecks(orderId) > before);
    }

    private static int statusChecks(String orderId) {
        int count = 0;
        try {
            for (JSONObject body : VendorServer.received("/finance/finance/orderStatus")) {
                // A body without orderId gives "" from optString and never matches a real id.
                count += orderId.equals(body.optString("orderId")) ? 1 : 0;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return count;
    }

    @Test
    public void payShowsOrderAndTypesOpensPayPageAndReportsNothingUnpaid() throws Exception {
        openPay();
        assertEquals("19.99元", this.<TextView>view(pay, "money").getText().toString());
        assertEquals("60元宝", this.<TextView>view(pay, "tv_goodsName").getText().toString());
        assertEquals("队长不要慌", this.<TextView>view(pay, "tv_game").getText().toString());
        ListView types = view(pay, "lv_pay");
        waitFor("the pay types", () -> types.getAdapter().getCount() == 2);
        // The first type starts selected; after clicking row 1, only row 1 is selected.
        assertTrue(((PayTypeInfo) types.getAdapter().getItem(0)).isSelected());
        shadowOf(types).performItemClick(1);
        assertFalse(((PayTypeInfo) types.getAdapter().getItem(0)).isSelected());
        assertTrue(((PayTypeInfo) types.getAdapter().getItem(1)).isSelected());
        // wxpay is tapped as well; the recharge below must still carry payType "11".
        view(pay, "wxpay").performClick();

        view(pay, "pay").performClick();
        // The second quick tap must show only the double-click notice.
        view(pay, "pay").performClick();
        assertEquals(pay.getString(com.dzbyh.tt.R.string.notice_double_click), ShadowToast.getTextOfLatestToast());
        waitFor("the pay page", () -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        JSONObject recharge = last(VendorServer.received("/finance/finance/recharge"));
        assertEquals("11", recharge.getString("payType"));
        assertEquals(1999, recharge.getInt("payAmt"));
        // The Tracking log must hold the new orderId and 19.99 CNY, which is 1999 divided by 100.
        assertTrue(logged("Tracking", "setOrder " + recharge.getString("orderId") + " CNY 19.99"));
        Activity web = open(started);
        assertTrue(shadowOf((WebView) view(web, "wv_pay")).getLastLoadedUrl().startsWith("https://finance.example/finance/pay/page"));

        // Back finishes the page without setResult, so PayActivity gets the default cancelled
        // result.
        web.onBackPressed();
        assertTrue(web.isFinishing());
        closeAndCheck(web, started, recharge.getString("orderId"));
        // Half a second gives a late purchase log time to appear before the checks that it is
        // absent.
        Thread.sleep(500);
        assertFalse(logged("EventUtils", "setPurchase"));
        assertFalse(logged("ReYunGame", "setPayment"));
        // An unpaid order leaves PayActivity open, so the user can try again.
        assertFalse(pay.isFinishing());
    }

    private void payAndClosePaid() throws Exception {
        openPay();
        ShadowActivity.IntentForResult started = submit();
        Activity web = open(started);
        // Marking the order paid before closing means the next order check finds it paid.
        VendorServer.markPaid(lastOrderId());
        web.onBackPressed();
        closeAndCheck(web, started, lastOrderId());
        // The whole expected line must match as a prefix, so product name, productId|orderId and
        // 1999 must all come through from ORDER.
        waitFor("the purchase report", () -> logged("EventUtils", "setPurchase default 60元宝 p1|o1 1 neigou rmb true 1999"));
    }

    @Test
    public void paidOrderReportsPurchase() throws Exception {
        payAndClosePaid();
        // orderIdOrEmpty keeps the lambda free of checked exceptions.
        waitFor("the payment report", () -> logged("ReYunGame", "setPayment " + orderIdOrEmpty() + " alipay CNY 19.99"));
    }

    @Test
    public void paidOrderOfReducedAccountSavesReduceRecordInstead() throws Exception {
        // Set before payAndClosePaid signs in. With it, a paid order must produce a saveReduce
        // record and no payment report.
        System.setProperty("stub.isReducePay", "1");
        // Counted before paying, so records from earlier tests cannot satisfy the wait.
        int before = size("/crm/game/saveReduce");
        payAndClosePaid();
        waitFor("the reduce record", () -> size("/crm/game/saveReduce") > before);
        JSONObject record = last(VendorServer.received("/crm/game/saveReduce"));
        assertEquals(3, record.getInt("type"));
        assertEquals(1999, record.getInt("amt"));
        assertFalse(logged("ReYunGame", "setPayment"));
    }

    /**
     * Returns "" instead of throwing, for use inside a waitFor lambda.
     */
    private String orderIdOrEmpty() {
        try {
            return lastOrderId();
        } catch (Exception e) {
            return "";
        }
    }

    @Test
    public void closingOrMissingPayAppReportsEvent() throws Exception {
        openPay();
        ShadowActivity.IntentForResult started = submit();
        ZSWebView web = (ZSWebView) open(started);
        WebView page = view(web, "wv_pay");
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent, which drives ZSWebView into its missing-app branch.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "weixin://wap/pay");
        assertEquals(100, shadowOf(web).getResultCode());
        assertEquals(1, shadowOf(web).getResultIntent().getIntExtra(BaseConfig.PAY_TYPE, 0));
        assertTrue(web.isFinishing());

        // Counted before the result is delivered, so the wait sees only the report that this
        // result causes.
        int before = size("/finance/event/report");
        closeAndCheck(web, started, lastOrderId());
        waitFor("the missing app report", () -> size("/finance/event/report") > before);
        JSONObject event = last(VendorServer.received("/finance/event/report"));
        assertEquals(2, event.getInt("type"));
        assertEquals("未安装微信", event.getString("msg"));
        assertFalse(pay.isFinishing());

        // Tapping cloes must send one more report, with type 1, and finish PayActivity.
        view(pay, "cloes").performClick();
        waitFor("the cancel report", () -> size("/finance/event/report") > before + 1);
        assertEquals(1, last(VendorServer.received("/finance/event/report")).getInt("type"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void refusedRechargeLetsPayBeTappedAgain() throws Exception {
        // Only nPrice contains 1999, so this orders at price 0; the test expects that recharge to
        // be refused.
        openPay(ORDER.replace("1999", "0"));
        ListView types = view(pay, "lv_pay");
        waitFor("the pay types", () -> types.getAdapter().getCount() == 2);
        view(pay, "pay").performClick();
        // pay becomes unclickable at once, before any reply, and must become clickable again after
        // the refusal toast.
        assertFalse(view(pay, "pay").isClickable());
        waitFor("the refusal", () -> "充值失败，请联系官方QQ:10001".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(view(pay, "pay").isClickable());
    }

    @Test
    public void channelPayGoesToChannelClientAndTracking() throws Exception {
        // With stub.isChangePay at "0", getGameYuanBao must pay through the channel. The test
        // expects a Tracking order log and a channel success log, and no activity started.
        System.setProperty("stub.isChangePay", "0");
        game = signIn();
        plugin(game, "getGameYuanBao", ORDER);
        waitFor("the channel order", () -> logged("Tracking", "setOrder o1 CNY 19.99"));
        assertTrue(logged("XCC", "渠道支付成功"));
        JSONObject asked = last(VendorServer.received("/finance/mpay/isChangePay"));
        // The isChangePay request must carry roleLevel 12 from ORDER as user_level, and "0" as
        // user_step.
        assertEquals("12", asked.getString("user_level"));
        assertEquals("0", asked.getString("user_step"));
        assertNull(shadowOf(game).peekNextStartedActivity());
    }
}
