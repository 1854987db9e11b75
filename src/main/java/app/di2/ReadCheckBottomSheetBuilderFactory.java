/*
 * Creates the injector for a ReadCheckBottomSheetDialogFragment. create throws ClassCastException
 * for any other object and returns a new ReadCheckBottomSheetMembersInjector built from this
 * factory's component.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.common.ReadCheckBottomSheetDialogFragment;

public final class ReadCheckBottomSheetBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public ReadCheckBottomSheetBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        ReadCheckBottomSheetDialogFragment readCheckBottomSheetDialogFragment = (ReadCheckBottomSheetDialogFragment) obj;
        return new ReadCheckBottomSheetMembersInjector(this.component);
    }
}
