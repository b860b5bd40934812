// Stand-in for the ad service's AdRequest: no reachable registry serves the ad service, so this
// holds only the builder calls that MainActivity makes. It asks no server for anything.
package com.google.android.gms.ads;

public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
