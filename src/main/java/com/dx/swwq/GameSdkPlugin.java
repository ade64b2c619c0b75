/*
 * Bridges Cordova JavaScript calls to the hosting MainActivity. initialize caches the activity in
 * a static field. execute matches the action name, parses the first argument as a JSON object
 * where needed, and forwards it with the callback context to the activity. initialize must run
 * before any execute call reaches a forwarding method, since each one goes through that field.
 */
package com.dx.swwq;

import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSdkPlugin  extends CordovaPlugin {

	    private static final String TAG = "GameSdkPlugin";
      /**
       * Set in initialize from the Cordova activity; the cast throws ClassCastException there if
       * the plugin runs in any other activity.
       */
      public static MainActivity mainActivity;


	    @Override
	    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
	        super.initialize(cordova, webView);
	        mainActivity = (MainActivity) cordova.getActivity();

	    }

		@Override
	    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
			Log.d(TAG,action);
	        if ("commitRoleInfo".equals(action))
	        {

	            JSONObject  object = new JSONObject(args.getString(0));
	              Log.d("commitRoleInfo:",object.toString());
	            this.commitRoleInfo(object, callbackContext);
	        }
	        else if("login".equals(action))
	        {
	            // Throws, and so answers with a JSON error, when the call has no argument.
	            args.getString(0);
	              this.login(args, callbackContext);
                // login itself does nothing, so the callback is answered here with "finish" at
                // once.
                callbackContext.success("finish" );
	        }
	        else if ("pay".equals(action))
	        {
	            JSONObject  object = new JSONObject(args.getString(0));
	            this.pay(object, callbackContext);
	        }
			else if("logout".equals(action))
	        {

	              // Nothing is sent back through the callback context for a logout.
	              this.logout();
	        }

	        else if ("enterGame".equals(action))
	        {
	            JSONObject  object = new JSONObject(args.getString(0));
	            this.enterGame(object, callbackContext);
              Log.d(TAG,"150");
	        }
	        else if ("getGameYuanBao".equals(action))
	        {
	            JSONObject  object = new JSONObject(args.getString(0));
	            // getGameYuanBao reuses the pay path, so it starts a payment from the same JSON
	            // fields as "pay".
	            this.pay(object, callbackContext);
              Log.d(TAG,"000000");
	        }


	        return true;
	    }

	    public void commitRoleInfo(JSONObject object,CallbackContext callbackContext)
	    {
	      mainActivity.commitRoleInfo(object,callbackContext);
	    }
	    public void logout()
	    {
	      mainActivity.logout();
			}
	    public void pay(JSONObject object,CallbackContext callbackContext)
	    {
	       mainActivity.pay(object,callbackContext);
	    }
	    public void enterGame(JSONObject object,CallbackContext callbackContext)
	    {
	       mainActivity.enterGame(object,callbackContext);
	    }
	  public void login(JSONArray args,CallbackContext callbackContext)
	  {
	  }
	    }
