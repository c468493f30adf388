package com.lantatia.jcierodeexcell;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Runs the stand-in chapter server (stubs/ChapterServer.java) as a child process on the port of
 * the data_link string, and MainActivity the way Android starts it.
 */
class ChapterHarness {
    static final int PORT = 8790;
    static Process server;

    static void startServer(File data) throws Exception {
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ChapterServer.java",
                String.valueOf(PORT), data.getPath()).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            try (Socket socket = new Socket("localhost", PORT)) {
                return;
            } catch (IOException e) {
                if (!server.isAlive() || System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    static void stopServer() throws InterruptedException {
        server.destroy();
        server.waitFor();
    }

    /** Starts MainActivity and lets its first second ("Loading please wait") pass. */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return activity;
    }

    /** Starts MainActivity and waits until the sync has put the news on the main screen. */
    static MainActivity startSynced() throws InterruptedException {
        return waitForNews(start());
    }

    /** Waits until the sync has put the news on the activity's main screen. */
    static MainActivity waitForNews(MainActivity activity) throws InterruptedException {
        waitFor(() -> activity.layMain != null && activity.layMain.getChildCount() > 0);
        return activity;
    }

    /** Runs what the app's threads post to the main looper until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(10);
        }
    }

    /** The titles of the drawer's menu, in order. */
    static List<String> menuTitles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        Menu menu = activity.mNavigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    /** The texts of a view and of all views inside it, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
