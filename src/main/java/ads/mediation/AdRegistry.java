/*
 * Holds one VideoAdUrlProvider in a static field, created when the class loads.
 */
package ads.mediation;

import app.ads4.VideoAdUrlProvider;

public final class AdRegistry
{
	public static VideoAdUrlProvider shared = new VideoAdUrlProvider();

}
