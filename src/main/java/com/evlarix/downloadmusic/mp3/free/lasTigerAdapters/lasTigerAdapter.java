/*
 * Shows a list of saved media files, one row per project_Datapath, and lets the user delete a file
 * from its row. getView picks music or video styling from the title, sets the row's text and
 * icons, and wires the delete icon to a confirmation dialog. A confirmed, successful delete on
 * disk calls lstiger_updatelist.updateMyList so the owner can rebuild the list. The adapter itself
 * never removes the entry from modelArrayList.
 */
package com.evlarix.downloadmusic.mp3.free.lasTigerAdapters;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.evlarix.downloadmusic.mp3.free.R;
import com.evlarix.downloadmusic.mp3.free.lasTigerInterfaces.lstiger_updatelist;
import com.evlarix.downloadmusic.mp3.free.lasTigerModels.project_Datapath;

import java.io.File;
import java.util.ArrayList;

public class lasTigerAdapter extends BaseAdapter {

    /**
     * Callback supplied by the owner; it is called only after a file has actually been deleted.
     */
    lstiger_updatelist clickupdateInterface;
    private LayoutInflater mInflater;
    /**
     * The caller's own list, assigned rather than copied, so positions here are positions in the
     * caller's list.
     */
    private ArrayList<project_Datapath> modelArrayList;


    @Override
    public int getCount() {
        return modelArrayList.size();
    }

    @Override
    public Object getItem(int index) {
        return modelArrayList.get(index);
    }

    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so ids hold only while the list order stays the same.
        return index;
    }

    public lasTigerAdapter(Activity activity, ArrayList<project_Datapath> modelArrayList,lstiger_updatelist clickInterface) {

        // The inflater comes from the Activity passed in, and every row in getView is inflated
        // through it.
        mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.modelArrayList = modelArrayList;
        clickupdateInterface = clickInterface;

    }

    @Override
    public View getView(final int index, View view, ViewGroup parent) {
        // A new row is inflated on every call and the passed-in view is not reused, so no listener
        // or icon from another position can linger in a row.
        View vi = mInflater.inflate(R.layout.lastiger_layout_main_listrow, null);

        TextView tvtitle = vi.findViewById(R.id.list_row_textview_title);
        ImageView imgType = vi.findViewById(R.id.list_row_imageview);
        final ImageView imgdelete = vi.findViewById(R.id.list_row_delete);
        final Context ctx = vi.getContext();

        // Captured as final so the click listeners below act on this position's file even when
        // they run later.
        final project_Datapath ob_Model = modelArrayList.get(index);

        // Only a starting icon, because both branches below replace it with the music or video
        // icon.
        imgType.setImageResource(ob_Model.getImageIdx());

        // Every "_ltgr" is removed before the check, so "song_ltgr.mp3" becomes "song.mp3" and
        // counts as music; any title without ".mp3" falls to the video branch.
        if (ob_Model.getTitlex().replaceAll("_ltgr","").contains(".mp3"))
        {
            // The shown name drops the "_ltgr.mp3" suffix, so "song_ltgr.mp3" appears as "song".
            tvtitle.setText(ob_Model.getTitlex().replaceAll("_ltgr.mp3",""));
            imgType.setImageResource(R.drawable.music_icon);
            imgdelete.setImageResource(R.drawable.delete_icon);

            imgdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    new AlertDialog.Builder(ctx)
                            .setTitle("DELETED FILE")
                            .setMessage("Are you sure you want to deleted " + ob_Model.getTitlex().replaceAll("_ltgr.mp3","") + " ?")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton)
                                {
                                    try {
                                    // The file is found by its stored path, not by its title; if
                                    // nothing exists at that path, no toast is shown and no
                                    // refresh is requested.
                                    File fdelete = new File(ob_Model.getFilePathx());
                                    if (fdelete.exists())
                                    {
                                        if (fdelete.delete())
                                        {
                                            Toast.makeText(ctx, "Deleted!" + "\n" + ob_Model.getTitlex().replaceAll("_ltgr.mp3",""),Toast.LENGTH_SHORT).show();
                                          // A refresh is requested only when File.delete returns
                                          // true; a false return only shows the failure toast.
                                          clickupdateInterface.updateMyList();
                                        } else
                                            Toast.makeText(ctx, "Not Deleted!" + "\n" + ob_Model.getTitlex().replaceAll("_ltgr.mp3",""),Toast.LENGTH_SHORT).show();
                                    }}catch (Exception e){ Toast.makeText(ctx, "Error! Not Deleted!" + "\n" + ob_Model.getTitlex().replaceAll("_ltgr.mp3",""),Toast.LENGTH_SHORT).show();}
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();
                }
            });

        }
        else {
            // Video rows strip "_ltgr.mp4", so "clip_ltgr.mp4" shows as "clip"; a title with
            // neither suffix is shown as it is.
            tvtitle.setText(ob_Model.getTitlex().replaceAll("_ltgr.mp4",""));
            imgType.setImageResource(R.drawable.video_icon);
            imgdelete.setImageResource(R.drawable.delete_icon);

            imgdelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(ctx)
                            .setTitle("DELETED FILE")
                            .setMessage("Are you sure you want to deleted " + ob_Model.getTitlex().replaceAll("_ltgr.mp4","") + " ?")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton)
                                {
                                    try {
                                    // Same delete sequence as in the music branch; only the suffix
                                    // removed from the messages differs.
                                    File fdelete = new File(ob_Model.getFilePathx());
                                    if (fdelete.exists())
                                    {
                                        if (fdelete.delete())
                                        {
                                            Toast.makeText(ctx, "Deleted!" + "\n" + ob_Model.getTitlex().replaceAll("_ltgr.mp4",""),Toast.LENGTH_SHORT).show();
                                            clickupdateInterface.updateMyList();
                                        } else
                                            Toast.makeText(ctx, "Not Deleted!" + "\n" + ob_Model.getTitlex().replaceAll("_ltgr.mp4",""),Toast.LENGTH_SHORT).show();
                                    }}catch (Exception e){ Toast.makeText(ctx, "Error! Not Deleted!" + "\n" + ob_Model.getTitlex().replaceAll("_ltgr.mp4",""),Toast.LENGTH_SHORT).show();}
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();
                }
            });
        }


        return vi;
    }
}
