/*
 * Binds the web view screen. The constructor finds the toolbar and web view and installs a client
 * that sends links other than http(s) to the view model. setViewModel observes the view model's
 * url LiveData in slot 0 and invalidates the binding. bindViews then loads the url into the web
 * view only when it differs from the last one loaded.
 */
package webviewbinding;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import app.binding.RebindAllBinding;
import jp.melnetor.R;
import kk.WebViewViewModel;

/**
 * Binding of activity_web_view: the toolbar over the web view, which loads the view model's url;
 * a link to anything but an http(s) page goes to the view model's openUrlEvent.
 */
public class ActivityWebViewBinding extends RebindAllBinding {
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final WebView webView;

    private WebViewViewModel viewModel;
    private String loadedUrl;

    public ActivityWebViewBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        super(bindingComponent, root, 1);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.webView = root.findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String scheme = uri.getScheme();
                // Returning false lets the web view load http and https pages itself. While no
                // view model is set, it loads every link.
                if ("http".equals(scheme) || "https".equals(scheme) || viewModel == null) return false;
                // A link such as mailto: is posted to openUrlEvent, and returning true stops the
                // web view from loading it.
                viewModel.getOpenUrlEvent().setValue(uri);
                return true;
            }
        });
        // Data binding finds the binding for a root view through this tag.
        root.setTag(R.id.dataBinding, this);
    }

    @NonNull
    public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // The binding is inflated without a parent, so the caller attaches the root view.
        return DataBindingUtil.inflate(inflater, R.layout.activity_web_view, null, false);
    }

    public void setViewModel(WebViewViewModel viewModel) {
        this.viewModel = viewModel;
        // With a null view model, slot 0 observes nothing, so LiveData from the previous view
        // model no longer triggers rebinding.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getUrlInput());
        invalidateAll();
    }

    public WebViewViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void bindViews() {
        String url = viewModel == null ? null : viewModel.getUrlInput().getValue();
        // Comparing with loadedUrl means that a rebind with the same url leaves the page alone,
        // and a null url leaves the current page showing.
        if (url != null && !url.equals(loadedUrl)) {
            loadedUrl = url;
            webView.loadUrl(url);
        }
    }
}
