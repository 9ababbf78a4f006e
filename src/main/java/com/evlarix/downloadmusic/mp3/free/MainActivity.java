/*
 * A search fetches the results page for the typed text on a worker thread. It cuts out the JSON
 * embedded after a configurable marker and walks it recursively into project_Data rows, which
 * replace the contents of listData, the list the adapter was built on. The adapter calls back
 * through the itemClick methods: play asks Android to open the watch link, and MP3 or MP4 starts a
 * downloadData task that writes into a public folder and reports with a toast. The marker,
 * selectors, video server and button flags come from the shared preferences opened in onCreate, so
 * no task may start before onCreate.
 */
package com.evlarix.downloadmusic.mp3.free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlarix.downloadmusic.mp3.free.lasTigerAdapters.listAdapter;
import com.evlarix.downloadmusic.mp3.free.lasTigerGeterSeter.msclasTiger;
import com.evlarix.downloadmusic.mp3.free.lasTigerGeterSeter.vidlasTiger;
import com.evlarix.downloadmusic.mp3.free.lasTigerInterfaces.itemClick;
import com.evlarix.downloadmusic.mp3.free.lasTigerModels.project_Data;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Main screen: searches the video site, lists the results through listAdapter, and plays or
 * downloads an item as MP3 or MP4. Its buttons open My Musics and My Videos.
 */
