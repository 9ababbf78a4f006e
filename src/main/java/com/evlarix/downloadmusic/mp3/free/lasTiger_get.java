package com.evlarix.downloadmusic.mp3.free;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Plain HTTP GET. getService gives the whole body as a String, or null on any failure.
 */
public class lasTiger_get
{
    public String getService(String url)
    {
        try
        {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            copy(new URL(url).openStream(), body);
            return body.toString("UTF-8");
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** Copies in to its end into out, then closes both. */
    static void copy(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        out.close();
        in.close();
    }
}
