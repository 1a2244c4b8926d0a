/*
 * Tests the file download, the zip extraction and the ad-event post as the game calls them,
 * reading the results from the scripts handed to the engine. Downloads finish in the background,
 * so the test settles the main looper until the named completion script appears. Unzipping is
 * checked as soon as the call returns. Every file lives in a JUnit temporary folder that is
 * removed after each test.
 */
package com.gallezo.framework.Core.Tools;

import com.gallezo.framework.Core.BaseApplication;
import com.gallezo.framework.FrameworkTest;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Download, unzip and the ad-event post, as the game calls them.
 */
public class FilesTest extends FrameworkTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void launchGame() {
        host.launch();
    }

    /** Waits for the background work to end in the completion callback. */
    private void settleUntil(String script) {
        // At most 50 settles. If the script never arrives, the loop just ends and the assertion
        // that follows reports the failure.
        for (int i = 0; i < 50 && logs("evalString").stream().noneMatch(s -> s.startsWith(script)); i++) {
            host.settle();
        }
    }

    @Test
    public void downloadWritesTheFileAfterProgressAndAFailureEndsInTheError() throws Exception {
        // 3000 bytes with a nonzero last byte, so a short or unflushed copy fails the byte
        // comparison.
        byte[] data = new byte[3000];
        data[2999] = 7;
        File source = folder.newFile("source.bin");
        Files.write(source.toPath(), data);
        String url = source.toURI().toString();
        // The games and levels directories do not exist yet, so the download has to create the
        // store file's parents.
        String store = folder.getRoot() + "/games/levels/level.bin";

        host.call("com.gallezo.framework.Core.Tools.DownloadFileManager", "downloadFile", url, store, "onProgress", "onDone");
        settleUntil("onDone");

        // Progress is reported per 1024-byte chunk, giving 1024, 2048 and then the final 3000. The
        // done callback follows, with undefined as its first argument when there is no error.
        assertEquals(List.of("onProgress(1024, 3000)", "onProgress(2048, 3000)", "onProgress(3000, 3000)",
                "onDone(undefined, {url: '" + url + "', storeFile: '" + store + "', file: '" + store + "'})"), host.scripts());
        assertArrayEquals(data, Files.readAllBytes(new File(store).toPath()));

        // A file URL for a file that was never created makes the download fail, and the fail
        // callback gets the error message and the URL.
        String missing = new File(folder.getRoot(), "missing.bin").toURI().toString();
        host.call("com.gallezo.framework.Core.Tools.DownloadFileManager", "downloadFile", missing, store, "onProgress", "onFail");
        settleUntil("onFail");
        assertScript("onFail({errMsg: '", "', url: '" + missing + "'})");
    }

    /**
     * Entries ending in a slash are written as directories with no data. Every other entry holds
     * its own name as content, which the extraction check reads back.
     */
    private File zip(String... entries) throws Exception {
        File zip = folder.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                if (!entry.endsWith("/")) {
                    out.write(entry.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return zip;
    }

    @Test
    public void unzipExtractsNestedEntriesAndRefusesOnesOutsideSaveDir() throws Exception {
        // res/img/ has no entry of its own, so the extraction must create that directory from the
        // file's path.
        File zip = zip("res/", "res/a.txt", "res/img/b.png", "top.txt");
        String saveDir = folder.newFolder("out").getPath();

        ZipUtils.unzipFile(zip.getPath(), saveDir, "onProgress", "onDone");
        assertScript("onDone(undefined, {filePath: '" + zip.getPath() + "', saveDir: '" + saveDir + "', path: '" + saveDir + "'})");
        for (String entry : new String[]{"res/a.txt", "res/img/b.png", "top.txt"}) {
            assertEquals(entry, new String(Files.readAllBytes(new File(saveDir, entry).toPath()), StandardCharsets.UTF_8));
        }

        // An entry that climbs out of saveDir with .. must be refused before anything is written
        // beside the target.
        File evil = zip("../evil.txt");
        ZipUtils.unzipFile(evil.getPath(), saveDir, "onProgress", "onFail");
        assertScript("onFail({errMsg: 'zip entry is outside of the target dir', zipFilePath: '" + evil.getPath() + "'})");
        assertFalse(new File(folder.getRoot(), "evil.txt").exists());

        // Extracting the same zip again over files that already exist still ends in the done
        // callback.
        ZipUtils.unzipFile(zip.getPath(), saveDir, "onProgress", "onDoneAgain");
        assertScript("onDoneAgain(undefined, {filePath: '" + zip.getPath() + "'");
    }

    @Test
    public void sendPostDeliversItsDataToTheUrlItIsGiven() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        // The URL is used as given, so the request path below is exactly /ad/event.
        BaseApplication.sendPost(server.url("/ad/event").toString(), "{\"ad\":\"banner\"}");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        server.shutdown();

        assertEquals("POST /ad/event HTTP/1.1", request.getRequestLine());
        assertEquals("{\"ad\":\"banner\"}", request.getBody().readUtf8());
        assertResponseClosed(url -> BaseApplication.sendPost(url, "{}"));
    }
}
