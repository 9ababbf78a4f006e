/*
 * Lists the files in the shared Movies directory whose path contains "_ltgr.mp4", sorted newest
 * first, and hands a tapped one to another app with an ACTION_VIEW intent. Each scan fills
 * arrayTitle, arrayPath and the project_Datapath list together, in the same order, so a tapped
 * row's position is also its index in arrayPath. The lists and the ListView must exist before
 * getFiles runs. The adapter holds an update callback that calls getFiles again, letting it
 * refresh the whole list after a change.
 */
package com.evlarix.downloadmusic.mp3.free.lasTigerGeterSeter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evlarix.downloadmusic.mp3.free.R;
import com.evlarix.downloadmusic.mp3.free.lasTigerAdapters.lasTigerAdapter;
import com.evlarix.downloadmusic.mp3.free.lasTigerInterfaces.lstiger_updatelist;
import com.evlarix.downloadmusic.mp3.free.lasTigerModels.project_Datapath;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class vidlasTiger extends Activity {
    ListView lv;
    ImageButton closeDw;
    ArrayList<String> arrayPath;
    ArrayList<String> arrayTitle;
    /**
     * Backing list for the adapter; a rescan clears and refills this same object.
     */
    ArrayList<project_Datapath> itemsDwnlnds=new ArrayList<project_Datapath>();
    lasTigerAdapter filesAdapter=null;
    private lstiger_updatelist onclickupdateItem=null;
    /**
     * Clears the string lists and any existing adapter data, notifying the adapter so stale rows
     * disappear, then rescans the directory and binds a freshly built adapter.
     */
    public void getFiles() {
        arrayTitle.clear();
        arrayPath.clear();

        if(filesAdapter!=null){
            itemsDwnlnds.clear();
            filesAdapter.notifyDataSetChanged();
        }
        String fs= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getPath();
        File f = new File(fs);

        // Null here means the directory could not be listed; the method then ends with all lists
        // empty.
        File[] files = f.listFiles();

        if(files!=null){
            try {
                // newest files first
                Arrays.sort(files, new Comparator<File>()
                {
                    // Returns -1 when f1 is newer. For example, f1 at 5000 and f2 at 3000 put f1
                    // ahead, giving a newest-first order.
                    public int compare(File f1, File f2)
                    {
                        return (f2.lastModified() < f1.lastModified()) ? -1 :
                                ((f2.lastModified() == f1.lastModified()) ? 0 : 1);
                    }
                });

                for (File file : files) {
                    // Matches the text anywhere in the path, not only at the end of the name.
                    if(file.getPath().contains("_ltgr.mp4")){
                        arrayTitle.add(file.getName());
                        arrayPath.add(file.getPath());
                        itemsDwnlnds.add(new project_Datapath(file.getName(),file.getPath(),R.mipmap.icon_launcher,lv));
                    }
                }


                filesAdapter=new lasTigerAdapter(vidlasTiger.this,itemsDwnlnds,onclickupdateItem);
                if(lv!=null)
                    lv.setAdapter(filesAdapter);
            }catch (Exception e){
            }
        }
    }//end show list Storage

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lastiger_layout_mylist);

        TextView title=findViewById(R.id.textViewTitleDw);
        title.setText("My Videos");

        onclickupdateItem=new lstiger_updatelist() {
            @Override
            public void updateMyList() {
                getFiles();
            }
        };

        try{
            AdView adView = findViewById(R.id.adViewlist);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("TEST_DEVICE_ID")
                    .build();
            adView.loadAd(adRequest);
        }catch(Exception ex){}



        lv = findViewById(R.id.listView2);
        arrayTitle = new ArrayList<String>();
        arrayPath = new ArrayList<String>();
        arrayPath.clear();
        arrayTitle.clear();

         // Runs after lv and both string lists are assigned; an earlier call would clear lists
         // that are still null.
         getFiles();

                    closeDw=findViewById(R.id.buttonDwClose);
                    closeDw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });


            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long id)
                {
                    try{

                        // The row position indexes arrayPath, which getFiles fills in step with
                        // the adapter items.
                        Uri uri = Uri.fromFile(new File(arrayPath.get(pos)));
                        Intent mIntent = new Intent(Intent.ACTION_VIEW);
                        mIntent.setDataAndType(uri, "video/*");

                        startActivity(mIntent);

                    }catch(Exception ex){
                        // If no activity accepts the first request, the same file is offered again
                        // with a wildcard type.
                        try{
                            Uri uri = Uri.fromFile(new File(arrayPath.get(pos)));
                            Intent mIntent = new Intent(Intent.ACTION_VIEW);
                            mIntent.setDataAndType(uri, "*/*");

                            startActivity(mIntent);
                        }catch(Exception ex0){

                            // Shown only when both launch attempts throw, with the second
                            // exception's message.
                            Toast.makeText(vidlasTiger.this, "Eroor : "+ex0.getMessage(), Toast.LENGTH_SHORT).show();
                         }
                    }
                }
            });




    }// end main create
}
