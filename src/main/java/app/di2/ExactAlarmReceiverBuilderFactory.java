/*
 * Creates the injector for an ExactAlarmPermissionStateChangedReceiver. The cast in create throws
 * ClassCastException for other objects, and each call returns a new
 * ExactAlarmReceiverMembersInjector holding this factory's component.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.worker.ExactAlarmPermissionStateChangedReceiver;

public final class ExactAlarmReceiverBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public ExactAlarmReceiverBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        ExactAlarmPermissionStateChangedReceiver exactAlarmPermissionStateChangedReceiver = (ExactAlarmPermissionStateChangedReceiver) obj;
        return new ExactAlarmReceiverMembersInjector(this.component);
    }
}
