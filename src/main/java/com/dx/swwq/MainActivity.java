/*
 * Hosts the Cordova web view and connects it to the ZSSDK. onCreate locks portrait, registers one
 * SDK result listener, shows a splash dialog and starts SDK login. On login success the listener
 * builds the game URL from the account and token, loads it on the UI thread and hides the splash
 * six seconds later; login failure and logout both start login again. Role and payment requests
 * from the plugin arrive as JSON, are copied into SDK objects, and the latest callback context is
 * kept in a shared field so later SDK pay results can answer it. Lifecycle, intent and
 * activity-result events are forwarded to the SDK, and the back key starts the SDK's exit flow.
 */
package com.dx.swwq;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.dzbyh.tt.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.json.JSONException;
import org.json.JSONObject;

import work.zs.mid.sdk.ZSSDK;
import work.zs.mid.sdk.callback.ZSSDKCallback;
import work.zs.mid.sdk.model.ZSSDKACHV;

public class MainActivity extends CordovaActivity  implements View.OnClickListener{
public static String LOG_TAG="swwq";
	/**
	 * 是否正在显示弹出窗口
	 */
	private boolean showingPopUpWindow = true;
	/**
	 * Role fields are static, so they outlive the activity and are overwritten by each
	 * commitRoleInfo call.
	 */
	private static String roleLevel="";
	private static String roleId="";
	private static String roleName="";
	private static String roleVip="";
	/**
	 * Filled by the LOGIN_SUCCESS callback and later sent as the open UID; stays empty until a
	 * login succeeds.
	 */
	private static String account="";
	private static String eventType="";
	private static String serverId="";
	private static String serverName="";
	private static String roleBalence="";
	PopupWindow popupWindow;
	View contentview;
	private FragmentTransaction ft;
	private SplashDialogFragment splashFragment;
	private SplashDialogFragment newFragment;
	private FragmentManager fragmentManager;
	/**
	 * Holds the context of the latest commitRoleInfo or pay call; a later PAY_FAIL event from the
	 * SDK answers it with succCode "-1".
	 */
	public CallbackContext payCallback;

