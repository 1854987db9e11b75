package app.ads4;

import java.util.HashMap;

/**
 * Index 0 of VideoAdUrlList and the map that getUrl reads. It sets every key except ADTAG; AD and
 * INIT use the ad host, and the rest use the tracking host.
 */
public final class ProductionVideoUrls extends HashMap<AdUrlKey, String> {
    public ProductionVideoUrls() {
        put(AdUrlKey.AD, "https://ad.ad-stir.com/video/instl/dist");
        put(AdUrlKey.INIT, "https://ad.ad-stir.com/video/init");
        put(AdUrlKey.INCENTIVE, "https://tr.ad-stir.com/video/reward/fin");
        put(AdUrlKey.TRANSITION, "https://tr.ad-stir.com/video/reward/clk");
        put(AdUrlKey.IMPRESSION, "https://tr.ad-stir.com/video/reward/play");
        put(AdUrlKey.ON_LOAD, "https://tr.ad-stir.com/video/reward/load");
        put(AdUrlKey.FAIL_LOAD, "https://tr.ad-stir.com/video/reward/fload");
        put(AdUrlKey.FAIL_PLAY, "https://tr.ad-stir.com/video/reward/fplay");
        put(AdUrlKey.CLOSE, "https://tr.ad-stir.com/video/reward/close");
        put(AdUrlKey.FINISH, "https://tr.ad-stir.com/video/reward/finish");
        put(AdUrlKey.FAIL_INCENTIVE, "https://tr.ad-stir.com/video/reward/ffin");
    }
}
