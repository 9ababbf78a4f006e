/*
 * Callback that msclasTiger and vidlasTiger implement to rescan their lists.
 */
package com.evlarix.downloadmusic.mp3.free.lasTigerInterfaces;

public interface lstiger_updatelist {
    public void updateMyList();
}
