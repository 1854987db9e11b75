/*
 * Parses a JSON mediation response into a new AdConfig with one AdNetworkConfig per entry of the
 * "config" array, each holding one SpotParams per spot. The "lid" and "init_interval" values go
 * into static fields, not the returned object, so every instance shares them and each later parse
 * overwrites them. Any JSONException is logged and makes parse return null, but statics set before
 * the failure keep their new values.
 */
package ads.mediation;

import logging.Logger;

import app.ads.callback.SpotParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfig
{
	/**
	 * A default empty instance; parse builds and returns a separate object and never assigns this
	 * field.
	 */
	public static AdConfig instance = new AdConfig();

    public static int lid;

    /**
     * Keeps its previous value when a parsed response has no "init_interval" key.
     */
    public static int initInterval;

    public ArrayList<AdNetworkConfig> configs = new ArrayList<>();

    public static AdConfig parse(String response)
    {
        AdConfig config = new AdConfig();

        try
        {
            JSONObject rootObject = new JSONObject(response);
            // getInt throws when "lid" is absent or not numeric, so such a response makes parse
            // return null.
            lid = rootObject.getInt("lid");
            if (rootObject.has("init_interval"))
            {
                initInterval = rootObject.getInt("init_interval");
            }

            if (rootObject.has("config"))
            {
                JSONArray configArray = rootObject.getJSONArray("config");
                for (int j = 0; j < configArray.length(); j++)
                {
                    JSONObject configObject = configArray.getJSONObject(j);
                    AdNetworkConfig adNetworkConfig = new AdNetworkConfig();
                    adNetworkConfig.className = configObject.getString("class");

                    JSONArray spotsArray = configObject.getJSONArray("spots");
                    for (int k = 0; k < spotsArray.length(); k++)
                    {
                        JSONObject spotObject = spotsArray.getJSONObject(k);

	                    // spot and type are only checked for presence.
	                    spotObject.getInt("spot");
	                    spotObject.getString("type");

                        // Each params value is stored under its own key; an empty params object
                        // still adds an empty SpotParams for that spot.
                        JSONObject paramsObject = spotObject.getJSONObject("params");
                        Iterator<String> keys = paramsObject.keys();
                        SpotParams params = new SpotParams();
                        while (keys.hasNext())
                        {
                            String key = keys.next();
                            String param = paramsObject.getString(key);
                            params.values.put(key, param);
                        }

                        adNetworkConfig.spots.add(params);
                    }
                    config.configs.add(adNetworkConfig);
                }
            }
        }
        catch (JSONException ex)
        {
	        Logger.log(ex);
            config = null;
        }

        return config;
    }

}
