/*
 * Declares the SDK entry points for login, logout, payment, screenshot capture, app exit and
 * achievement submission.
 */
package work.zs.mid.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;

import work.zs.mid.sdk.model.ZSSDKACHV;

public interface ZSBaseSDK {
	
	public void logout();
	
	public void login();
	
	public void pay(Bundle mBundle);
	
	public void startCpaturer(Bitmap bm);
	
	public void logout(boolean isClearLauchActivity);
	
	public void exitApp();
	
	public void submitACHV(ZSSDKACHV achv);
}
