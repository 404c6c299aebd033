/*
 * Stand-in for the Meta Audience Network SDK, which the registry does not serve. Like a network
 * that fills every request, it reports every load as loaded and every show as displayed, then
 * completed (rewarded) and closed, always on the main looper and never inside the call.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The ad's image or icon: a plain coloured view. */
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF6D4C41);
    }
}
