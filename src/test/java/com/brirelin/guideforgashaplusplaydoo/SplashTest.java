package com.brirelin.guideforgashaplusplaydoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brirelin.guideforgashaplusplaydoo.activities.MainActivity;
import com.brirelin.guideforgashaplusplaydoo.utils.AppDataLoaded;

import org.junit.Test;

public class SplashTest extends GuideApp {

    @Test
    public void splashLoadsTheGuideAndHandsOverToTheMainScreen() throws Exception {
        MainActivity main = start().get();
        assertTrue(main.getClass() == MainActivity.class);
        assertEquals("Getting started", AppDataLoaded.GUIDE_LIST.get(0).getItemTitle());
    }
}
