/*
 * Provides a channel adapter that finishes login and exit at once by handing fixed or generated
 * values to the inherited onCabbageCallBack, with no network call. getInstance lazily creates one
 * shared instance through double-checked locking. doLogin builds a Bundle with a constant
 * access_token and a 35-character openid from getRandomNumAndCharacters, which keeps redrawing
 * until validate reports the string as mixed. doPay only logs, and most other lifecycle and SDK
 * hooks are empty.
 */
package com.zs.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import java.util.Random;
import java.util.regex.Pattern;

import work.zs.sdk.base.ZSBaseSDK;

public class ZSSDKClient extends ZSBaseSDK {
	/**
	 * volatile is required for double-checked locking, so a thread that sees a non-null sInst also
	 * sees a fully constructed object.
	 */
	private static volatile ZSSDKClient sInst = null;
	private Context mContext;
	public static ZSSDKClient getInstance() {
		if (sInst == null) {
			synchronized (ZSSDKClient.class) {
				if (sInst == null) {
					sInst = new ZSSDKClient();
				}
			}
		}
		return sInst;
	}
	@Override
	public void init(Context context) {
		
	}
	@Override
	public void doLogin() {
		Log.d("GQ", "CHANNEL LOGIN");
		Bundle mBundle = new Bundle();
		mBundle.putString("access_token", "0000000");
		// The openid is random on every call, so repeated logins never report the same id.
		mBundle.putString("openid", getRandomNumAndCharacters(35));
		onCabbageCallBack("LOGIN_SUCCESS", mBundle);
	}
	
	@Override
	public void doPay(Bundle bundle) {
		Log.d("XCC", "渠道支付成功");
	}
	@Override
	public void startCpaturer(Bitmap screenshot) {
		
	}
	@Override
	public void doLogout() {
		
	}
	@Override
	public void doLogout(boolean isClearLauchActivity) {
		
	}
	@Override
	public void doExitApp() {
		Bundle mBundle = new Bundle();
		mBundle.putString("exit_existed", "1");
		// The exit flag is passed as the string "1" rather than a boolean.
		onCabbageCallBack("EXIT_SUCCESS", mBundle);
	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public String getChannelOrderData() {
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	
	@Override
	public void doSubmitACHV(Bundle bundle) {
		
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onRestart() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onDestroy() {
		
	}

	@Override
	public Bundle serverPayResult() {
		return null;
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onResume() {
		
	}
	public static String getRandomNumAndCharacters(int length) {
	    // Each call uses a new unseeded Random, and rm.nextBoolean picks a letter or a digit with
	    // equal odds. For example, choice 97 plus nextInt 2 appends 'c', and choice 65 plus 0
	    // appends 'A'.
	    Random rm = new Random();
	    String c;
	    do {
	    	c = new String();
		    for (int i = 0; i < length; i++) {
	            if (rm.nextBoolean()) {
	                int choice = rm.nextBoolean() ? 65 : 97; // 取得大写字母还是小写字母
	                c += (char) (choice + rm.nextInt(26));
	            } else { // 产生数字
	                c += String.valueOf(rm.nextInt(10));
	            }
	        }
	    } while (validate(c));
	    return c;
	}

	public static boolean validate(String c) {
		// 全数字或全字母时返回 true，调用方据此重新生成
		Pattern e1 = Pattern.compile("^([0-9]+)|([A-Za-z]+)$");
		// matches() needs the whole string to fit one branch, so "a1B" gives false and is
		// accepted, while "abc" or "123" gives true.
		return e1.matcher(c).matches();
	}
}
