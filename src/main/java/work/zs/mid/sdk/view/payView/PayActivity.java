/*
 * Shows a payment screen for the order passed in the launching intent, loads the app's pay types
 * from the server into a selectable list, and submits a recharge request for the chosen type. The
 * fields selectedType, selectedPayType and payName are shared state: the pay-type list, the two
 * tab views and the click handler each overwrite them, and the last writer before the pay button
 * is pressed decides what is sent. A successful recharge reply opens the returned pay url through
 * ZSUtil.openPayPage. When a started screen returns to onActivityResult with request code 200, a
 * background thread waits and then queries the order status, reporting the purchase to the
 * tracking libraries when the state is 2. Button and toast updates made from network replies are
 * posted with runOnUiThread.
 */
package work.zs.mid.sdk.view.payView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.reyun.sdk.ReYunGame;
import com.reyun.tracking.sdk.Tracking;
import com.ss.android.common.lib.EventUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import work.zs.mid.sdk.ZSSDK;
import work.zs.mid.sdk.bean.payBean.BaseConfig;
import work.zs.mid.sdk.bean.payBean.OrderReq;
import work.zs.mid.sdk.bean.payBean.OrderResp;
import work.zs.mid.sdk.bean.payBean.PayTypeInfo;
import work.zs.mid.sdk.bean.payBean.RequestMsg;
import work.zs.mid.sdk.callback.OkHttpRequestListener;
import work.zs.mid.sdk.util.OkHttpUtils;
import work.zs.mid.sdk.util.ResourceUtils;
import work.zs.mid.sdk.util.ZSUtil;
import work.zs.mid.sdk.view.ZSWebView;
import work.zs.sdk.base.ZSSDKAPP;

/**
 * Implements View.OnClickListener so that the back, close, pay and both tab views share one
 * onClick dispatcher, which tells them apart by comparing each view id with ids looked up by name
 * through ResourceUtils.
 */
public class PayActivity  extends Activity implements View.OnClickListener {

    private static final String TAG = PayActivity.class.getSimpleName();

    private SharedPreferences prefs;
    private ImageView backButton; //返回按钮
    private ImageView closeButton; //关闭界面按钮
    private TextView wxPayView;
    private TextView aliPayView;
    private EditText moneyInput; //输入的金额
    private ListView payListView; //支付方式列表
    private PayBaseAdapter payAdapter; //支付方式列表适配器
    private TextView goodsNameView; //物品名称
    private TextView gameView; //游戏
    /**
     * Numeric type of the chosen pay-type entry; it is set from the list and only logged when the
     * recharge reply arrives, not sent in the request.
     */
    private int selectedType;
    /**
     * Pay type code sent as payType in the recharge request; set from the first loaded entry, from
     * a list tap, or to "11" or "10" by the two tab views, and also checked by messageHandler.
     */
    private String selectedPayType;
    private ProgressBar progressBar;


    private String defaultValueOne = "123456";
    private String defaultValueTwo = "123456";
    private String defaultValueThree = "123456";
    /**
     * Order read from the launching intent; initViews fills in its order id and device id,
     * submitPayOrder its pay type and remark, and checkPayResult reuses its order id and amount.
     */
    private OrderReq orderReq;

    // 默认点击的是支付宝
    private String payMethod = "ali";
    private Context context;

    /**
     * Number of entries in the last pay-type reply; the list click handler loops up to this count
     * when it clears the other rows' selection.
     */
    private int payTypeCount;
    /**
     * Backing list shared with payAdapter; the reply handler appends to this same object and the
     * adapter is then told to refresh on the UI thread.
     */
    private List<PayTypeInfo> payTypeList = new ArrayList<PayTypeInfo>();

