/*
 * Creates the injector for a TopActivity. create throws ClassCastException for any other object
 * and returns a new TopActivityMembersInjector.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.top.TopActivity;

public final class TopActivityBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public TopActivityBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        TopActivity topActivity = (TopActivity) obj;
        return new TopActivityMembersInjector(this.component);
    }
}
