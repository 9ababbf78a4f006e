/*
 * Callback that delivers a list of strings when some work completes.
 */
package com.evlarix.downloadmusic.mp3.free.lasTigerInterfaces;

import java.util.ArrayList;

public interface json_async  {
    public void processFinish(ArrayList<String> allText);
}
