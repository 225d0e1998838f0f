// Stand-in for AppLovin's reward listener; the stand-in SDK never rewards.
package com.applovin.sdk;

/**
 * Declares no methods, unlike the SDK interface.
 */
public interface AppLovinAdRewardListener {
}