    /**
     * Order matters here: orderReq must be read before initViews, which reads its amount, goods
     * name and game, and initViews must run before loadPayTypes, which attaches the adapter to the
     * payListView found there.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "activity_pay"));
        context = this;

        // The launching intent must carry an OrderReq under the "orderReq" extra; its account is
        // then overwritten with the saved username, or an empty string when none is stored.
        orderReq = (OrderReq) getIntent().getExtras().getSerializable("orderReq");
        prefs = getSharedPreferences("info" ,Activity.MODE_PRIVATE);
        orderReq.setAccount(prefs.getString("username",""));
        initViews();

        loadPayTypes();
    }

    //获取支付方式
    private void loadPayTypes() {
        // Asks the server for this app's pay types, sending osType as the string "2". The request
        // is asynchronous, so the adapter and click listener below are installed at once over the
        // still-empty list and the reply fills that same list later.
        try {
            JSONObject params = new JSONObject();
            params.put("appId", orderReq.getAppId());
            params.put("osType", "2");

            String data = params.toString();
            String baseUrl = BaseConfig.getPayReqBaseUrl("/get/payType");

            OkHttpUtils.okHttpRequest(this, baseUrl, data, new OkHttpRequestListener() {

                @Override
                public void onResponse(Call call, Response response) {
                    try {

                        String dataString = response.body().string();
                        Log.e(TAG, "   onResponse: " + dataString);

                        JSONObject responseObject = new JSONObject(dataString);

                        // Reading the value with getString and parsing it again accepts the array
                        // whether it arrives as a nested array or as a string holding one; a
                        // missing key throws and is caught below, leaving the list empty.
                        JSONArray payTypeInfos = new JSONArray(responseObject.getString("payTypeInfos"));

                        payTypeCount = payTypeInfos.length();
                        if (payTypeCount != 0) {
                            for (int i=0; i<payTypeCount; i++) {
                                PayTypeInfo payTypeInfo = new PayTypeInfo();
                                payTypeInfo.setPayType(payTypeInfos.getJSONObject(i).getString("payType"));
                                payTypeInfo.setType(payTypeInfos.getJSONObject(i).getInt("type"));
                                payTypeInfo.setTypeName(payTypeInfos.getJSONObject(i).getString("typeName"));
                                // The first entry starts out selected, so pressing pay without a
                                // tap sends its pay type. payName becomes "wechatpay" only for pay
                                // type "1" and "alipay" for any other; e.g. a first entry with
                                // payType "1" is selected and sets payName to wechatpay.
                                if (i == 0) {
                                    payTypeInfo.setSelected(true);
                                    selectedType = payTypeInfo.getType();
                                    selectedPayType = payTypeInfo.getPayType();
                                    payName = payTypeInfo.getPayType().equals("1") ? "wechatpay" : "alipay";
                                }
                                payTypeList.add(payTypeInfo);
                            }
                        }

                        onPayTypesLoaded();

                        // Hiding the progress bar and refreshing the adapter are posted to the UI
                        // thread, so they run there whatever thread delivers this callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, payTypeList.toString());
                                progressBar.setVisibility(View.GONE);
                                payAdapter.notifyDataSetChanged();
                            }
                        });
                    } catch (Exception e) {
                        Log.e(TAG, e.toString());
                    }
                }

                @Override
                public void onFailure(Call call) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created before any reply lands, so the adapter holds the very list the callback appends
        // to, and notifyDataSetChanged is then enough to show the new rows.
        payAdapter = new PayBaseAdapter(PayActivity.this, payTypeList);
        payListView.setAdapter(payAdapter);

        payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "     position  " + position);
                // Marks only the tapped row as selected and copies its type, pay type and payName
                // into the shared fields; e.g. tapping position 2 clears rows 0 and 1 and selects
                // row 2.
                for (int i=0; i<payTypeCount; i++) {
                    payTypeList.get(i).setSelected(i == position);
                }
                selectedType = payTypeList.get(position).getType();
                selectedPayType = payTypeList.get(position).getPayType();
                payName = selectedPayType.equals("1") ? "wechatpay" : "alipay";
                payAdapter.notifyDataSetChanged();
            }
        });
    }

    private void onPayTypesLoaded() {

    }

    /**
     * Binds views by resource name through ResourceUtils, fills them from orderReq, then stamps
     * the order with the id from ZSUtil.OrderNumber for the app id and with the device's Android
     * id.
     */
    private void initViews() {
        //返回按钮
        backButton = findViewById(ResourceUtils.getId(this, "back"));
        payListView = findViewById(ResourceUtils.getId(this, "lv_pay"));
        progressBar = findViewById(ResourceUtils.getId(this, "progressBar"));
        backButton.setOnClickListener(this);

        //关闭界面按钮
        closeButton = findViewById(ResourceUtils.getId(this, "cloes"));
        closeButton.setOnClickListener(this);

        //支付按钮
        payButton = findViewById(ResourceUtils.getId(this, "pay"));
        payButton.setOnClickListener(this);

        wxPayView = findViewById(ResourceUtils.getId(this, "wxpay"));
        wxPayView.setOnClickListener(this);

        //支付宝按钮
        aliPayView = findViewById(ResourceUtils.getId(this, "alipay"));
        aliPayView.setOnClickListener(this);

        moneyInput = findViewById(ResourceUtils.getId(this, "money")); //输入的金额

        // The amount is shown in yuan with at most two decimals, and "#.##" drops trailing zeros:
        // 1999 becomes "19.99元" and 600 becomes "6元".
        int inputMoney = orderReq.getPayAmt();
        DecimalFormat df   = new DecimalFormat("#.##");

        moneyInput.setText(df.format((double)inputMoney/100) + "元");

        goodsNameView = findViewById(ResourceUtils.getId(this, "tv_goodsName")); //物品名称
        goodsNameView.setText(orderReq.getGoodsName());
        gameView = findViewById(ResourceUtils.getId(this, "tv_game")); //游戏名称
        gameView.setText(orderReq.getGame());

        String orderId = ZSUtil.OrderNumber(ZSSDKAPP.appId);

        orderReq.setOrderId(orderId);
        orderReq.setEquId(ZSUtil.getAndroidID(this));
    }

