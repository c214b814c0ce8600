/*
 * Re-encodes an image file as JPEG at quality 80 into a target directory, throwing IOException
 * when the source cannot be decoded as a bitmap.
 */
package com.lansano.app.android.yiyuan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public  class ImageSaver {

	//把src图片转换为80%质量的JPEG格式图片，保存为path目录下的newImagefile
	public static  void saveImage(String imageUrl,String newImagefile,String path,File src) throws IOException {
	 
		FileInputStream fis = new FileInputStream(src);
		BufferedInputStream bis = new BufferedInputStream(fis);
		// The whole bitmap is decoded into memory at full size before it is written out.
		Bitmap bmp = BitmapFactory.decodeStream(bis);
		bis.close();
		fis.close();
		if (bmp == null) {
			throw new IOException("not an image: " + src);
		}
		
		File sd = new File(path);
		if (!sd.exists()) {
			// mkdir creates only the last path level, so parent directories must already exist.
			sd.mkdir();
		}
		 
		// path and newImagefile are joined with no separator added, so path must end with one:
		// "dir/" plus "a.jpg" gives "dir/a.jpg".
		File image = new File(path + newImagefile);
		 
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(image));
		try {
			bmp.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
		} finally {
			// Closing in finally releases the file even when compress or flush throws.
			bos.close();
		}
	}
}
