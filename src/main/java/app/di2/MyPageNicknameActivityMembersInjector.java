package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.mypage.nickname.MyPageNicknameActivity;

public final class MyPageNicknameActivityMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public MyPageNicknameActivityMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    /**
     * The activity's only injected field is the fragment factory, shared through the component.
     */
    @Override
    public final void inject(Object obj) {
        ((MyPageNicknameActivity) obj).fragmentFactory = this.component.fragmentMapProvider.get();
    }
}
