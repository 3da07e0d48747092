// Stand-in for Google's Mobile Ads SDK: it never fills an ad.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
