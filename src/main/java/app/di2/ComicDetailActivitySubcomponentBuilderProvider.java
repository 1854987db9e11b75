package app.di2;

import inject.Provider2;

/**
 * Each get() returns a new ComicDetailActivitySubcomponentBuilder bound to component.self; nothing
 * is cached.
 */
@SuppressWarnings("all")
public final class ComicDetailActivitySubcomponentBuilderProvider implements Provider2<Object> {
  public final MelnetorComponent component;

  public ComicDetailActivitySubcomponentBuilderProvider(MelnetorComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    Object object = new ComicDetailActivitySubcomponentBuilder(component.self);
    return object;
  }
}
