/*
 * A provider that builds a new TutorialDialogBuilderFactory from component.self on every get(), so
 * callers never share an instance.
 */
package app.di2;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class TutorialDialogBuilderFactoryProvider implements Provider<Object> {
  public final MelnetorComponent component;

  public TutorialDialogBuilderFactoryProvider(MelnetorComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    Object object = new TutorialDialogBuilderFactory(component.self);
    return object;
  }
}
