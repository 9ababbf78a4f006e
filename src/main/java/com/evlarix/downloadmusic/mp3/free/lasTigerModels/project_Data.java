/*
 * Holds nine string values, filled either through the full constructor or one at a time through
 * the setters, and read back through matching getters. Nothing is checked or converted, so null or
 * empty values are stored and returned as given.
 */
package com.evlarix.downloadmusic.mp3.free.lasTigerModels;

public class project_Data {
    private String v_drc;
    private String v_title;
    private String v_img;
    private String v_id;
    private String v_music,v_video;
    private String v_musicUSA,v_videoUSA,v_locale;

    public String getV_music() {
        return v_music;
    }

    public void setV_music(String v_music) {
        this.v_music = v_music;
    }

    public String getV_video() {
        return v_video;
    }

    public void setV_video(String v_video) {
        this.v_video = v_video;
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public project_Data(){}
    /**
     * The arguments follow their own order (title, id, image, drc, music, video, musicUSA,
     * videoUSA, locale), not the order of the field declarations. Because all nine are strings,
     * swapping two of them at a call site still compiles.
     */
    public project_Data(String titles,String ids,String imgx,String drc,String musics,String videos,String musicsUSA,String videosUSA,String localess){
        v_title=titles;
        v_id=ids;
        v_img=imgx;
        v_drc=drc;
        v_music=musics;
        v_video=videos;
        v_musicUSA=musicsUSA;
        v_videoUSA=videosUSA;
        v_locale=localess;
    }

    public String getV_musicUSA() {
        return v_musicUSA;
    }

    public void setV_musicUSA(String v_musicUSA) {
        this.v_musicUSA = v_musicUSA;
    }

    public String getV_videoUSA() {
        return v_videoUSA;
    }

    public void setV_videoUSA(String v_videoUSA) {
        this.v_videoUSA = v_videoUSA;
    }

    public String getV_locale() {
        return v_locale;
    }

    public void setV_locale(String v_locale) {
        this.v_locale = v_locale;
    }

    public String getV_drc() {
        return v_drc;
    }

    public void setV_drc(String v_drc) {
        this.v_drc = v_drc;
    }

    public String getV_title() {
        return v_title;
    }

    public void setV_title(String v_title) {
        this.v_title = v_title;
    }

    public String getV_id() {
        return v_id;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
    }

    public String getV_img() {
        return v_img;
    }

    public void setV_img(String v_img) {
        this.v_img = v_img;
    }
}
