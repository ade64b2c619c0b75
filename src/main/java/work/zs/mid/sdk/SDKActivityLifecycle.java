/*
 * Hooks the host activity calls from its own lifecycle methods, passing itself, so the SDK can
 * follow it; onNewIntent and onActivityResult pass only their arguments.
 */
package work.zs.mid.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * The host activity's lifecycle events, forwarded to the SDK.
 */
public interface SDKActivityLifecycle {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent data);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