    private WeakReference<Activity> activityRef;
    ZSWebView webView = new ZSWebView();
    /**
     * Payment channel name passed to ReYunGame.setPayment after a confirmed payment; stays "FREE"
     * until a pay type is loaded, tapped or picked by a tab.
     */
    private String payName = "FREE";
    //点击事件
    @Override
    public void onClick(View v) {


        // Back and close behave alike: both report event type 1 and close the screen.
        if (v.getId() ==  ResourceUtils.getId(this,"back") ||
                v.getId() ==  ResourceUtils.getId(this,"cloes")) {
            reportEvent(1, "");
            finish();
        } else if (v.getId() == ResourceUtils.getId(this, "pay")) {
            // Pay taps under 500 ms apart are refused with a toast, and a refused tap also resets
            // the timer, so a steady run of fast taps keeps being refused; e.g. taps at 0, 300 and
            // 700 ms submit only the first.
            long nowTime = System.currentTimeMillis();
            if (nowTime - lastClickTime < 500) {
                Toast.makeText(this, ResourceUtils.getStringId(this,"notice_double_click"), Toast.LENGTH_SHORT).show();
                lastClickTime = nowTime;
                return;
            }
            lastClickTime = nowTime;
            submitPayOrder();
        } else if (v.getId() == ResourceUtils.getId(this, "wxpay")) { // 微信支付
            // The tabs set fixed pay type codes, "11" for the wxpay view and "10" for the alipay
            // view, replacing whatever list row was chosen; the list rows keep their selected
            // flags.
            selectedPayType = "11";
            payMethod = "wx";
            payName = "wechatpay";

            highlightPayTab(payMethod);
            Log.e(TAG, "pay >>" + payMethod);
        } else if (v.getId() == ResourceUtils.getId(this, "alipay")) {
            //支付宝
            selectedPayType = "10";
            payMethod = "ali";
            payName = "alipay";

            highlightPayTab(payMethod);
            Log.i(TAG, "pay >>" + payMethod);
        }
    }

