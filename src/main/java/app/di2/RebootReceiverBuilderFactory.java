/*
 * Creates the injector for a RebootReceiver. create throws ClassCastException for any other object
 * and returns a new RebootReceiverInjector.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.worker.RebootReceiver;

public final class RebootReceiverBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public RebootReceiverBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        RebootReceiver rebootReceiver = (RebootReceiver) obj;
        return new RebootReceiverInjector(this.component);
    }
}
