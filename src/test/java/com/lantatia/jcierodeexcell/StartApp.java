package com.lantatia.jcierodeexcell;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's host, not part of the test run: starts the stand-in server on the sample chapter in
 * stubs/, then MainActivity in Robolectric, and prints what the main screen shows once the sync
 * and the image downloads are done. Run it with:
 * mvn -q test -Dtest=StartApp -Dmaven.test.redirectTestOutputToFile=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PrintStream out = System.out;
        // the app's own printing, and Android's warnings, are left out
        System.setOut(new PrintStream(OutputStream.nullOutputStream()));
        System.setErr(System.out);
        ChapterHarness.startServer(new File("stubs/sample"));
        MainActivity activity;
        try {
            activity = ChapterHarness.startSynced();
        } finally {
            System.setOut(out);
            ChapterHarness.stopServer();
        }
        out.println("Menu:");
        for (String title : ChapterHarness.menuTitles(activity)) {
            out.println("  " + title);
        }
        out.println("News:");
        for (String title : ChapterHarness.texts(activity.layMain)) {
            if (!title.isEmpty()) {
                out.println("  " + title);
            }
        }
        out.println(activity.sdFilePath.list().length + " images cached in " + activity.sdFilePath);
    }
}
