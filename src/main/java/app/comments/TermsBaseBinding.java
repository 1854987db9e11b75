package app.comments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.terms.TermsViewModel;
import jp.melnetor.R;

/**
 * Base of the comment guideline's binding (fragment_comic_comment_guideline): the guideline page in
 * a WebView, the agree and close buttons and the reload button, and the view model variable.
 */
public abstract class TermsBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView agreeButton;
    @NonNull
    public final TextView closeButton;
    @NonNull
    public final WebView webView;
    @NonNull
    public final View reloadButton;

    protected TermsViewModel viewModel;

    protected TermsBaseBinding(Object bindingComponent, View root, TextView agreeButton,
            TextView closeButton, WebView webView) {
        // Two observed LiveData fields: agree enabled and the page URL.
        super(bindingComponent, root, 2);
        this.agreeButton = agreeButton;
        this.closeButton = closeButton;
        this.webView = webView;
        this.reloadButton = root.findViewById(R.id.reload_button);
    }

    public abstract void setViewModel(TermsViewModel viewModel);

    public TermsViewModel getViewModel() {
        return viewModel;
    }

    public static TermsBaseBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.fragment_comic_comment_guideline, root, attachToRoot, null);
    }
}
