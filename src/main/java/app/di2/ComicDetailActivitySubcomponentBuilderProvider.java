/*
 * A provider that returns a new ComicDetailActivitySubcomponentBuilder, built with component.self,
 * on each get(). Nothing is cached.
 */
package app.di2;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ComicDetailActivitySubcomponentBuilderProvider implements Provider<Object> {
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
