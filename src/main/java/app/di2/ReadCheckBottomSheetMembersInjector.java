/*
 * Sets the view-model factory of a ReadCheckBottomSheetDialogFragment to a ComicItemFactory that
 * is built once, when this injector is constructed.
 */
package app.di2;

import dagger.internal.InstanceFactory;
import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.common.ComicItemFactory;
import jp.melnetor.ui.comic.common.ReadCheckBottomSheetDialogFragment;
import component.ComicComponent;
import jp.melnetor.ui.comic.common.ReadCheckBottomSheetViewModel;

public final class ReadCheckBottomSheetMembersInjector implements AndroidInjector {
    /**
     * Wraps the one ComicItemFactory built in the constructor, so every inject on this injector
     * hands out that same instance.
     */
    public dagger.internal.Factory injector;

    public ReadCheckBottomSheetMembersInjector(MelnetorComponent melnetorComponent) {
        // ComicComponent receives the comicsApiProvider and loggerProvider fields themselves. No
        // component reference is kept after construction.
        this.injector = InstanceFactory.create(new ComicItemFactory(new ComicComponent(melnetorComponent.comicsApiProvider, melnetorComponent.loggerProvider)));
    }

    @Override
    public final void inject(Object obj) {
        ((ReadCheckBottomSheetDialogFragment) obj).viewModelFactory = (ReadCheckBottomSheetViewModel.ReadCheckViewModelCreator) this.injector.get();
    }
}
