/*
 * Creates the injector for a TutorialDialogFragment. create throws ClassCastException for any
 * other object and returns a new TutorialDialogMembersInjector holding this factory's component.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.tutorial.TutorialDialogFragment;

public final class TutorialDialogBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public TutorialDialogBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        TutorialDialogFragment tutorialDialogFragment = (TutorialDialogFragment) obj;
        return new TutorialDialogMembersInjector(this.component);
    }
}
