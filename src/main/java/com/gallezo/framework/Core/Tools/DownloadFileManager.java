/*
 * Downloads a URL to a local path on a background thread and reports byte progress and the final
 * result to the Cocos2d-x JavaScript side. It does this by building JavaScript call strings and
 * evaluating them on the GL thread. Before the download, any existing file or directory at the
 * target path is removed with the recursive delete helpers. openFileOutput then creates missing
 * parent directories before writing. Progress calls receive (bytesSoFar, contentLength); the
 * completion callback receives undefined plus a result object on success, or a single error object
 * on failure.
 */
package com.gallezo.framework.Core.Tools;

import com.gallezo.framework.Core.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class DownloadFileManager extends ToolBase {

    //文件下载
    public static void downloadFile(final String url, final String storeFile, final String progressCallbackName, final String completeCallbackName) {
        // The whole download runs on a new thread, so the caller returns at once. Every JavaScript
        // callback is handed to the GL thread through runOnGLThread instead of being evaluated on
        // this worker thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    //检查文件是否存在，存在先删除
                    boolean exist = new File(storeFile).exists();
                    if (exist) {
                        DownloadFileManager.delete(storeFile);
                    }
                    URL url1 = new URL(url);
                    URLConnection urlConnection = url1.openConnection();
                    // URLConnection reports -1 when the server sends no length, so the second
                    // progress argument can be -1.
                    int contentLength = urlConnection.getContentLength();
                    try (InputStream is = url1.openStream();
                         FileOutputStream os = openFileOutput(storeFile)) {
                        byte[] bs = new byte[1024];

                        int len = 0;
                        int totalLength = 0;
                        // read returns -1 at end of stream, which ends the loop. With the
                        // 1024-byte buffer, a 2500-byte body gives progress calls (1024, 2500),
                        // (2048, 2500) and (2500, 2500).
                        while ((len = is.read(bs)) > 0) {
                            os.write(bs, 0, len);
                            totalLength += len;

                            // The string is built fresh on each pass, so each posted Runnable
                            // keeps its own snapshot of totalLength rather than the value at the
                            // time it runs.
                            final String jscode = progressCallbackName + "(" + totalLength + ", " + contentLength + ")";
                            BaseApplication.cocos2dxActivity.runOnGLThread(new Runnable() {
                                public void run() {
                                    // 回调js 方法
                                    Cocos2dxJavascriptJavaBridge.evalString(jscode);
                                }
                            });
                        }
                    }
                    // The success payload repeats storeFile under both the storeFile and file
                    // keys.
                    String fileMsg = "{url: '" + url + "', storeFile: '" + storeFile + "', file: '" + storeFile + "'}";
                    final String jscode = completeCallbackName + "(undefined, " + fileMsg + ")";
                    BaseApplication.cocos2dxActivity.runOnGLThread(new Runnable() {
                        public void run() {
                            // 回调js 方法
                            Cocos2dxJavascriptJavaBridge.evalString(jscode);
                        }
                    });
                } catch (Exception e) {
                    // Any exception (a bad URL, a connection or write failure) ends up here, and
                    // the callback is called with only the error object. A null exception message
                    // appears as the text null.
                    String errMsg = "{errMsg: '" + e.getMessage() + "', url: '" + url + "'}";
                    final String jscode = completeCallbackName + "(" + errMsg + ")";
                    BaseApplication.cocos2dxActivity.runOnGLThread(new Runnable() {
                        public void run() {
                            // 回调js 方法
                            Cocos2dxJavascriptJavaBridge.evalString(jscode);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * If the file is missing, its parent directories are created, then an empty file.
     * FileOutputStream truncates an existing file, so the download always starts from zero bytes.
     */
    private static FileOutputStream openFileOutput(String path) throws Exception{
        File file = new File(path);

        if (file.exists() == false) {
            String filePath = file.getParent();
            File parent = new File(filePath);
            parent.mkdirs();

            file.createNewFile();
        }

        return new FileOutputStream(file);
    }

    /**
     * Returns false when nothing exists at the path. Otherwise it dispatches to single-file or
     * recursive directory deletion and returns that result.
     */
    private static boolean delete(String fileName) {
        boolean result = false;
        File f = new File(fileName);
        if (!f.exists()) {
            return result;
        }
        if (f.isFile()) {
            result = deleteSingleFile(fileName);
        } else {
            result = deleteDirectory(fileName);
        }

        return result;
    }

    /**
     * 删除单个文件
     * @param filePath
     *            被删除文件的文件名
     * @return 单个文件删除成功返回true，否则返回false
     */
    private static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     * @param filePath
     *            被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    private static boolean deleteDirectory(String filePath) {
        boolean flag = false;
        //如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            // The trailing separator normalizes the path before it is wrapped in a File.
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // flag starts true, so an empty directory skips the loop and goes straight to its own
        // deletion.
        flag = true;
        File[] files = dirFile.listFiles();
        //遍历删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                //删除子文件
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else if (files[i].isDirectory()) {
                //删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            return false;
        }
        //删除当前空目录
        if(dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }
}
