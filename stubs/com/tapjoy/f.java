package com.tapjoy;

import android.content.Context;

/**
 * Stand-in for the offer wall library (not the real library). It keeps the points balance
 * in memory and answers unpaid: the balance starts at 0 and no offer is ever completed here,
 * so only a test's own call to earn(int) raises it. Showing the offer wall only counts the
 * calls.
 */
public class f {
	private static final String CURRENCY = "coins";

	private static f instance;

	private int balance;
	private int offerWallShown;

	/** Connects once for the process; the balance lives as long as the process. */
	public static synchronized void a(Context context, String appId, String secretKey) {
		if (instance == null) {
			instance = new f();
		}
	}

	public static f a() {
		return instance;
	}

	/** Reports the balance to the listener. */
	public void a(s listener) {
		listener.a(CURRENCY, balance);
	}

	/** Spends points and answers to the listener. */
	public void a(int points, t listener) {
		if (points < 0 || points > balance) {
			listener.b("Not enough points");
			return;
		}
		balance -= points;
		listener.b(CURRENCY, balance);
	}

	/** Shows the offer wall. */
	public void b() {
		offerWallShown++;
	}

	/** Test hook: points earned from offers. */
	public void earn(int points) {
		balance += points;
	}

	public int getBalance() {
		return balance;
	}

	public int getOfferWallShown() {
		return offerWallShown;
	}
}
