/*
 * Helpers for the cache screen: measuring a directory tree, turning a byte count into a label, and
 * clearing caches in the background. clearCache wires a CacheClearHandler, built on the calling
 * thread, to a CacheClearThread that does the work and posts the result back, so it must be called
 * from a thread with a Looper, such as the UI thread.
 */
package com.lansano.app.android.yiyuan.util;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import com.lansano.app.android.yiyuan.GlobalApp;

import java.io.File;
import java.text.DecimalFormat;

public class CacheUtil {
	/** 
     * 取得文件夹大小 
     */  
    public static long getDirSize(File f)  
    {  
             // Null or non-directory input yields 0, and a null listFiles result counts as an
             // empty directory.
             long size = 0;  
             if (f != null && f.isDirectory())  
             {  
             File flist[] = f.listFiles();  
             for (int i = 0; flist != null && i < flist.length; i++)  
             {  
                 if (flist[i].isFile())  
                 {  
                 size = size + flist[i].length();  
                 }  
                 else if (flist[i].isDirectory())  
                 {  
                 // A subdirectory adds its own entry length, then its contents recursively: a
                 // directory holding a 100-byte file and a subdirectory whose entry length is 4096
                 // and which holds a 50-byte file gives 100 + 4096 + 50 = 4246.
                 size = size + flist[i].length();  
                 size = size + getDirSize(flist[i]);  
                 }  
             }  
             }  
             return size;  
   }  
    
        
     /**
      * 格式化文件大小单位
      */
          public static  String formatSize(long size)  
        {  
              // The "0.00" pattern always prints exactly two decimals.
              DecimalFormat decimalformat = new DecimalFormat("0.00");  
              // Thresholds are powers of 1024: 500 gives 500.00B and 1536 gives 1536 / 1024 =
              // 1.50KB; negative sizes also land in this first branch.
              if (size < 1024)  
              {  
                  return (new StringBuilder()).append(  
                          decimalformat.format(size)).append(  
                          "B").toString();  
              }  
              if (size < 1048576)  
              {  
                  return (new StringBuilder()).append(  
                          decimalformat.format(size / 1024D)).  
                          append("KB").toString();  
              }  
              if (size < 1073741824)  
              {  
                  return (new StringBuilder()).append(  
                          decimalformat.format(size / 1048576D)).  
                          append("MB").toString();  
              } else  
              {  
                  // Sizes of 1073741824 bytes and above are shown in G, so 2147483648 gives 2.00G.
                  return (new StringBuilder()).append(  
                          decimalformat.format(size / 1073741824D)).  
                          append("G").toString();  
              }  
        }     
          
          /**
           * 在后台线程中清除缓存，并在view中显示结果
           */
          public static void clearCache(Activity activity,TextView view){
        	     GlobalApp globalApp=(GlobalApp) activity.getApplication();
        	     Handler handler = new CacheClearHandler(globalApp,view);
        		   new CacheClearThread(globalApp,handler).start();
          }
}
