/*
 * Drives MainActivity end to end against the chapter server that ChapterHarness runs as a child
 * process over a temporary folder of TSV tables and PNG images. The server starts once for the
 * class, and the four tables are rewritten before each test, so a test may overwrite one to change
 * what its own sync receives. Tests start the activity through ChapterHarness, wait for the sync
 * to fill the main screen, then act as a member would through drawer titles, buttons and popups.
 * They read back views, toasts, started intents, the image cache and the app's SQLite rows, and
 * tell each shown image apart by its width.
 */
package com.lantatia.jcierodeexcell;

import static com.lantatia.jcierodeexcell.ChapterHarness.menuTitles;
import static com.lantatia.jcierodeexcell.ChapterHarness.start;
import static com.lantatia.jcierodeexcell.ChapterHarness.startSynced;
import static com.lantatia.jcierodeexcell.ChapterHarness.texts;
import static com.lantatia.jcierodeexcell.ChapterHarness.waitFor;
import static com.lantatia.jcierodeexcell.ChapterHarness.waitForNews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Each job of MainActivity, against the stand-in chapter server serving this test's data. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The folder the server reads, shared by the class-level setup and by table().
     */
    static File data;

    @BeforeClass
    public static void startServer() throws Exception {
        data = Files.createTempDirectory("chapter").toFile();
        // each image is told apart by its width
        String[] images = {"news/n1.png", "news/n2.png", "ads/open.png", "ads/main.png", "ads/sub.png",
                "members/resizem_a.png", "members/resizem_b.png", "members/resizem_c.png", "members/resizem_d.png",
                "members/resizem_e.png", "members/resizem_f.png", "members/resizem_g.png"};
        // Widths run from 10 up by index: n1.png is 10, n2.png 11, open.png 12, main.png 13,
        // sub.png 14 and resizem_a.png to resizem_g.png 15 to 21, which later tests check.
        for (int i = 0; i < images.length; i++) {
            File file = new File(data, images[i]);
            file.getParentFile().mkdirs();
            ImageIO.write(new BufferedImage(10 + i, 5, BufferedImage.TYPE_INT_RGB), "png", file);
        }
        // Returns once the server's port accepts a connection, so every test finds it listening.
        ChapterHarness.startServer(data);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        ChapterHarness.stopServer();
    }

    @Before
    public void writeTables() throws Exception {
        // Tables are written anew before each test because some tests replace one, for example
        // jci_news; a \N cell reaches the app as JSON null.
        table("jci_menus", "cid|ctitle|cdesc|scid|sctitle|scdescription|is_page|is_page1",
                "1|Page|<p>Page one</p>|\\N|\\N|\\N|1|\\N",
                "2|Sub|\\N|1|Sub Page|<p>Sub one</p>|0|1",
                "2|Sub|\\N|2|Past Presidents|\\N|0|0",
                "2|Sub|\\N|3|Excell Trainers|\\N|0|0",
                "2|Sub|\\N|4|Later|\\N|0|0",
                "3|Blood Donors List|\\N|\\N|\\N|\\N|0|0",
                "4|Chapter Governing Board 2016|\\N|7|\\N|\\N|0|\\N",
                "5|Excell Members Directory|\\N|\\N|\\N|\\N|0|\\N",
                "6|Gallery|\\N|\\N|\\N|\\N|0|\\N");
        table("jci_news", "title|content|image", "Camp|Gave blood|n1.png", "Meet|Board met|n2.png");
        table("jci_members", "name|dob|blood|position|m_id|year_join|training_ladder|profess|buss_type|offaddress"
                        + "|mobile|email|address|dom|sname|sdob|sblood|cname1|cdob1|cname2|cdob2|cname3|cdob3|image|ord",
                "Ann|19840312|B+|President|M1|2008|Zone Trainer|Engineer|Textiles|Mill Road|111|ann@x.org|Lake Street"
                        + "|20100615|Raj|19870921|O+|Kid1|20120104|Kid2|20150830|Kid3|20170101|a.png|2",
                "Bob O'Neil|19850101|O-|Member|M2|2010||Doctor||Temple|222|bob@x.org|Temple Street|||||||||||b.png|10",
                "Cid|19750614|B+|Past President|M3|2001|National Trainer|Trader||Market|333|cid@x.org|River|||||||||||c.png|3",
                "Dee|19900414|A-|Associate Member|M4|2014|State Trainer|Designer||Press|444|dee@x.org|Mosque|||||||||||d.png|1",
                "Eve|19800808|AB+|Honorary Member|M5|2005||Professor||College|555|eve@x.org|Hill|||||||||||e.png|4",
                "Fay|19910617|O+|Secretary|M6|2015||Architect||East|666|fay@x.org|South|||||||||||f.png|5",
                "Gus|19700101|A+|Charter President|M7|1995||Dyer||Sipcot|777|gus@x.org|Garden|||||||||||g.png|6");
        table("jci_ads", "image|main_ad|sub_ad", "open.png|0|0", "main.png|1|0", "sub.png|0|1");
    }

    /**
     * Lines are written with '|' for readability and saved tab-separated as name.tsv; the server
     * rereads the file on every request, so a rewrite takes effect at the next sync.
     */
    static void table(String name, String... lines) throws Exception {
        Files.write(new File(data, name + ".tsv").toPath(), String.join("\n", lines).replace('|', '\t').getBytes("UTF-8"));
    }

    @Test
    public void firstStartShowsLoadingThenSyncsTablesImagesMenuAndNews() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Loading please wait", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        // After 999 ms the database is still null, and one more millisecond starts the sync, so
        // the sync waits out exactly one second of "Loading please wait".
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertNull(activity.db);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        waitForNews(activity);

        assertEquals(Arrays.asList("Page", "Sub", "Blood Donors List", "Chapter Governing Board 2016",
                "Excell Members Directory", "Gallery"), menuTitles(activity));
        // The news shows as numbered titles followed by one empty text view.
        assertEquals(Arrays.asList("1.Camp", "2.Meet", ""), texts(activity.layMain));
        // All 12 images are fetched; member images are stored under a resizem_ prefix, so a.png
        // becomes resizem_a.png.
        assertEquals(Arrays.asList("main.png", "n1.png", "n2.png", "open.png", "resizem_a.png", "resizem_b.png",
                "resizem_c.png", "resizem_d.png", "resizem_e.png", "resizem_f.png", "resizem_g.png", "sub.png"),
                cached(activity));
        // the rules of the sync: dates, a null scid, a row whose numbers fail to parse, a quote
        assertEquals(Arrays.asList("03/12/1984", "06/15/2010", "09/21/1987", "01/04/2012", "08/30/2015", "01/01/2017"),
                row(activity, "SELECT dob, dom, sdob, cdob1, cdob2, cdob3 FROM jci_members where name = 'Ann'"));
        // Dates arrive as yyyyMMdd and are stored as MM/dd/yyyy, for example 19840312 becomes
        // 03/12/1984; Bob's empty dates stay empty and his image name gets the prefix too.
        assertEquals(Arrays.asList("01/01/1985", "", "", "", "", "", "resizem_b.png"),
                row(activity, "SELECT dob, dom, sdob, cdob1, cdob2, cdob3, image FROM jci_members where ord = '10'"));
        assertEquals(Arrays.asList("Bob O'Neil"), row(activity, "SELECT name FROM jci_members where m_id = 'M2'"));
        // cid 3 has a null scid, which is stored as 0, while its null sctitle is stored as the
        // text "null".
        assertEquals(Arrays.asList("0", "null", "0", "0"),
                row(activity, "SELECT scid, sctitle, is_page, is_page1 FROM cms_menu where cid = 3"));
        // cid 4 has scid 7 and a null is_page1 in the table, yet it is expected with scid 0, an
        // empty sctitle and zero flags; cid 1, also with a null is_page1, likewise gets scid 0 and
        // an empty sctitle.
        assertEquals(Arrays.asList("0", "", "0", "0"),
                row(activity, "SELECT scid, sctitle, is_page, is_page1 FROM cms_menu where cid = 4"));
        assertEquals(Arrays.asList("0", "", "1", "0", "<p>Page one</p>"),
                row(activity, "SELECT scid, sctitle, is_page, is_page1, cdesc FROM cms_menu where cid = 1"));
        // Row counts for the four tables, 9, 2, 7 and 3, match the lines written in writeTables.
        assertEquals(Arrays.asList("9", "2", "7", "3"), row(activity, "SELECT (SELECT count(*) FROM cms_menu), "
                + "(SELECT count(*) FROM jci_news), (SELECT count(*) FROM jci_members), (SELECT count(*) FROM jci_ads)"));
    }

    @Test
    public void imagesAlreadyCachedAreNotFetchedAgainAndFailedOnesAreNotCached() throws Exception {
        // A file is planted in the cache folder before the first sync to show that an existing
        // name is not downloaded again.
        File cache = new File(Environment.getExternalStorageDirectory(), ".ErodeExcell");
        cache.mkdirs();
        Files.write(new File(cache, "n1.png").toPath(), "old".getBytes());
        // n2.png is replaced by lost.png, which the server answers with 404.
        table("jci_news", "title|content|image", "Camp|Gave blood|n1.png", "Meet|Board met|lost.png");
        MainActivity activity = startSynced();
        assertEquals("old", new String(Files.readAllBytes(new File(cache, "n1.png").toPath())));
        // 11 is the 12 images less n2.png, which is no longer listed, while lost.png's failed
        // fetch leaves no file.
        assertEquals(11, cached(activity).size());
        assertFalse(new File(cache, "lost.png").exists());
    }

    @Test
    public void withoutNetworkOrCachedAdsTheFirstStartCloses() {
        // With no active network and nothing synced yet, the app has no data to fall back on.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        MainActivity activity = start();
        assertEquals("Initial process requires internet connection. Please connect to the network and try again.",
                ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withTheServerDownCachedDataShowsOfflineAndTheAppClosesOnline() throws Exception {
        // Fills the database and the image cache, including the opening ad, before the server goes
        // down.
        startSynced();
        ChapterHarness.stopServer();
        try {
            NetworkInfo up = connectivity().getActiveNetworkInfo();
            shadowOf(connectivity()).setActiveNetworkInfo(null);
            // Offline, the app shows the cached opening ad first, so closing it reveals the cached
            // news.
            MainActivity offline = start();
            offline.findViewById(R.id.ad_close).performClick();
            waitForNews(offline);
            assertEquals(Arrays.asList("1.Camp", "2.Meet", ""), texts(offline.layMain));
            assertFalse(offline.isFinishing());

            shadowOf(connectivity()).setActiveNetworkInfo(up);
            // Online but with the server stopped, the sync fails, so the app toasts, finishes and
            // leaves both the main screen and the menu empty.
            MainActivity online = start();
            online.findViewById(R.id.ad_close).performClick();
            waitFor(online::isFinishing);
            assertEquals("Slow internet connection please try again", ShadowToast.getTextOfLatestToast());
            assertEquals(0, online.layMain.getChildCount());
            assertTrue(menuTitles(online).isEmpty());
        } finally {
            // Restarts the server even if an assertion fails, so later tests still find it.
            ChapterHarness.startServer(data);
        }
    }

    @Test
    public void laterStartsShowACachedOpeningAdThatCloseOrBackLeaves() throws Exception {
        startSynced();
        MainActivity closed = start();
        // Width 12 is open.png, the ad with neither main_ad nor sub_ad set; the main layout is not
        // inflated while the ad shows.
        assertEquals(12, width(((ImageView) closed.findViewById(R.id.index_ad)).getDrawable()));
        assertNull(closed.findViewById(R.id.drawer_layout));
        closed.findViewById(R.id.ad_close).performClick();
        waitForNews(closed);
        assertNotNull(closed.findViewById(R.id.drawer_layout));

        MainActivity backed = start();
        // Back on the ad screen behaves like its close button and goes on to the main screen
        // instead of finishing.
        backed.onBackPressed();
        waitForNews(backed);
        assertFalse(backed.isFinishing());
    }

    @Test
    public void bannersRotateMainAdsOnTheMainScreenAndSubAdsInPopupsUntilClosed() throws Exception {
        startSynced();
        MainActivity activity = start();
        activity.onBackPressed();
        waitFor(() -> activity.bannerAd.getBackground() != null);
        // Width 13 is main.png, the main_ad row; the blood popup below shows sub.png, width 14,
        // the sub_ad row.
        assertEquals(13, width(activity.bannerAd.getBackground()));
        activity.btnBlood.performClick();
        PopupWindow popup = latestPopup();
        ImageView popupAd = popup.getContentView().findViewById(R.id.bannerAd);
        waitFor(() -> popupAd.getBackground() != null);
        assertEquals(14, width(popupAd.getBackground()));

        // Clearing both backgrounds and timing the refill measures the rotation: it takes more
        // than 4 seconds.
        activity.bannerAd.setBackground(null);
        popupAd.setBackground(null);
        long shown = System.currentTimeMillis();
        waitFor(() -> activity.bannerAd.getBackground() != null && popupAd.getBackground() != null);
        assertTrue(System.currentTimeMillis() - shown > 4000);

        // Back with the drawer closed leaves the activity; together with dismissing the popup,
        // this must stop both rotations, so nothing refills the cleared backgrounds within 5.5
        // seconds.
        activity.onBackPressed();
        popup.dismiss();
        activity.bannerAd.setBackground(null);
        popupAd.setBackground(null);
        Thread.sleep(5500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.bannerAd.getBackground());
        assertNull(popupAd.getBackground());
    }

    @Test
    public void menuTitlesOpenPagesSubMenusPresidentsTrainersOrWorkInProgress() throws Exception {
        MainActivity activity = startSynced();
        select(activity, "Page");
        // A page title loads its cdesc into a WebView as the last part of an HTML body with a
        // head.
        String page = shadowOf((WebView) latestPopup().getContentView().findViewById(R.id.webview))
                .getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<head>") && page.endsWith("<p>Page one</p></body></html>"));

        select(activity, "Sub");
        View subMenu = latestPopup().getContentView();
        // The submenu lists the sctitles of cid 2 in scid order.
        assertEquals(Arrays.asList("Sub Page", "Past Presidents", "Excell Trainers", "Later"), texts(subMenu));
        click(subMenu, "Sub Page");
        assertTrue(shadowOf((WebView) latestPopup().getContentView().findViewById(R.id.webview))
                .getLastLoadDataWithBaseURL().data.endsWith("<p>Sub one</p></body></html>"));
        click(subMenu, "Past Presidents");
        // Past Presidents lists only Cid, whose position is exactly "Past President"; Ann
        // (President) and Gus (Charter President) are left out.
        assertEquals(Arrays.asList("Name : Cid", "Mobile : 333"), texts(latestPopup().getContentView()));
        click(subMenu, "Excell Trainers");
        // Trainers are the members with a training ladder, in ord order: Dee 1, Ann 2, Cid 3.
        assertEquals(Arrays.asList("Name : Dee", "Training Ladder : State Trainer", "Mobile : 444",
                "Name : Ann", "Training Ladder : Zone Trainer", "Mobile : 111",
                "Name : Cid", "Training Ladder : National Trainer", "Mobile : 333"), texts(latestPopup().getContentView()));
        click(subMenu, "Later");
        // A subtitle with no page and no known list, like Later, only toasts.
        assertEquals("Work in progress", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        select(activity, "Gallery");
        assertEquals("Work in progress", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void directoryTitlesListBloodGroupsTheBoardAndAllMembersInOrdOrder() throws Exception {
        MainActivity activity = startSynced();
        select(activity, "Blood Donors List");
        // The donors list shows all 16 blood groups as rows of lay1.
        assertEquals(16, ((ViewGroup) latestPopup().getContentView().findViewById(R.id.lay1)).getChildCount());

        select(activity, "Chapter Governing Board 2016");
        // The board lists only the President and the Secretary, Ann and Fay, in ord order 2 then
        // 5.
        assertEquals(Arrays.asList("Name : Ann", "Designation : President", "Mobile : 111",
                "Name : Fay", "Designation : Secretary", "Mobile : 666"), texts(latestPopup().getContentView()));

        select(activity, "Excell Members Directory");
        List<String> names = new ArrayList<>();
        for (String text : texts(latestPopup().getContentView())) {
            if (text.startsWith("Name : ")) {
                names.add(text.substring(7));
            }
        }
        // ord is sorted as text, so Bob's 10 comes between Dee's 1 and Ann's 2.
        assertEquals(Arrays.asList("Dee", "Bob O'Neil", "Ann", "Cid", "Eve", "Fay", "Gus"), names);
        // Directory entries label the position "Destination".
        assertTrue(texts(latestPopup().getContentView()).contains("Destination : Honorary Member"));
    }

    @Test
    public void memberDetailsShowEveryFieldAndHideEmptySections() throws Exception {
        MainActivity activity = startSynced();
        select(activity, "Excell Members Directory");
        View directory = latestPopup().getContentView();
        int[] sections = {R.id.lay7l, R.id.layBussi, R.id.layMaried, R.id.laySpouse, R.id.layDob, R.id.layBlood,
                R.id.lay19l, R.id.lay19m, R.id.lay20l, R.id.lay20m, R.id.lay21l, R.id.lay21m};

        // click() clicks every TextView with exactly this text, so the chosen text must be unique,
        // as "Name : Ann" is.
        click(directory, "Name : Ann");
        View ann = latestPopup().getContentView();
        // Width 15 is resizem_a.png, Ann's cached image.
        assertEquals(15, width(((ImageView) ann.findViewById(R.id.imageView2)).getDrawable()));
        // Labelled fields show ": " before the value, while profession, business, office address,
        // email and address show the bare value; dates appear in their stored MM/dd/yyyy form.
        assertEquals(Arrays.asList(": Ann", ": 03/12/1984", ": B+", ": President", ": M1", ": 2008", ": Zone Trainer",
                "Engineer", "Textiles", "Mill Road", ": 111", "ann@x.org", "Lake Street", ": 06/15/2010", ": Raj",
                ": 09/21/1987", ": O+", ": Kid1", ": 01/04/2012", ": Kid2", ": 08/30/2015", ": Kid3", ": 01/01/2017"),
                values(ann));
        for (int section : sections) {
            assertEquals(View.VISIBLE, ann.findViewById(section).getVisibility());
        }

        // Only Bob's position is exactly "Member", so this opens his details.
        click(directory, "Destination : Member");
        View bob = latestPopup().getContentView();
        assertEquals(": Bob O'Neil", ((TextView) bob.findViewById(R.id.textView1)).getText().toString());
        for (int section : sections) {
            // Bob has no business, marriage, spouse or children data, so each of these sections is
            // hidden.
            assertEquals(View.GONE, bob.findViewById(section).getVisibility());
        }
    }

    @Test
    public void bloodButtonListsSixteenGroupsInTwoStylesAndTheirDonors() throws Exception {
        MainActivity activity = startSynced();
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.findViewById(R.id.nav_view));
        activity.btnBlood.performClick();
        View groups = latestPopup().getContentView();
        // The 16 groups are listed in alphabetical order, not in the order found among members.
        assertEquals(Arrays.asList("A+", "A-", "A1+", "A1-", "A1B+", "A1B-", "A2+", "A2-", "A2B+", "A2B-", "AB+", "AB-",
                "B+", "B-", "O+", "O-"), texts(groups));
        View first = ((ViewGroup) ((ViewGroup) groups.findViewById(R.id.lay1)).getChildAt(0)).getChildAt(0);
        View second = ((ViewGroup) ((ViewGroup) groups.findViewById(R.id.lay1)).getChildAt(1)).getChildAt(0);
        // Neighbouring rows alternate between btn_style and btn_style1.
        assertEquals(R.drawable.btn_style, shadowOf(first.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_style1, shadowOf(second.getBackground()).getCreatedFromResId());

        click(groups, "B+");
        // B+ lists Ann and Cid; the apostrophe-free names keep table order here.
        assertEquals(Arrays.asList("Name   : Ann", "Mobile   : 111", "Email   : ann@x.org",
                "Name   : Cid", "Mobile   : 333", "Email   : cid@x.org"), texts(latestPopup().getContentView()));
        click(groups, "AB-");
        // A group with no members gives a toast instead of a popup.
        assertEquals("No dooners details found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchListsMatchesAndToastsAnEmptyKeywordOrNoMatch() throws Exception {
        MainActivity activity = startSynced();
        View search = activity.findViewById(R.id.imgsearch);
        search.performClick();
        // An empty search box toasts without opening a popup.
        assertEquals("Please enter keyword to search", ShadowToast.getTextOfLatestToast());

        // Textiles is Ann's business type, so the search also matches fields other than name.
        activity.editText.setText("Textiles");
        search.performClick();
        assertEquals(Arrays.asList("Name : Ann", "Mobile : 111"), texts(latestPopup().getContentView()));

        activity.editText.setText("O'Neil");
        // The keyboard's Done action searches as the button does, and a quote in the keyword still
        // finds Bob O'Neil.
        activity.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList("Name : Bob O'Neil", "Mobile : 222"), texts(latestPopup().getContentView()));

        activity.editText.setText("nobody");
        search.performClick();
        assertEquals("No search result found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsTitleOpensItsCachedImageTitleAndContent() throws Exception {
        MainActivity activity = startSynced();
        click(activity.layMain, "2.Meet");
        View news = latestPopup().getContentView();
        LinearLayout lay1 = news.findViewById(R.id.lay1);
        // Width 11 is n2.png, the image of the second news item, read from the cache.
        assertEquals(11, width(((ImageView) ((ViewGroup) lay1.getChildAt(0)).getChildAt(0)).getDrawable()));
        String text = texts(lay1).get(0);
        // The title and content are joined by three line breaks; trim drops any padding around
        // them.
        assertEquals("Meet\n\n\nBoard met", text.trim());
    }

    @Test
    public void mobileLinesStartTheDialler() throws Exception {
        MainActivity activity = startSynced();
        select(activity, "Excell Members Directory");
        click(latestPopup().getContentView(), "Mobile : 444");
        // A mobile line starts the dialler with the number only, without placing a call.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:444", dial.getDataString());

        activity.btnBlood.performClick();
        click(latestPopup().getContentView(), "O-");
        // O- has only Bob, whose donor line holds his mobile 222.
        click(latestPopup().getContentView(), "Mobile   : 222");
        assertEquals("tel:222", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void backClosesTheOpenDrawerElseLeavesTheApp() throws Exception {
        MainActivity activity = startSynced();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // Robolectric draws no frames: play the drawer's closing slide here
        for (int i = 0; i < 100 && drawer.isDrawerOpen(GravityCompat.START); i++) {
            // Up to 100 steps of 20 ms, two seconds of looper time, for the slide to finish.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        // With the drawer closed, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Chooses a drawer title as a member does. */
    static void select(MainActivity activity, String title) {
        // Taps a drawer item by its title's index; performItemAction runs the same handler as a
        // touch.
        MenuBuilder menu = (MenuBuilder) activity.mNavigationView.getMenu();
        menu.performItemAction(menu.getItem(menuTitles(activity).indexOf(title)), 0);
    }

    /**
     * The popup most recently shown anywhere in the app, so it must be read right after the click
     * that opens it.
     */
    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Reads textView1 to textView23 of a details popup by resource name, in number order.
     */
    static List<String> values(View details) {
        List<String> values = new ArrayList<>();
        for (int i = 1; i <= 23; i++) {
            int id = details.getResources().getIdentifier("textView" + i, "id", "com.lantatia.jcierodeexcell");
            values.add(((TextView) details.findViewById(id)).getText().toString());
        }
        return values;
    }

    /**
     * Searches depth-first and keeps going after a match, so every view with the exact text is
     * clicked.
     */
    static void click(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            click(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /**
     * Only bitmap drawables work here; width is how tests tell images apart.
     */
    static int width(Drawable drawable) {
        return ((BitmapDrawable) drawable).getBitmap().getWidth();
    }

    static List<String> cached(MainActivity activity) {
        // File.list() gives no order, so names are sorted for the comparison.
        List<String> names = new ArrayList<>(Arrays.asList(activity.sdFilePath.list()));
        names.sort(null);
        return names;
    }

    /**
     * Returns only the first row of the query, each column read as a string.
     */
    static List<String> row(MainActivity activity, String query) {
        Cursor cursor = activity.db.getQry(query);
        cursor.moveToFirst();
        List<String> row = new ArrayList<>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            row.add(cursor.getString(i));
        }
        return row;
    }
}
