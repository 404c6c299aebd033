/*
 * Stand-in for the ironSource mediation SDK, which the registry does not serve. Like a network that
 * fills every request, it reports every load as ready and every show as opened, then rewarded
 * (rewarded videos) and closed, always on the main looper and never inside the call.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A banner: a plain coloured view that fills the place where the code adds it. */
public class IronSourceBannerLayout extends FrameLayout {
    IronSourceBannerLayout(Activity activity) {
        super(activity);
        setBackgroundColor(0xFFC0CA33);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
