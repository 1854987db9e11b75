/*
 * Creates a MyPageAnnounceActivitySubcomponent that shares the parent component. Each call returns
 * a new one.
 */
package app.di2;

import dagger.android.AndroidInjector;

import jp.melnetor.ui.mypage.announce.MyPageAnnounceActivity;

@SuppressWarnings("all")
public final class MyPageAnnounceActivitySubcomponentBuilder implements AndroidInjector.Factory {
  public final MelnetorComponent component;

  public MyPageAnnounceActivitySubcomponentBuilder(MelnetorComponent component) {
    this.component = component;
  }

  /**
   * A null or non-MyPageAnnounceActivity argument throws at the cast-and-getClass step. Otherwise
   * the activity is not used.
   */
  @Override
  public AndroidInjector create(Object val) {
    ((MyPageAnnounceActivity) val).getClass();
    return new MyPageAnnounceActivitySubcomponent(component);
  }
}
