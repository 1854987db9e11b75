/*
 * Creates the injector for a ComicCommentGuidelineFragment. create throws ClassCastException for
 * any other object and returns a new CommentGuidelineMembersInjector holding this factory's
 * component.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.comments.ComicCommentGuidelineFragment;

public final class CommentGuidelineBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public CommentGuidelineBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        ComicCommentGuidelineFragment comicCommentGuidelineFragment = (ComicCommentGuidelineFragment) obj;
        return new CommentGuidelineMembersInjector(this.component);
    }
}
