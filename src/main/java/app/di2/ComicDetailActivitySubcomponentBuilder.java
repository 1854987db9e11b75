/*
 * Creates a ComicDetailActivitySubcomponent that shares the parent component. Each call returns a
 * new one.
 */
package app.di2;

import dagger.android.AndroidInjector;

import jp.melnetor.ui.comic.detail.ComicDetailActivity;

@SuppressWarnings("all")
public final class ComicDetailActivitySubcomponentBuilder implements AndroidInjector.Factory {
  public final MelnetorComponent component;

  public ComicDetailActivitySubcomponentBuilder(MelnetorComponent component) {
    this.component = component;
  }

  /**
   * A null or non-ComicDetailActivity argument throws at the cast-and-getClass step before
   * anything is built. Otherwise the activity is not used.
   */
  @Override
  public AndroidInjector create(Object val) {
    ((ComicDetailActivity) val).getClass();
    return new ComicDetailActivitySubcomponent(component);
  }
}
