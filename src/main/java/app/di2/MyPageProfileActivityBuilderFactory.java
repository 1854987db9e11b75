/*
 * Makes members injectors for the profile activity: each create call checks the argument's type
 * and returns a new injector that shares this factory's component.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.mypage.profile.MyPageProfileActivity;

public final class MyPageProfileActivityBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public MyPageProfileActivityBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        // The cast rejects anything but a MyPageProfileActivity; the injector keeps only the component.
        MyPageProfileActivity myPageProfileActivity = (MyPageProfileActivity) obj;
        // The activity is not kept here; the injector's inject call receives it again later.
        return new MyPageProfileActivityMembersInjector(this.component);
    }
}