    /**
     * Posts an event with app id, channel and account to the event report endpoint. For type 1 the
     * message argument is ignored and a fixed string resource is sent instead; the reply is only
     * logged and failures are ignored.
     */
    private void reportEvent(int type, String message) {

        JSONObject eventObject = null;

        try {
            eventObject = new JSONObject();
            eventObject.put("appId", ZSSDKAPP.appId);
            eventObject.put("channelId", ZSSDKAPP.thirdChannelID);
            eventObject.put("account", ZSSDKAPP.account);
            eventObject.put("type", type);
            eventObject.put("msg", type == 1 ? getString(ResourceUtils.getStringId(this, "pay_event_report")) : message);
        } catch (JSONException e) {
        }
        Log.d(TAG, "  eventReprot: " + eventObject.toString());
        OkHttpUtils.okHttpRequest(this, BaseConfig.getPayReqBaseUrl("/event/report"), eventObject.toString(), new OkHttpRequestListener() {

            @Override
            public void onResponse(Call call, Response response) {
                Log.d(TAG, response.toString());
            }

            @Override
            public void onFailure(Call call) {

            }
        });
    }

    /**
     * Any value other than "wx" is handled as the ali tab; the chosen tab gets a blue background
     * with white text and the other gets a white background.
     */
    private void highlightPayTab(String payMethod) {
        if (payMethod.equals("wx")) {
            wxPayView.setBackgroundColor(getResources().getColor(ResourceUtils.getColorId(this, "blue")));
            wxPayView.setTextColor(getResources().getColor(ResourceUtils.getColorId(this, "white")));

            aliPayView.setBackgroundColor(getResources().getColor(ResourceUtils.getColorId(this, "white")));
            aliPayView.setTextColor(getResources().getColor(ResourceUtils.getColorId(this, "gree")));
        } else {
            aliPayView.setBackgroundColor(getResources().getColor(ResourceUtils.getColorId(this, "blue")));
            aliPayView.setTextColor(getResources().getColor(ResourceUtils.getColorId(this, "white")));

            wxPayView.setBackgroundColor(getResources().getColor(ResourceUtils.getColorId(this, "white")));
            wxPayView.setTextColor(getResources().getColor(ResourceUtils.getColorId(this, "blue")));
        }
    }

    /**
     * Returns the query parameter named key from url; if it is missing or empty, tries again after
     * URL-decoding the whole string, which finds parameters inside an encoded url, e.g.
     * "x%3Fa%3D1" yields "1" for key "a" only after decoding. Parse errors are swallowed, so the
     * result is null when neither attempt finds the key.
     */
    private String extractQueryParam(String url, String key) {
        String value = null;
        try {
            Uri uri = Uri.parse(url);
            value = uri.getQueryParameter(key);
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(value)) {
            try {
                url = URLDecoder.decode(url);
                Uri uri = Uri.parse(url);
                value = uri.getQueryParameter(key);
            } catch (Exception e) {

            }
        }
        return value;
    }

