package com.evlarix.downloadmusic.mp3.free.lasTigerModels;

import android.widget.ListView;

/**
 * One listed file: its name, full path, image resource id, and the ListView showing it.
 */
public class project_Datapath {

    private String titlex;
    private String filePathx;
    private int iamgeIdx;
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
    public project_Datapath(String titlePath, String filePath, int iamgeIds,ListView lss){
        titlex=titlePath;
        filePathx=filePath;
        iamgeIdx=iamgeIds;
        ls=lss;
    }

    public void setFilePathx(String filePathx) {
        this.filePathx = filePathx;
    }

    public int getIamgeIdx() {
        return iamgeIdx;
    }

    public void setIamgeIdx(int iamgeIdx) {
        this.iamgeIdx = iamgeIdx;
    }
    public ListView getlisView(){return ls;}


}
