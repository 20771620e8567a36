/*
 * Logs the page URL of each JavaScript alert, then leaves the alert's handling and return value to
 * the default WebChromeClient behaviour.
 */
package app.paytm.webflow;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class JsAlertChromeClient extends WebChromeClient {
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        JsLogger.log("JavaScript Alert " + url);
        return super.onJsAlert(view, url, message, result);
    }
}
