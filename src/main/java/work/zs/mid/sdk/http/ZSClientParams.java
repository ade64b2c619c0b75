/*
 * Builds the JSON request bodies for the SDK's server calls. Each method copies static ZSSDKAPP
 * fields and, in some cases, caller Bundle values into a new JSONObject and returns it as text. A
 * JSONException is only printed, and whatever was added before it is still returned. Several
 * bodies carry a sign, which is the MD5 of appId, "&" and appKey, so it is the same for every
 * request from one app.
 */
package work.zs.mid.sdk.http;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import work.zs.mid.sdk.util.MD5Util;
import work.zs.sdk.base.ZSSDKAPP;

public class ZSClientParams {

	/**
	 * Sends device identifiers with a fixed osType 1 and appVersion "1.0.0".
	 */
	public static String firstActivation() {
		JSONObject js = new JSONObject();
		try {
			js.put("appId", ZSSDKAPP.appId);
			js.put("package_Id", ZSSDKAPP.packageName);
			js.put("channelId", ZSSDKAPP.thirdChannelID);
			js.put("mac", ZSSDKAPP.mac);
			js.put("imsi", ZSSDKAPP.imsi);
			js.put("imei", ZSSDKAPP.imei);
			js.put("osType", 1);
			js.put("appVersion", "1.0.0");
			js.put("factory", ZSSDKAPP.device_factory);
			js.put("model", ZSSDKAPP.model);
			// The sign depends only on appId and appKey, never on the other fields in the body.
			js.put("sign", MD5Util.MD5Encode(ZSSDKAPP.appId+"&"+ZSSDKAPP.appKey, "utf-8")) ;			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return js.toString();
	}
	
	/**
	 * Unlike getLoginData, this body never hashes the password and carries no sign.
	 */
	public static String regUser() {
		JSONObject js = new JSONObject();
		try {
			js.put("appId", ZSSDKAPP.appId);
			js.put("account", ZSSDKAPP.account);
			js.put("password", ZSSDKAPP.password);
			js.put("channelId", ZSSDKAPP.thirdChannelID);
			js.put("ip", ZSSDKAPP.ip);
			js.put("mac", ZSSDKAPP.mac);
			js.put("imsi", ZSSDKAPP.imsi);
			js.put("imei", ZSSDKAPP.imei);
			js.put("osType", 1);
			js.put("appVersion", "1.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return js.toString();
	}
	
	public static String getLoginData(int type) {
		JSONObject js = new JSONObject();
		try {
			js.put("appId", ZSSDKAPP.appId);
			js.put("account", ZSSDKAPP.account);
			// Only type 0 hashes the stored password with MD5Util.md5, and any other type sends it
			// unchanged.
			if(type == 0)
				js.put("password", MD5Util.md5(ZSSDKAPP.password));
			else
				js.put("password", ZSSDKAPP.password);
			js.put("channelId", ZSSDKAPP.thirdChannelID);
			js.put("ip", ZSSDKAPP.ip);
			js.put("mac", ZSSDKAPP.mac);
			js.put("imsi", ZSSDKAPP.imsi);
			js.put("imei", ZSSDKAPP.imei);
			js.put("osType", 1);
			js.put("appVersion", "1.0.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return js.toString();
	}	
	
	/**
	 * A Bundle key that is absent gives null from getString, and JSONObject.put with a null value
	 * drops the key, so that field is left out of the JSON. game_trade_no is sent as orderId, and
	 * a null mBundle throws before the try.
	 */
	public static String getPayData(Bundle mBundle) {
		JSONObject js = new JSONObject();
		try {
			js.put("appId", ZSSDKAPP.appId);
			js.put("account", ZSSDKAPP.account);
			js.put("equId", ZSSDKAPP.androidID);
			js.put("payAmt", mBundle.getString("amount"));
			js.put("channelId", ZSSDKAPP.thirdChannelID);
			js.put("payType", mBundle.getString("payType"));
			js.put("goodsId", mBundle.getString("goodsId"));
			js.put("goodsName", mBundle.getString("goodsName"));
			js.put("mac", ZSSDKAPP.mac);
			js.put("orderId", mBundle.getString("game_trade_no"));
			js.put("notifyUrl", mBundle.getString("notifyUrl"));
			js.put("isPhone", "1");
			js.put("remark", "1");
			js.put("return_url", "");
			js.put("osType", 1);
			js.put("reyun_report", "reyun_report");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return js.toString();
	}	
	
	/**
	 * 查询订单状态
	 * @param orderId
	 * @return
	 */
	public static String checkPayState(String orderId) {
		JSONObject js = new JSONObject();
		try {
			js.put("appId", ZSSDKAPP.appId);
			js.put("orderId", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js.toString();
	}
	
	/**
	 * 是否可以登录防沉迷系统
	 * @return
	 */
	public static String isReduce() {
		// This body and saveReduce use lowercase "appid", unlike the "appId" key used in the other
		// bodies.
		JSONObject js = new JSONObject();
		try {
			js.put("appid", ZSSDKAPP.appId);
			js.put("userid", ZSSDKAPP.account);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js.toString();
	}
	
	/**
	 * 上传游戏防沉迷
	 * @param type
	 * @param time
	 * @return
	 */
	public static String saveReduce(int type,String time,int amt) {
		JSONObject js = new JSONObject();
		try {
			js.put("appid", ZSSDKAPP.appId);
			js.put("accountid", ZSSDKAPP.account);
			js.put("type", type);
			js.put("reducetime", time);
			// amt is sent only for type 3 and ignored for any other type.
			if(type == 3){
				js.put("amt", amt);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js.toString();
	}
	
	
	public static String isChangePay(Bundle data) {
		JSONObject js = new JSONObject();
		try {
			js.put("appid", ZSSDKAPP.appId);
			js.put("sign", MD5Util.MD5Encode(ZSSDKAPP.appId+"&"+ZSSDKAPP.appKey, "utf-8"));
			js.put("accountid", ZSSDKAPP.account);
			// getInt returns 0 for a missing key, so an absent role_level becomes "0".
			// reportGameData reads the same keys with getString, so callers must store them as
			// ints for this method and as Strings for that one.
			js.put("user_level", String.valueOf(data.getInt("role_level")));
			js.put("user_step", String.valueOf(data.getInt("user_step")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js.toString();
	}
	public static String queryAccount() {
		JSONObject js = new JSONObject();
		try {
			js.put("appId", ZSSDKAPP.appId);
			js.put("sign", MD5Util.MD5Encode(ZSSDKAPP.appId+"&"+ZSSDKAPP.appKey, "utf-8"));
			js.put("channelId", ZSSDKAPP.thirdChannelID);
			js.put("imei", ZSSDKAPP.imei);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js.toString();
	}

	/**
	 * Produces the same fields as queryAccount.
	 */
	public static String changeLogin() {
		JSONObject js = new JSONObject();
		try {
			js.put("appId", ZSSDKAPP.appId);
			js.put("sign", MD5Util.MD5Encode(ZSSDKAPP.appId+"&"+ZSSDKAPP.appKey, "utf-8"));
			js.put("channelId", ZSSDKAPP.thirdChannelID);
			js.put("imei", ZSSDKAPP.imei);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js.toString();
	}
	public static String reportGameData(Bundle data) {
		JSONObject js = new JSONObject();
		try {
			js.put("appId", ZSSDKAPP.appId);
			js.put("sign", MD5Util.MD5Encode(ZSSDKAPP.appId+"&"+ZSSDKAPP.appKey, "utf-8"));
			js.put("channelId", ZSSDKAPP.thirdChannelID);
			js.put("account", ZSSDKAPP.account);
			js.put("nick_name", data.getString("roleName"));
			js.put("user_level", data.getString("role_level"));
			js.put("user_step", data.getString("user_step"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js.toString();
	}
}
