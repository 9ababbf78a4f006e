/*
 * Binds search results (project_Data) to RecyclerView rows: a title, a video id, an optional drc
 * label, a thumbnail loaded by Glide, and play, music and video buttons. The visibility of the
 * music and video buttons follows per-item "no" flags, with extra flags checked for the "US"
 * locale. Each button passes the row's id and displayed title to the itemClick callback, which
 * decides what play, mp3 and mp4 do.
 */
package com.evlarix.downloadmusic.mp3.free.lasTigerAdapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evlarix.downloadmusic.mp3.free.R;
import com.evlarix.downloadmusic.mp3.free.lasTigerInterfaces.itemClick;
import com.evlarix.downloadmusic.mp3.free.lasTigerModels.project_Data;

import java.util.List;

public class listAdapter extends RecyclerView.Adapter<listAdapter.myViewHolder>
{
    private List<project_Data> arrayList;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Scratch value for the cleaned title, overwritten on every bind; it carries nothing from one
     * row to the next.
     */
    String txtt = "";
    itemClick clickInterface;


    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public long getItemId(int i) {
        // Every position reports the same id, 0.
        return 0;
    }

    @Override
    public myViewHolder onCreateViewHolder(final ViewGroup parent, int i) {
        // The row is inflated with no parent, so the layout params on its XML root are not applied
        // against the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.lastiger_layout_item, null);
        return new myViewHolder(itemView);
    }

    public listAdapter(Context context,List<project_Data> listArray,itemClick clickInter) {
       this.context = context;
       arrayList = listArray ;
       clickInterface = clickInter;
       layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void onBindViewHolder(myViewHolder holder, int i) {

        final project_Data mdata = arrayList.get(i);

        holder.txtTitle.setText(mdata.getV_title());
        holder.txtvID.setText(mdata.getV_id());

        // Only a drc of exactly "0" hides the label; any other value, including an empty one, is
        // shown.
        if(mdata.getV_drc().equals("0"))
        {
            holder.txtDrc.setVisibility(View.GONE);
        }
        else
        {
            holder.txtDrc.setVisibility(View.VISIBLE);
            holder.txtDrc.setText(mdata.getV_drc());
        }

        // The regex matches the literal text backslash-u0026 and removes it; then each pair of
        // spaces becomes one in a single pass, so three spaces end up as two.
        txtt = mdata.getV_title().replaceAll("\\\\u0026", "");
        txtt = txtt.replaceAll("  ", " ");
        // This replaces the raw title set above, and the click handlers read this cleaned text
        // back from the view.
        holder.txtTitle.setText(txtt);
        holder.txtvID.setText(mdata.getV_id());


        Glide.with(context).load(mdata.getV_img())
                .into(holder.img);

        // Recycled holders may still have buttons hidden from a previous item
        holder.btnMusic.setVisibility(View.VISIBLE);
        holder.btnVideo.setVisibility(View.VISIBLE);

        // Order of checks: music "no" hides both buttons; otherwise video "no" hides only video
        // and skips the US checks; otherwise, for locale "US", musicUSA "no" hides both and
        // videoUSA "no" hides video. Example: music "yes", video "yes", locale "US", musicUSA
        // "yes" and videoUSA "no" leave only the music button visible.
        if(mdata.getV_music().equals("no"))
        {
            holder.btnMusic.setVisibility(View.INVISIBLE);
            holder.btnVideo.setVisibility(View.INVISIBLE);
        }
        else
        {
            if(mdata.getV_video().equals("no"))
            {
                holder.btnVideo.setVisibility(View.INVISIBLE);
            }
            else
                if(mdata.getV_locale().equals("US"))
                {
                    if(mdata.getV_musicUSA().equals("no"))
                    {
                        holder.btnMusic.setVisibility(View.INVISIBLE);
                        holder.btnVideo.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        if(mdata.getV_videoUSA().equals("no"))
                        {
                            holder.btnVideo.setVisibility(View.INVISIBLE);
                        }
                    }
                }
        }

        holder.btnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The id and title are read from the holder's TextViews at click time, so the
                // callback gets the text bound most recently, including the cleaned title.
                clickInterface.setplayClick(holder.txtvID.getText().toString(),holder.txtTitle.getText().toString());

            }
        });

        holder.btnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickInterface.setmp3Click(holder.txtvID.getText().toString(),holder.txtTitle.getText().toString());

            }
        });

        holder.btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                clickInterface.setmp4Click(holder.txtvID.getText().toString(),holder.txtTitle.getText().toString());

            }
        });

    }

    /**
     * Looks up each row view once per holder so that binding does not repeat the findViewById
     * calls.
     */
    class  myViewHolder extends RecyclerView.ViewHolder
    {
       TextView txtTitle,txtvID,txtDrc;
        ImageView img;
        RelativeLayout rlt;
       Button btnPlay,btnMusic,btnVideo;

        public myViewHolder(View itemView) {
            super(itemView);

            txtDrc = itemView.findViewById(R.id.textViewDrc);
            txtTitle = itemView.findViewById(R.id.txtviewTitle);
            txtvID = itemView.findViewById(R.id.textViewVID);
            img = itemView.findViewById(R.id.imgviewItem);
            rlt = itemView.findViewById(R.id.rltitem);
            btnPlay = itemView.findViewById(R.id.buttonPlay);
            btnMusic = itemView.findViewById(R.id.buttonMusic);
            btnVideo = itemView.findViewById(R.id.buttonVideo);
        }
    }
}
