package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.worker.AlvoTecAlarmReceiver;

public final class AlvoTecReceiverBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public AlvoTecReceiverBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        // Only a AlvoTecAlarmReceiver passes the cast; a new members injector is returned on
        // each call.
        AlvoTecAlarmReceiver alvoTecAlarmReceiver = (AlvoTecAlarmReceiver) obj;
        return new AlvoTecReceiverMembersInjector(this.component);
    }
}
