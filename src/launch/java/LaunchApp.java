/*
 * Drives the app under Robolectric from a command file. run starts VendorServer, builds
 * MainActivity, then hands each command line to runCommand and calls settle after it. settle and
 * pass step the main looper and call report. report prints any toasts, dialogs and page loads it
 * has not printed yet, starts the activities the front one asked for, and tears down finished
 * ones, handing their results back. The activities list is the shared stack: entry 0 is
 * MainActivity, whose Cordova WebView the plugin command and cordovaView read, and the last entry
 * is the front window for find, back and new starts.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dx.swwq.MainActivity;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stub.VendorServer;

/**
 * The start: plays Android's part for the app under Robolectric. It starts the vendor's server
 * stand-in, launches ZSApplication and MainActivity, and runs the commands in the file named by
 * -Dapp.commands, one a line: plugin ACTION [JSON], type ID TEXT, click ID, item ID N, back,
 * wait SECONDS. Between commands it starts the activities the app asked for, hands results back,
 * and prints each toast, dialog, activity started or finished, and page the Cordova WebView loads.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stack of live activities in start order; finishFinished removes entries as they finish.
     */
    private final List<Running> activities = new ArrayList<>();
    /**
     * How many toasts and dialogs report has already printed, so each is printed once; pageSeen is
     * the last URL printed.
     */
    private int toastsSeen;
    private int dialogsSeen;
    private String pageSeen;

    /** An activity that the app started, and where its result goes. */
    private static class Running {
        final ActivityController<? extends Activity> controller;
        final ShadowActivity.IntentForResult started;
        final Activity starter;

        Running(ActivityController<? extends Activity> controller, ShadowActivity.IntentForResult started, Activity starter) {
            this.controller = controller;
            this.started = started;
            this.starter = starter;
        }
    }

    @Test
    public void run() throws Exception {
        // Log lines written before the stream is set are printed first; after that Robolectric
        // writes logs straight to standard output.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item);
        }
        ShadowLog.stream = System.out;
        VendorServer.start();
        // Makes starting an activity the manifest does not declare fail, as it would on a device.
        shadowOf(app).checkActivities(true);
        say("activity started MainActivity");
        // setup takes MainActivity through create, start and resume; settle then runs the work
        // that startup posted.
        activities.add(new Running(Robolectric.buildActivity(MainActivity.class).setup(), null, null));
        settle();
        String file = System.getProperty("app.commands");
        if (file == null || file.isEmpty()) {
            say("no -Dapp.commands file given");
            return;
        }
        // The emptiness check comes before each line, so once the app has no activity the
        // remaining lines are not run.
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (activities.isEmpty()) {
                return;
            }
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            say("> " + line);
            // A failing command, including one with a missing word, is printed and the run goes
            // on; settle still follows it.
            try {
                runCommand(line);
            } catch (Exception e) {
                say("command failed: " + e);
            }
            settle();
        }
    }

    private void runCommand(String line) throws Exception {
        // At most three words, so the last keeps its spaces: "type name hello world" gives
        // words[2] = "hello world", and a plugin's JSON stays whole.
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "plugin":
                plugin(words[1], words.length > 2 ? words[2] : null);
                break;
            // A view that is not an EditText throws ClassCastException; with no text given the
            // field is cleared.
            case "type":
                ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "click":
                find(words[1]).performClick();
                break;
            case "item":
                shadowOf((ListView) find(words[1])).performItemClick(Integer.parseInt(words[2]));
                break;
            case "back":
                // Both a down and an up event are sent, since Activity's default back handling
                // acts on the key-up of a tracked press.
                Activity front = front();
                front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                // "wait 1.5" gives 1500 ms, which pass runs in 100 ms steps.
                pass((long) (Double.parseDouble(words[1]) * 1000));
                break;
            default:
                say("unknown command: " + words[0]);
        }
    }

    private void plugin(String action, String json) throws Exception {
        // appView is read by reflection from MainActivity at index 0, whichever activity is in
        // front.
        Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        CordovaWebView webView = (CordovaWebView) field.get(activities.get(0).controller.get());
        if (webView == null) {
            say("the game page is not loaded yet");
            return;
        }
        CallbackContext callback = new CallbackContext("GameSdkPlugin1", webView) {
            @Override
            public void sendPluginResult(PluginResult result) {
                say("plugin reply: " + result.getMessage());
            }
        };
        try {
            // The JSON is passed unparsed as the only string in the args array: "plugin A
            // {\"x\":1}" gives ["{\"x\":1}"], and no JSON gives an empty array. A JSONException
            // from the plugin is printed like any other reply.
            webView.getPluginManager().getPlugin("GameSdkPlugin").execute(action,
                    json == null ? new JSONArray() : new JSONArray().put(json), callback);
        } catch (JSONException e) {
            callback.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, e.getMessage()));
        }
    }

    /** The view with that id name in the front window: a showing dialog, else the front activity. */
    private View find(String name) {
        // A showing dialog wins over the front activity. The name is looked up among the app's
        // ids, then among Android's own, such as "button1" of an AlertDialog; a name found in
        // neither gives id 0, no view, and the exception.
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean onDialog = dialog != null && dialog.isShowing();
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(name, "id", "android");
        }
        View view = onDialog ? dialog.findViewById(id) : front().findViewById(id);
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " on the front window");
        }
        return view;
    }

    private Activity front() {
        // Throws IndexOutOfBoundsException on an empty stack; run stops reading commands before
        // that can happen.
        return activities.get(activities.size() - 1).controller.get();
    }

    /** Lets time pass on the main looper while the network answers. */
    private void pass(long millis) throws InterruptedException {
        // Each step moves the looper clock 100 ms and also sleeps 100 ms of real time, so network
        // threads can answer and post back. Steps round up: 250 ms gives three, 0 gives none.
        for (long done = 0; done < millis; done += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            report();
        }
    }

    private void settle() throws InterruptedException {
        // Ten passes 50 ms apart, about half a second of real time, without moving the looper
        // clock, so only work already due runs; delayed posts wait for pass.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            report();
        }
    }

    private void report() {
        if (activities.isEmpty()) {
            return;
        }
        // Only the latest text is printed; two toasts between reports print one line, but both are
        // counted.
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            say("toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // dialogsSeen indexes the shown list, so every dialog since the last report is printed in
        // order.
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog dialog = dialogs.get(dialogsSeen);
            say("dialog shown: " + dialog.getClass().getSimpleName()
                    + (dialog instanceof AlertDialog ? " " + shadowOf((AlertDialog) dialog).getMessage() : ""));
        }
        WebView webView = cordovaView();
        String page = shadowOf(webView).getLastLoadedUrl();
        // The client's page callbacks are called here for each new URL, so its start and finish
        // handling runs once the load is recorded.
        if (page != null && !page.equals(pageSeen)) {
            pageSeen = page;
            say("page loaded: " + page);
            shadowOf(webView).getWebViewClient().onPageStarted(webView, page, null);
            shadowOf(webView).getWebViewClient().onPageFinished(webView, page);
        }
        // New starts are taken from the front activity before finished ones are removed; a new
        // activity's own starts are picked up by a later report.
        startRequested();
        finishFinished();
    }

    private WebView cordovaView() {
        // When id 100 is missing or not a WebView, a fresh WebView with no load is used, so
        // getLastLoadedUrl gives null and nothing is printed.
        View view = activities.get(0).controller.get().findViewById(100);
        return view instanceof WebView ? (WebView) view : new WebView(app);
    }

    @SuppressWarnings("unchecked")
    private void startRequested() {
        Activity starter = front();
        ShadowActivity.IntentForResult started;
        // getNextStartedActivity pops the same start from Robolectric's plain started list,
        // keeping both lists in step. starter stays fixed for the whole loop even as new
        // activities are pushed.
        while ((started = shadowOf(starter).getNextStartedActivityForResult()) != null) {
            shadowOf(starter).getNextStartedActivity();
            // An implicit intent has no component, so its string becomes the name; Class.forName
            // then fails and the miss is printed.
            String name = started.intent.getComponent() == null ? String.valueOf(started.intent)
                    : started.intent.getComponent().getClassName();
            say("activity started " + name);
            try {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
                activities.add(new Running(Robolectric.buildActivity(type, started.intent).setup(), started, starter));
            } catch (ClassNotFoundException e) {
                say("no such activity in the app: " + name);
            }
        }
    }

    private void finishFinished() {
        // Walks from the top, so a removal does not shift entries not yet visited.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Running running = activities.get(i);
            Activity activity = running.controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            activities.remove(i);
            ShadowActivity shadow = shadowOf(activity);
            say("activity finished " + activity.getClass().getSimpleName() + " (result " + shadow.getResultCode() + ")");
            // The finished activity is driven to destroyed before its result reaches the starter;
            // MainActivity has no starter and gets no result.
            running.controller.pause().stop().destroy();
            // Only starts with a non-negative request code, as from startActivityForResult, hand a
            // result back.
            if (running.starter != null && running.started.requestCode >= 0) {
                shadowOf(running.starter).receiveResult(running.started.intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            // With the stack empty, run stops at its next command line.
            if (activities.isEmpty()) {
                say("the app has no activity left");
                return;
            }
        }
    }

    private static void say(String text) {
        System.out.println("[app] " + text);
    }
}
