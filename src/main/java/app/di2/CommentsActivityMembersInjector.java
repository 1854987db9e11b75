/*
 * Fills a ComicCommentsActivity with the shared fragment factory and two screen factories that are
 * built here from component fields on each inject.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.comments.ComicCommentsActivity;
import jp.melnetor.ui.comic.comments.CommentSendFragmentFactory;
import jp.melnetor.ui.comic.comments.CommentsScreenFactory;

public final class CommentsActivityMembersInjector implements AndroidInjector {
    public final MelnetorComponent component;

    public CommentsActivityMembersInjector(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final void inject(Object obj) {
        ComicCommentsActivity comicCommentsActivity = (ComicCommentsActivity) obj;
        comicCommentsActivity.fragmentFactory = this.component.fragmentMapProvider.get();
        MelnetorComponent melnetorComponent = this.component;
        // The gsonProvider, commentListProvider and commentUserProvider fields are passed as they
        // are, without calling get on them, unlike fragmentFactory above.
        comicCommentsActivity.comicCommentsFactory = new CommentsScreenFactory(melnetorComponent.gsonProvider, melnetorComponent.commentListProvider, melnetorComponent.commentUserProvider);
        // CommentSendFragmentFactory likewise receives the commentSendProvider field itself, and a
        // new factory is built on each inject.
        comicCommentsActivity.comicCommentSendFactory = new CommentSendFragmentFactory(this.component.commentSendProvider);
    }
}
