/*
 * Model for one listed file: its name, full path, an image resource id and the ListView it belongs
 * to. msclasTiger and vidlasTiger create one per matching file and pass the launcher icon.
 */
package com.evlarix.downloadmusic.mp3.free.lasTigerModels;

import android.widget.ListView;

public class project_Datapath {

    private String titlex;
    private String filePathx;
    private int imageIdx;
    /**
     * Set only by the constructor; no setter replaces it.
     */
    private ListView ls;
    public String getTitlex() {
        return titlex;
    }

    public void setTitlex(String titlex) {
        this.titlex = titlex;
    }
    public String getFilePathx() {
        return filePathx;
    }
    public project_Datapath(String titlePath, String filePath, int imageId,ListView lss){
        titlex=titlePath;
        filePathx=filePath;
        imageIdx=imageId;
        ls=lss;
    }

    public void setFilePathx(String filePathx) {
        this.filePathx = filePathx;
    }

    public int getImageIdx() {
        return imageIdx;
    }

    public void setImageIdx(int imageIdx) {
        this.imageIdx = imageIdx;
    }
    public ListView getListView(){return ls;}


}
