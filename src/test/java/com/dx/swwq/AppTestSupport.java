package com.dx.swwq;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.VendorServer;
import work.zs.mid.sdk.ZSSDK;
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
        System.clearProperty("stub.isReducePay");
        setStatic(ZSSDK.class, "sInst", null);
        setStatic(ZSSDK.class, "isLogin", false);
        ZSSDKAPP.account = null;
        ZSSDKAPP.password = null;
        ZSSDKAPP.isChangeLogin = null;
        ZSSDKAPP.isActivation = "0";
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Runs the main looper until the condition holds, while the network answers. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
