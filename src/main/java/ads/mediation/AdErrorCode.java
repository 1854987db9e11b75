/*
 * Error codes for ad mediation, each pairing a small code with a readable message.
 */
package ads.mediation;

import app.ads3.ApiError2;

public enum AdErrorCode implements ApiError2
{
	UnKnown(0, "Unknown error."),

	Internal(1, "internal error."),

	NoFill(2, "No Ads error."),

	FailedToPlayback(3, "Failed to play ad error."),

	InvalidSpot(4, "Invalid Ad unit error."),

	DidNotInitialize(5, "Initialization is not complete."),

	MediationAdapterNotFound(6, "Mediation adapter is not found."),

	Timeout(7, "Load Ads timeout error.");

	public int code;

	public String message;

	AdErrorCode(final int code, final String message)
	{
		this.code = code;
		this.message = message;
	}

	@Override
	public int getIntCode()
	{
		// Shifts every code into a fixed range, so NoFill reports 15002 and Timeout 15007.
		return code + 15000;
	}

	@Override
	public String getMessage()
	{
		return message;
	}

	@Override
	public String toString()
	{
		// Returning the message means string concatenation shows the text, not the constant name.
		return message;
	}

}
