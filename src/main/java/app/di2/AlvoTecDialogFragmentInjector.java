package app.di2;

import dagger.android.AndroidInjector;

import jp.melnetor.ui.comic.top.AlvoTecDialogFragment;

/**
 * Member injector for AlvoTecDialogFragment. Only viewModelFactory is set, and it is read from
 * the component on every inject call.
 */
@SuppressWarnings("all")
public final class AlvoTecDialogFragmentInjector implements AndroidInjector {
  public final MelnetorComponent component;

  public AlvoTecDialogFragmentInjector(MelnetorComponent component) {
    this.component = component;
  }

  @Override
  public void inject(Object val) {
    AlvoTecDialogFragment injectee = (AlvoTecDialogFragment) val;
    injectee.viewModelFactory = component.viewModelFactoryMap.get();
  }
}
