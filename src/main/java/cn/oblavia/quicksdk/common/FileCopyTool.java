/*
 * Copies a file or directory tree from the APK assets into the app's external files directory on a
 * background thread, reporting progress and the result to a callback on the main thread.
 * copyAssetsToSD first counts the files, then starts a poll that sends PROGRESS every 100 ms, and
 * then runs the recursive copy on a new thread. When the copy ends, the poll is removed and
 * SUCCESS or FAILED goes to the handler. The counters, error text, buffer and success flag are
 * instance fields shared by the worker and the main-thread handler. One instance serves every
 * caller, so overlapping copies share them.
 */
package cn.oblavia.quicksdk.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Asset文件复制工具
 */
public class FileCopyTool {

    /**
     * Created by the first getInstance call and reused afterwards, so it keeps that first call's
     * context.
     */
    private static FileCopyTool instance;

    private static final int FAILED = 0;
    private static final int SUCCESS = 1;
    private static final int PROGRESS = 2;
    /**
     * curCount is advanced by the worker thread and read by the handler. maxCount comes from the
     * counting pass before the worker starts.
     */
    private int curCount;
    private int maxCount;
    private String errorStr;
    private volatile boolean isSuccess;

    private Context context;
    private FileOperateCallback callback;

    /**
     * 获取文件复制工具的单例
     * @param context
     * @return
     */
    public static FileCopyTool getInstance(Context context) {
        if (instance == null) {
            instance = new FileCopyTool(context);
        }
        return instance;
    }

    private FileCopyTool(Context context) {
        this.context = context;
    }

    /**
     * asset文件拷贝到sd卡
     * @param srcPath 原路径
     * @param sdPath 目标路径
     * @return 返回this
     */
    public FileCopyTool copyAssetsToSD(final String srcPath, final String sdPath) {
        // Counting runs on the calling thread, so a large asset tree delays the return.
        curCount = 0;
        maxCount = GetFileCountInDir(context, srcPath);
        handler.post(progressRunnable);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any file or folder that fails leaves isSuccess false for the whole copy.
                isSuccess = true;
                copyAssetsToDst(context, srcPath, sdPath);
                handler.removeCallbacks(progressRunnable);
                if (isSuccess) {
                    handler.obtainMessage(SUCCESS).sendToTarget();
                } else {
                    handler.obtainMessage(FAILED, errorStr).sendToTarget();
                }
            }
        }).start();

        return this;
    }

    public void setFileOperateCallback(FileOperateCallback callback) {
        this.callback = callback;
    }


    private byte[] tempbuffer = new byte[4096];
    /**
     * Bound to the main looper, so the callback always runs on the UI thread, whichever thread
     * started the copy.
     */
    private Handler handler =new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive with no callback set are dropped.
            if (callback != null) {
                if(msg.what == PROGRESS){
                    callback.onProgress(curCount, maxCount);
                }
                if(msg.what == SUCCESS){
                    // Reports total/total before onSuccess, so completion shows even if the last
                    // poll lagged behind.
                    callback.onProgress(maxCount, maxCount);
                    callback.onSuccess();
                }
                if(msg.what == FAILED){
                    callback.onFailed(msg.obj.toString());
                }
            }
        }
    };

    /**
     * Sends a PROGRESS message and re-posts itself every 100 ms until the worker removes it.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            handler.obtainMessage(PROGRESS).sendToTarget();
            handler.postDelayed(progressRunnable, 100);
        }
    };

    /**
     * 获取文件数量
     * @param context  上下文
     * @param path 相对路径
     * @return
     */
    private int GetFileCountInDir(Context context, String path) {
        // Counts the files under an asset path. A path whose listing is empty counts as one file;
        // a directory adds up the counts of its entries. If a listing holds an entry named like
        // "Count=42", that number, 42, is returned without walking the tree.
        int count = 0;
        try {
            String fileNames[] = context.getAssets().list(path);
            if (fileNames.length > 0) { // 有子文件
                for (String fileName : fileNames) {
                    // If the text after the prefix isn't an integer, the exception is recorded and
                    // counting falls through to the full walk below.
                    if (fileName.startsWith("Count=")) { // 如果有计数文件，直接返回
                        count = Integer.parseInt(fileName.replace("Count=", ""));
                        return count;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorStr = e.getMessage();
            isSuccess = false;
        }

        try {
            String fileNames[] = context.getAssets().list(path);
            if (fileNames.length > 0) { // 有子文件
                for (String fileName : fileNames) {
                    // At the assets root the path is "", so entries are used without a leading
                    // separator.
                    if (!path.equals("")) {
                        count += GetFileCountInDir(context, path + File.separator + fileName);
                    } else { // assets文件根目录
                        count += GetFileCountInDir(context, fileName);
                    }
                }
            }
            else {
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorStr = e.getMessage();
            isSuccess = false;
        }
        return count;
    }

    /**
     * 拷贝文件到目标目录
     * @param context 上下文
     * @param srcPath 原目录（Asset）
     * @param dstPath 目标目录
     */
    private void copyAssetsToDst(Context context, String srcPath, String dstPath) {
        // An empty listing is treated as a file and its bytes are written to dstPath under the
        // external files directory. Otherwise the target directory is created and each entry is
        // copied recursively, with both paths extended by the entry name.
        try {
            String fileNames[] = context.getAssets().list(srcPath);// 获取assets目录下的所有文件及目录名
            if (fileNames.length <= 0) { // 如果是文件
                File outFile = new File(context.getExternalFilesDir(null), dstPath);
                try (InputStream is = context.getAssets().open(srcPath);
                     FileOutputStream fos = new FileOutputStream(outFile)) {
                    int byteCount = 0;
                    // Reuses the shared 4096-byte buffer for every read, which holds only while
                    // one copy runs at a time.
                    while ((byteCount = is.read(tempbuffer)) != -1) {// 循环从输入流读取
                        // buffer字节
                        fos.write(tempbuffer, 0, byteCount);// 将读取的输入流写入到输出流
                    }

                    fos.flush();// 刷新缓冲区
                }
                // Counted only after the file is fully written, so progress reflects finished
                // files.
                curCount++;
            } else { // 如果是目录
                File file = new File(context.getExternalFilesDir(null), dstPath);
                if (!file.exists()) {
                    // The mkdirs result is ignored; if it failed, writing a file inside throws and
                    // is caught at that level.
                    file.mkdirs();
                }

                for (String fileName : fileNames) {
                    if (!srcPath.equals("")) {
                        copyAssetsToDst(context, srcPath + File.separator + fileName, dstPath + File.separator + fileName);
                    } else {
                        copyAssetsToDst(context, fileName, dstPath + File.separator + fileName);
                    }
                }
            }
        } catch (Exception e) {
            // Each level catches its own failures, and recursive calls never throw, so a bad file
            // is recorded and the copy goes on with its siblings.
            e.printStackTrace();
            errorStr = e.getMessage();
            isSuccess = false;
        }
    }

    /**
     * 文件操作回调
     */
    public interface FileOperateCallback {
        void onSuccess();
        void onFailed(String error);
        /**
         * Called on the main thread with files done so far and the counted total.
         */
        void onProgress(int progress, int total);
    }
}
