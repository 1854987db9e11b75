/*
 * Makes members injectors for the nickname activity: each create call checks the argument's type
 * and returns a new injector that shares this factory's component.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.mypage.nickname.MyPageNicknameActivity;

public final class MyPageNicknameActivityBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public MyPageNicknameActivityBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        // The cast rejects anything but a MyPageNicknameActivity; the injector keeps only the component.
        MyPageNicknameActivity myPageNicknameActivity = (MyPageNicknameActivity) obj;
        // The activity is not kept here; the injector's inject call receives it again later.
        return new MyPageNicknameActivityMembersInjector(this.component);
    }
}
