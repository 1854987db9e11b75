/*
 * Sets the two fields of a ComicCommentGuidelineFragment: the view-model factory from the
 * component's viewModelFactoryMap provider, and a web URL object.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.comments.ComicCommentGuidelineFragment;

public final class CommentGuidelineMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public CommentGuidelineMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        ComicCommentGuidelineFragment comicCommentGuidelineFragment = (ComicCommentGuidelineFragment) obj;
        comicCommentGuidelineFragment.viewModelFactory = this.component.viewModelFactoryMap.get();
        // webUrl is a new WebUrl from RetryPolicyProvider.createRetryPolicy rather than a
        // component binding, so each injection gets its own instance.
        comicCommentGuidelineFragment.webUrl = RetryPolicyProvider.createRetryPolicy();
    }
}
