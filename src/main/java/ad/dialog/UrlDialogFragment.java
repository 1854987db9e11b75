/*
 * Builds a full-screen dialog whose only content is a WebView, and loads into it the URL passed in
 * the fragment's arguments under ARG_URL; when there are no arguments or no URL, the WebView is
 * shown empty.
 */
package ad.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Shows an ad's landing page in the app, in a dialog over the activity. */
public final class UrlDialogFragment extends DialogFragment {
    public static final String ARG_URL = "url";
    public static final String TAG = "ad_url_dialog";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // A plain WebViewClient keeps links followed inside the page in this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // getArguments() is null when the fragment was created without setArguments.
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        if (url != null) {
            webView.loadUrl(url);
        }
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(webView);
        return dialog;
    }
}
