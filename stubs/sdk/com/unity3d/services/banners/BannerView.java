/*
 * Stand-in for the Unity Ads SDK, which the registry does not serve. Like a network that fills every
 * request, it reports every load as loaded and every show as started, then completed, always on
 * the main looper and never inside the call.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.widget.RelativeLayout;

/** A banner: a plain view, where the code adds it. */
public class BannerView extends RelativeLayout {
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void load() {
    }
}
