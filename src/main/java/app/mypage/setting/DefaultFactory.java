/*
 * Returns a new MyPageSettingNavigator on every get. Holder.INSTANCE lets callers share one
 * instance of this stateless factory.
 */
package app.mypage.setting;

import provider.ValueProvider;

public final class DefaultFactory implements ValueProvider {

    @Override
    public final Object get() {
        return new MyPageSettingNavigator();
    }

    public static final class Holder {
        public static final DefaultFactory INSTANCE = new DefaultFactory();
    }
}
