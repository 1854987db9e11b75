/*
 * Binds fragment_mypage_help to MyPageHelpViewModel. setViewModel registers the url and idle-state
 * LiveData in slots 0 and 1, then asks for a rebind. executeBindings loads the url into the web
 * view when it changes, and enables the send-log button from the idle state. A click on that
 * button calls prepareUploadFile on the current view model.
 */
package kj;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.melnetor.R;
import jp.melnetor.ui.mypage.help.MyPageHelpViewModel;

/**
 * Binding of fragment_mypage_help: the help page in the web view at the view model's url, the
 * inquiry button, and the button that sends the app's logs, enabled while nothing loads.
 */
public class FragmentMypageHelpBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WebView webView;

    @NonNull
    public final Button inquiryButton;

    @NonNull
    public final Button sendLogButton;

    private MyPageHelpViewModel viewModel;
    private String loadedUrl;

    public FragmentMypageHelpBinding(@NonNull View root, DataBindingComponent bindingComponent) {
        // The 2 is the number of observable slots; setViewModel fills slots 0 and 1.
        super(bindingComponent, root, 2);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.webView = root.findViewById(R.id.web_view);
        this.inquiryButton = root.findViewById(R.id.inquiry_button);
        this.sendLogButton = root.findViewById(R.id.send_log_button);
        // A click before any view model is set does nothing.
        sendLogButton.setOnClickListener(v -> {
            if (viewModel != null) viewModel.prepareUploadFile();
        });
        // Stores the binding on its root under R.id.dataBinding, the tag that data binding reads
        // to find a view's binding.
        root.setTag(R.id.dataBinding, this);
    }

    @NonNull
    public static FragmentMypageHelpBinding bind(@NonNull View view) {
        // Builds the binding with no binding component.
        return new FragmentMypageHelpBinding(view, null);
    }

    public void setViewModel(MyPageHelpViewModel viewModel) {
        this.viewModel = viewModel;
        // A null view model drops the registration. These LiveData are observed only once the
        // binding has a lifecycle owner.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getUrl());
        updateLiveDataRegistration(1, viewModel == null ? null : viewModel.isIdleState());
        requestRebind();
    }

    public MyPageHelpViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound until a view model is set.
        if (viewModel == null) return;
        String url = viewModel.getUrl().getValue();
        // loadedUrl stops a rebind caused only by the idle state from reloading the same page. A
        // new url, or the first one, loads once.
        if (url != null && !url.equals(loadedUrl)) {
            loadedUrl = url;
            webView.loadUrl(url);
        }
        // safeUnbox turns a null value into false, so the button stays disabled until isIdleState
        // has a value.
        sendLogButton.setEnabled(ViewDataBinding.safeUnbox(viewModel.isIdleState().getValue()));
    }

    @Override
    public boolean hasPendingBindings() {
        // Always reports pending work, whatever has changed.
        return true;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every change to a registered LiveData counts as a change, which leads to a rebind.
        return true;
    }
}
