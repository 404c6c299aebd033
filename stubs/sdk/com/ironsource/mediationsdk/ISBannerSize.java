/*
 * Stand-in for the ironSource mediation SDK, which the registry does not serve. Like a network that
 * fills every request, it reports every load as ready and every show as opened, then rewarded
 * (rewarded videos) and closed, always on the main looper and never inside the call.
 */
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}
