/*
 * Downloads an APK from the URL given in the start intent into the public Downloads folder, shows
 * progress in an ongoing notification, and opens the package installer when the download finishes.
 * onStartCommand first calls prepareStorage, which sets the static apkFile that the download
 * thread writes to. It then shows the notification before it starts the thread, because
 * downloadFile updates the remoteViews, notification and notificationManager fields that
 * showDownloadNotification creates. The worker thread reports its result through handler, which
 * stops the service and then either installs the APK or replaces the progress notification with a
 * failure notice.
 */
package com.mirodex.jyy_android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.mirodex.jyy_android.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service
{
    /**
     * Static, so every start command overwrites it with the Down_Url extra of the newest intent.
     */
    private static String downloadUrl; // 下载链接地址

    /**
     * Values of Message.what that DownloadThread sends to handler.
     */
    private final static int MSG_DONE = 1;
    private final static int MSG_FAILED = 0;

    /**
     * Set by prepareStorage; apkFile is both the file downloadFile writes and the file handed to
     * the installer.
     */
    public static File downloadDir;
    public static File apkFile;

    private String appName; // app名字

    private Notification notification; //状态栏通知
    private NotificationManager notificationManager; //消息通知
    private RemoteViews remoteViews;
    private PendingIntent pendingIntent;

    /**
     * Used for both the connect timeout and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT_MS = 10000;
    /**
     * Percentage points the progress display moves per update; see the condition in downloadFile.
     */
    private static final int PROGRESS_STEP = 3; // 默认3%

    @Override
    public IBinder onBind(Intent intent)
    {
        // Works only as a started service, since binding returns no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent can come from a system restart; there is no URL to download then, so the
        // service stops and asks not to be restarted.
        if (intent == null)
        {
            stopSelf();
            return START_NOT_STICKY;
        }
        appName = "居洋洋";
        downloadUrl = intent.getStringExtra("Down_Url");

        // 准备存储
        boolean prepareStorage = prepareStorage(appName);

        // The notification must exist before the thread starts, because downloadFile uses
        // remoteViews, notification and notificationManager on its first chunk.
        if (prepareStorage)
        {
            showDownloadNotification();
            startDownload();
        }
        else
        {
            // prepareStorage returns false when external storage is not mounted or the target file
            // could not be created.
            Toast.makeText(getApplicationContext(), "请插入SD卡", Toast.LENGTH_SHORT).show();
            stopSelf();
        }

        // Returns the base class's default restart mode, so a restart can deliver the null intent
        // handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 显示下载进度通知
     */
    public void showDownloadNotification()
    {
        // Posted under the id R.layout.notification_item; the progress updates, the failure notice
        // and the final cancel all reuse that id, so each replaces the one before.
        // FLAG_ONGOING_EVENT keeps the user from dismissing it during the download.
        notification = new Notification(R.mipmap.icon_app, appName + "正在下载", System.currentTimeMillis());
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        // Custom layout with a title, a percent text and a progress bar on a 0 to 100 scale, which
        // downloadFile updates.
        remoteViews = new RemoteViews(getPackageName(), R.layout.notification_item);
        remoteViews.setTextViewText(R.id.notificationTitle, appName + "正在下载");
        remoteViews.setTextViewText(R.id.notificationPercent, "0%");
        remoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notification.contentView = remoteViews;

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(R.layout.notification_item, notification);
    }

    public void startDownload()
    {
        // Network I/O runs off the thread that handles the start command; the result comes back
        // through handler.
        DownloadThread downloadThread = new DownloadThread();
        downloadThread.start();
    }


    /* ------------------------------- 工具类 ------------------------------- */
    /**
     * 下载线程
     */
    private class DownloadThread extends Thread
    {
        @Override
        public void run()
        {
            long fileSize = 0;
            // Obtained from handler, so the message is processed on handler's looper thread and
            // not on this worker.
            Message message = handler.obtainMessage();
            try
            {
                // Any exception, including the non-200 status exceptions from downloadFile, is
                // reported as MSG_FAILED.
                fileSize = downloadFile(downloadUrl, apkFile.toString());
                if (fileSize > 0)
                {
                    message.what = MSG_DONE;
                    handler.sendMessage(message);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                message.what = MSG_FAILED;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 下载文件
     *
     * @param urlStr   远程文件地址
     * @param path     下载到本地路径
     * @return 文件大小
     * @throws Exception
     */
    public long downloadFile(String urlStr, String path) throws Exception
    {
        // Streams the response body into path in 1 KB chunks, overwriting any existing file, and
        // returns the number of bytes written.
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        // 读取超时和连接超时均为10秒
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);

        // 读取字节总长度，用于计算进度百分比
        int fileSize = conn.getContentLength();
        // getResponseCode sends the request; 404 and every other non-200 status both throw, so
        // only a 200 body is saved. fileSize is -1 when the server sends no length, which leaves
        // only the first progress update.
        int code = conn.getResponseCode();

        if (code == HttpURLConnection.HTTP_NOT_FOUND)
        {
            throw new Exception("fail!");
        }
        else if (code != HttpURLConnection.HTTP_OK)
        {
            throw new Exception("fails");
        }

        InputStream is = conn.getInputStream();
        // false opens the file for overwrite and not for append.
        OutputStream fos = new FileOutputStream(path, false);
        byte[] buffer = new byte[1024];
        int bytesRead = 0;
        int bytesReadTotal = 0;
        int percent = 0;
        while ((bytesRead = is.read(buffer)) != -1)
        {
            fos.write(buffer, 0, bytesRead);
            bytesReadTotal = bytesReadTotal + bytesRead;
            // The first chunk always shows 3%, since percent starts at 0. After that the display
            // rises by 3 only when the real percentage is at least 3 points above the shown one.
            // With fileSize 1000 and percent 3, the next update fires once 60 bytes have arrived
            // (60*100/1000 - 3 = 3). The long cast keeps bytesReadTotal*100 from overflowing an
            // int on files larger than about 21 MB.
            if (percent == 0 || (fileSize > 0 && (long) bytesReadTotal * 100 / fileSize - PROGRESS_STEP >= percent))
            {
                percent += PROGRESS_STEP;

                // Reposting the whole notification under the same id moves the progress bar in
                // place.
                remoteViews.setTextViewText(R.id.notificationPercent, percent + "%");
                remoteViews.setProgressBar(R.id.notificationProgress, 100, percent, false);
                notification.contentView = remoteViews;
                notificationManager.notify(R.layout.notification_item, notification);
            }
        }

        if (conn != null)
        {
            conn.disconnect();
        }
        is.close();
        fos.close();

        // The returned byte count, not the Content-Length, decides success in DownloadThread.
        return bytesReadTotal;
    }

    /**
     * 接收消息
     */
    private final Handler handler = new Handler()
    {
        // Notification.Builder.build needs API 16. The handler was created with no Looper argument
        // while the service was constructed, so it runs on that thread's looper.
        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void handleMessage(Message message)
        {
            Notification.Builder builder = new Notification.Builder(UpdateService.this);

            switch (message.what)
            {
                // stopSelf comes first; installApk still uses the service as a Context to start
                // the installer activity and to cancel the notification.
                case MSG_DONE:
                    stopSelf();
                    installApk();
                    break;

                case MSG_FAILED:
                    // 下载失败
                    notification.flags = Notification.FLAG_AUTO_CANCEL;

                    // The finished notification replaces the ongoing progress one under the same
                    // id and is marked auto-cancel.
                    builder = new Notification.Builder(UpdateService.this);
                    builder.setContentInfo(appName);
                    builder.setContentText("下载失败");
                    builder.setContentTitle(appName);
                    builder.setSmallIcon(R.mipmap.icon_app);
                    builder.setTicker(appName);
                    builder.setAutoCancel(true);
                    builder.setWhen(System.currentTimeMillis());

                    notification = builder.build();

                    notificationManager.notify(R.layout.notification_item, notification);
                    stopSelf();
                    break;

                default:
                    stopSelf();
                    break;
            }
        }
    };

    /**
     * 安装程序
     */
    private void installApk()
    {
        if (Build.VERSION.SDK_INT >= 24)//判读版本是否在7.0以上
        {
            Intent intent = new Intent();
            //执行动作
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            //执行的数据类型
            Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", apkFile);//在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        //下载完成后，点击安装取消通知
        notificationManager.cancel(R.layout.notification_item);
    }

    /**
     * 对下载路径和文件路径进行判断，检查下载文件夹和安装文件路径是否存在
     *
     * @return 是否准备好
     */
    public static boolean prepareStorage(String appName)
    {
        // Sets the static downloadDir and apkFile as a side effect, so it must run before
        // DownloadThread reads apkFile. An existing file is kept as it is and later overwritten by
        // downloadFile.
        boolean prepared = false;

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), appName + ".apk");

            if (!downloadDir.exists())
            {
                downloadDir.mkdirs();
            }
            if (!apkFile.exists())
            {
                try
                {
                    apkFile.createNewFile();
                }
                catch (IOException ioe)
                {
                    ioe.printStackTrace();
                    return prepared;
                }
            }
            prepared = true;
        }
        return prepared;
    }
}
