/*
 * Covers the My Musics and My Videos screens without downloading: files are made directly in the
 * public folders with chosen times, then each screen is opened through the main screen's button.
 * The tests expect only files with the "_ltgr" suffix in the screen's own folder, newest first,
 * shown without suffix and extension; a tap opens the file and delete asks for confirmation first.
 */
package com.evlarix.downloadmusic.mp3.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evlarix.downloadmusic.mp3.free.lasTigerGeterSeter.msclasTiger;
import com.evlarix.downloadmusic.mp3.free.lasTigerGeterSeter.vidlasTiger;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyListsTest extends StubTest {

    /**
     * Creates an empty file and sets its modification time, in milliseconds, which decides its
     * place in the list.
     */
    static File file(String folder, String name, long modified) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(folder);
        dir.mkdirs();
        File file = new File(dir, name);
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    /** Opens a list screen with the main screen's button. */
    <T extends Activity> T open(int button) throws Exception {
        MainActivity main = openMain();
        main.findViewById(button).performClick();
        return follow(main);
    }

    static List<String> titles(Activity screen) {
        ListView list = screen.findViewById(R.id.listView2);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.list_row_textview_title)).getText().toString());
        return titles;
    }

    private static void tap(Activity screen, int row) {
        ListView list = screen.findViewById(R.id.listView2);
        // Position and id are both passed as the row index.
        list.performItemClick(list.getChildAt(row), row, row);
    }

    private static void delete(Activity screen, int row, int answer) {
        ((ListView) screen.findViewById(R.id.listView2)).getChildAt(row).findViewById(R.id.list_row_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
        AppStart.settle();
    }

    @Test
    public void myMusicsListsMarkedFilesNewestFirstAndOpensTheTappedOne() throws Exception {
        file(Environment.DIRECTORY_MUSIC, "old song_ltgr.mp3", 1000000);
        File newest = file(Environment.DIRECTORY_MUSIC, "new song_ltgr.mp3", 2000000);
        // Newest of the three, yet left out because it lacks the "_ltgr" suffix.
        file(Environment.DIRECTORY_MUSIC, "unmarked.mp3", 3000000);
        msclasTiger screen = open(R.id.buttonMyMusics);
        assertEquals("My Musics", ((TextView) screen.findViewById(R.id.textViewTitleDw)).getText().toString());
        // Newer time first, with "_ltgr.mp3" stripped from each name.
        assertEquals(List.of("new song", "old song"), titles(screen));
        tap(screen, 0);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(newest), view.getData());
    }

    @Test
    public void myVideosListsMarkedFilesOpensTheTappedOneAndCloses() throws Exception {
        File video = file(Environment.DIRECTORY_MOVIES, "clip_ltgr.mp4", 1000000);
        file(Environment.DIRECTORY_MOVIES, "clip.mp4", 2000000);
        // A marked MP3 in Music must not show among the videos, as each screen reads only its own
        // folder.
        file(Environment.DIRECTORY_MUSIC, "song_ltgr.mp3", 2000000);
        vidlasTiger screen = open(R.id.buttonMyVideos);
        assertEquals("My Videos", ((TextView) screen.findViewById(R.id.textViewTitleDw)).getText().toString());
        assertEquals(List.of("clip"), titles(screen));
        tap(screen, 0);
        assertEquals(Uri.fromFile(video), shadowOf(screen).getNextStartedActivity().getData());
        screen.findViewById(R.id.buttonDwClose).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deleteWithYesRemovesTheFileAndTheRow() throws Exception {
        File song = file(Environment.DIRECTORY_MUSIC, "song_ltgr.mp3", 1000000);
        file(Environment.DIRECTORY_MUSIC, "other_ltgr.mp3", 2000000);
        msclasTiger screen = open(R.id.buttonMyMusics);
        // Row 1 is "song", the older file, since newer files come first.
        delete(screen, 1, DialogInterface.BUTTON_POSITIVE);
        assertFalse(song.exists());
        assertEquals("Deleted!\nsong", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("other"), titles(screen));
    }

    @Test
    public void deleteWithNoKeepsTheFileAndTheRow() throws Exception {
        File video = file(Environment.DIRECTORY_MOVIES, "clip_ltgr.mp4", 1000000);
        vidlasTiger screen = open(R.id.buttonMyVideos);
        delete(screen, 0, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(video.exists());
        assertEquals(List.of("clip"), titles(screen));
    }
}
