/*
 * Writes JPEG-compressed bitmaps or raw bytes to a file and returns the file's path. The two
 * bitmap saveFile overloads encode the image into memory with bitmapToBytes and pass the bytes to
 * the byte-array saveFile, while saveBitmapFile streams the compression straight into the file.
 * Both writers fall back to a dated folder on external storage when no path is given, and they
 * report any caught failure by returning an empty string.
 */
package com.galdezo.fastm3.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *  文件操作类
 */
public class FileUtil {

	public static String saveFile(Context context, String filename,Bitmap bitmap) {
		// An empty path makes the writer choose the default dated folder.
		return saveFile(context,"",filename,bitmap);
	}
	
	public static String saveFile(Context context,String path, String filename,Bitmap bitmap) {
		byte[] buffer = bitmapToBytes(bitmap);
		return saveFile(context, path, filename, buffer);
	}
	
	public static byte[] bitmapToBytes(Bitmap bitmap){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 is the JPEG maximum; the whole encoded image is held in memory as one array.
		bitmap.compress(Bitmap.CompressFormat.JPEG , 100, baos);
		return baos.toByteArray();
	}

	public static String saveFile(Context context,String path, String filename,byte[] buffer) {
	    FileOutputStream fos = null;
	    String fileFullName = "";
	    String date_str = "";
	    
	    // Produces an eight-digit year-month-day folder name, so files saved on different days
	    // land in different folders.
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
	    Date curDate = new Date();
	    date_str = formatter.format(curDate);
	   
	    try {
	      if (path==null || path.trim().length()==0) {
	    	  path = Environment.getExternalStorageDirectory() + "/JiaXT/"+date_str+"/";
	      }
	      File file = new File(path);
	      // mkdirs also creates any missing parent folders; a folder that cannot be made shows up
	      // as an exception when the stream opens below, and the method then returns "".
	      if (!file.exists()) {file.mkdirs();}
	      File _file=new File(path, String.valueOf(filename));

	      if(!_file.exists())
	      {
	    	  try{
	    		  // An error while creating the empty file is ignored here; the FileOutputStream
	    		  // below creates or truncates the file in any case.
	    		  _file.createNewFile();  
	    	  }catch (Exception ex) {
	    	  }
	      }
	      
	      fileFullName = _file.getPath();
	      
	      fos = new FileOutputStream(new File(path, String.valueOf(filename)));
	      fos.write(buffer);
	    } catch (Exception e) {
	      // Any exception yields ""; the finally block still closes the stream before that return
	      // completes.
	      e.printStackTrace();
	      fileFullName = "";
	      return fileFullName;
	    } finally {
	      if (fos != null) {
	        try {
	          fos.close();
	        } catch (IOException e) {
	          // 写入成功但关闭失败时视为保存失败
	          fileFullName = "";
	        }
	      }
	    }
	    return fileFullName;
	  }

	public static String saveBitmapFile(Context context,String path, String filename,Bitmap bitmap) {
	    FileOutputStream fos = null;
	    String fileFullName = "";
	    String date_str = "";
	    
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
	    Date curDate = new Date();
	    date_str = formatter.format(curDate);
	   
	    try {
	      if (path==null || path.trim().length()==0) {
	    	  path = Environment.getExternalStorageDirectory() + "/JiaXT/"+date_str+"/";
	      }
	      File file = new File(path);
	      if (!file.exists()) {file.mkdirs();}
	      File _file=new File(path, String.valueOf(filename));

	      if(!_file.exists())
	      {
	    	  try{
	    		  _file.createNewFile();  
	    	  }catch (Exception ex) {
	    	  }
	      }
	      
	      fileFullName = _file.getPath();
	      
	      fos = new FileOutputStream(new File(path, String.valueOf(filename)));
	      // Compression writes directly into the file stream, without the in-memory byte array
	      // that saveFile uses.
	      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	    } catch (Exception e) {
	      e.printStackTrace();
	      fileFullName = "";
	      return fileFullName;
	    } finally {
	      if (fos != null) {
	        try {
	          fos.close();
	        } catch (IOException e) {
	          // 写入成功但关闭失败时视为保存失败
	          fileFullName = "";
	        }
	      }
	    }
	    return fileFullName;
	  }

}
