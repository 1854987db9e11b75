/*
 * Lists five nad URL maps by index: 0 ProductionNadUrls, 1 StageNadUrls, 2 Stage2NadUrls, 3
 * BlueNadUrls, 4 GreenNadUrls.
 */
package app.ads4;

import java.util.ArrayList;
import java.util.HashMap;

public final class NadUrlList extends ArrayList<HashMap<AdUrlKey, String>> {
    public NadUrlList() {
        add(0, new ProductionNadUrls());
        add(1, new StageNadUrls());
        add(2, new Stage2NadUrls());
        add(3, new BlueNadUrls());
        add(4, new GreenNadUrls());
    }
}
