package com.tapjoy;

/**
 * Stand-in for the offer wall library's points listener (not the real library).
 */
public interface s {
	/** The balance could not be read. */
	void a(String error);

	/** The balance of points, in the named currency. */
	void a(String currencyName, int pointTotal);
}
