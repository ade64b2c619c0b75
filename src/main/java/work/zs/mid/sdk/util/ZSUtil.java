/*
 * Static helpers that read device and network details, build dates and order numbers, open the pay
 * page, and send the first-activation report. The report loops: each failed or rejected attempt
 * schedules the next on the main looper after ACTIVATION_RETRY_MS, and ZSSDKAPP.isActivation is
 * the shared flag that stops it. Readers of protected identifiers catch the errors those calls
 * raise and return an empty string or Build.UNKNOWN instead.
 */
package work.zs.mid.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import work.zs.mid.sdk.callback.ZSSDKCallback;
import work.zs.mid.sdk.http.ZSClientParams;
import work.zs.mid.sdk.view.ZSWebView;
import work.zs.sdk.base.ZSBean;
import work.zs.sdk.base.ZSSDKAPP;

/**
 * 设备信息、订单号、支付页与首次激活上报
 */
@SuppressLint({"HardwareIds", "MissingPermission"})
public class ZSUtil {
    private static final String TAG = "ZSUtil";
    private static final String ACTIVATION_URL = "http://finance.sdkvendor.example/finance/user/activation";
    /** 首次激活上报失败后的重试间隔 */
    private static final long ACTIVATION_RETRY_MS = 10000;
    // Shared counter for OrderNumber; being atomic, concurrent calls each get their own value.
    private static final AtomicInteger ORDER_SEQ = new AtomicInteger();

    public static String getLocalMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // No Wi-Fi service or no connection info gives an empty string; newer Android versions
        // report a fixed placeholder address instead of the real one.
        return info == null ? "" : info.getMacAddress();
    }

    public static String getUniquePsuedoID() {
        // The same build fields always give the same name-based MD5 UUID, so the id stays stable
        // across installs and is shared by identical device models.
        String device = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(device.getBytes()).toString();
    }

    public static String getPhoneIp() {
        try {
            // Returns the first non-loopback IPv4 address in interface order; a device with only
            // IPv6 or loopback, or an enumeration error, gives an empty string.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSerialNumber() {
        try {
            // Without permission to read the serial, getSerial throws SecurityException and
            // Build.UNKNOWN is returned.
            return Build.getSerial();
        } catch (SecurityException e) {
            return Build.UNKNOWN;
        }
    }

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIMEI(Context context) {
        try {
            // A SecurityException from a missing permission, or a NullPointerException where there
            // is no telephony service, both end in an empty string; getImsi below follows the same
            // rule.
            return telephony(context).getImei();
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            return telephony(context).getSubscriberId();
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getTelephonyModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width then height in pixels, for example "1080*2340".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** "wifi", "mobile", or "none" without a connected network. */
    public static String isWifiOrMobile(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is still connecting also counts as none.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Any connected non-Wi-Fi type, such as Ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The active network's ConnectivityManager type, or -1 without one. */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Unlike isWifiOrMobile, this does not require the network to be connected.
        return info == null ? -1 : info.getType();
    }

    public static String getStringDate() {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; the time is in the
        // device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** appId, the time to the millisecond, and a sequence number, so no two calls give the same id. */
    public static String OrderNumber(String appId) {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        // The counter is reduced modulo 10000 and zero-padded, so the 7th and the 10007th calls
        // both end in "0007"; the id is appId, then 17 time digits, then 4 sequence digits.
        return appId + time + String.format(Locale.CHINA, "%04d", ORDER_SEQ.incrementAndGet() % 10000);
    }

    /** Opens the pay page in ZSWebView; its result comes back to the activity for request code 200. */
    public static void openPayPage(final Activity activity, String url, String title, String payOrderId,
                                   String payInfo, String payType, int amount) {
        final Intent intent = new Intent(activity, ZSWebView.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // runOnUiThread runs the start at once when called on the UI thread, and otherwise posts
        // it there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(intent, 200);
            }
        });
    }

    /**
     * Sends the first-activation report and repeats it until the server accepts it (result 0),
     * then sets ZSSDKAPP.isActivation to "1".
     */
    public static void loopingMechanism(final Context context) {
        // Checked at each attempt, so a retry already scheduled ends here once an earlier attempt
        // has set the flag.
        if ("1".equals(ZSSDKAPP.isActivation)) {
            return;
        }
        OkHttpRequest.httpRequest(ACTIVATION_URL, ZSClientParams.firstActivation(), new ZSSDKCallback() {
            @Override
            public void onResult(String code, JSONObject data) {
                // Only HTTP success with result 0 counts; a missing result reads as -1 and leads
                // to a retry. data is never null here, since OkHttpRequest sends null only with
                // HTTP_REQUEST_FAIL.
                if (ZSBean.HTTP_REQUEST_SUCCESS.equals(code) && data.optInt("result", -1) == 0) {
                    ZSSDKAPP.isActivation = "1";
                    Log.d(TAG, "activation reported");
                    return;
                }
                // Each failure schedules exactly one retry ten seconds later on the main looper,
                // so one attempt at a time is pending per chain; the Runnable keeps context
                // reachable until it runs.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loopingMechanism(context);
                    }
                }, ACTIVATION_RETRY_MS);
            }
        });
    }
}
