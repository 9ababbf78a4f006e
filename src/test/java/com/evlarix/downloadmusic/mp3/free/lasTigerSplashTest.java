/*
 * Checks the splash's choices for each config reply: what it stores in the shared preferences,
 * whether it shows the image and close button, and which screens or store links it opens and in
 * what order. Each test edits the stub's config before starting the splash, because the splash
 * reads the config once at start.
 */
package com.evlarix.downloadmusic.mp3.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class lasTigerSplashTest extends StubTest {
    /**
     * The store link for this app's package, opened as a view intent.
     */
    private static final String STORE = "market://details?id=com.evlarix.downloadmusic.mp3.free";

    /** What the splash asked to open, in order: a class name, or the data of a view intent. */
    private static List<String> started(lasTigerSplash splash) {
        List<String> opened = new ArrayList<String>();
        Intent intent;
        // Robolectric hands back the most recently started intent first, so each is put at the
        // front to restore the order of starting.
        while ((intent = shadowOf(splash).getNextStartedActivity()) != null)
            opened.add(0, intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString());
        return opened;
    }

    @Test
    public void storesTheConfigAndOpensMain() throws Exception {
        config("dwn", "no", "tag320yt", "a");
        lasTigerSplash splash = startSplash();
        assertEquals("no", prefs().getString("dwn", null));
        assertEquals("a", prefs().getString("tag320yt", null));
        // The stub config's invidourl points back at the stub's base.
        assertEquals(stub.base, prefs().getString("invidourl", null));
        assertEquals(List.of(".MainActivity"), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adsShowTheImageAndCloseOpensMain() throws Exception {
        config("ads", "yes");
        lasTigerSplash splash = startSplash();
        assertEquals(View.VISIBLE, splash.img.getVisibility());
        assertEquals(View.VISIBLE, splash.imgButtonClose.getVisibility());
        // With ads on, nothing starts until the close button is pressed.
        assertEquals(List.of(), started(splash));
        splash.imgButtonClose.performClick();
        assertEquals(List.of(".MainActivity"), started(splash));
    }

    @Test
    public void updateHidesCloseAndTheImageOpensOnlyTheStore() throws Exception {
        config("update", "yes", "ads", "yes");
        lasTigerSplash splash = startSplash();
        assertEquals(View.VISIBLE, splash.img.getVisibility());
        assertEquals(View.INVISIBLE, splash.imgButtonClose.getVisibility());
        splash.img.performClick();
        assertEquals(List.of(STORE), started(splash));
        // Under "update" the image opens only the store and the splash stays open.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aForcedUpdateOpensMainAndTheStoreFromTheImage() throws Exception {
        // Version 2 triggers the forced update; aForcedUpdateNeedsAHigherVersion shows version 1
        // does not.
        config("updatemyapp", "yes", "version", 2);
        lasTigerSplash splash = startSplash();
        assertEquals(View.INVISIBLE, splash.imgButtonClose.getVisibility());
        splash.img.performClick();
        assertEquals(List.of(".MainActivity", STORE), started(splash));
    }

    @Test
    public void directOpensMainAndTheStore() throws Exception {
        config("direct", "yes", "ads", "yes");
        assertEquals(List.of(".MainActivity", STORE), started(startSplash()));
    }

    @Test
    public void anEmptyRequiredFieldStoresTheDefaults() throws Exception {
        // An empty pacpagename makes the splash store the defaults for the other fields too, so
        // "dwn" "no" and "elsewhere" are both ignored.
        config("pacpagename", "", "dwn", "no", "invidourl", "elsewhere");
        lasTigerSplash splash = startSplash();
        assertEquals("yes", prefs().getString("dwn", null));
        assertEquals("https://invidious.kavin.rocks/", prefs().getString("invidourl", null));
        assertEquals(List.of(".MainActivity"), started(splash));
    }

    @Test
    public void aFailedFetchStoresNothingAndOpensMain() throws Exception {
        // With the stub stopped the fetch fails; nothing is stored, yet main still opens.
        stub.stop();
        lasTigerSplash splash = startSplash();
        assertTrue(prefs().getAll().isEmpty());
        assertEquals(List.of(".MainActivity"), started(splash));
    }

    @Test
    public void aForcedUpdateNeedsAHigherVersion() throws Exception {
        config("updatemyapp", "yes", "version", 1);
        assertEquals(List.of(".MainActivity"), started(startSplash()));
    }
}
