/*
 * A provider that builds a new WebViewBuilderFactory from component.self on every get(), so
 * callers never share an instance.
 */
package app.di2;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class WebViewBuilderFactoryProvider implements Provider<Object> {
  public final MelnetorComponent component;

  public WebViewBuilderFactoryProvider(MelnetorComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    Object object = new WebViewBuilderFactory(component.self);
    return object;
  }
}
