/*
 * Always yields FavoriteComic.class through clazz, cast unchecked to whatever type argument the
 * caller chose.
 */
package app.favorite2;

import jp.melnetor.data.firestore.FavoriteComic;

public final class FavoriteComicClassRef<T> implements ClassHolder<T> {

    public final Class<T> clazz;

    public FavoriteComicClassRef() {
        this.clazz = (Class<T>) FavoriteComic.class;
    }

}
