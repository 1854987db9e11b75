/*
 * Bundles one piece of layout content under an index, with one field for each supported kind:
 * text, image, Lottie animation, animated image, progress bar, count circle and carousel.
 */
package layout.custom;

import androidx.annotation.NonNull;

import animation.AnimationResource;

import app.ad.model.Resource;

public final class CustomLayoutObject {

    @NonNull
    public final int index;

    public final CustomLayoutObjectText text;
    public final Resource image;
    public final AnimationResource lottie;
    public final CustomLayoutObjectAnimatedImage animatedImage;
    public final CustomLayoutObjectProgressBar progressBar;
    public final CustomLayoutObjectCountCircle countCircle; // 円形カウントダウン
    public final CustomLayoutObjectCarousel carousel;       // カルーセル

    /**
     * Nothing checks which of these are filled, so any mix of nulls and values is stored as given.
     * The countCircleArgb argument fills the countCircle field.
     */
    public CustomLayoutObject(@NonNull int index, CustomLayoutObjectText text, Resource image, AnimationResource lottie, CustomLayoutObjectAnimatedImage animatedImage, CustomLayoutObjectProgressBar progressBar, CustomLayoutObjectCountCircle countCircleArgb, CustomLayoutObjectCarousel carousel) {
        this.index = index;
        this.text = text;
        this.image = image;
        this.lottie = lottie;
        this.animatedImage = animatedImage;
        this.progressBar = progressBar;
        this.countCircle = countCircleArgb;
        this.carousel = carousel;
    }
}
