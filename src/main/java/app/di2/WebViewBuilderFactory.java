/*
 * Creates the injector for a WebViewActivity. create throws ClassCastException for any other
 * object and returns a new WebViewMembersInjector.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.webview.WebViewActivity;

public final class WebViewBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public WebViewBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        WebViewActivity webViewActivity = (WebViewActivity) obj;
        return new WebViewMembersInjector(this.component);
    }
}
