/*
 * Fills the seven dependency fields of a TopActivity. TopActivityBuilderFactory creates this
 * injector with the component whose providers it reads.
 */
package app.di2;

import app.purchase.PurchaseCoinIntentFactory;
import app.comicdetail.items.ComicDetailRouter;
import dagger.android.AndroidInjector;
import jp.melnetor.ui.top.TopActivity;
import app.mypage.profile.ProfileActivityIntentFactory;
import webview.WebViewRouter;

public final class TopActivityMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public TopActivityMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    /**
     * fragmentFactory and alvoTecManager come from component providers; the four routers are
     * new instances per injection.
     */
    @Override
    public final void inject(Object obj) {
        TopActivity topActivity = (TopActivity) obj;
        topActivity.fragmentFactory = this.component.fragmentMapProvider.get();
        // alvoTecManagerProvider is a different field from the alvoTecNoticeManagerProvider that
        // the alarm receivers read.
        topActivity.alvoTecManager = this.component.alvoTecManagerProvider.get();
        topActivity.comicDetailRouter = new ComicDetailRouter();
        topActivity.purchaseCoinRouter = new PurchaseCoinIntentFactory();
        topActivity.myPageProfileRouter = new ProfileActivityIntentFactory();
        topActivity.webViewRouter = new WebViewRouter();
        // webUrl is a new WebUrl from RetryPolicyProvider.createRetryPolicy, created on each
        // injection like the routers.
        topActivity.webUrl = RetryPolicyProvider.createRetryPolicy();
    }
}
