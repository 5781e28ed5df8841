package com.google.android.gms.ads;

/**
 * Stand-in for the interstitial ad of Google's ads SDK, which no registry here serves and which is not
 * rebuilt: AdapterFixtureRecent only declares a field of this type, so it has no members.
 */
public class InterstitialAd {
}
