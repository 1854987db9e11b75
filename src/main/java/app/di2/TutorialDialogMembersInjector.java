/*
 * Sets the single tutorialPreferences field of a TutorialDialogFragment. It uses no provider, only
 * the component's context.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.tutorial.TutorialDialogFragment;
import appprefs.TutorialStoreImpl;

public final class TutorialDialogMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public TutorialDialogMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        TutorialDialogFragment tutorialDialogFragment = (TutorialDialogFragment) obj;
        MelnetorComponent melnetorComponent = this.component;
        // A new TutorialStoreImpl over component.context is created on each inject.
        tutorialDialogFragment.tutorialPreferences = new TutorialStoreImpl(melnetorComponent.context);
    }
}
