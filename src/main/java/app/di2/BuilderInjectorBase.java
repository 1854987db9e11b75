/*
 * Keeps a MelnetorComponent reference as a ComponentBuilder and has no behaviour of its own.
 */
package app.di2;

public final class BuilderInjectorBase implements ComponentBuilder {
    public final MelnetorComponent component;

    public BuilderInjectorBase(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }
}
