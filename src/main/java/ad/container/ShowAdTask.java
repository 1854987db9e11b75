package ad.container;

import android.app.Activity;

import androidx.annotation.NonNull;

import ad.asset.AdAssets;
import creative.AdSource;
import media.AdResource;

/** Shows a loaded ad full screen over the activity, on the main thread. */
public final class ShowAdTask extends SafeTask {
    @NonNull public final AdController controller;
    @NonNull public final Activity activity;
    @NonNull public final AdAssets ad;
    @NonNull public final AdResource resource;

    public ShowAdTask(@NonNull AdController controller, @NonNull Activity activity, @NonNull AdAssets ad,
                      @NonNull AdResource resource) {
        this.controller = controller;
        this.activity = activity;
        this.ad = ad;
        this.resource = resource;
    }

    @Override
    public void execute() {
        BaseAdView adView = controller.adView;
        if (adView == null || controller.container == null) {
            return;
        }
        AdOverlay overlay = new AdOverlay(activity, adView, controller, ad, (AdSource) resource.value,
                controller.container, controller, controller.appComponents);
        controller.overlay = overlay;
        overlay.showPrimaryView();
        overlay.overlayDialog.show();
        // prepare() starts preparing the movie (it acts only once, from IDLE); the view is on screen now.
        adView.prepare();
        controller.onShown();
    }
}
