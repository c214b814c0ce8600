// Stand-in for xUtils' BitmapUtils (not served by any registry): shows an image from a file path or from an http(s) URL downloaded into a disk cache.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Unlike xUtils' BitmapUtils, this stub keeps no in-memory bitmap cache and puts no size limit on
 * its disk cache, so each display call decodes the file again and downloads stay on disk.
 */
public class BitmapUtils {

    private final File cacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** the uri each view was last asked to show, so a late download does not overwrite a newer one */
    private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();

    public BitmapUtils(Context context) {
        cacheDir = new File(context.getCacheDir(), "xBitmapCache");
    }

    public void display(final ImageView imageView, final String uri) {
        wanted.put(imageView, uri);
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            // A local path is decoded here on the calling thread, whereas xUtils loads every uri
            // off the main thread.
            imageView.setImageBitmap(BitmapFactory.decodeFile(uri));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = getBitmapFileFromDiskCache(uri);
                if (!file.exists()) {
                    try {
                        cacheDir.mkdirs();
                        File tmp = new File(file.getPath() + ".tmp");
                        InputStream in = new URL(uri).openStream();
                        OutputStream out = new FileOutputStream(tmp);
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                        out.close();
                        in.close();
                        tmp.renameTo(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri.equals(wanted.get(imageView))) imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    public File getBitmapFileFromDiskCache(String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
