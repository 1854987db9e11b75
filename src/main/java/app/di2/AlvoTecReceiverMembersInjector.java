/*
 * Fills the four dependency fields of an AlvoTecAlarmReceiver from the component it was built
 * with. AlvoTecReceiverBuilderFactory.create supplies that component, and each field stays unset
 * until inject runs.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.worker.AlvoTecAlarmReceiver;

public final class AlvoTecReceiverMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public AlvoTecReceiverMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        AlvoTecAlarmReceiver alvoTecAlarmReceiver = (AlvoTecAlarmReceiver) obj;
        alvoTecAlarmReceiver.noticeRepository = this.component.newMypageRepository();
        alvoTecAlarmReceiver.noticePrefs = this.component.newDateProvider();
        // This is the alvoTecNoticeManagerProvider binding that ExactAlarmReceiverMembersInjector
        // also reads for its alarm manager field.
        alvoTecAlarmReceiver.alvoTecNoticeAlarmManager = this.component.alvoTecNoticeManagerProvider.get();
        alvoTecAlarmReceiver.logger = this.component.loggerProvider.get();
    }
}
