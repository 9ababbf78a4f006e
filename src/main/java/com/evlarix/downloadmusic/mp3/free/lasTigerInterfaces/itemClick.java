/*
 * Click callback with three actions, each receiving an id and a title.
 */
package com.evlarix.downloadmusic.mp3.free.lasTigerInterfaces;

public interface itemClick {
    public void setplayClick(String id,String title);
    public void setmp3Click(String id,String title);
    public void setmp4Click(String id,String title);
}
