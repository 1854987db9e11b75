/*
 * Fills the six dependency fields of a WelcomeActivity. The fragment factory comes from a
 * provider, while the web URL and three routers are built fresh per inject.
 */
package app.di2;

import dagger.android.AndroidInjector;
import home.TopRouter;
import jp.melnetor.ui.welcome.WelcomeActivity;
import signup.SignUpRouter;
import webview.WebViewRouter;

public final class WelcomeActivityMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public WelcomeActivityMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        WelcomeActivity welcomeActivity = (WelcomeActivity) obj;
        welcomeActivity.fragmentFactory = this.component.fragmentMapProvider.get();
        welcomeActivity.webUrl = RetryPolicyProvider.createRetryPolicy();
        welcomeActivity.homeRouter = new TopRouter();
        welcomeActivity.signUpRouter = new SignUpRouter();
        welcomeActivity.webViewRouter = new WebViewRouter();
        // tracker is filled by newLocalStorage, the component method that fills userPrefs in other
        // injectors here.
        welcomeActivity.tracker = this.component.newLocalStorage();
    }
}
