/*
 * Builds one of three objects from three injected providers, chosen by kind: 0 gives a
 * BillingRepositoryImpl, 1 a ComicTopSearchViewModel, and any other value a WebConfig. Each get
 * asks every delegate for a value and constructs a new object, so nothing is cached here.
 */
package billing;

import android.content.Context;

import java.util.Set;

import analytics.TrackingListener;
import api.ComicApi;
import app.comic.search.ComicTopSearchViewModel;
import app.reward.CoroutineDispatchers;
import app.reward.Env;
import app.reward.Logger;
import app.reward.WebUrl;
import javax.inject.Provider;
import provider.ValueProvider;
import web.WebConfig;

public final class ProviderFactory
  implements ValueProvider {
  private final int kind;

  private final Provider delegateA;

  private final Provider delegateB;

  private final Provider delegateC;

  /**
   * The delegates must yield the types that kind casts to, in order, or get throws
   * ClassCastException; for example, kind 1 needs a ComicApi, then CoroutineDispatchers, then a
   * TrackingListener.
   */
  public ProviderFactory(
    Provider delegateA,
    Provider delegateB,
    Provider delegateC,
    int kind) {
    this.kind = kind;
    this.delegateA = delegateA;
    this.delegateB = delegateB;
    this.delegateC = delegateC;
  }

  @Override
  public final Object get() {
    // kind selects which object this factory builds
    switch (kind) {
      case 0: {
        return new BillingRepositoryImpl(
          (Context) delegateA.get(),
          (Set) delegateB.get(),
          (Logger) delegateC.get());
      }

      case 1: {
        return new ComicTopSearchViewModel(
          (ComicApi) delegateA.get(),
          (CoroutineDispatchers) delegateB.get(),
          (TrackingListener) delegateC.get());
      }

      // Any kind other than 0 or 1, negative values included, falls through to WebConfig.
      default: {
        return new WebConfig(
          (WebUrl) delegateA.get(),
          (Env) delegateB.get(),
          (Logger) delegateC.get());
      }
    }
  }
}
