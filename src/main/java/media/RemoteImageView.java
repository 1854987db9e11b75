package media;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/** An image of an ad, shown from its cached file. */
public final class RemoteImageView extends ImageView {
    public RemoteImageView(@NonNull Context context) {
        super(context);
    }
}
