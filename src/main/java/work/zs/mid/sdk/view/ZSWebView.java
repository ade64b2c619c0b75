/*
 * An activity that shows a title and loads a URL, both taken from intent extras, in a WebView with
 * JavaScript enabled. http and https links stay inside the WebView. Any other scheme is handed to
 * the system with ACTION_VIEW. If no app can open it, the activity finishes with result code 100
 * and a PAY_TYPE extra. Every other way of leaving, such as back, keeps Activity's default result.
 */
package work.zs.mid.sdk.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import work.zs.mid.sdk.bean.payBean.BaseConfig;
import work.zs.mid.sdk.util.ResourceUtils;

/**
 * 支付页：在 WebView 中打开支付地址。跳转到未安装的支付 App 时以结果码 100 返回，
 * BaseConfig.PAY_TYPE 为 2（支付宝）或 1（微信）。
 */
public class ZSWebView extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "zs_webview"));
        TextView title = findViewById(ResourceUtils.getId(this, "tv_title"));
        title.setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(ResourceUtils.getId(this, "wv_pay"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load ordinary web pages itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Intent data = new Intent();
                    data.putExtra(BaseConfig.PAY_TYPE, url.startsWith("alipay") ? 2 : 1);
                    setResult(100, data);
                    finish();
                }
                // Both branches return true, so the WebView never tries to load a non-web URL
                // itself.
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