    /**
     * Time of the last pay tap in milliseconds; it starts at 0, so the first tap always passes the
     * 500 ms check.
     */
    private long lastClickTime;
    private Button payButton;
    //提交充值订单
    private void submitPayOrder() {
        // The pay button stays unclickable until onActivityResult, or until the recharge request
        // fails, is refused or gives no pay url.
        payButton.setClickable(false);
        activityRef = new WeakReference<>(this);
        final OkHttpClient client = new OkHttpClient();

        // The pay type is copied into the order only now, so the last list tap or tab change
        // before pressing pay is what gets sent; pay type "1" also sets the remark to "1".
        orderReq.setPayType(selectedPayType);

        if ("1".equals(selectedPayType)) {
            orderReq.setRemark("1");
        }

        // getPayOrderReq returns an empty string if building the JSON fails.
        String msg= getPayOrderReq(orderReq, context);
        Log.e(TAG, "getPay: " +msg);
        RequestBody body = RequestBody.create(BaseConfig.JSON_UTF, msg);
        Request request = new Request.Builder()
                .url("https://finance.example/finance/finance/recharge")
                .post(body)
                .build();

        Log.e(TAG, "request >>" + request.toString());
        //创建/Call
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            //请求失败的时候的回调
            public void onFailure(Call call, IOException e) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        payButton.setClickable(true);
                        Toast.makeText(PayActivity.this,getString(ResourceUtils.getStringId(PayActivity.this, "get_h5pay_failed")), Toast.LENGTH_SHORT).show();
                    }
                });
                Log.e(TAG, "Error  ：" + e);
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null)
                {
                    String rspmsg = response.body().string();
                    Log.e(TAG, "    SDKRequestResponse    " + rspmsg);

                    try {
                        JSONObject object = new JSONObject(rspmsg);
                        int state = object.getInt("result");
                        // Only result 0 counts as accepted; any other result re-enables the pay
                        // button with an error toast.
                        if (state == 0){
                            Log.e(TAG, "    ZSSDKAPP.isReducePay    " + ZSSDKAPP.isReducePay);
                                // payAmt is in fen, so a payAmt of 1999 is passed as 19.99 yuan.
                                Tracking.setOrder(orderReq.getOrderId(),"CNY",orderReq.getPayAmt()/100f);


                                // getString throws when "url" is absent, which the catch below
                                // logs, while an empty url re-enables the button with a toast. The
                                // pay page gets the returned payOrderId (empty if missing), the
                                // pay type and the amount in whole yuan, since integer division
                                // drops the fen: 1999 is passed as 19.
                                String payUrl = object.getString("url");

                                Log.e(TAG,"type >>" + selectedType);

                                if (!TextUtils.isEmpty(payUrl)) {
                                    ZSUtil.openPayPage(PayActivity.this, payUrl, getString(ResourceUtils.getStringId(PayActivity.this, "charge_title")), object.optString("payOrderId"),
                                            null, selectedPayType, orderReq.getPayAmt()/100);
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            payButton.setClickable(true);
                                            Toast.makeText(PayActivity.this, "支付链接错误，请联系官方QQ:10001", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }


                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    payButton.setClickable(true);
                                    Toast.makeText(PayActivity.this, "充值失败，请联系官方QQ:10001", Toast.LENGTH_LONG).show();
                                }
                            });
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Runs on the main looper, so its toasts and finish() happen on the UI thread. For what 1 it
     * wraps a map result in PayEntity and closes the screen only when the status equals the string
     * "9000"; for what 100 it builds a RequestMsg from an OrderResp for pay types "2", "3" and
     * "4", each with its own trade type.
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj must be a Map of string keys and values.
                    PayEntity payResult = new PayEntity((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this,"支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(PayActivity.this,"支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 100:
                    // msg.obj must be an OrderResp; selectedPayType is read when the message is
                    // handled, so the branch follows the selection at that moment.
                    OrderResp orderResp = (OrderResp)msg.obj;

                    if ("2".equals(selectedPayType)) {
                        RequestMsg msg1 = new RequestMsg();
                        Log.e(TAG,"onPostExecute: "+orderResp.getTokenId());
                        msg1.setTokenId(orderResp.getTokenId());
                        msg1.setSchemeUri(orderResp.getPayInfo());
                        msg1.setTradeType("pay.weixin.wappay");

                    } else if ("4".equals(selectedPayType)) {
                        RequestMsg msg1 = new RequestMsg();
                        Log.e(TAG,"onPostExecute: "+orderResp.getTokenId());
                        msg1.setTokenId(orderResp.getTokenId());
                        msg1.setSchemeUri(orderResp.getPayInfo());
                        msg1.setTradeType("pay.alipay.sdk.wappay");
                    } else if ("3".equals(selectedPayType)) {
                        RequestMsg msg1 = new RequestMsg();
                        Log.e(TAG,"onPostExecute: "+orderResp.getTokenId());
                        msg1.setTokenId(orderResp.getTokenId());
                        msg1.setSchemeUri(orderResp.getPayInfo());
                        msg1.setTradeType("pay.tenpay.wappay");
                    } else if (selectedPayType.equals("11")) {
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Re-enables the pay button first, whatever the result. The checks below are independent, not
     * exclusive: with resultCode 300 the screen finishes, yet requestCode 200 still starts the
     * status check and the data branch still runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "requestCode =" + requestCode);

        payButton.setClickable(true);

        if (resultCode == 300) {
            finish();
        }
        if (requestCode == 200) {
            new Thread(this::checkPayResult).start();
        }
        // With data present, resultCode 100 reports event type 2 with the
        // ck_tip_alipay_not_install string when the PAY_TYPE extra is 2 or absent, and
        // ck_tip_wechat_not_install otherwise; any other code closes the screen.
        if (data != null) {
            if (resultCode == 100) {
                int type = data.getIntExtra(BaseConfig.PAY_TYPE, 2);
                reportEvent(2, getString(ResourceUtils.getStringId(this, type == 2 ? "ck_tip_alipay_not_install" : "ck_tip_wechat_not_install")));
                Log.e(TAG, "   pay_type:  " + type);
            } else {
                finish();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Flattens the order plus device and account fields from ZSSDKAPP into the recharge JSON body.
     * imei and mac are put twice with the same values, so each key still appears once; an object
     * field whose value is null is left out, since put with null removes the key. Any exception
     * yields an empty string rather than partial JSON.
     */
    private static String getPayOrderReq(OrderReq orderReq, Context context) {

        JSONObject object = null;

        try {
            object = new JSONObject();
            object.put("imei", ZSSDKAPP.imei);
            object.put("account", ZSSDKAPP.account);
            object.put("appId", ZSSDKAPP.appId);
            object.put("channelId", ZSSDKAPP.thirdChannelID);
            object.put("payType", orderReq.getPayType());
            object.put("goodsId", orderReq.getGoodsId());
            object.put("goodsName", orderReq.getGoodsName());
            object.put("payAmt", orderReq.getPayAmt());
            object.put("mac", ZSSDKAPP.mac);
            object.put("orderId", orderReq.getOrderId());
            object.put("isPhone", orderReq.getIsPhone());
            object.put("notifyUrl", orderReq.getNotifyUrl());
            object.put("state", orderReq.getState());
            object.put("remark", orderReq.getRemark());
            object.put("osType", orderReq.getOsType());
            object.put("reyun_report", orderReq.getReyun_report());
            object.put("imei", ZSSDKAPP.imei);
            object.put("mac", ZSSDKAPP.mac);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        return object.toString();
    }


    /**
     * The status query is sent no earlier than 5 seconds after this call. The sleep runs on the
     * calling thread, so onActivityResult calls this on a thread of its own.
     */
    private void checkPayResult() {

        try {
            // An interrupt ends the wait early, but the status query is still sent.
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "checkPayResult");

        final OkHttpClient client = new OkHttpClient();
        // Only the app id, under the lowercase key "appid", and this screen's order id are sent.
        JSONObject result_object = new JSONObject();
        try {
            result_object.put("appid", ZSSDKAPP.appId);
            result_object.put("orderId", orderReq.getOrderId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "result_data=" + result_object.toString());

        RequestBody resultRequestBody = RequestBody.create(BaseConfig.JSON_UTF, result_object.toString());

        Request request = new Request.Builder()
                .url("https://finance.example/finance/finance/orderStatus")
                .post(resultRequestBody)
                .build();

        Log.e(TAG, "checkPayResult_request >>" + request.toString());
        //创建/Call

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            //请求失败的时候的回调
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Error  ：" + e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null) {
                    String rspmsg = response.body().string();
                    Log.e(TAG, "checkPayResult=" + rspmsg);

                    try {
                        JSONObject jsonObject = new JSONObject(rspmsg);
                        int state = jsonObject.getInt("state");
                        // EventUtils gets the amount in fen unchanged, while ReYunGame gets it in
                        // yuan as a float, e.g. 1999 becomes 19.99.
                        if (state == 2) {
                            //reyun 充值上传数据

                            EventUtils.setPurchase("default", orderReq.getGoodsName(), orderReq.getGoodsId(), 1, "neigou", "rmb", true, orderReq.getPayAmt());
                            Log.e(TAG,"checkPayResult.isreducepay " + ZSSDKAPP.isReducePay);
                            // When ZSSDKAPP.isReducePay is "1", the payment is saved through
                            // saveReduce with the current date instead of being reported to
                            // ReYunGame; isReducePay must be non-null here.
                            if (ZSSDKAPP.isReducePay.equals("1")) {
                                ZSSDK.getsInst().saveReduce(3, ZSUtil.getStringDate(), orderReq.getPayAmt());
                            } else {
                                ReYunGame.setPayment(orderReq.getOrderId(),
                                        payName,
                                        "CNY",
                                        orderReq.getPayAmt()/100f,
                                        1000,
                                        "diamond",
                                        1000,
                                        28);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
}
