/*
 * Maps every AdUrlKey except ADTAG to a video URL for the green set, so a lookup of ADTAG returns
 * null; AD and INIT use the green ad host, most events use the tracking host.
 */
package app.ads4;

import java.util.HashMap;

public final class GreenVideoUrls extends HashMap<AdUrlKey, String> {
    public GreenVideoUrls() {
        put(AdUrlKey.AD, "https://green-ad.ad-stir.com/video/instl/dist");
        put(AdUrlKey.INIT, "https://green-ad.ad-stir.com/video/init");
        // INCENTIVE, TRANSITION and IMPRESSION all share one test image URL, matching the blue
        // map.
        put(AdUrlKey.INCENTIVE, "https://test.ad-stir.com/imp.gif");
        put(AdUrlKey.TRANSITION, "https://test.ad-stir.com/imp.gif");
        put(AdUrlKey.IMPRESSION, "https://test.ad-stir.com/imp.gif");
        put(AdUrlKey.ON_LOAD, "https://tr.ad-stir.com/video/reward/load");
        put(AdUrlKey.FAIL_LOAD, "https://tr.ad-stir.com/video/reward/fload");
        put(AdUrlKey.FAIL_PLAY, "https://tr.ad-stir.com/video/reward/fplay");
        put(AdUrlKey.CLOSE, "https://tr.ad-stir.com/video/reward/close");
        put(AdUrlKey.FINISH, "https://tr.ad-stir.com/video/reward/finish");
        put(AdUrlKey.FAIL_INCENTIVE, "https://tr.ad-stir.com/video/reward/ffin");
    }
}
