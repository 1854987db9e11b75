/*
 * Holds the ad request URL, built once as an https URI string at class load.
 */
package app.net2;

import android.net.Uri;

public final class AdEndpoint {
	public static final String URL = new Uri.Builder().scheme("https").authority("vdapp.nend.net").path("v2/ad/sdk")
			.toString();
}