public class MainActivity extends Activity implements itemClick
{
    public static ArrayList<String> mStringList;
    // The sites' addresses: the query, or the video id, is appended to each.
    String searchURL = "https://www.youtube.com/results?search_query=";
    String watchURL = "https://www.youtube.com/watch?v=";
    String convertURL = "https://mp3convert.example/convert?id=";
    /**
     * Assigned in onCreate and read by both AsyncTasks on their worker threads, so it must be set
     * before any search or download starts.
     */
    SharedPreferences sharedPreferences;
    EditText edtSearch;
    /**
     * The same list object is handed to listAdapter, so results are swapped in place with clear
     * and addAll; assigning a new list here would leave the adapter showing the old rows.
     */
    ArrayList<project_Data> listData = new ArrayList<project_Data>();
    listAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lastiger_layout_main);
        // The tests read this same file name to check the values the splash stored.
        sharedPreferences = getSharedPreferences("Mysharedprefences",MODE_PRIVATE);
        edtSearch = findViewById(R.id.editTextSearch);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewResults);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new listAdapter(this, listData, this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.buttonSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The text goes as typed and is URL-encoded in the task, so "rain piano" becomes
                // "rain+piano" in the query.
                new searchData().execute(edtSearch.getText().toString());
            }
        });
        findViewById(R.id.buttonMyMusics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(MainActivity.this, msclasTiger.class));
            }
        });
        findViewById(R.id.buttonMyVideos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                startActivity(new Intent(MainActivity.this, vidlasTiger.class));
            }
        });
    }

    // listAdapter passes the id first and the cleaned title second.
    @Override
    public void setplayClick(String id, String title)
    {
        try
        {
            // With no app able to view the link, the exception is swallowed and the click does
            // nothing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(watchURL + id)));
        }
        catch (android.content.ActivityNotFoundException ignored)
        { }
    }

    @Override
    public void setmp3Click(String id, String title)
    {
        // The title becomes the file name as given, so "Morning Rain Piano" is saved as "Morning
        // Rain Piano_ltgr.mp3" in the Music folder, and a second download of the same title
        // overwrites the first; the list screens show only files with this suffix.
        new downloadData(true, Environment.DIRECTORY_MUSIC, title + "_ltgr.mp3").execute(convertURL + id);
    }

    @Override
    public void setmp4Click(String id, String title)
    {
        // No converter step here: the link is fetched directly. The stored base must end in "/",
        // because the path is appended to it as is, giving for example base +
        // "latest_version?id=rainGuitar2&itag=18".
        new downloadData(false, Environment.DIRECTORY_MOVIES, title + "_ltgr.mp4").execute(
                sharedPreferences.getString("invidourl", "https://invidious.kavin.rocks/")
                        + "latest_version?id=" + id + "&itag=18");
    }

    /**
     * Adds every "videoRenderer" object found anywhere below node, in document order.
     */
    void addVideos(Object node, ArrayList<project_Data> found) throws Exception
    {
        if (node instanceof JSONArray)
        {
            for (int i = 0; i < ((JSONArray) node).length(); i++)
                addVideos(((JSONArray) node).get(i), found);
        }
        else if (node instanceof JSONObject)
        {
            JSONObject obj = (JSONObject) node;
            Iterator<String> keys = obj.keys();
            while (keys.hasNext())
            {
                String key = keys.next();
                // A videoRenderer is not searched further. Its title, videoId or thumbnail being
                // missing throws a JSONException, and that exception ends the whole search with no
                // results, not just this row.
                if (key.equals("videoRenderer"))
                {
                    JSONObject v = obj.getJSONObject(key);
                    // With no lengthText, as for the catalogue's live entry, the length is stored
                    // as "0", and the tests show the row's duration then hidden.
                    JSONObject length = v.optJSONObject("lengthText");
                    found.add(new project_Data(
                            v.getJSONObject("title").getJSONArray("runs").getJSONObject(0).getString("text"),
                            v.getString("videoId"),
                            v.getJSONObject("thumbnail").getJSONArray("thumbnails").getJSONObject(0).getString("url"),
                            length == null ? "0" : length.getString("simpleText"),
                            sharedPreferences.getString("dwn", "yes"),
                            sharedPreferences.getString("dwnvideo", "yes"),
                            sharedPreferences.getString("dwnusamsc", "yes"),
                            sharedPreferences.getString("dwnusavid", "yes"),
                            Locale.getDefault().getCountry()));
                }
                else
                    addVideos(obj.get(key), found);
            }
        }
    }

    /**
     * Fetches the results page and reads the JSON between the searchsitevalue marker and the
     * ";</script>" that closes it. A failed fetch, or a page without the marker, gives no results.
     */
    private class searchData extends AsyncTask<String, Void, ArrayList<project_Data>>
    {
        @Override
        protected ArrayList<project_Data> doInBackground(String... query)
        {
            ArrayList<project_Data> found = new ArrayList<project_Data>();
            try
            {
                // getService returns null on a failed fetch; page.indexOf then throws, and the
                // catch below turns that into an empty list.
                String page = new lasTiger_get().getService(searchURL + URLEncoder.encode(query[0], "UTF-8"));
                String marker = sharedPreferences.getString("searchsitevalue", "var ytInitialData =");
                int start = page.indexOf(marker);
                if (start >= 0)
                {
                    // The JSON runs from just past the marker to the first ";</script>" after it;
                    // "var ytInitialData = {...};</script>" yields "{...}", with the leading space
                    // skipped by the JSON parser. Without a closing ";</script>" indexOf gives -1
                    // and substring throws.
                    start += marker.length();
                    addVideos(new JSONObject(page.substring(start, page.indexOf(";</script>", start))), found);
                }
            }
            catch (Exception e)
            {
                // addVideos may have added rows before it threw, so they are dropped instead of
                // showing a partial list.
                found.clear();
            }
            return found;
        }

        @Override
        protected void onPostExecute(ArrayList<project_Data> found)
        {
            // Runs on the main thread and always replaces the old rows, so a failed or empty
            // search clears the screen.
            listData.clear();
            listData.addAll(found);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Downloads a link into a public folder under the given file name. From the converter, the
     * link is first read off its page: the tag320ytKey attribute of the first tag320yt element.
     */
    private class downloadData extends AsyncTask<String, Void, Boolean>
    {
        /**
         * Set once by the constructor; each instance serves one download, as an AsyncTask can run
         * only once.
         */
        boolean fromConverter;
        String folderType, fileName;

        downloadData(boolean fromConverter, String folderType, String fileName)
        {
            this.fromConverter = fromConverter;
            this.folderType = folderType;
            this.fileName = fileName;
        }

        @Override
        protected Boolean doInBackground(String... link)
        {
            try
            {
                String url = link[0];
                if (fromConverter)
                    url = Jsoup.parse(new lasTiger_get().getService(url))
                            .select(sharedPreferences.getString("tag320yt", "form")).first()
                            .attr(sharedPreferences.getString("tag320ytKey", "action"));
                File folder = Environment.getExternalStoragePublicDirectory(folderType);
                folder.mkdirs();
                // openStream is evaluated before the FileOutputStream, so a link that cannot be
                // opened fails before any file is created.
                lasTiger_get.copy(new URL(url).openStream(), new FileOutputStream(new File(folder, fileName)));
                return true;
            }
            catch (Exception e)
            {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done)
        {
            // Both outcomes name the file on a second line, e.g. "Download failed!\nMorning Rain
            // Piano_ltgr.mp3".
            Toast.makeText(MainActivity.this, (done ? "Download done!" : "Download failed!") + "\n" + fileName, Toast.LENGTH_SHORT).show();
        }
    }
}
