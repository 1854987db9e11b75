/*
 * Lists five AD endpoint maps by index: 0 EmptyAdEndpoints, 1 StageAdEndpoints, 2
 * Stage2AdEndpoints, 3 BlueAdEndpoints, 4 GreenAdEndpoints.
 */
package app.ads4;

import java.util.ArrayList;
import java.util.HashMap;

public final class AdEndpointList extends ArrayList<HashMap<AdUrlKey, String>> {
    public AdEndpointList() {
        add(0, new EmptyAdEndpoints());
        add(1, new StageAdEndpoints());
        add(2, new Stage2AdEndpoints());
        add(3, new BlueAdEndpoints());
        add(4, new GreenAdEndpoints());
    }
}
