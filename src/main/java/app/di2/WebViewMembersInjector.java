/*
 * Sets the fragmentFactory and viewModelFactory of a WebViewActivity from the component's
 * fragmentMapProvider and viewModelFactoryMap providers. Any other object fails the cast.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.webview.WebViewActivity;

public final class WebViewMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public WebViewMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        WebViewActivity webViewActivity = (WebViewActivity) obj;
        webViewActivity.fragmentFactory = this.component.fragmentMapProvider.get();
        webViewActivity.viewModelFactory = this.component.viewModelFactoryMap.get();
    }
}
