package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.mypage.profile.MyPageProfileActivity;

public final class MyPageProfileActivityMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public MyPageProfileActivityMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    /**
     * The activity's only injected field is the fragment factory, shared through the component.
     */
    @Override
    public final void inject(Object obj) {
        ((MyPageProfileActivity) obj).fragmentFactory = this.component.fragmentMapProvider.get();
    }
}
