/*
 * Static helpers over the local file system and app resources: existence checks, whole-file reads
 * and writes, directory walks, copies, deletes, storage-space queries, MD5 digests and PKCS12 key
 * loading from assets. The reading, writing, copying, key-loading and digest methods mostly catch
 * their exceptions, log the message and return an empty, null or partial result instead of
 * throwing. Directory walks are breadth-first queues in listFiles2 and listDirs, and getSize,
 * deleteRecursively and copyDir are built on the lists those two return. The two pick methods
 * start a chooser activity, spin a nested Looper.loop(), then return what that activity exposes as
 * its static selection.
 */
package com.obnotor.util;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.obnotor.core.AppController;
import com.obnotor.core.Logger;
import com.obnotor.ui.YFBaseActivity;
import com.obnotor.ui.YFFileTreeActivity;
import com.obnotor.ui.YFPictureActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Queue;
import java.util.Stack;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 文件系统辅助类
 */
public class FileUtils {
	/** 判断文件或目录是否存在，相当于 isDirectory() || isFile() */
	public static boolean exists(String filePath){
		// A path that is missing, or is neither a regular file nor a directory, yields false.
		return isDirectory(filePath) || isFile(filePath);
	}
	/** 判断文件是否存在 */
	public static boolean isFile(String filePath){
		// indexOf("/") != 0 is true for relative paths, so "sdcard/x.txt" is tested as
		// "/sdcard/x.txt" rather than against the working directory. An empty string becomes "/",
		// which is a directory, so isFile returns false. A null path throws NullPointerException
		// here.
		if(filePath.indexOf("/") != 0){
			filePath = "/" + filePath;
		}
		File file = new File(filePath);
		return file.exists() && file.isFile();
	}
	/** 判断目录是否存在 */
	public static boolean isDirectory(String dirPath){
		// Same leading-slash rule as isFile; an empty path becomes "/", the root, and so counts as
		// an existing directory.
		if(dirPath.indexOf("/") != 0){
			dirPath = "/" + dirPath;
		}
		File file = new File(dirPath);
        return file.exists() && file.isDirectory();
   }
	
