/*
 * Extracts every entry of a zip archive into a target directory on the calling thread, then
 * reports the outcome to JavaScript through the Cocos2d-x bridge using the same (err, result)
 * shape as the download helper. Each entry path is re-decoded from ISO-8859-1 bytes as GB2312. It
 * is then checked with isInsideDir against the target directory before anything is written. An
 * entry that resolves outside the target aborts the whole extraction with an IOException, and
 * entries already written stay on disk.
 */
package com.gallezo.framework.Core.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ZipUtils extends ToolBase  {
    /**
     * A buffer of this size is allocated again for each extracted entry.
     */
    private static final int  BUFF_SIZE = 1024*1024; // 1M Byte

    /*
     * 解压缩功能.
     * 将zipFilePath指向的压缩包解压到saveDir目录中
     */
    public static void unzipFile(final String zipFilePath, final String saveDir, final String progressCallbackName, final String completeCallbackName)   {
        try (ZipFile zipFile = new ZipFile(zipFilePath)) {
            // baseDir goes through the same 8859_1-to-GB2312 re-decoding as each entry path, so
            // both sides of the containment check have the same string form.
            File baseDir = new File(new String((saveDir + File.separator).getBytes("8859_1"), "GB2312"));
            Enumeration<?> en = zipFile.entries();
            ZipEntry zipEntry = null;
            while (en.hasMoreElements()) {
                zipEntry = (ZipEntry) en.nextElement();
                String szName = zipEntry.getName();

                String filePath = saveDir + File.separator + szName;
                // Any entry whose joined path contains MACOSX anywhere, such as __MACOSX/a.png, is
                // skipped before its stream is opened.
                if(filePath.contains("MACOSX")){
                    continue;
                }
                InputStream in = zipFile.getInputStream(zipEntry);
                filePath = new String(filePath.getBytes("8859_1"), "GB2312");

                File file = new File(filePath);
                if (!isInsideDir(baseDir, file)) {
                    in.close();
                    throw new IOException("zip entry is outside of the target dir");
                }

                if (file.exists() == false || file.isDirectory()) {
                    // Directory entries are recognized by a trailing slash in the name, as zip
                    // stores them, or by an existing directory on disk. They are created and their
                    // stream is closed, and nothing is written for them.
                    boolean check = file.isDirectory() || filePath.substring(filePath.length() - 1).equals("/");
                    if(check){
                        file.mkdirs();
                        in.close();
                        continue;
                    }

                    File parent = file.getParentFile();

                    if (parent.exists() == false) {
                        parent.mkdirs();
                    }

                    file.createNewFile();
                }

                // An existing file at the path is overwritten from the start.
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buff = new byte[BUFF_SIZE];
                    int len;
                    while ((len = in.read(buff)) > 0) {
                        out.write(buff, 0, len);
                    }
                } finally {
                    in.close();
                    out.close();
                }
                System.out.println("unzip file successed to: " + filePath);
            }

            String fileInfo = "{filePath: '" + zipFilePath + "', saveDir: '" + saveDir + "', path: '" + saveDir + "'}";
            String jsCode = completeCallbackName + "(undefined, " + fileInfo + ")";
            // Unlike the download helper, the callback is evaluated directly on the caller's
            // thread, not posted to the GL thread.
            Cocos2dxJavascriptJavaBridge.evalString(jsCode);
        } catch (Exception e) {
            String zipFileInfo = "{errMsg: '" + e.getMessage() + "', zipFilePath: '" + zipFilePath + "'}";
            String jsCode = completeCallbackName + "(" + zipFileInfo + ")";
            Cocos2dxJavascriptJavaBridge.evalString(jsCode);
        }
    }

    /**
     * Canonical paths resolve .. segments and symbolic links. For example, base /data/x and entry
     * ../y resolve to /data/y, which does not start with /data/x/ and is rejected.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String path = file.getCanonicalPath();
        if (path.equals(basePath)) {
            return true;
        }
        if (!basePath.endsWith(File.separator)) {
            // The appended separator stops a sibling such as /data/xy from passing as inside
            // /data/x.
            basePath = basePath + File.separator;
        }
        return path.startsWith(basePath);
    }
}
