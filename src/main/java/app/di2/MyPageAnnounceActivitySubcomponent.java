package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.mypage.announce.MyPageAnnounceActivity;

/**
 * Injects the announcement list screen: the app's fragment factory, which builds its list fragment.
 */
public final class MyPageAnnounceActivitySubcomponent implements AndroidInjector {
    public final MelnetorComponent component;

    public MyPageAnnounceActivitySubcomponent(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        ((MyPageAnnounceActivity) obj).fragmentFactory = this.component.fragmentMapProvider.get();
    }
}
