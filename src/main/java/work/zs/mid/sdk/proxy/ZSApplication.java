/*
 * Runs at process start to load manifest meta-data into the static ZSSDKAPP fields that
 * ZSClientParams reads, then starts TeaAgent analytics with the channel id and the TT app name and
 * id.
 */
package work.zs.mid.sdk.proxy;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;

import work.zs.sdk.base.ZSSDKAPP;

public class ZSApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA); 
			// String.valueOf turns a missing meta-data key into the text "null" rather than
			// failing.
			ZSSDKAPP.thirdChannelID = String.valueOf(info.metaData.get("THIRD_CHANNEL_APP_ID"));
			ZSSDKAPP.packageName = getApplicationContext().getPackageName();
			
			ZSSDKAPP.appId = String.valueOf(info.metaData.get("ZS_APP_ID"));
			ZSSDKAPP.appKey = String.valueOf(info.metaData.get("ZS_APP_KEY"));
			ZSSDKAPP.reYunAppkey = String.valueOf(info.metaData.get("RE_YUN_APPKEY"));
			ZSSDKAPP.reYunAppid = String.valueOf(info.metaData.get("RE_YUN_APPID"));
			
			//加入今日头条相关参数
			int ttAppId = Integer.valueOf(info.metaData.get("TT_APP_ID").toString());
			// Unlike the reads above, toString here and on TT_APP_ID throws NullPointerException
			// for a missing key, and Integer.valueOf needs a numeric id.
			String ttAppName = info.metaData.get("TT_APP_NAME").toString();
			
			
			//通术统计参数
			TeaAgent.init(TeaConfigBuilder.create(this)	
		               .setAppName(ttAppName)
		               .setChannel(ZSSDKAPP.thirdChannelID)      		            
		               .setAid(ttAppId)	
		               .createTeaConfig());
			
		} catch (PackageManager.NameNotFoundException ex) {
			// When the package lookup fails, no ZSSDKAPP field is set and TeaAgent is never
			// initialized.
			ex.printStackTrace();
		}
	}


	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
