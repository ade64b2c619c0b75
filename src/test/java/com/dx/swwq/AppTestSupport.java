/*
 * Base class for the Robolectric tests. Before each test it clears the stub.* system properties
 * and resets ZSSDK's private statics and the static ZSSDKAPP fields by reflection, so no sign-in
 * state leaks between tests. Its helpers launch MainActivity, pump the main looper until a
 * condition holds, and read the Cordova WebView's last page. They also call GameSdkPlugin directly
 * and look up dialogs, views, log lines and the requests VendorServer received. Subclasses set
 * their own properties in a later @Before or in the test body.
 */
package com.dx.swwq;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stub.VendorServer;
import work.zs.mid.sdk.ZSSDK;
import work.zs.mid.sdk.util.ResourceUtils;
import work.zs.mid.sdk.util.SPUtils;
import work.zs.sdk.base.ZSSDKAPP;

/**
 * Starts the vendor's server stand-in, gives each test a fresh SDK, and launches the app as Android
 * does.
 */
public abstract class AppTestSupport {

    @Before
    public void freshSdk() throws Exception {
        VendorServer.start();
        System.clearProperty("stub.isChange");
        System.clearProperty("stub.isChangePay");
        System.clearProperty("stub.isReduce");
        System.clearProperty("stub.isReducePay");
        // The private statics are reached through setStatic, so each test starts without the
        // previous test's ZSSDK instance or login flag.
        setStatic(ZSSDK.class, "sInst", null);
        setStatic(ZSSDK.class, "isLogin", false);
        ZSSDKAPP.account = null;
        ZSSDKAPP.password = null;
        ZSSDKAPP.isChangeLogin = null;
        ZSSDKAPP.isActivation = "0";
    }

    /**
     * setAccessible lets this write private fields. The null target works only because the field
     * is static; a static final field makes set throw IllegalAccessException.
     */
    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static ActivityController<MainActivity> launch() {
        // setup drives the activity through create, start, resume and visible, so it is fully
        // shown before any helper looks for dialogs.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs the main looper until the condition holds, while the network answers. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The 20-second limit uses wall-clock time, because network replies arrive on real threads
        // rather than on the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // idle runs the tasks already queued on the main looper, including those that network
            // threads posted. The 20 ms sleep gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected static void idleFor(long millis) {
        // Advances the paused main looper's clock by millis and runs every task that falls due;
        // idleFor(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static CordovaWebView appView(MainActivity activity) throws Exception {
        // appView is declared on CordovaActivity, so it is looked up there rather than on
        // MainActivity; the value may be null.
        Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        return (CordovaWebView) field.get(activity);
    }

    /**
     * The page that the Cordova WebView loaded last, or null. Like Android's WebView, it tells
     * Cordova the page finished, which stops Cordova's load timeout.
     */
    private static String pageFinished;

    /**
     * Returns the shadow WebView's last loaded URL. Robolectric's WebView never reports page
     * progress itself, so for each new URL this fires onPageStarted and then onPageFinished on the
     * WebView's client.
     */
    protected static String gamePage(MainActivity activity) throws Exception {
        CordovaWebView cordova = appView(activity);
        // No Cordova view yet means no page, which the waitFor calls read as not loaded.
        if (cordova == null) {
            return null;
        }
        WebView webView = (WebView) cordova.getView();
        String url = shadowOf(webView).getLastLoadedUrl();
        // Comparing against pageFinished stops repeated polling from firing the callbacks twice
        // for the same URL.
        if (url != null && !url.equals(pageFinished)) {
            pageFinished = url;
            shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
            shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
        }
        return url;
    }

    /** Calls the registered GameSdkPlugin as the page's cordova.exec would; returns its replies. */
    protected static List<String> plugin(MainActivity activity, String action, String json) throws Exception {
        CordovaWebView webView = appView(activity);
        final List<String> replies = new ArrayList<>();
        // The action runs with an empty argument array when json is null. Otherwise the JSON
        // string is passed unparsed as the single argument. The same list is returned, so results
        // the plugin sends later are appended to it.
        webView.getPluginManager().getPlugin("GameSdkPlugin").execute(action,
                json == null ? new JSONArray() : new JSONArray().put(json),
                new CallbackContext("GameSdkPlugin1", webView) {
                    @Override
                    public void sendPluginResult(PluginResult result) {
                        // Overriding sendPluginResult bypasses Cordova's bridge, so every message
                        // the plugin sends lands here in send order.
                        replies.add(result.getMessage());
                    }
                });
        return replies;
    }

    /** Whether the app logged a line under tag that starts with text. */
    protected static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A prefix match, so callers can leave off a variable tail of the message.
            if (item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    /** Launches the app with the stand-in in channel sign-in and waits for the game page. */
    protected static MainActivity signIn() throws Exception {
        // Answers no dialog, so this returns only when launch signs in by itself.
        final MainActivity activity = launch().get();
        waitFor("the game page", () -> page(activity) != null);
        return activity;
    }

    protected static String page(MainActivity activity) {
        try {
            // Wraps the checked exception, so page can be called inside BooleanSupplier lambdas.
            return gamePage(activity);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected static SharedPreferences sdkPrefs() {
        // Opens the same file that SPUtils uses, in mode 0 (MODE_PRIVATE), so tests can seed or
        // read the SDK's saved logins.
        return RuntimeEnvironment.getApplication().getSharedPreferences(SPUtils.FILE_NAME, 0);
    }

    /** Waits for a dialog of that type to be the latest shown and showing. */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T showing(final Class<T> type) throws InterruptedException {
        // Only the most recently shown dialog counts, and it must still be showing. A dismissed
        // dialog, or one behind a newer dialog, never matches.
        waitFor(type.getSimpleName(), () -> type.isInstance(ShadowDialog.getLatestDialog())
                && ShadowDialog.getLatestDialog().isShowing());
        return (T) ShadowDialog.getLatestDialog();
    }

    protected static <V extends android.view.View> V view(Dialog dialog, String id) {
        // Looks the id up by name through ResourceUtils, as the SDK does, so tests need no
        // generated id for the SDK's layouts.
        return dialog.findViewById(ResourceUtils.getId(dialog.getContext(), id));
    }

    protected static <V extends android.view.View> V view(android.app.Activity activity, String id) {
        return activity.findViewById(ResourceUtils.getId(activity, id));
    }

    protected static JSONObject last(List<JSONObject> bodies) {
        // An empty list throws IndexOutOfBoundsException, which fails the test when no request
        // arrived.
        return bodies.get(bodies.size() - 1);
    }

    /** How many requests the server stand-in received at path. */
    protected static int size(String path) {
        try {
            // The checked exception becomes unchecked, so size can be called inside waitFor
            // lambdas.
            return VendorServer.received(path).size();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
