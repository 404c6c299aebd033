/*
 * Stand-in for the Unity Ads SDK, which the registry does not serve. Like a network that fills every
 * request, it reports every load as loaded and every show as started, then completed, always on
 * the main looper and never inside the call.
 */
package com.unity3d.services.banners;

public class UnityBannerSize {
    /**
     * Both sizes are dropped here; Unity's class keeps them.
     */
    public UnityBannerSize(int width, int height) {
    }
}
