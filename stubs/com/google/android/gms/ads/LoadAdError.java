// Stand-in for Google's mobile ads SDK: no network, no real ads. The error a load reports when it fails.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
	private final String message;

	public LoadAdError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
