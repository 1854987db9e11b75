package app.di2;

import provider.InstanceProvider;
import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.common.ComicItemFactory;
import jp.melnetor.ui.comic.common.ReadCheckBottomSheetDialogFragment;
import jp.melnetor.ui.comic.common.ReadCheckViewModel;

import shared.SwitchingFactory;

public final class ReadCheckBottomSheetMembersInjector implements AndroidInjector {
    public InstanceProvider injector;

    /**
     * Built once here, so every fragment injected by this instance gets the same ComicItemFactory
     * held by the InstanceProvider.
     */
    public ReadCheckBottomSheetMembersInjector(MelnetorComponent melnetorComponent) {
        this.injector = InstanceProvider.of(new ComicItemFactory(new SwitchingFactory(9, melnetorComponent.readCheckProvider, melnetorComponent.okHttpClientProvider)));
    }

    /**
     * injector.instance is cast to ReadCheckViewModelCreator on every inject call.
     */
    @Override
    public final void inject(Object obj) {
        ((ReadCheckBottomSheetDialogFragment) obj).viewModelFactory = (ReadCheckViewModel.ReadCheckViewModelCreator) this.injector.instance;
    }
}
