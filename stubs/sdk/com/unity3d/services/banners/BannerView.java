/*
 * Stand-in for the Unity Ads SDK, which the registry does not serve. Like a network that fills every
 * request, it reports every load as loaded and every show as started, then completed, always on
 * the main looper and never inside the call.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/** A banner: a plain coloured view that fills the place where the code adds it. */
public class BannerView extends RelativeLayout {
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        setBackgroundColor(0xFFFFB300);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Empty in this stub; Unity's load requests an ad.
     */
    public void load() {
    }
}
