/*
 * Asks the system media scanner to index files changed in the last five minutes under the given
 * directories. A ScanListener then gets onScanFinish once every requested scan has completed, or
 * onNoScan when nothing qualifies. scanFile stores the inputs and connects;
 * onMediaScannerConnected walks the tree, scanend issues and counts one request per recent file,
 * and onScanCompleted counts replies. Both callbacks compare the two counts under the instance
 * lock. Whichever sees them match disconnects, resets every counter through getReset and notifies
 * the listener.
 */
package com.dorlanex.bluetoothseal.intelligentseal.adapter.file_piacker_adapter;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MediaScanner {
    private static final String TAG = "MediaScanner";

    private MediaScannerConnection mConn = null;
    private SannerClient mClient = null;
    private String mMimeType = null;
    private File[] fileList = null;

    /**
     * These counters persist across calls and are cleared only by getReset once a scan finishes
     * or reports onNoScan.
     */
    private int startScaner = 0;
    /**
     * Set while the tree walk is still issuing requests, so a completion that arrives meanwhile
     * and briefly matches the counts does not end the scan early.
     */
    private boolean requesting = false;
    private int stopScaner = 0;
    /**
     * file_no counts given entries that do not exist, file_nll those that exist but list no
     * children, file_file regular files met, and file_file_Today those inside the five-minute
     * window.
     */
    private int file_no=0;

    private int file_nll =0;

    private int file_file =0;

    private int file_file_Today=0;


    private ScanListener listener;

    public MediaScanner(Context context) {
        if (null == mClient) {
            mClient = new SannerClient();
        }
        if (mConn == null) {
            mConn = new MediaScannerConnection(context, mClient);
        }
    }

    private void scanend(File file, String mimeType) {
        Log.i(TAG, "scan " + file.getAbsolutePath());
        Log.i(TAG, "scan " + getLastModifiedData(file.getAbsolutePath()));

        // The time passes through a seconds-precision text form and back, dropping milliseconds; a
        // parse failure yields 0, which never falls inside the window.
        Long i_time = getLastModifiedTime(getLastModifiedData(file.getAbsolutePath()));
        long phoneTime = getNowTime();
        long phoneTimeLast = getNowTimelast();
        // Both ends are exclusive: with now at 1,000,000 ms the window is 700,000 to 1,000,000,
        // since getNowTimelast subtracts 5*60*1000 = 300,000 ms.
        boolean is = i_time > phoneTimeLast & i_time < phoneTime;

        // 只扫描最近五分钟内修改过的文件
        if (is){
            file_file_Today ++;
            synchronized (this) {
                startScaner++;
            }
            mConn.scanFile(file.getAbsolutePath(), null);
        }
    }

    /**
     * Must run before the connection completes, because onMediaScannerConnected reads fileList,
     * mMimeType and listener; the listener must not be null.
     */
    public void scanFile(File[] file, String mimeType, ScanListener listener) {
        this.fileList = file;
        this.mMimeType = mimeType;
        this.listener = listener;
        mConn.connect();

    }

    public String getLastModifiedData(String path) {
        File file = new File(path);
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar cd = Calendar.getInstance();
        cd.setTimeInMillis(file.lastModified());
        return myFmt2.format(cd.getTime());
    }

    //获取当前时间
    public long getNowTime() {
        Date date = new Date();//这里什么参数都不传，默认获取当前系统的时间
        long time = date.getTime();
        return time;
    }

    //获取五分钟前的时间
    public long getNowTimelast() {
        Date date = new Date();//这里什么参数都不传，默认获取当前系统的时间
        long time = date.getTime();
        return time-(5*60*1000);
    }

    public long getLastModifiedTime(String time) {
        SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long l_time = 0;//该时间记录文件最后一次修改时间的毫秒数。时间转为毫秒；这就跟获取当前时间转为毫秒数的格式是相同的。可以比较。
        try {
            l_time = myFmt2.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l_time;
    }

    private void getReset(){
        startScaner =0;
        stopScaner=0;
        file_no=0;
        file_nll =0;
        file_file =0;
        file_file_Today=0;
    }

    class SannerClient implements MediaScannerConnection.MediaScannerConnectionClient {

        @Override
        public void onMediaScannerConnected() {
            // 连接连接成功后调用扫描方法
            if (fileList.length < 1) return;
            synchronized (MediaScanner.this) {
                requesting = true;
            }
            scan(fileList, mMimeType);
            boolean finished;
            synchronized (MediaScanner.this) {
                requesting = false;
                // startScaner > 0 excludes the case where the walk already sent onNoScan and reset
                // the counters, so the listener is not told twice.
                finished = startScaner > 0 && startScaner == stopScaner;
                if (finished) {
                    mConn.disconnect();
                    getReset();
                }
            }
            if (finished) {
                listener.onScanFinish();
            }
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // 扫描完毕
            Log.i(TAG, "scan结束 path:" + path + "Uri:" + uri);
            boolean finished;
            synchronized (MediaScanner.this) {
                stopScaner++;
                finished = !requesting && startScaner == stopScaner;
                if (finished) {
                    mConn.disconnect();
                    getReset();
                }
            }
            if(finished){
                listener.onScanFinish();
            }
        }

        /**
         * 迭代扫描，如果文件夹中带有子文件夹，继续扫描子文件夹
         */
        private void scan(File[] files, String mimeType) {
            for (File file : files) {
                if (file.exists()) {
                    // A given entry that is itself a file also lists null, so it is counted in
                    // file_nll and not scanned; only directories are walked. The third such entry,
                    // or the third missing one, stops the walk with onNoScan.
                    if (file.listFiles()!= null) {
                        scan(file);
                    }else {
                        file_nll++;
                        if(file_nll==3){
                            mConn.disconnect();
                            getReset();
                            listener.onNoScan();
                            return;
                        }
                    }
                }else {
                    file_no++;

                    Log.i(TAG, "文件夹不存在 "+file_no);
                    if(file_no==3){
                        mConn.disconnect();
                        getReset();
                        listener.onNoScan();
                        // 文件夹已经不存在了，后续目录都不用扫描了
                        return;
                    }
                }
            }
            // Reached only when the loop ran to the end: with no regular file, or none recent, no
            // request was issued, so onNoScan is sent here.
            if(file_file==0){  //没有找到文件
                mConn.disconnect();
                getReset();
                listener.onNoScan();
                return;
            }else {

                if(file_file_Today==0){     //没有新的文件，不扫描
                    mConn.disconnect();
                    Log.i(TAG, "没有新的文件 ");

                    getReset();
                    listener.onNoScan();
                }
            }
        }

        /**
         * 检查一个目录下的文件
         *
         * @param file
         */
        private void scan(File file) {
            if (file.isFile()) {
                file_file++;
                scanend(file, null);
                return;
            }
            // Directories that cannot be listed are skipped.
            if (file.listFiles() == null) return;
            File[] files = file.listFiles();
            for (File f : files) {
                scan(f);
            }
        }

    }

    public interface ScanListener {
        public abstract void onScanFinish();

        public abstract void onNoScan();
    }

}
