/*
 * An ImageView that starts loading its image from a URL on a new thread during construction, and
 * applies the result through its handler. release cancels pending posts, recycles the loaded
 * bitmap and clears the image; it also runs on detach.
 */
package ad.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

public final class UrlImageView extends ImageView {
    public Tag tag;
    public Handler handler;
    public Bitmap bitmap;
    public UrlImageLoader loader;
    public String url;

    public UrlImageView(Context context, String url) {
        super(context);
        // new Handler() binds to the constructing thread's Looper, so the view must be built on a
        // thread that has one.
        this.handler = new Handler();
        this.url = url;
        this.tag = new TagImpl();
        this.loader = new UrlImageLoader(this);
        Thread thread = new Thread(this.loader);
        thread.start();
    }

    @Override
    public final void onDetachedFromWindow() {
        this.release();
        super.onDetachedFromWindow();
    }

    public final void release() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }

        this.setImageBitmap(null);
    }

    public interface Tag {
    }

    public static final class TagImpl implements Tag {
        public TagImpl() {

        }
    }
}
