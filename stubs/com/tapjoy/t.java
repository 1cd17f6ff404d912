package com.tapjoy;

/**
 * Stand-in for the offer wall library's spend listener (not the real library).
 */
public interface t {
	/** The points could not be spent. */
	void b(String error);

	/** The points were spent; the balance left, in the named currency. */
	void b(String currencyName, int pointTotal);
}
