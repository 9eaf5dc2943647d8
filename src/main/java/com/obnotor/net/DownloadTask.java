/*
 * Downloads one URL to a file on a background thread, and can resume from the file's current size
 * by sending a Range header. The constructor opens the HttpURLConnection that download later uses,
 * and cancel disconnects it. The worker thread posts Messages to a Handler bound to the
 * constructing thread's Looper. That Handler forwards progress to LocationCallback.onLocation and
 * status codes to onValue.
 */
package com.obnotor.net;

import android.os.Handler;
import android.os.Message;

import com.obnotor.callback.LocationCallback;
import com.obnotor.core.Logger;
import com.obnotor.util.EncodeUtils;
import com.obnotor.util.FileUtils;
import com.obnotor.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 下载任务
 */
public class DownloadTask {

	/**
	 * Stays null if the URL was malformed or opening failed; download then reports status -2.
	 */
	private HttpURLConnection connection;
	private LocationCallback listener;
	private String url = null;
	/**
	 * Progress starts at 0 unless a Content-Range header supplies a start offset.
	 */
	private final int startOffset = 0;
	/**
	 * Message what value for status messages; what 0 carries progress.
	 */
	private final int flagOn = 1;

	public DownloadTask(String url) {
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setDoOutput(false);
			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			connection.setReadTimeout(10000); 
			connection.setConnectTimeout(10000);
		} catch (MalformedURLException e) {
			Logger.logErrorSync("设置http类型时URL不正确.原因为"+e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Logger.logErrorSync("设置http类型时出现网络错误.原因为"+e.getMessage());
			e.printStackTrace();
		}
		this.url = url;
	}
	
	/**
	 * 获取用于保存的文件名
	 */
	public String getFileName() {
		// Text after the last slash: "a/b/file.zip" gives "file.zip", and a URL ending in "/"
		// gives an empty string.
		return url.substring(url.lastIndexOf("/")+1);
	}

	/**
	 * Status codes sent to onValue: 0 started, 1 finished with file size equal to the expected
	 * length, 2 finished with a size mismatch, -2 I/O error, -3 timeout, -4 socket closed.
	 */
	public void download(final LocationCallback listener, final String path, final boolean resume) {
		this.listener = listener;
		// Parent directories are created on the caller's thread before the worker starts.
		FileUtils.makeParentDirs(path);
		new Thread(new Runnable() {
			@Override
			public void run() {
				FileOutputStream fileOutputStream = null;
				try {
					int offset = startOffset;					
					int contentLength = 0;
					if(connection == null)
						throw new IOException("connection not opened");
					// Range must be set before getResponseCode below connects, because request
					// headers cannot change after connecting; a 5000-byte file sends
					// "bytes=5000-".
					if(resume) {
						long size = FileUtils.getSize(path);
						connection.setRequestProperty("Range", "bytes=" + size + "-");
					}else{
						// A fresh download deletes the old file, so append mode then starts from
						// an empty file.
						FileUtils.deleteRecursively(path);
					}
					
					// Opened in append mode so resumed bytes follow the existing data, unless the server
					// ignored the range and sent the full body.
					fileOutputStream = new FileOutputStream(path, !(resume && connection.getResponseCode() == HttpURLConnection.HTTP_OK));
					BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
					
					contentLength = connection.getContentLength();
					InputStream in = connection.getInputStream();
					if(listener != null) {
						Message message = handler.obtainMessage(flagOn);
						message.arg1 = 0;
						handler.sendMessage(message);
					}
					// When the server honours the range, offset and total come from Content-Range,
					// so progress covers the whole file and not only this response. Example:
					// "bytes 5000-77904/77905" gives offset 5000 (the text between the space and
					// the dash) and contentLength 77905 (the text after the slash).
					if(resume) {
						Map<String,List<String>> map = connection.getHeaderFields();
						List<String> ranges = map.get("Accept-Ranges");//bytes
						List<String> range = map.get("Content-Range");//bytes 0-77904/77905
						if(ranges!=null&&ranges.size()>0&&range!=null&&range.size()>0&&ranges.get(0).equals("bytes")) {
							offset = EncodeUtils.parseInt(StringUtils.extractBetween(range.get(0), " ", "-"));
							contentLength = EncodeUtils.parseInt(range.get(0).substring(range.get(0).indexOf("/")+1));
						}
					}
				
					byte[] buffer = new byte[16 * 1024];
					int reads;
					// Reads in 16 KB chunks and posts the running offset and the total after each
					// chunk.
					while ((reads = in.read(buffer, 0, buffer.length)) != -1) {
						bos.write(buffer, 0, reads);
						offset += reads;
						if(listener != null) {
							Message message = handler.obtainMessage(0);
							message.arg1 = offset;
							message.arg2 = contentLength;
							handler.sendMessage(message);
						}
					}
					// Closing flushes the buffer, so the size check below sees every byte written.
					bos.close();
					if(listener != null) {
						Message message = handler.obtainMessage(flagOn);
						// getContentLength returns -1 when the server sends no length, and then
						// the result is 2.
						if(contentLength == FileUtils.getSize(path)) // 做完整性校验
	                        message.arg1 = 1;
						else
	                        message.arg1 = 2;
						handler.sendMessage(message);
					}
				} catch (IOException e) {
					// Sent even when listener is null; handleMessage then drops it.
					Message message = handler.obtainMessage(flagOn);
					if (e instanceof SocketTimeoutException)
						message.arg1 = -3;
					else if (e instanceof SocketException && e.getMessage().equals("Socket closed"))
						message.arg1 = -4;
					else{
						Logger.logErrorSync("发送http协议失败.原因为"+e.getMessage());
				    	message.arg1 = -2;
					}
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 取消
	 */
	public void cancel() {
		if(connection != null)
			connection.disconnect();
	}
	
	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that created
	 * this DownloadTask, and callbacks run on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int statusCode;
			switch (msg.what) {
			case 0:
				if (listener != null)
					listener.onLocation(msg.arg1, msg.arg2);
				break;
			case flagOn:
				statusCode = msg.arg1;
				if (listener != null)
					listener.onValue(statusCode);
				break;
			}
		}
	};

}
