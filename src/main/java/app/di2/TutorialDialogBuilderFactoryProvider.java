package app.di2;

import inject.Provider2;

/**
 * Each get() builds a new TutorialDialogBuilderFactory from component.self; nothing is cached.
 */
@SuppressWarnings("all")
public final class TutorialDialogBuilderFactoryProvider implements Provider2<Object> {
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
