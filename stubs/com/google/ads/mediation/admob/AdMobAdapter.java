// Stand-in for the ad service's AdMob mediation adapter, which no registry here serves: only its
// class is used, as the key of the network extras a request carries.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
