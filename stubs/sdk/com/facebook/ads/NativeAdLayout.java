/*
 * Stand-in for the Meta Audience Network SDK, which the registry does not serve. Like a network
 * that fills every request, it reports every load as loaded and every show as displayed, then
 * completed (rewarded) and closed, always on the main looper and never inside the call.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
