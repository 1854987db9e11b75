/*
 * Creates the injector for a ComicCommentsActivity. create throws ClassCastException for any other
 * object and returns a new CommentsActivityMembersInjector that reads its bindings from the same
 * component.
 */
package app.di2;

import dagger.android.AndroidInjector;
import jp.melnetor.ui.comic.comments.ComicCommentsActivity;

public final class CommentsActivityBuilderFactory implements AndroidInjector.Factory {
    public final MelnetorComponent component;

    public CommentsActivityBuilderFactory(MelnetorComponent melnetorComponent) {
        this.component = melnetorComponent;
    }

    @Override
    public final AndroidInjector create(Object obj) {
        ComicCommentsActivity comicCommentsActivity = (ComicCommentsActivity) obj;
        return new CommentsActivityMembersInjector(this.component);
    }
}
