package com.google.ads;

/**
 * Stand-in for the ad library's ad request (not the real library).
 */
public class d {

	/** Adds a keyword to the request; the stand-in sends no request, so it keeps none. */
	public void a(String keyword) {
	}
}