	/** 尝试创建父目录(如果已存在则放弃) */
	public static void makeParentDirs(final String filePath){
		String dirPath = filePath;
		if(dirPath.indexOf("/") != 0){
			dirPath = "" + dirPath;
		}
		// Cuts at the last slash, so "/sdcard/a/b.txt" gives "/sdcard/a" and "/d/x/" gives "/d/x".
		// With no slash at all, lastIndexOf returns -1 and substring throws
		// StringIndexOutOfBoundsException.
		dirPath = dirPath.substring(0, dirPath.lastIndexOf("/"));
		File file = new File(dirPath);
		// mkdirs returns false when the directory already exists or can't be made; that result is
		// ignored, so a caller only notices when opening the file fails.
		file.mkdirs();
	}
	/** 将流写入文件 */
	public static void writeFile(final String filePath, final BufferedInputStream in){
		try{
			makeParentDirs(filePath);
			// Opening without the append flag truncates an existing file. The caller keeps
			// ownership of the input stream, which is read to its end but not closed here.
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(filePath));
			byte[] buffer = new byte[1024 * 16];
			// Reads up to 16 KiB per call; read returns -1 only at end of stream, and a short read
			// writes just readSize bytes.
			int readSize = in.read(buffer);
			while(readSize != -1){
				out.write(buffer, 0, readSize);
				readSize = in.read(buffer);
			}
			out.flush();
			out.close();
		}catch(Exception e){
			// Any failure, such as an unopenable target or a read error, is logged and swallowed,
			// and a partly written file can remain.
			Logger.logErrorSync("" + e.getMessage());
			e.printStackTrace();
		}
	}
	/** 将字节数组写入文件 */
	public static void writeBytes(final String filePath, final byte[] buffer){
		try{
			makeParentDirs(filePath);
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(filePath));
			// A null buffer throws NullPointerException inside the try, which the catch logs like
			// any other failure.
			out.write(buffer, 0, buffer.length);
			out.flush();
			out.close();
		}catch(Exception e){
			Logger.logErrorSync("" + e.getMessage());
			e.printStackTrace();
		}
	}
	/** 将流写入文件 */
	public static void writeStream(final String filePath, final InputStream inputStream){
		try{
			makeParentDirs(filePath);
			// Same copy loop as writeFile but for any InputStream; the stream is left open for the
			// caller.
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(filePath));
			byte[] buffer = new byte[1024 * 16];
			int readSize = inputStream.read(buffer);
			while(readSize != -1){
				out.write(buffer, 0, readSize);
				readSize = inputStream.read(buffer);
			}
			out.flush();
			out.close();
		}catch(Exception e){
			Logger.logErrorSync("" + e.getMessage());
			e.printStackTrace();
		}
	}
	/** 将字符串写入UTF-8文本文件 */
	public static void writeText(final String filePath, final String text){
		writeBytes(filePath, EncodeUtils.toBytes(text, "UTF-8"));
	}
	/** 将字符串按指定编码写入文本文件 */
	public static void writeTextWithCharset(final String filePath, final String text, final String charsetName){
		writeBytes(filePath, EncodeUtils.toBytes(text, charsetName));
	}
	/** 将二进制数据附加到文件的末尾，不存在则新建 */
	public static void appendBytes(final String filePath, final byte[] buffer){
		try{
			makeParentDirs(filePath);
			// The true flag opens in append mode and creates the file when absent, so repeated
			// calls accumulate instead of overwriting.
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(filePath, true));
			out.write(buffer, 0, buffer.length);
			out.flush();
			out.close();
		}catch(Exception e){
			Logger.logErrorSync("" + e.getMessage());
			e.printStackTrace();
		}
	}
	/** 将字符串以UTF-8编码附加到文件的末尾，不存在则新建 */
	public static void appendText(String filePath, final String text){
		appendBytes(filePath, EncodeUtils.toBytes(text, "UTF-8"));
	}
	
	/** 返回一个包含整个文件的字节数组 */
	public static byte[] readBytes(final String filePath) {
        File file = new File(filePath);
        // The array is sized from file.length(), which is 0 for a missing file, so a missing path
        // gives an empty array once the failed open is logged. Files must be under 2 GiB for the
        // int cast to hold the length.
        byte[] bytes = new byte[(int) file.length()];
        try{
        	BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
        	in.read(bytes);
	        in.close();
        }catch (IOException e){
        	Logger.logErrorSync("" + e.getMessage());
			e.printStackTrace();
		}
        return bytes;
    }
	/** 读取文本文件 */
	public static String readText(final String filePath) {
		// encoding holds the result and stays "" when opening or reading fails.
		String encoding = "";
	    try {
	        FileInputStream fis = new FileInputStream(filePath);
	        // available() is used as the file length, so the whole file is read into one buffer in
	        // a single call.
	        byte[] b = new byte[fis.available()];
	        fis.read(b);
	        encoding = EncodeUtils.toText(b);
	        fis.close();
	    }catch (IOException e) {
	    	Logger.logErrorSync("" + e.getMessage());
			e.printStackTrace();
	    }
        return encoding;
	}
	/** 按指定编码读取文本文件 */
	public static String readTextWithCharset(final String filePath, final String charsetName) {
		// Same flow as readText, but the bytes are decoded with the given charset name.
		String encoding = "";
		try {
			FileInputStream fis = new FileInputStream(filePath);
	        byte[] b = new byte[fis.available()];
	        fis.read(b);
	        encoding = EncodeUtils.toTextWithCharset(b, charsetName);
	        fis.close();
	    }catch (IOException e) {
	    	Logger.logErrorSync("" + e.getMessage());
			e.printStackTrace();
	    }
        return encoding;
	}
	/** 读取Assets中的文本文件 */
	public static String readAssetText(final String filePath) {
		// openAsset returns null when the asset can't be opened, and that null is handed straight
		// to EncodeUtils.readText.
		return EncodeUtils.readText(openAsset(filePath));
	}

	/** 返回路径为fileOrDir的文件或文件夹的大小（以字节递归计算） */
	public static long getSize(String fileOrDir){
		long size = 0;
		// A missing path returns 0. For a directory, only regular files found by the recursive
		// listFiles2 walk are summed, so files of 100 and 250 bytes in nested folders give 350.
		if(FileUtils.exists(fileOrDir)){
			if (FileUtils.isFile(fileOrDir)){
				File file = new File(fileOrDir);
		        size = file.length();
			}else{
				ArrayList<String> files = listFiles2(fileOrDir, true);
		        for(int i = 0; i < files.size(); i++){
			        File file = new File(files.get(i));
			        size += file.length();
		        }
			}
		}
		return size;
	}
	
	/** 返回指定目录所在文件系统的总空间（以字节计算） */
	public static long getTotalSpace(final String dir){
		long totalSpace = 0;
		// StatFs describes the file system holding dir. The (long) cast binds to getBlockSize()
		// alone, so the product is computed in long arithmetic; 4096 × 1,000,000 = 4,096,000,000
		// would overflow int without it.
		final StatFs statFs = new StatFs(dir);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
			totalSpace = (long)statFs.getBlockSize() * statFs.getBlockCount();
		}else{
			totalSpace = (long)statFs.getBlockSize() * statFs.getBlockCount();
		}
		return totalSpace;
	}
	/** 返回指定目录所在文件系统的可用空间（以字节计算） */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) 
	public static long getAvailableSpace(final String dir){
		long availableSpace = 0;
		// Available blocks times block size, again in long arithmetic: 4096 × 250,000 gives
		// 1,024,000,000 bytes.
		final StatFs statFs = new StatFs(dir);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
			availableSpace = (long)statFs.getBlockSize() * statFs.getAvailableBlocks();
		}else{
			availableSpace = (long)statFs.getBlockSize() * statFs.getAvailableBlocks();
		}
		return availableSpace;
	}
	
	/** 获取指定目录的文件列表.递归时返回所有子目录中的文件，结果不含目录；路径为文件时返回其本身，不存在则返回空列表 */
	public static ArrayList<String> listFiles2(String fileOrDir, boolean recursive){
		ArrayList<String> files = new ArrayList<String>();
		if(FileUtils.exists(fileOrDir)){
			if(FileUtils.isFile(fileOrDir)){
				files.add(fileOrDir);
			}else{
				if(recursive){
					// Breadth-first walk: each polled directory adds its regular files to the
					// result and enqueues every other entry, so /a holding x.txt and b/y.txt
					// yields [/a/x.txt, /a/b/y.txt]. listFiles returns null for entries that
					// aren't readable directories, and the null check skips them.
					Queue<String> queue = new ConcurrentLinkedQueue<String>();
					queue.offer(fileOrDir);
					while(!queue.isEmpty()){
						File dir = new File((String)queue.poll());
						File[] subFiles = dir.listFiles();
						if(subFiles != null){
							for(int i = 0; i < subFiles.length; i++){
								if(FileUtils.isFile(subFiles[i].getPath())){
									files.add(subFiles[i].getPath());
								}else{
									queue.offer(subFiles[i].getPath());
								}
							}
						}
					}
				}else{
					// Non-recursive mode keeps only the direct regular files and drops
					// subdirectories.
					File dir = new File(fileOrDir);
					File[] subFiles = dir.listFiles();
					if(subFiles != null){
						for(int i = 0; i < subFiles.length; i++){
							if(FileUtils.isFile(subFiles[i].getPath())){
								files.add(subFiles[i].getPath());
							}
						}
					}
				}
			}
		}
        return files;
	}
	/** 获取指定目录的子目录列表.递归时只返回目录，非递归时不返回文件，不存在则返回空列表 */
	public static ArrayList<String> listDirs(String fileOrDir, boolean recursive){
		ArrayList<String> dirs = new ArrayList<String>();
		// Only existing directories are walked; a file or a missing path returns an empty list.
		if(FileUtils.exists(fileOrDir) && !FileUtils.isFile(fileOrDir)){
			if(recursive){
				// Each subdirectory is both recorded and enqueued, so results come level by level,
				// e.g. /a/b and /a/c before /a/b/d; the start directory itself is never included.
				Queue<String> queue = new ConcurrentLinkedQueue<String>();
				queue.offer(fileOrDir);
				while(!queue.isEmpty()){
					File dir = new File((String)queue.poll());
					File[] subFiles = dir.listFiles();
					if(subFiles != null){
						for(int i = 0; i < subFiles.length; i++){
							if(FileUtils.isDirectory(subFiles[i].getPath())){
								dirs.add(subFiles[i].getPath());
								queue.offer(subFiles[i].getPath());
							}
						}
					}
				}
			}else{
				// Direct subdirectories only.
				File dir = new File(fileOrDir);
				File[] subFiles = dir.listFiles();
				if(subFiles != null){
					for(int i = 0; i < subFiles.length; i++){
						if(FileUtils.isDirectory(subFiles[i].getPath())){
							dirs.add(subFiles[i].getPath());
						}
					}
				}
			}
			
		}
        return dirs;
	}
	
	/** 获取文件或目录'本身'的名称（含扩展名，不含其路径） */
	public static String getName2(final String filePath){
		// Name after the last separator: "/sdcard/a/b.txt" gives "b.txt".
		File file = new File(filePath);
		return file.getName();
	}
	/** 获取文件的扩展名，如果是目录则为空字符串 */
	public static String getExtension(final String filePath){
		String ext = "";
		// For anything not a directory, including a missing path, the text after the last dot:
		// "b.tar.gz" gives "gz". With no dot lastIndexOf is -1 and substring(0) keeps the whole
		// name, so "README" gives "README".
		if(!FileUtils.isDirectory(filePath)){
			String name = FileUtils.getName2(filePath);
			ext = name.substring(name.lastIndexOf(".") + 1);
		}
		return ext;
	}
	/** 获取目录'本身'名称或文件名不含扩展名的名称（不含其路径） */
	public static String getNameWithoutExtension(final String filePath){
		String name = FileUtils.getName2(filePath);
		if(!FileUtils.isDirectory(filePath)){
			// Strips from the last dot: "b.tar.gz" gives "b.tar", a dotless name is kept, and
			// ".hidden" becomes "".
			int dotIndex = name.lastIndexOf(".");
			if(dotIndex >= 0){
				name = name.substring(0, dotIndex);
			}
		}
		return name;
	}
	
	/** 获取手机存储卡根目录 */
	public static String getExternalStorageRoot(){
		// The slash check keeps the result absolute like the other path helpers expect.
		String sdroot = android.os.Environment.getExternalStorageDirectory().getPath();
		if(sdroot.indexOf("/") != 0){
			sdroot = "/" + sdroot;
		}
		return sdroot;
	}
	/** 获取所有已挂载存储卡的根目录 */
	@SuppressWarnings({"rawtypes", "unchecked"})
    public static ArrayList<String> getStorageRoots(){
		ArrayList<String> paths = new ArrayList<String>();
        try{
        	// getVolumePaths and getVolumeState are looked up by reflection by name. Any failure
        	// along the way, such as a missing method or a null state, is logged and the paths
        	// collected so far are returned.
        	StorageManager storageManager = (StorageManager)AppController.context.getSystemService("storage");
        	Method getVolumePaths = storageManager.getClass().getMethod("getVolumePaths");
        	String[] pathArray = (String[])getVolumePaths.invoke(storageManager);
			for(int i = 0; i < pathArray.length; i++){
				String path = pathArray[i];
	            Method getVolumeState = storageManager.getClass().getMethod("getVolumeState", String.class);
				String state = (String)getVolumeState.invoke(storageManager, path);
				// Only volumes whose state string is "mounted" are kept.
				if(state.equals("mounted")){
					if(path.indexOf("/") != 0){
						path = "" + path;
					}
					paths.add(path);
	            }
			}
        }catch(Exception e){
        	Logger.logErrorSync("获取多SD卡根目录出现错误.原因为" + e.getMessage());
        }
	    return paths;
	}
	/** 获取应用在外部存储上的私有文件目录（随应用卸载而删除） */
	public static String getExternalFilesDirPath(){
		String path = null;
		try{
			// getExternalFilesDir(null) returns null when shared storage is unavailable; the
			// resulting NullPointerException is caught and the method returns null.
			path = AppController.context.getExternalFilesDir(null).getAbsolutePath();
			if(path.indexOf("/") != 0){
				path = "" + path;
			}
		}catch(NullPointerException e){
			Logger.logErrorSync("无法获取自动卸载的SD卡目录.原因为" + e.getMessage());
			e.printStackTrace();
		}
		return path;
	}

	/** 删除文件，或删除目录及其中所有文件和子目录. */
	public static void deleteRecursively(final String dirOrFile){
		// Deletion runs in two phases: first every regular file from the recursive walk, then the
		// emptied directory tree bottom-up, since File.delete can't remove a directory that still
		// has entries.
		if(FileUtils.exists(dirOrFile)){
			if(FileUtils.isFile(dirOrFile)){
				File file = new File(dirOrFile);
				file.delete();
			}else{
				ArrayList<String> files = FileUtils.listFiles2(dirOrFile, true);
				for(int i = 0; i < files.size(); i++){
					File file = new File(files.get(i));
					file.delete();
				}
				Stack<String> stack = new Stack<String>();
				stack.push(dirOrFile);
				// A directory with subdirectories pushes them and stays on the stack; one without
				// is deleted and popped. For /a containing b/c the stack goes [a], [a,b], [a,b,c],
				// then c, b and a are removed in turn. listDirs is re-run on each visit, so a
				// parent is deleted only once its subdirectories are gone.
				while(!stack.isEmpty()){
					String top = stack.peek();
					ArrayList<String> dirs = FileUtils.listDirs(top, false);
					if(dirs.size() > 0){
						for(int i = 0; i < dirs.size(); i++){
							stack.push(dirs.get(i));
						}
					}else{
						File topFile = new File(top);
						topFile.delete();
						stack.pop();
					}
				}
			}
		}
	}
	
	/** 将Assets路径的文件拷贝到SD卡上. */
	public static void copyAssetToFile(final String assetPath, final String filePath){
		try{ 
			// Parent folders are created first so FileOutputStream can open the target; an
			// existing file is overwritten.
			FileUtils.makeParentDirs(filePath);
			File file = new File(filePath);
			if(file != null){
				// 获取assets目录下的文件资源
				InputStream in = AppController.context.getAssets().open(assetPath); 
				// 创建一个输出流，向给定的路径输出文件数据
				OutputStream out = new FileOutputStream(file); 
				byte[] buffer = new byte[1024 * 16]; 
				int readSize = 0; 
				// Copies in 16 KiB chunks until the asset stream reports -1.
				while ((readSize = in.read(buffer)) != -1) { 
					out.write(buffer, 0, readSize); 
				} 
				in.close();
				out.close();
			}
	    }catch(IOException e){
	    	Logger.logErrorSync("无法将Assets路径的文件拷贝到SD卡上.原因为" + e.getMessage()); 
	    	e.printStackTrace();
	    }  
	}
	/** 将raw路径的文件拷贝到SD卡上. */
	public static void copyRawToFile(final String rawName, final String filePath){
		try{ 
			FileUtils.makeParentDirs(filePath);
			File file = new File(filePath);
			if(file != null){
				// The resource is looked up by the name before the first dot, so "data.bin"
				// becomes raw resource "data". A dotless name makes substring throw, and an
				// unmatched name gives id 0 so openRawResource throws Resources.NotFoundException;
				// both are RuntimeExceptions and aren't caught by this IOException handler.
				int resId = AppController.context.getResources().getIdentifier(rawName.substring(0, rawName.indexOf(".")), "raw", AppController.context.getPackageName()); 
				InputStream in = AppController.context.getResources().openRawResource(resId);
				// 创建一个输出流，向给定的路径输出文件数据
				OutputStream out = new FileOutputStream(file); 
				byte[] buffer = new byte[1024 * 16]; 
				int readSize = 0; 
				while ((readSize = in.read(buffer)) != -1) { 
					out.write(buffer, 0, readSize); 
				} 
				in.close();
				out.close();
			}
	    }catch(IOException e){
	    	Logger.logErrorSync("无法将raw路径的文件拷贝到SD卡上.原因为" + e.getMessage()); 
	    	e.printStackTrace();
	    }  
	}
	/** 将文件移动或重命名到目标位置. */
	public static void moveFileTo(String srcPath, String dstDirPath){
		if(FileUtils.exists(srcPath)){
			// The name after the last "/" is kept, so moving "/a/b.txt" into "/c" targets
			// "/c/b.txt"; makeParentDirs on that target creates /c before the directory check.
			String fileName = srcPath.substring(srcPath.lastIndexOf("/") + 1);
			File srcFile = new File(srcPath);
			File destFile = new File(dstDirPath + "/" + fileName);
			FileUtils.makeParentDirs(dstDirPath + "/" + fileName);
			if(FileUtils.isDirectory(dstDirPath)){
				// renameTo returns false on failure, for example across file systems, and the
				// source then stays where it was.
				srcFile.renameTo(destFile);
			}
		}
	}
	/** 将SD卡中目录拷贝到另一个目录. */
	public static void copyDir(String srcDirPath, String dstDirPath){
		if(FileUtils.exists(srcDirPath)){
			// This creates the parent of dstDirPath, not dstDirPath itself; that directory appears
			// through the loops below.
			FileUtils.makeParentDirs(dstDirPath);
		}
		ArrayList<String> srcDirs = FileUtils.listDirs(srcDirPath, true);
		for(int i = 0; i < srcDirs.size(); i++){
			// Each source directory is made relative by cutting off srcDirPath: "/s/x/y" with
			// source "/s" gives "/x/y", and "/d/x/y/" lets makeParentDirs create "/d/x/y" itself
			// because of the trailing slash. This keeps empty subdirectories in the copy.
			String childDirPath = srcDirs.get(i).substring(srcDirPath.length());
			FileUtils.makeParentDirs(dstDirPath + childDirPath + "/");
		}
		ArrayList<String> files = FileUtils.listFiles2(srcDirPath, true);
		for(int i = 0; i < files.size(); i++){
			// Files get the same relative mapping, and copyFile creates any missing parents.
			String childFilePath = files.get(i).substring(srcDirPath.length());
			FileUtils.copyFile(files.get(i), dstDirPath + childFilePath);
		}
	}
	/** 将SD卡中文件拷贝到另一个文件. */
	public static void copyFile(String srcFilePath, String dstFilePath) {
		// A missing source or a directory does nothing. The destination is truncated on open, so
		// an error mid-copy leaves a partial file; the finally block closes whichever streams were
		// opened.
		if(FileUtils.isFile(srcFilePath)){
			FileUtils.makeParentDirs(dstFilePath);
			BufferedInputStream in = null;
			BufferedOutputStream out = null;
			try{
				in = new BufferedInputStream(new FileInputStream(srcFilePath));
				out = new BufferedOutputStream(new FileOutputStream(dstFilePath));
				byte[] buffer = new byte[1024 * 16];
				int readSize = in.read(buffer);
				while(readSize != -1){
					out.write(buffer, 0, readSize);
					readSize = in.read(buffer);
				}
				out.flush();
			}catch(IOException e){
				Logger.logErrorSync("复制文件失败.原因为" + e.getMessage());
			}finally{
				try{
					if(in != null) in.close();
					if(out != null) out.close();
				}catch(IOException e){
					Logger.logErrorSync("复制文件失败.原因为" + e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}

	/** 按路径打开Assets文件的输入流 */
	public static InputStream openAsset(final String filePath) {
		InputStream in = null;
		try {
			in = AppController.context.getResources().getAssets().open(filePath);
		} catch (IOException e) {
			Logger.logErrorSync("读取Assets文件失败.原因为" + e.getMessage());
			e.printStackTrace();
		}
        // Null when the asset can't be opened; readAssetText, the key loaders and getAssetMd5 all
        // receive that null.
        return in;
	}
	/** 按Assets路径加载PFX证书的私钥 */
	public static PrivateKey loadPrivateKey(final String certFilePath, final String password){
		PrivateKey privateKey = null;
		try{
			// A blank or null password becomes a null char array, which KeyStore.load takes as no
			// password. A null stream from openAsset fails at in.close(), and that or any load
			// error ends in a logged null result.
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			InputStream in = FileUtils.openAsset(certFilePath);
			char[] passwordChars = null;
			if (password != null && !password.trim().equals("")){
				passwordChars = password.toCharArray();
			}
			keyStore.load(in, passwordChars);
			in.close();
			Enumeration enumeration = keyStore.aliases();
			String keyAlias = null;
			// Only the first alias the enumeration yields is used, even if the store holds several
			// entries.
			if (enumeration.hasMoreElements()) {
				keyAlias = (String)enumeration.nextElement();
			}
			privateKey = (PrivateKey) keyStore.getKey(keyAlias, passwordChars);
		}catch(Exception e){
			Logger.logErrorSync("" + e.getMessage());
			e.printStackTrace();
			privateKey = null;
		}
		return privateKey;
	}
	/** 按Assets路径加载PFX证书的公钥 */
	public static PublicKey loadPublicKey(final String certFilePath, final String password) {
		PublicKey publicKey = null;
		try{
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			InputStream is = FileUtils.openAsset(certFilePath);
			char[] nPassword = null;
			if ((password == null) || password.trim().equals("")){
				nPassword = null;
			}else{
				nPassword = password.toCharArray();
			}
			keyStore.load(is, nPassword);
			is.close();
			Enumeration<String> enumeration = (Enumeration<String>) keyStore.aliases();
			String keyAlias = null;
			if (enumeration.hasMoreElements()){
				keyAlias = (String) enumeration.nextElement();
			}
			// getCertificate returns null when the alias holds no certificate, so getPublicKey
			// then throws NullPointerException, which is caught and turned into null.
			Certificate certificate = keyStore.getCertificate(keyAlias);
			publicKey = certificate.getPublicKey();
		}catch (Exception e){
			Logger.logErrorSync("" + e.getMessage());
			e.printStackTrace();
			publicKey = null;
		}
		return publicKey;
	}
	/** 按Assets路径加载PFX证书 */
	public static Certificate loadCertificate(final String certFilePath, final String password){
		Certificate certificate = null;
		try{
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			InputStream is = FileUtils.openAsset(certFilePath);
			char[] nPassword = null;
			if ((password == null) || password.trim().equals("")){
				nPassword = null;
			}else{
				nPassword = password.toCharArray();
			}
			keyStore.load(is, nPassword);
			is.close();
			Enumeration<String> enumeration = (Enumeration<String>) keyStore.aliases();
			String keyAlias = null;
			if (enumeration.hasMoreElements()){
				keyAlias = (String) enumeration.nextElement();
			}
			// The first alias's certificate, or null when loading fails or the alias holds none.
			certificate = keyStore.getCertificate(keyAlias);
		}catch (Exception e) {
			Logger.logErrorSync("" + e.getMessage());
			e.printStackTrace();
			certificate = null;
		}
		return certificate;
	}
	
	/** 获取文件MD5码 */
	public static String getFileMd5(String filePath){
		if(!FileUtils.exists(filePath)){
			return "";
		}
		// A missing path returns "" up front; a directory passes exists() but fails to open, which
		// the catch also turns into "".
		final int BUFFER_SIZE = 1024 * 16;
		try{
			byte[] buffer = new byte[BUFFER_SIZE];
			InputStream in = new FileInputStream(filePath);
			MessageDigest digest = MessageDigest.getInstance("MD5");
			int readnum;
			while ((readnum = in.read(buffer)) > 0) {
				digest.update(buffer, 0, readnum);
			}
			in.close();
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				// OR-ing with 0x100 forces three hex digits so substring(1) keeps two with a
				// leading zero: byte 0x0A gives "10a", then "0a". The 16 digest bytes give 32
				// characters, upper-cased.
				sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1));
			}
			return sb.toString().toUpperCase(Locale.getDefault());
		}catch(Exception e){
			Logger.logErrorSync("获取文件MD5失败.原因为" + e.getMessage());
			return "";
		}
	}
	/** 获取Assets文件MD5码 */
	public static String getAssetMd5(String filePath){
		// A null stream from openAsset makes in.read throw NullPointerException, which the catch
		// turns into "".
		InputStream in = FileUtils.openAsset(filePath);
		final int BUFFER_SIZE = 1024 * 16;
		try{
			byte[] buffer = new byte[BUFFER_SIZE];
			MessageDigest digest = MessageDigest.getInstance("MD5");
			int readnum;
			while ((readnum = in.read(buffer)) > 0) {
				digest.update(buffer, 0, readnum);
			}
			in.close();
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1));
			}
			return sb.toString().toUpperCase(Locale.getDefault());
		}catch(Exception e){
			Logger.logErrorSync("获取文件MD5失败.原因为" + e.getMessage());
			return "";
		}
	}
	
	/** 获取当前APK（应用程序）包所在的路径 */
	public static String getApkPath(){
		ApplicationInfo app = AppController.context.getApplicationInfo();
		// sourceDir is the path of the installed APK file.
		return app.sourceDir;
	}
	
	/** 打开文件选择界面并同步等待选择结果. */
	public static String pickFile(YFBaseActivity activity, String filter) {
		// The filter travels as the "Filter" extra; the nested loop below then blocks the calling
		// thread until it ends.
		Intent intent = new Intent();
		intent.setClass(activity, YFFileTreeActivity.class);
		intent.putExtra("Filter", filter);
		activity.startActivityIfReady(intent);
		try{
			// The catch swallows however the nested loop ends, including a thread with no Looper,
			// before the static selection is read from YFFileTreeActivity.
			Looper.loop();
		}catch(RuntimeException ignored){

		}
		return YFFileTreeActivity.getSelectedPath();
	}
	/** 收到消息时退出主线程消息循环，用于结束同步等待 */
	public static class QuitHandler extends Handler{
		@Override
		public void handleMessage(Message message){
			// Quits the main Looper for any message. Android refuses to quit the main Looper with
			// an IllegalStateException; raised inside the nested loop of pickFile or pickPicture,
			// it unwinds out of Looper.loop() into their RuntimeException catch, which ends the
			// wait.
			Looper.getMainLooper().quit();
		}
	}

	/** 打开图片选择界面并同步等待选择的图片. */
	public static Bitmap pickPicture(YFBaseActivity activity, int requestCode) {
		// requestCode travels as the "Type" extra; the wait works as in pickFile, and the bitmap
		// comes from YFPictureActivity's static selection.
		Intent intent = new Intent();
		intent.setClass(activity, YFPictureActivity.class);
		intent.putExtra("Type", requestCode);
		activity.startActivityIfReady(intent);
		try{
			Looper.loop();
		}catch(RuntimeException ignored){

		}
		return YFPictureActivity.getSelectedBitmap();
	}
}
