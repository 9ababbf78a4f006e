/*
 * Drives the main screen end to end against StubServer: each test reaches MainActivity through the
 * splash, searches with the real button and settles the paused background work before reading
 * RecyclerView rows. Download tests then check the bytes on disk against StubServer.media, the
 * toast, and the matching list screen, which ties MainActivity's file naming to MyListsTest's
 * screens.
 */
package com.evlarix.downloadmusic.mp3.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

public class MainActivityTest extends StubTest {

    /**
     * Settling is needed because the search's AsyncTask runs only when AppStart drains its paused
     * executor; the same activity is returned so calls can chain.
     */
    static MainActivity search(MainActivity main, String query) {
        ((EditText) main.findViewById(R.id.editTextSearch)).setText(query);
        main.findViewById(R.id.buttonSearch).performClick();
        AppStart.settle();
        return main;
    }

    static RecyclerView results(MainActivity main) {
        return main.findViewById(R.id.recyclerViewResults);
    }

    static View row(MainActivity main, int i) {
        // getChildAt counts laid-out rows, not adapter items, which is enough here because the few
        // results fit on screen.
        return results(main).getChildAt(i);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aSearchShowsTheMatchingResults() throws Exception {
        MainActivity main = search(openMain(), "rain");
        // "rain" matches three catalogue titles, listed in catalogue order because addVideos keeps
        // document order.
        assertEquals(3, results(main).getChildCount());
        assertEquals("Morning Rain Piano", text(row(main, 0), R.id.txtviewTitle));
        assertEquals("rainPiano01", text(row(main, 0), R.id.textViewVID));
        assertEquals("3:41", text(row(main, 0), R.id.textViewDrc));
        assertEquals("Rain Radio Live", text(row(main, 2), R.id.txtviewTitle));
        // The third entry has no length, so the stub sends no lengthText and the row hides its
        // duration instead of showing "0".
        assertEquals(View.GONE, row(main, 2).findViewById(R.id.textViewDrc).getVisibility());
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.buttonVideo).getVisibility());
    }

    @Test
    public void noMatchOrNoMarkerLeavesTheListEmpty() throws Exception {
        MainActivity main = search(openMain(), "nothing like this");
        assertEquals(0, results(main).getChildCount());
        // Preferences are read again at each search, so after the marker changes the stub page no
        // longer contains it and the second search shows nothing.
        prefs().edit().putString("searchsitevalue", "var otherData =").apply();
        assertEquals(0, results(search(main, "rain")).getChildCount());
    }

    @Test
    public void theConfigFlagsHideTheButtons() throws Exception {
        // config must run before openMain, since the splash fetches the config on start; the flags
        // give INVISIBLE, not GONE.
        config("dwn", "no");
        View row = row(search(openMain(), "dance"), 0);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.buttonMusic).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.buttonVideo).getVisibility());

        config("dwn", "yes", "dwnusavid", "no");
        row = row(search(openMain(), "dance"), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.buttonMusic).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.buttonVideo).getVisibility());
    }

    @Test
    public void playOpensTheWatchPageOfTheClickedVideo() throws Exception {
        MainActivity main = search(openMain(), "rain");
        row(main, 1).findViewById(R.id.buttonPlay).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        // The watch address points at the stub because AppStart replaced watchURL before onCreate.
        assertEquals(stub.base + "watch?v=rainGuitar2", play.getDataString());
    }

    /** Searches, clicks a download button on the first result and waits for the download. */
    MainActivity download(String query, int button) throws Exception {
        MainActivity main = search(openMain(), query);
        row(main, 0).findViewById(button).performClick();
        // The download click starts another AsyncTask, so the work is settled again.
        AppStart.settle();
        return main;
    }

    /** The file holds the stub's bytes, and the list screen that the button opens shows it. */
    void assertSavedAndListed(MainActivity main, String folder, String title, String kind, String id, int listButton) throws Exception {
        File saved = new File(Environment.getExternalStoragePublicDirectory(folder), title + "_ltgr." + kind);
        // Comparing whole byte arrays proves the full response body was copied into the file.
        assertArrayEquals(StubServer.media(kind, id), Files.readAllBytes(saved.toPath()));
        assertEquals("Download done!\n" + saved.getName(), ShadowToast.getTextOfLatestToast());
        main.findViewById(listButton).performClick();
        assertEquals(List.of(title), MyListsTest.titles(follow(main)));
    }

    @Test
    public void mp3DownloadIsSavedAndListedInMyMusics() throws Exception {
        assertSavedAndListed(download("piano", R.id.buttonMusic), Environment.DIRECTORY_MUSIC,
                "Morning Rain Piano", "mp3", "rainPiano01", R.id.buttonMyMusics);
    }

    @Test
    public void mp4DownloadIsSavedAndListedInMyVideos() throws Exception {
        assertSavedAndListed(download("guitar", R.id.buttonVideo), Environment.DIRECTORY_MOVIES,
                "Evening Rain on Guitar", "mp4", "rainGuitar2", R.id.buttonMyVideos);
    }

    @Test
    public void aConverterPageWithoutTheLinkFailsAndSavesNothing() throws Exception {
        // The converter page holds a form but no "a" element, so the link lookup finds nothing.
        config("tag320yt", "a");
        download("piano", R.id.buttonMusic);
        assertEquals("Download failed!\nMorning Rain Piano_ltgr.mp3", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Morning Rain Piano_ltgr.mp3").exists());
    }
}
