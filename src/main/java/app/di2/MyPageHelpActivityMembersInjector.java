package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.mypage.help.MyPageHelpActivity;

public final class MyPageHelpActivityMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public MyPageHelpActivityMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    /**
     * The activity's only injected field is the fragment factory, shared through the component.
     */
    @Override
    public final void inject(Object obj) {
        ((MyPageHelpActivity) obj).fragmentFactory = this.component.fragmentMapProvider.get();
    }
}
