/*
 * Injects RebootReceiver with user and notice storage, the notice repository, both alarm managers,
 * the alarm DAO and the logger. All are taken from the parent component at each inject call.
 */
package app.di2;

import dagger.android.AndroidInjector;

import jp.melnetor.worker.RebootReceiver;

@SuppressWarnings("all")
public final class RebootReceiverInjector implements AndroidInjector {
  public final MelnetorComponent component;

  public RebootReceiverInjector(MelnetorComponent component) {
    this.component = component;
  }

  @Override
  public void inject(Object val) {
    // An argument of any other type fails here with ClassCastException.
    RebootReceiver injectee = (RebootReceiver) val;
    injectee.userPrefs = component.newLocalStorage();
    injectee.noticePrefs = component.newDateProvider();
    injectee.noticeRepository = component.newMypageRepository();
    injectee.ticketRecoveryNoticeAlarmManager = component.ticketRecoveryNoticeManagerProvider.get();
    injectee.alvoTecNoticeAlarmManager = component.alvoTecNoticeManagerProvider.get();
    injectee.alarmRegisteredComicDao = component.alarmDaoProvider.get();
    injectee.logger = component.loggerProvider.get();
  }
}
