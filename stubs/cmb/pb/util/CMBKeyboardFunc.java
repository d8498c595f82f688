/* Stand-in for the China Merchants Bank H5 payment keyboard SDK (vendor jar, not served by Maven Central): only what this app calls. */
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

/** Without the bank's secure keyboard, no page address is taken over: the WebView loads each one. */
public class CMBKeyboardFunc {

    private final Activity activity;

    public CMBKeyboardFunc(Activity activity) {
        this.activity = activity;
    }

    /** Returns true when the SDK handled the address itself; the stand-in handles none. */
    public boolean HandleUrlCall(WebView webView, String url) {
        return false;
    }
}
