/*
 * Supplies HTML, VAST and media type strings, plus a release hook.
 */
package ads.mediation;

public interface MediaTypeSource
{

	String getHtmlType();

	String getVastType();

	String getMediaType();

	void release();

}
