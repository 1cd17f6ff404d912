package com.google.ads;

/**
 * Stand-in for the ad library's ad size (not the real library).
 */
public class g {
	/** The banner size. */
	public static final g b = new g();
}
