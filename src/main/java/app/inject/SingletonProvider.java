package app.inject;

import provider.ValueProvider;

/**
 * Each get builds a new NotificationSettingsIntentFactory (the notification settings router). Only the provider itself is shared through Holder.
 */
public final class SingletonProvider implements ValueProvider {
  @Override
  public final Object get() {
    return new NotificationSettingsIntentFactory();
  }

  public static final class Holder {
    public static final SingletonProvider INSTANCE = new SingletonProvider();
  }
}
