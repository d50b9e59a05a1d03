/*
 * Stand-in for the ad SDK's ad request, which can't be had here: the request carries nothing, as
 * every load of this stand-in succeeds at once with no network.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		/**
		 * The id is ignored here, unlike the SDK, which marks that device to get test ads.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