	final String WH_TAG = "猫力_守卫王权";
	public MainActivity activity = this;
	@Override
	public void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);

		if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// The SDK listener is registered in initSdk before sdkLogin runs, so it exists before
		// login starts.
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		// init sdk
		initSdk();
		// 初始化Splash界面
		initSplashWindow();
		// sdk and server user login
		sdkLogin();


	}



	/**
	 * Registers the one listener that handles every SDK event; events not listed in the switch are
	 * ignored.
	 */
	public void initSdk(){
		// 初始化SDK
		ZSSDK.getsInst().onCreate(this);
		// 设置监听，监听SDK回调
		ZSSDK.getsInst().setZSSDKCallback(new ZSSDKCallback() {
			@Override
			public void onResult(String event, JSONObject data) {
				switch (event) {
					//登陆回调成功
					case "LOGIN_SUCCESS":
						try {
							// get throws JSONException for a missing key, in which case no URL is
							// loaded and the splash stays up.
							String token = data.get("accessToken").toString();
							account = data.get("account").toString();
							int isBind = data.getInt("isBind");
							// launchUrl is inherited from CordovaActivity. For example, account
							// "a1", token "t9" and isBind 1 give launchUrl followed by
							// "...&account=a1&user_token=t9&...&isBind=1".
							final String url=launchUrl+"?channel=maoli_dzbyh&td_channelid=maoli_dzbyh&account="+account+"&user_token="+token+"&appId=YOUR_APP_ID&isBind="+isBind;
							// The web view is loaded on the UI thread, since the listener gives no
							// guarantee about which thread it runs on.
							MainActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run()
								{
									MainActivity.this.loadUrl(url);
								}
							});

							// The splash is hidden 6000 ms after loading starts, giving the page
							// time to appear first.
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									hideSplashWindow();
								}
							}, 6000);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					//登陆回调失败
					case "LOGIN_FAIL":
						Log.d(TAG, "LOGIN_FAIL:");
						Toast.makeText(MainActivity.this,"登陆失败，请您重新登陆",Toast.LENGTH_SHORT).show();
						// A failed login shows a toast and starts login again, so login repeats
						// until it succeeds.
						sdkLogin();
						break;
					//登出回调成功
					case "LOGOUT_SUCCESS":
						Log.d(TAG, "LOGOUT_SUCCESS:");
						// After an SDK logout, login is started again at once.
						sdkLogin();
						break;
					//支付成功回调
					case "PAY_SUCCESS":

						// Only logged; the JavaScript side was already answered with succCode "0"
						// by pay.
						Log.d(TAG, "ZSBean.PAY_SUCCESS:");
						break;
					//支付失败回调
					case "PAY_FAIL":
						// payCallback stays null until commitRoleInfo or pay has run once.
						if (payCallback != null) {
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("succCode", "-1");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// The failure goes back as a success result carrying succCode "-1", so
							// the JavaScript side must check succCode.
							payCallback.success(jsonObject);
						}
						break;
					//SDK退出回调
					case "EXIT_SUCCESS":
						MainActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									// An exit_existed of "0" finishes the activity directly, and
									// any other value shows the game's own confirm dialog. A
									// missing key throws, and then nothing happens.
									String exit_existed = data.get("exit_existed").toString();
									Log.d(TAG, "exit_existed"+exit_existed);
									if("0".equals(exit_existed)){
										//直接退出应用程序
										MainActivity.this.finish();
									}else{
										// 由游戏弹出退出确认框
										exitApp();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
						break;
				}
			}
		});
	}


	private void exitApp() {
		//创建退出对话框
		AlertDialog exitDialog = new AlertDialog.Builder(this).create();
		// 设置对话框消息
		exitDialog.setMessage("您要退出游戏吗？");
		// 添加选择按钮并注册监听
		exitDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "不", new DialogInterface.OnClickListener() {
			// The negative button's listener is empty, so that choice only closes the dialog.
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		exitDialog.setButton(DialogInterface.BUTTON_POSITIVE, "是的", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MainActivity.this.finish();
			}
		});
		//显示对话框
		exitDialog.show();
	}

	public void sdkLogin()
	{
		Log.i(TAG,"sdklogin");
		ZSSDK.getsInst().login();
	}
	
	/**
	 * Only logs; the callback context is never answered.
	 */
	public void enterGame(JSONObject jsonObject,CallbackContext callbackContext)
    {
        Log.d(WH_TAG, "提交进入游戏");

    }


	public void logout()
	{
		Log.d(WH_TAG, " ZSSDK.getsInst().logout");
		// The SDK logout runs on the UI thread; its LOGOUT_SUCCESS event then starts sdkLogin.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ZSSDK.getsInst().logout();

			}
		});
	}
	
	public void showToastTips(String tips) {
		Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
	}
	

	private void showPopupWindow() {
		// Does nothing unless initPopwindow has created the popup; otherwise it is shown at the
		// bottom after a 500 ms delay.
		if (null != popupWindow) {
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showingPopUpWindow = true;
					showToastTips("显示PopUpWindow");
					popupWindow.showAtLocation(contentview, Gravity.BOTTOM, 0, 0);
				}
			}, 500);
		}
	}

	private void unShowPopupWindow() {
		if (null != popupWindow) {
			showingPopUpWindow = false;
			popupWindow.dismiss();
		}
	}

	/**
	 * 初始化PopUpWindow
	 */
	private void initPopwindow() {

		initPopContentView();
		// Fills the whole screen. It is focusable so it receives key events, and touches outside
		// it do not close it.
		popupWindow = new PopupWindow(contentview, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		//设置弹出窗体可获取焦点
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);

	}

	private void initSplashWindow() {
		splashFragment = new SplashDialogFragment();
		//对于fragment的ui的更改，事务操作
		ft = getFragmentManager().beginTransaction();
		// The splash is shown through a fragment transaction with a fade transition under tag
		// "df".
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		splashFragment.show(ft, "df");
	}

	private void hideSplashWindow(){
		// Safe to call before initSplashWindow; it then does nothing.
		if(splashFragment != null){
			splashFragment.dismissDialog();
		}
	}

	private void initPopContentView() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		contentview = inflater.inflate(R.layout.pop, null);
		contentview.setFocusableInTouchMode(true);
		// Measures the view with no constraints, so its natural size is known before it is shown.
		contentview.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

	}
	/**
	 * Created with the activity on the main thread, so its delayed runnables run on the UI thread.
	 */
	private Handler mHandler = new Handler() {
	};
	private  String getTime()
	{

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sdf.format(new Date());
		long ts = 0;
		try {
			// Formatting to whole seconds and parsing back drops the milliseconds. For example,
			// 12:00:00.750 yields the same value as 12:00:00.000, divided by 1000 to give Unix
			// seconds. If parsing fails, the result is "0".
			ts = sdf.parse(date).getTime()/1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return String.valueOf(ts);
	}


	@Override
	public void onClick(View v) {

	}
	public void commitRoleInfo(JSONObject object,CallbackContext callbackContext)
    {
        // Keeps this context so a later PAY_FAIL event can answer it.
        payCallback=callbackContext;
        try {
            roleName=object.get("roleName").toString();
            roleId=object.get("roleId").toString();
            roleLevel=object.get("roleLevel").toString();
            serverId=object.get("serverId").toString();
            serverName=object.get("serverName").toString();
            roleVip=object.get("roleVip").toString();
            roleBalence=object.get("roleBalence").toString();
            // If a key is missing, get throws at that key; it and all later fields keep their
            // previous static values.
            eventType=object.get("eventType").toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // parseInt throws NumberFormatException if level, vip or balance is not an integer, for
        // example the empty default, so nothing is submitted.
        int level=Integer.parseInt(roleLevel);
        int vip=Integer.parseInt(roleVip);
		int yuanbao=Integer.parseInt(roleBalence);
        int type=0;
        // Maps eventType to the SDK data type: "0" gives 1 (create), "1" gives 2 (level up), "2"
        // gives 3 (login) and "5" gives 5 (logout). Any other value leaves 0.
        if("0".equals(eventType))
        {
            //角色创建
            type=1;
        }
        else if("1".equals(eventType))
        {
            type=2;
            //角色升级
        }
        else if("2".equals(eventType))
        {
            //角色登录
            type=3;
        }
        else if("5".equals(eventType))
        {
            //logout
            type=5;
        }
        // Empty until a LOGIN_SUCCESS event has set account.
        String openUid=account;
        ZSSDKACHV zssdkachv = new ZSSDKACHV();
        zssdkachv.setUser_id(0);
        zssdkachv.setOpenUID(openUid);
        zssdkachv.setRoleId(roleId);
        zssdkachv.setRoleName(roleName);

        zssdkachv.setLevel(level);
        zssdkachv.setServerID(serverId);
        zssdkachv.setServerName(serverName);
        zssdkachv.setVip(vip);

        zssdkachv.setUserStep("0");
        zssdkachv.setYuanbao(yuanbao);


        zssdkachv.setDataType(type);

        // Only creation carries a login time and only logout carries a logout time; the other
        // types send neither.
        if(type==1)
        {
            //创角时间
            zssdkachv.setLoginTime(getTime());

        }
        if(type==5)
        {
            //退出下线时间
            zssdkachv.setLogoutTime(getTime());
        }



        ZSSDK.getsInst().submitACHV(zssdkachv);
    }
	public void pay(JSONObject object,CallbackContext callbackContext)
    {

		Log.d(TAG,object.toString());
		// Also saved here, so a later PAY_FAIL event answers this payment's context.
		payCallback=callbackContext;
		String productId="";
		String nPrice="";
		String productName="";
		String productDesc="";
		String orderId="";
		String serverId="";
		String serverName="";
		String roleId="";
		String roleName="";
		String roleLevel="";
		try {
			productId=object.get("productId").toString();
		    nPrice=object.get("nPrice").toString();
			productName=object.get("productName").toString();
			productDesc=object.get("productDesc").toString();
			orderId=object.get("orderId").toString();
			serverId=object.get("serverId").toString();
			serverName=object.get("serverName").toString();
			roleId=object.get("roleId").toString();
			roleName=object.get("roleName").toString();
			roleLevel=object.get("roleLevel").toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d(MainActivity.LOG_TAG, "productId = " + productId);
		Log.d(MainActivity.LOG_TAG, "orderId = " + orderId);
		// nPrice is in fen: an nPrice of 650 gives "6.5".
		String money=String.valueOf((Integer.parseInt(nPrice))/100.0);

		// Joins product and order with "|", so "p1" and "o42" give "p1|o42".
		String goodsId = productId + "|" + orderId;


		final Bundle paybundle = new Bundle();

		paybundle.putString("channel_openid", "dzbyh002");

		paybundle.putString("goodsName", productName);
		paybundle.putString("amount", money);
		paybundle.putString("game_trade_no", orderId);
		paybundle.putString("server_id", serverId);
		paybundle.putString("server_name", serverName);
		paybundle.putString("role_id", roleId);
		paybundle.putString("role_name", roleName);
		// roleLevel must be an integer string, or parseInt throws before the SDK is called.
		paybundle.putInt("role_level", Integer.parseInt(roleLevel));
		paybundle.putInt("user_step", 0);
		paybundle.putString("goodsId", goodsId);
		paybundle.putString("notifyUrl","http://game-web.example/domain-web/channel/deliver");
		paybundle.putString("gameName","队长不要慌");

		paybundle.putInt("report", 1);
		// The SDK payment is started on the UI thread; the lines below run right away without
		// waiting for it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ZSSDK.getsInst().pay(paybundle);
			}
		});
		// The JavaScript side gets succCode "0" as soon as the payment is posted, before the SDK
		// reports a result.
		if(payCallback!=null)
		{
			Log.d(TAG,"payCallback");
			JSONObject jsonObject=new JSONObject();
			try {
				jsonObject.put("succCode","0");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			payCallback.success(jsonObject);

		}

    }
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each lifecycle override calls super first and then forwards the same event to the SDK,
        // so the SDK sees the same lifecycle as the activity.
        super.onActivityResult(requestCode, resultCode, data);
        ZSSDK.getsInst().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ZSSDK.getsInst().onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ZSSDK.getsInst().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ZSSDK.getsInst().onRestart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZSSDK.getsInst().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ZSSDK.getsInst().onStop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZSSDK.getsInst().onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZSSDK.getsInst().onDestroy(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the SDK's exit flow, whose EXIT_SUCCESS event then decides between
        // finishing and the confirm dialog.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
				//交由SDK处理退出
                ZSSDK.getsInst().exitApp();
                break;
            default:
                break;
        }
        // Returns false for every key without calling super, reporting each key as not handled
        // here.
        return false;
    }
}
