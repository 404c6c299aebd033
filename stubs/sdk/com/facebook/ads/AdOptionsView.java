/*
 * Stand-in for the Meta Audience Network SDK, which the registry does not serve. Like a network
 * that fills every request, it reports every load as loaded and every show as displayed, then
 * completed (rewarded) and closed, always on the main looper and never inside the call.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** The AdChoices icon: a small plain coloured square. */
public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        int side = (int) (16 * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(0xFF9E9E9E);
        setLayoutParams(new ViewGroup.LayoutParams(side, side));
    }
}
