/*
 * Runs a member directory screen that works from a local database and refreshes it from a server
 * on each start. After a one-second delay, openingAdd shows a random cached splash ad or goes
 * straight to the main screen, and it finishes the activity when there is no cached ad and no
 * network. onCreate1 builds the main screen. getDataThread then fetches and parses the server JSON
 * on a worker thread, and dataInsert rewrites the tables. Back on the UI thread, aftDataRead
 * downloads missing images one at a time before aftDataRead1 fills the drawer menu and the news
 * list. Drawer picks open full-screen popups for members, blood donors, news or HTML pages, each
 * with a banner that a timer thread swaps every five seconds.
 */
package com.lantatia.jcierodeexcell;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own drawer item listener, but aftDataRead1 registers it on the navigation
 * view only after the data load ends, so drawer picks do nothing before that.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static String from = "";
    Context context = this;
    ScrollView news_scroll;
    ArrayList<String> BloodGroup = new ArrayList<>();
    /**
     * Becomes true once onCreate1 has inflated the main layout. onBackPressed reads it to tell a
     * back press on the splash ad, which opens the main screen and starts loading, from one on the
     * main screen.
     */
    Boolean onCreateCalled = false;
    /**
     * Set by onBackPressed once the main screen is up. The main banner timer chain checks it on
     * every tick and stops rescheduling itself once it is true.
     */
    public Boolean backPressed = false;
    /**
     * Cleared whenever a popup opens and set by every popup's dismiss listener. Because every
     * popup shares it, dismissing any popup stops each popup banner chain at its next tick,
     * including chains whose popups are still open underneath.
     */
    public Boolean backPressed1 = false;
    /**
     * pd1 covers the one-second wait in onCreate; pd covers the network fetch and table rewrite
     * started by getDataThread.
     */
    ProgressDialog pd, pd1;
    DatabaseHandler db;
    Cursor c;
    View view;
    File sdFilePath;
    /**
     * When true, the next tick of the matching banner timer skips its five-second sleep, so the
     * first ad shows at once. threeAdFirst is only ever set true by its initializer, while every
     * popup resets threeAdFirst1 to true before starting its own chain.
     */
    Boolean threeAdFirst = true, threeAdFirst1 = true;
    /**
     * i1 receives the random index chosen by the sub-ad banner, and came counts calls to that
     * banner method; both are only printed to the log.
     */
    int i1 = 0, came = 0;
    /**
     * Parallel per-column lists for the member listing most recently shown. Entry i of every list
     * belongs to row i of that listing, and i is also the view id given to that row's TextViews,
     * so popupMemberDetails(i) reads the same index from each list.
     */
    ArrayList<String> name1 = new ArrayList<>();

    ArrayList<String> dob1 = new ArrayList<>();
    ArrayList<String> blood1 = new ArrayList<>();
    ArrayList<String> position1 = new ArrayList<>();
    ArrayList<String> m_id1 = new ArrayList<>();
    ArrayList<String> year_join1 = new ArrayList<>();
    ArrayList<String> training_ladder1 = new ArrayList<>();
    ArrayList<String> profess1 = new ArrayList<>();
    ArrayList<String> buss_type1 = new ArrayList<>();
    ArrayList<String> offaddress1 = new ArrayList<>();
    ArrayList<String> mobile1 = new ArrayList<>();
    ArrayList<String> email1 = new ArrayList<>();
    ArrayList<String> address1 = new ArrayList<>();
    ArrayList<String> dom1 = new ArrayList<>();
    ArrayList<String> sname1 = new ArrayList<>();
    ArrayList<String> sdob1 = new ArrayList<>();
    ArrayList<String> sblood1 = new ArrayList<>();
    ArrayList<String> cname11 = new ArrayList<>();
    ArrayList<String> cdob11 = new ArrayList<>();
    ArrayList<String> cname21 = new ArrayList<>();
    ArrayList<String> cdob21 = new ArrayList<>();
    ArrayList<String> cname31 = new ArrayList<>();
    ArrayList<String> cdob31 = new ArrayList<>();
    ArrayList<String> image1 = new ArrayList<>();
    ArrayList<String> ord1= new ArrayList<>();

    /**
     * imgDonwloadingCount is the index into all_image of the image the download chain is on. It
     * starts at -1 so that the first aftDataRead call moves it to 0. imgTotSize is refreshed from
     * all_image's size on every step.
     */
    int imgDonwloadingCount = -1, imgTotSize = 0;
    NavigationView mNavigationView;
    LinearLayout layMain;
    Button btnBlood;
    /**
     * isError starts true. getDataRequest sets it back to true and clears it only when the
     * response text contains "jci_menus". getDataThread reads it to decide whether to give up.
     */
    Boolean isDaftDataRead1 = false, isError = true;
    EditText editText;
    TextView tv;
    Toast toast;
    ProgressDialog mProgressDialog;
    Toolbar toolbar;

    /**
     * Parallel lists filled from the "jci_menus" JSON array, one entry per menu row. dataInsert
     * reads index i from all eight to build each stored row.
     */
    ArrayList<String> list_cid = new ArrayList<>();
    ArrayList<String> list_ctitle = new ArrayList<>();
    ArrayList<String> list_cdesc = new ArrayList<>();
    ArrayList<String> list_scid = new ArrayList<>();
    ArrayList<String> list_sctitle = new ArrayList<>();
    ArrayList<String> list_scdescription = new ArrayList<>();
    ArrayList<String> list_is_page = new ArrayList<>();
    ArrayList<String> list_is_page1 = new ArrayList<>();

    /**
     * Parallel lists from the "jci_news" array; dataInsert writes entry i of each as one news row.
     */
    ArrayList<String> news_title = new ArrayList<>();
    ArrayList<String> news_content = new ArrayList<>();
    ArrayList<String> news_image = new ArrayList<>();

    /**
     * Parallel lists from the "jci_members" array. Dates are already reformatted and image names
     * already carry the "resizem_" prefix by the time dataInsert writes them.
     */
    ArrayList<String> jci_name = new ArrayList<>();
    ArrayList<String> jci_dob = new ArrayList<>();
    ArrayList<String> jci_blood = new ArrayList<>();
    ArrayList<String> jci_position = new ArrayList<>();
    ArrayList<String> jci_m_id = new ArrayList<>();
    ArrayList<String> jci_year_join = new ArrayList<>();
    ArrayList<String> jci_training_ladder = new ArrayList<>();
    ArrayList<String> jci_profess = new ArrayList<>();
    ArrayList<String> jci_buss_type = new ArrayList<>();
    ArrayList<String> jci_offaddress = new ArrayList<>();
    ArrayList<String> jci_mobile = new ArrayList<>();
    ArrayList<String> jci_email = new ArrayList<>();
    ArrayList<String> jci_address = new ArrayList<>();
    ArrayList<String> jci_dom = new ArrayList<>();
    ArrayList<String> jci_sname = new ArrayList<>();
    ArrayList<String> jci_sdob = new ArrayList<>();
    ArrayList<String> jci_sblood = new ArrayList<>();
    ArrayList<String> jci_cname1 = new ArrayList<>();
    ArrayList<String> jci_cdob1 = new ArrayList<>();
    ArrayList<String> jci_cname2 = new ArrayList<>();
    ArrayList<String> jci_cdob2 = new ArrayList<>();
    ArrayList<String> jci_cname3 = new ArrayList<>();
    ArrayList<String> jci_cdob3 = new ArrayList<>();
    ArrayList<String> jci_image = new ArrayList<>();
    ArrayList<String> jci_ord = new ArrayList<>();

    /**
     * Parallel lists from the "jci_ads" array. The main_ad and sub_ad flags are kept as strings
     * and compared as '0' or '1' text in the ad queries.
     */
    ArrayList<String> ad_image = new ArrayList<>();
    ArrayList<String> ad_main_ad = new ArrayList<>();
    ArrayList<String> ad_sub_ad = new ArrayList<>();

    /**
     * Relative image paths with a folder prefix ("news/", "members/" or "ads/"), appended in JSON
     * array order. The download chain fetches the base URL plus this path and saves each file
     * under the name with the prefix removed.
     */
    ArrayList<String> all_image = new ArrayList<>();
    ImageView bannerAd;

    /**
     * res keeps the raw text of the last server response, as read by getDataRequest.
     */
    String res = "", status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty layout is shown first because the real content is chosen only after the delay,
        // either the splash layout or the main layout.
        setContentView(R.layout.empty_layout);
        backPressed = false;
        pd1 = new ProgressDialog(this);
        pd1.setMessage("Loading please wait");
        pd1.setCancelable(false);
        pd1.show();
        // The Handler is created on the UI thread, so the runnable runs there 1000 ms later. It is
        // safe for it to dismiss the dialog and swap layouts.
        Handler run = new Handler();
        run.postDelayed(new Runnable() {
            @Override
            public void run() {
                pd1.dismiss();
                openingAdd();
            }
        }, 1000);
    }

    public void openingAdd() {
        // Every cached image lives in the hidden ".ErodeExcell" folder under external storage.
        // Each later lookup builds its File from this field, so openingAdd must run before any of
        // them.
        sdFilePath = new File(Environment.getExternalStorageDirectory(),"/.ErodeExcell");
        db = new DatabaseHandler(this);
        mProgressDialog = new ProgressDialog(MainActivity.this);
        final ArrayList<String> image = new ArrayList<>();
        // Splash ads are the ad rows with both flags '0'. distinct makes a file name listed twice
        // count once toward the random pick.
        c = db.getQry("SELECT distinct(image) FROM jci_ads where main_ad = '0' and sub_ad = '0'");
        int cnt = c.getCount();
        // There are four cases. With no cached splash ads and no network, the activity closes,
        // since there is nothing to show or fetch. With cached ads, whether offline or online, a
        // random splash ad is shown until it is closed. With no cached ads but a network, the main
        // screen opens at once.
        if (cnt == 0 && !isNetworkAvailable(MainActivity.this)) {
            toast("Initial process requires internet connection. Please connect to the network and try again.");
            finish();
        } else if (cnt != 0 && !isNetworkAvailable(MainActivity.this)) {
            for (int i = 0; i < cnt; i++) {
                c.moveToPosition(i);
                image.add(c.getString(0));
            }
            Random r = new Random();
            // nextInt(cnt) returns 0 to cnt-1, and the "- 0" and "+ 0" change nothing. For
            // example, with 3 splash ads the index is 0, 1 or 2.
            int i1 = r.nextInt(cnt - 0) + 0;
            setContentView(R.layout.activity_splash);
            ImageView ad_close = (ImageView) findViewById(R.id.ad_close);
            ad_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the splash moves on to the main screen and starts the data fetch. A
                    // back press does the same through onBackPressed, because onCreateCalled is
                    // still false at this point.
                    onCreate1();
                    getDataThread();
                }
            });
            ImageView index_ad = (ImageView) findViewById(R.id.index_ad);
            String filename = image.get(i1);
            File dest = new File(sdFilePath, filename);
            // A cached copy is decoded straight from the image folder. Otherwise the ad is fetched
            // from the server into the view only, and that copy is not written to the folder.
            if (dest.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(dest.getAbsolutePath());
                index_ad.setImageBitmap(myBitmap);
            } else {
                new DownloadImageTask(index_ad).execute("http://media.example/ads/" + image.get(i1));
            }
        } else if (cnt != 0 && isNetworkAvailable(MainActivity.this)) {
            for (int i = 0; i < cnt; i++) {
                c.moveToPosition(i);
                image.add(c.getString(0));
            }
            Random r = new Random();
            int i1 = r.nextInt(cnt - 0) + 0;
            setContentView(R.layout.activity_splash);
            ImageView ad_close = (ImageView) findViewById(R.id.ad_close);
            ad_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCreate1();
                    getDataThread();
                }
            });
            ImageView index_ad = (ImageView) findViewById(R.id.index_ad);
            String filename = image.get(i1);
            File dest = new File(sdFilePath, filename);
            if (dest.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(dest.getAbsolutePath());
                index_ad.setImageBitmap(myBitmap);
            } else {
                new DownloadImageTask(index_ad).execute("http://media.example/ads/" + image.get(i1));
            }
        } else {
            // Here cnt is 0, so the loop adds nothing. The main screen and the fetch start without
            // any splash.
            for (int i = 0; i < cnt; i++) {
                c.moveToPosition(i);
                image.add(c.getString(0));
            }
            onCreate1();
            getDataThread();
        }
    }

    public void onCreate1() {
        // Swapping to the main layout must come before the findViewById calls below, because those
        // ids exist only in activity_main.
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mNavigationView = (NavigationView) findViewById(R.id.nav_view);
        layMain = (LinearLayout) findViewById(R.id.lay);
        btnBlood = (Button) findViewById(R.id.btnBlood);
        editText = (EditText) findViewById(R.id.editText);
        // Set before anything else runs, so any back press from now on is treated as a back press
        // on the main screen.
        onCreateCalled = true;
        setSupportActionBar(toolbar);
        // The image folder is created on first run. A failure is only logged, and later downloads
        // that try to write into the folder then fail inside their own try blocks.
        if (!sdFilePath.exists()) {
            if (!sdFilePath.mkdirs()) {
                Log.e("TravellerLog :: ", "Problem creating Image folder");
            }
        }
        // Each label becomes one button in bloodPopUp, in this order. The label text is passed
        // unchanged as the blood value in bloodPopUp1's equality query, so it must match the
        // stored values exactly.
        BloodGroup.add("A+");
        BloodGroup.add("A-");
        BloodGroup.add("A1+");
        BloodGroup.add("A1-");
        BloodGroup.add("A1B+");
        BloodGroup.add("A1B-");
        BloodGroup.add("A2+");
        BloodGroup.add("A2-");
        BloodGroup.add("A2B+");
        BloodGroup.add("A2B-");
        BloodGroup.add("AB+");
        BloodGroup.add("AB-");
        BloodGroup.add("B+");
        BloodGroup.add("B-");
        BloodGroup.add("O+");
        BloodGroup.add("O-");
        btnBlood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bloodPopUp();
            }
        });
        ImageView imgsearch = (ImageView) findViewById(R.id.imgsearch);
        imgsearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the search icon and the keyboard Done action ignore empty input with a
                // toast. Text made only of spaces is not empty and is searched as is.
                if (editText.getText().toString().equals("")) {
                    toast("Please enter keyword to search");
                } else {
                    search(editText.getText().toString());
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (editText.getText().toString().equals("")) {
                        toast("Please enter keyword to search");
                    } else {
                        search(editText.getText().toString());
                    }
                }
                // Returning false leaves the event unconsumed, so the system still runs its
                // default handling for the action key after the search popup opens.
                return false;
            }
        });
        // This main-screen banner is the view that banerAd() updates on every tick of the main
        // timer chain.
        bannerAd = (ImageView) findViewById(R.id.bannerAd);
    }

    public void search(String keyword) {
        // Fresh lists make index i refer only to row i of this result. A detail popup opened from
        // these rows reads this search's data and not the data of an earlier listing.
        name1 = new ArrayList<>();
        dob1 = new ArrayList<>();
        blood1 = new ArrayList<>();
        position1 = new ArrayList<>();
        m_id1 = new ArrayList<>();
        year_join1 = new ArrayList<>();
        training_ladder1 = new ArrayList<>();
        profess1 = new ArrayList<>();
        buss_type1 = new ArrayList<>();
        offaddress1 = new ArrayList<>();
        mobile1 = new ArrayList<>();
        email1 = new ArrayList<>();
        address1 = new ArrayList<>();
        dom1 = new ArrayList<>();
        sname1 = new ArrayList<>();
        sdob1 = new ArrayList<>();
        sblood1 = new ArrayList<>();
        cname11 = new ArrayList<>();
        cdob11 = new ArrayList<>();
        cname21 = new ArrayList<>();
        cdob21 = new ArrayList<>();
        cname31 = new ArrayList<>();
        cdob31 = new ArrayList<>();
        image1 = new ArrayList<>();

        // Resetting the flag makes the banner started below show its first ad at once rather than
        // after five seconds.
        threeAdFirst1 = true;
        View popUpView_pur = getLayoutInflater().inflate(R.layout.blood_popup3, null);
        // A full-screen, focusable popup. Its background drawable together with
        // setOutsideTouchable lets touches outside the content dismiss it, and a click on the
        // "lay" root dismisses it too.
        final PopupWindow popuplayout_pur = new PopupWindow(popUpView_pur, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popuplayout_pur.setBackgroundDrawable(new BitmapDrawable());
        popuplayout_pur.setOutsideTouchable(true);
        popuplayout_pur.showAtLocation(popUpView_pur, Gravity.CENTER, 0, 0);
        LinearLayout layOutSide = (LinearLayout) popUpView_pur.findViewById(R.id.lay);
        layOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuplayout_pur.dismiss();
            }
        });
        // Cleared so that this popup's banner chain runs. The dismiss listener sets it again,
        // which ends the chain at its next tick.
        backPressed1 = false;
        popuplayout_pur.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backPressed1 = true;
            }
        });
        final LinearLayout lay = (LinearLayout) popUpView_pur.findViewById(R.id.lay1);
        final ImageView bannerAd = (ImageView) popUpView_pur.findViewById(R.id.bannerAd);
        // Starts the five-second banner chain tied to this popup's own banner view. The chain
        // stops once the view is no longer shown or any popup is dismissed.
        banerAdThread(bannerAd, "2cm");
        bannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // escape quotes so the keyword stays inside the SQL string literals
        keyword = keyword.replace("'", "''");
        // Matches the keyword as a substring of any of 14 columns and orders the rows by ord. For
        // example, "O+" matches a blood value of 'O+' and also any name or address containing
        // "O+". A '%' or '_' typed by the user still acts as a LIKE wildcard.
        c = db.getQry("SELECT name, dob, blood, position, m_id, year_join, training_ladder, profess, buss_type, offaddress, mobile, email, address, dom, sname, sdob, sblood, cname1, cdob1, cname2, cdob2, cname3, cdob3, image, ord FROM jci_members where name like '%" + keyword + "%' or position like '%" + keyword + "%' or profess like '%" + keyword + "%'" +
                " or buss_type like '%" + keyword + "%' or dob like '%" + keyword + "%' or mobile like '%" + keyword + "%' or address like '%" + keyword + "%' or email like '%" + keyword + "%' or blood like '%" + keyword + "%' or training_ladder like '%" + keyword + "%'" +
                " or sname like '%" + keyword + "%' or cname1 like '%" + keyword + "%' or cname2 like '%" + keyword + "%' or cname3 like '%" + keyword + "%' order by ord");
        int cnt = c.getCount();
        // With no matches the popup is dismissed at once. The loop below then runs zero times, so
        // nothing is added to the lists.
        if (cnt == 0) {
            toast("No search result found");
            popuplayout_pur.dismiss();
        }
        // The mobile views are kept in an array so that their click handler can read the number
        // back through the clicked view's id.
        final TextView[] tv = new TextView[cnt];
        for (int i = 0; i < cnt; i++) {
            c.moveToPosition(i);
            TableRow row = new TableRow(this);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);
            name1.add(c.getString(0));
            dob1.add(c.getString(1));
            blood1.add(c.getString(2));
            position1.add(c.getString(3));
            m_id1.add(c.getString(4));
            year_join1.add(c.getString(5));
            training_ladder1.add(c.getString(6));
            profess1.add(c.getString(7));
            buss_type1.add(c.getString(8));
            offaddress1.add(c.getString(9));
            mobile1.add(c.getString(10));
            email1.add(c.getString(11));
            address1.add(c.getString(12));
            dom1.add(c.getString(13));
            sname1.add(c.getString(14));
            sdob1.add(c.getString(15));
            sblood1.add(c.getString(16));
            cname11.add(c.getString(17));
            cdob11.add(c.getString(18));
            cname21.add(c.getString(19));
            cdob21.add(c.getString(20));
            cname31.add(c.getString(21));
            cdob31.add(c.getString(22));
            image1.add(c.getString(23));
            ord1.add(c.getString(24));
            TextView tv1 = new TextView(this);
            tv1.setText("Name : " + c.getString(0));
            tv1.setTextSize(17);
            tv1.setTypeface(null, Typeface.BOLD);
            // The id is the row index i. Several views share it, which works because they are
            // looked up through v.getId() and not findViewById, and popupMemberDetails(i) reads
            // entry i of the *1 lists.
            tv1.setId(i);
            tv1.setPadding(15, 20, 15, 15);
            row.addView(tv1);
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMemberDetails(v.getId());
                }
            });
            lay.addView(row);

            TableRow row1 = new TableRow(this);
            TableRow.LayoutParams lp1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row1.setLayoutParams(lp1);
            tv[i] = new TextView(this);
            tv[i].setText("Mobile : " + c.getString(10));
            tv[i].setTextSize(17);
            tv[i].setTypeface(null, Typeface.BOLD);
            tv[i].setId(i);
            tv[i].setTextColor(Color.parseColor("#54bcf9"));
            tv[i].setPadding(15, 15, 15, 20);
            row1.addView(tv[i]);
            tv[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // Strips the "Mobile : " prefix to get the number, so "Mobile : 98765" becomes
                    // "tel:98765". ACTION_DIAL only opens the dialer with the number filled in and
                    // does not place the call.
                    intent.setData(Uri.parse("tel:" + tv[v.getId()].getText().toString().replace("Mobile : ", "")));
                    startActivity(intent);
                }
            });
            lay.addView(row1);

            TableRow row2 = new TableRow(this);
            TableRow.LayoutParams lp2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row2.setLayoutParams(lp2);
            // A 3-pixel light grey line is added directly to the list container between records.
            View v = new View(this);
            v.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 3));
            v.setBackgroundColor(Color.rgb(217, 217, 217));
            lay.addView(v);
        }
    }

    public void banerAdThread() {
        // new Handler() binds to the calling thread's looper, so this method must be called from
        // the UI thread, as getDataThread's runnable and the chain itself do. handleMessage then
        // runs on the UI thread, and runOnUiThread runs the runnable inline.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Each tick first checks whether the main screen is still wanted. While it
                        // is, the tick swaps the ad and then starts the next worker thread. For
                        // example, a first call at time 0 gives ads at about 0 s, 5 s and 10 s
                        // until back is pressed or the activity finishes.
                        if (!backPressed && !isFinishing()) {
                            banerAd();
                            banerAdThread();
                        }
                    }
                };
                try {
                    runOnUiThread(runnable);
                } catch (Exception e) {
                }
            }
        };
        // A new thread is started for every tick. It sleeps and then posts a message, so at most
        // one sleep is pending per chain at a time.
        Thread checkUpdate = new Thread() {
            @Override
            public void run() {
                try {
                    // Only the first tick after the flag is set skips the sleep. Every later tick
                    // waits 5000 ms before posting.
                    if (threeAdFirst) {
                        threeAdFirst = false;
                    } else {
                        Thread.sleep(5000);
                    }
                } catch (Exception ex) {
                    System.out.println("Error : " + ex.toString());
                }
                handler.sendEmptyMessage(0);
            }
        };
        checkUpdate.start();
    }

    public void banerAd() {
        ArrayList<String> image = new ArrayList<>();
        // Main-screen banner ads are the ad rows with main_ad '1'. The file names are copied into
        // a list so that the cursor can be closed before any decoding.
        c = db.getQry("SELECT distinct(image) FROM jci_ads where main_ad = '1'");
        int cnt = c.getCount();
        for (int i = 0; i < cnt; i++) {
            c.moveToPosition(i);
            image.add(c.getString(0));
        }
        c.close();
        Random r = new Random();
        // Picks a uniformly random index from 0 to cnt-1 among the distinct main banner images.
        int i1 = r.nextInt(cnt - 0) + 0;
        String filename = image.get(i1);
        File dest = new File(sdFilePath, filename);
        // A cached file is set as the banner's background drawable rather than its image source.
        if (dest.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(dest.getAbsolutePath());
            BitmapDrawable ob = new BitmapDrawable(getResources(), myBitmap);
            bannerAd.setBackgroundDrawable(ob);
        } else {
            new DownloadImageTask(bannerAd).execute(image.get(i1));
        }
    }

    public void banerAdThread(final ImageView bannerAd, final String form) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // A popup chain continues only while no popup has been dismissed since the
                        // last popup opened and its own banner view is still on screen. isShown
                        // turns false once the popup window is dismissed and its views are
                        // detached.
                        if (!backPressed1 && bannerAd.isShown()) {
                            banerAd(bannerAd, from);
                            banerAdThread(bannerAd, form);
                        }
                    }
                };
                try {
                    runOnUiThread(runnable);
                } catch (Exception e) {
                }
            }
        };
        Thread checkUpdate = new Thread() {
            @Override
            public void run() {
                try {
                    // The flag is shared by every popup chain, so only the first tick after a
                    // popup resets it skips the five-second wait.
                    if (threeAdFirst1) {
                        threeAdFirst1 = false;
                    } else {
                        Thread.sleep(5000);
                    }
                } catch (Exception ex) {
                    System.out.println("Error : " + ex.toString());
                }
                handler.sendEmptyMessage(0);
            }
        };
        checkUpdate.start();
    }

    public void banerAd(final ImageView bannerAd, final String from) {
        // came counts calls and is printed along with the chosen index for logging only.
        came++;
        ArrayList<String> image = new ArrayList<>();
        // Popup banners draw from the ad rows with sub_ad '1', a separate pool from the main
        // banner's main_ad rows.
        c = db.getQry("SELECT distinct(image) FROM jci_ads where sub_ad = '1'");
        int cnt = c.getCount();
        for (int i = 0; i < cnt; i++) {
            c.moveToPosition(i);
            image.add(c.getString(0));
        }
        c.close();
        Random r = new Random();
        i1 = r.nextInt(cnt - 0) + 0;
        String filename = image.get(i1);
        File dest = new File(sdFilePath, filename);
        System.out.println(came + " : came : " + i1);
        if (dest.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(dest.getAbsolutePath());
            BitmapDrawable ob = new BitmapDrawable(getResources(), myBitmap);
            bannerAd.setBackgroundDrawable(ob);
        } else {
            new DownloadImageTask(bannerAd).execute(image.get(i1));
        }
    }

    @Override
    public void onBackPressed() {
        // On the splash ad, back acts like the close button: it opens the main screen and starts
        // loading instead of leaving the activity.
        if (!onCreateCalled) {
            onCreate1();
            getDataThread();
        } else {
            // The flag is set before the drawer check, so a back press that only closes the drawer
            // also ends the main banner chain. The try block swallows any failure, such as a
            // missing drawer view.
            backPressed = true;
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            try {
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    super.onBackPressed();
                }
            } catch (Exception e) {
            }
        }
    }

    public void subMenuPopup(final String title) {
        // Unlike the other popups, this one hides its banner and starts no banner chain. The flag
        // reset only affects the next popup that does start one.
        threeAdFirst1 = true;
        View popUpView_pur = getLayoutInflater().inflate(R.layout.popup, null);
        final PopupWindow popuplayout_pur = new PopupWindow(popUpView_pur, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popuplayout_pur.setBackgroundDrawable(new BitmapDrawable());
        popuplayout_pur.setOutsideTouchable(true);
        popuplayout_pur.showAtLocation(popUpView_pur, Gravity.CENTER, 0, 0);
        LinearLayout layOutSide = (LinearLayout) popUpView_pur.findViewById(R.id.lay);
        layOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuplayout_pur.dismiss();
            }
        });
        backPressed1 = false;
        popuplayout_pur.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backPressed1 = true;
            }
        });
        LinearLayout lay = (LinearLayout) popUpView_pur.findViewById(R.id.lay1);
        final ImageView bannerAd = (ImageView) popUpView_pur.findViewById(R.id.bannerAd);
        bannerAd.setVisibility(View.GONE);
        bannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Collects the distinct sub-item titles under the chosen menu title. More than one makes a
        // clickable list. Zero or one sends the title down the single-page path below.
        c = db.getQry("SELECT distinct(sctitle) FROM cms_menu where ctitle = '" + sqlText(title) + "'");
        int cnt = c.getCount();
        final TextView[] tv = new TextView[cnt];
        // For example, a title with three distinct sub-titles gives three rows. A title whose rows
        // all share one sub-title, even an empty one, is treated as a single page.
        if (cnt > 1) {
            for (int i = 0; i < cnt; i++) {
                c.moveToPosition(i);
                TableRow row = new TableRow(this);
                TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(lp);
                tv[i] = new TextView(this);
                tv[i].setText(c.getString(0));
                tv[i].setTextSize(17);
                tv[i].setId(i);
                tv[i].setPadding(10, 15, 0, 10);
                row.addView(tv[i]);
                lay.addView(row);
                tv[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On a sub-item click, the page HTML is looked up by both titles and
                        // is_page1=1. moveToPosition(0) on an empty cursor simply returns false,
                        // so the count check decides what happens.
                        c = db.getQry("SELECT scdescription FROM cms_menu where ctitle = '" + sqlText(title) + "' and sctitle = '" + sqlText(tv[v.getId()].getText().toString()) + "' and is_page1=1");
                        c.moveToPosition(0);
                        if (c.getCount() == 1) {
                            // The HTML popup opens on top, and the sub-item list stays open
                            // underneath.
                            webViewPopup(c.getString(0));
                        } else {
                            // Sub-items without page HTML are routed by matching text inside the
                            // sub-title. Renaming these entries on the server sends them to the
                            // "Work in progress" branch.
                            if (tv[v.getId()].getText().toString().contains("Past Presidents")) {
                                popupPastPresidents();
                            } else if (tv[v.getId()].getText().toString().contains("Excell Trainers")) {
                                popupExcellTrainers();
                            } else {
                                popuplayout_pur.dismiss();
                                toast("Work in progress");
                            }
                        }
                        System.out.println("title : " + title);
                    }
                });
            }
        } else {
            // Single-page path: exactly one row with is_page=1 shows its cdesc as HTML. Otherwise
            // the title text picks a built-in screen, and the empty popup is dismissed first.
            c = db.getQry("SELECT cdesc FROM cms_menu where ctitle = '" + sqlText(title) + "' and is_page=1");
            c.moveToPosition(0);
            if (c.getCount() == 1) {
                popuplayout_pur.dismiss();
                webViewPopup(c.getString(0));
            } else {
                if (title.contains("Blood Donors List")) {
                    popuplayout_pur.dismiss();
                    bloodPopUp();
                } else if (title.contains("Chapter Governing Board 2016")) {
                    popuplayout_pur.dismiss();
                    popupChapterGow();
                } else if (title.contains("Excell Members Directory")) {
                    popuplayout_pur.dismiss();
                    popupMembers();
                } else {
                    // In this branch the popup is not dismissed, so the empty popup stays open
                    // behind the toast.
                    toast("Work in progress");
                }

            }
        }

    }

    public void popupExcellTrainers() {
        name1 = new ArrayList<>();
        dob1 = new ArrayList<>();
        blood1 = new ArrayList<>();
        position1 = new ArrayList<>();
        m_id1 = new ArrayList<>();
        year_join1 = new ArrayList<>();
        training_ladder1 = new ArrayList<>();
        profess1 = new ArrayList<>();
        buss_type1 = new ArrayList<>();
        offaddress1 = new ArrayList<>();
        mobile1 = new ArrayList<>();
        email1 = new ArrayList<>();
        address1 = new ArrayList<>();
        dom1 = new ArrayList<>();
        sname1 = new ArrayList<>();
        sdob1 = new ArrayList<>();
        sblood1 = new ArrayList<>();
        cname11 = new ArrayList<>();
        cdob11 = new ArrayList<>();
        cname21 = new ArrayList<>();
        cdob21 = new ArrayList<>();
        cname31 = new ArrayList<>();
        cdob31 = new ArrayList<>();
        image1 = new ArrayList<>();
        // All 25 lists are replaced before the query. Each detail popup opened from this list
        // reads only these trainers' rows.
        ord1 = new ArrayList<>();
        threeAdFirst1 = true;
        View popUpView_pur = getLayoutInflater().inflate(R.layout.blood_popup, null);
        final PopupWindow popuplayout_pur = new PopupWindow(popUpView_pur, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popuplayout_pur.setBackgroundDrawable(new BitmapDrawable());
        popuplayout_pur.setOutsideTouchable(true);
        popuplayout_pur.showAtLocation(popUpView_pur, Gravity.CENTER, 0, 0);
        LinearLayout layOutSide = (LinearLayout) popUpView_pur.findViewById(R.id.lay);
        layOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuplayout_pur.dismiss();
            }
        });
        backPressed1 = false;
        popuplayout_pur.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backPressed1 = true;
            }
        });
        final LinearLayout lay = (LinearLayout) popUpView_pur.findViewById(R.id.lay1);
        final ImageView bannerAd = (ImageView) popUpView_pur.findViewById(R.id.bannerAd);
        banerAdThread(bannerAd, "2cm");
        bannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Trainers are the members whose training_ladder equals one of three exact strings,
        // ordered by ord. A value with different case or spacing is left out.
        c = db.getQry("SELECT name, dob, blood, position, m_id, year_join, training_ladder, profess, buss_type, offaddress, mobile, email, address, dom, sname, sdob, sblood, cname1, cdob1, cname2, cdob2, cname3, cdob3, image, ord FROM jci_members where training_ladder ='Zone Trainer' or training_ladder ='National Trainer' or training_ladder ='State Trainer' order by ord");
        int cnt = c.getCount();
        final TextView[] tv = new TextView[cnt];
        for (int i = 0; i < cnt; i++) {
            c.moveToPosition(i);
            TableRow row = new TableRow(this);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);
            name1.add(c.getString(0));
            dob1.add(c.getString(1));
            blood1.add(c.getString(2));
            position1.add(c.getString(3));
            m_id1.add(c.getString(4));
            year_join1.add(c.getString(5));
            training_ladder1.add(c.getString(6));
            profess1.add(c.getString(7));
            buss_type1.add(c.getString(8));
            offaddress1.add(c.getString(9));
            mobile1.add(c.getString(10));
            email1.add(c.getString(11));
            address1.add(c.getString(12));
            dom1.add(c.getString(13));
            sname1.add(c.getString(14));
            sdob1.add(c.getString(15));
            sblood1.add(c.getString(16));
            cname11.add(c.getString(17));
            cdob11.add(c.getString(18));
            cname21.add(c.getString(19));
            cdob21.add(c.getString(20));
            cname31.add(c.getString(21));
            cdob31.add(c.getString(22));
            image1.add(c.getString(23));
            ord1.add(c.getString(24));

            TextView tv1 = new TextView(this);
            tv1.setText("Name : " + c.getString(0));
            tv1.setTextSize(17);
            tv1.setTypeface(null, Typeface.BOLD);
            tv1.setId(i);
            tv1.setPadding(15, 20, 15, 15);
            row.addView(tv1);
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both the name row and the training ladder row open the same member's details
                    // through the shared row index.
                    popupMemberDetails(v.getId());
                }
            });
            lay.addView(row);

            TableRow row1 = new TableRow(this);
            TableRow.LayoutParams lp1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row1.setLayoutParams(lp1);
            TextView tv11 = new TextView(this);
            tv11.setText("Training Ladder : " + c.getString(6));
            tv11.setTextSize(17);
            tv11.setTypeface(null, Typeface.BOLD);
            tv11.setId(i);
            tv11.setPadding(15, 15, 15, 15);
            row1.addView(tv11);
            tv11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMemberDetails(v.getId());
                }
            });
            lay.addView(row1);

            TableRow row2 = new TableRow(this);
            TableRow.LayoutParams lp2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row2.setLayoutParams(lp2);
            tv[i] = new TextView(this);
            tv[i].setText("Mobile : " + c.getString(10));
            tv[i].setTextSize(17);
            tv[i].setTypeface(null, Typeface.BOLD);
            tv[i].setId(i);
            tv[i].setTextColor(Color.parseColor("#54bcf9"));
            tv[i].setPadding(15, 15, 15, 20);
            row2.addView(tv[i]);
            tv[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + tv[v.getId()].getText().toString().replace("Mobile : ", "")));
                    startActivity(intent);
                }
            });
            lay.addView(row2);

            TableRow row3 = new TableRow(this);
            TableRow.LayoutParams lp3 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row3.setLayoutParams(lp3);
            View v = new View(this);
            v.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 3));
            v.setBackgroundColor(Color.rgb(217, 217, 217));
            lay.addView(v);
        }
    }

    public void popupChapterGow() {
        name1 = new ArrayList<>();
        dob1 = new ArrayList<>();
        blood1 = new ArrayList<>();
        position1 = new ArrayList<>();
        m_id1 = new ArrayList<>();
        year_join1 = new ArrayList<>();
        training_ladder1 = new ArrayList<>();
        profess1 = new ArrayList<>();
        buss_type1 = new ArrayList<>();
        offaddress1 = new ArrayList<>();
        mobile1 = new ArrayList<>();
        email1 = new ArrayList<>();
        address1 = new ArrayList<>();
        dom1 = new ArrayList<>();
        sname1 = new ArrayList<>();
        sdob1 = new ArrayList<>();
        sblood1 = new ArrayList<>();
        cname11 = new ArrayList<>();
        cdob11 = new ArrayList<>();
        cname21 = new ArrayList<>();
        cdob21 = new ArrayList<>();
        cname31 = new ArrayList<>();
        cdob31 = new ArrayList<>();
        image1 = new ArrayList<>();
        threeAdFirst1 = true;
        View popUpView_pur = getLayoutInflater().inflate(R.layout.blood_popup3, null);
        final PopupWindow popuplayout_pur = new PopupWindow(popUpView_pur, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popuplayout_pur.setBackgroundDrawable(new BitmapDrawable());
        popuplayout_pur.setOutsideTouchable(true);
        popuplayout_pur.showAtLocation(popUpView_pur, Gravity.CENTER, 0, 0);
        LinearLayout layOutSide = (LinearLayout) popUpView_pur.findViewById(R.id.lay);
        layOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuplayout_pur.dismiss();
            }
        });
        backPressed1 = false;
        popuplayout_pur.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backPressed1 = true;
            }
        });
        final LinearLayout lay = (LinearLayout) popUpView_pur.findViewById(R.id.lay1);
        final ImageView bannerAd = (ImageView) popUpView_pur.findViewById(R.id.bannerAd);
        banerAdThread(bannerAd, "2cm");
        bannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Excludes five general position values, so every member holding any other position,
        // including an empty one, is listed as a board member.
        c = db.getQry("SELECT name, dob, blood, position, m_id, year_join, training_ladder, profess, buss_type, offaddress, mobile, email, address, dom, sname, sdob, sblood, cname1, cdob1, cname2, cdob2, cname3, cdob3, image, ord FROM jci_members where position !='Past President' and position !='Charter President' and position !='Honorary Member' and position !='Associate Member' and position !='Member'  order by ord");
        int cnt = c.getCount();
        final TextView[] tv = new TextView[cnt];
        for (int i = 0; i < cnt; i++) {
            c.moveToPosition(i);

            TableRow row = new TableRow(this);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);
            name1.add(c.getString(0));
            dob1.add(c.getString(1));
            blood1.add(c.getString(2));
            position1.add(c.getString(3));
            m_id1.add(c.getString(4));
            year_join1.add(c.getString(5));
            training_ladder1.add(c.getString(6));
            profess1.add(c.getString(7));
            buss_type1.add(c.getString(8));
            offaddress1.add(c.getString(9));
            mobile1.add(c.getString(10));
            email1.add(c.getString(11));
            address1.add(c.getString(12));
            dom1.add(c.getString(13));
            sname1.add(c.getString(14));
            sdob1.add(c.getString(15));
            sblood1.add(c.getString(16));
            cname11.add(c.getString(17));
            cdob11.add(c.getString(18));
            cname21.add(c.getString(19));
            cdob21.add(c.getString(20));
            cname31.add(c.getString(21));
            cdob31.add(c.getString(22));
            image1.add(c.getString(23));
            ord1.add(c.getString(24));

            TextView tv1 = new TextView(this);
            tv1.setText("Name : " + c.getString(0));
            tv1.setTextSize(17);
            tv1.setTypeface(null, Typeface.BOLD);
            tv1.setId(i);
            tv1.setPadding(15, 20, 15, 15);
            row.addView(tv1);
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMemberDetails(v.getId());
                }
            });
            lay.addView(row);

            TableRow row1 = new TableRow(this);
            TableRow.LayoutParams lp1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row1.setLayoutParams(lp1);
            TextView tv11 = new TextView(this);
            // Shows the stored position value; members with an empty position still get a row here
            // with nothing after the label.
            tv11.setText("Designation : " + c.getString(3));
            tv11.setTextSize(17);
            tv11.setTypeface(null, Typeface.BOLD);
            tv11.setId(i);
            tv11.setPadding(15, 15, 15, 15);
            row1.addView(tv11);
            tv11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMemberDetails(v.getId());
                }
            });
            lay.addView(row1);

            TableRow row2 = new TableRow(this);
            TableRow.LayoutParams lp2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row2.setLayoutParams(lp2);
            tv[i] = new TextView(this);
            tv[i].setText("Mobile : " + c.getString(10));
            tv[i].setTextSize(17);
            tv[i].setTypeface(null, Typeface.BOLD);
            tv[i].setId(i);
            tv[i].setTextColor(Color.parseColor("#54bcf9"));
            tv[i].setPadding(15, 15, 15, 20);
            row2.addView(tv[i]);
            tv[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + tv[v.getId()].getText().toString().replace("Mobile : ", "")));
                    startActivity(intent);
                }
            });
            lay.addView(row2);

            TableRow row3 = new TableRow(this);
            TableRow.LayoutParams lp3 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row3.setLayoutParams(lp3);
            View v = new View(this);
            v.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 3));
            v.setBackgroundColor(Color.rgb(217, 217, 217));
            lay.addView(v);
        }
    }

    public void popupMembers() {
        name1 = new ArrayList<>();
        dob1 = new ArrayList<>();
        blood1 = new ArrayList<>();
        position1 = new ArrayList<>();
        m_id1 = new ArrayList<>();
        year_join1 = new ArrayList<>();
        training_ladder1 = new ArrayList<>();
        profess1 = new ArrayList<>();
        buss_type1 = new ArrayList<>();
        offaddress1 = new ArrayList<>();
        mobile1 = new ArrayList<>();
        email1 = new ArrayList<>();
        address1 = new ArrayList<>();
        dom1 = new ArrayList<>();
        sname1 = new ArrayList<>();
        sdob1 = new ArrayList<>();
        sblood1 = new ArrayList<>();
        cname11 = new ArrayList<>();
        cdob11 = new ArrayList<>();
        cname21 = new ArrayList<>();
        cdob21 = new ArrayList<>();
        cname31 = new ArrayList<>();
        cdob31 = new ArrayList<>();
        image1 = new ArrayList<>();
        threeAdFirst1 = true;
        View popUpView_pur = getLayoutInflater().inflate(R.layout.blood_popup3, null);
        final PopupWindow popuplayout_pur = new PopupWindow(popUpView_pur, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popuplayout_pur.setBackgroundDrawable(new BitmapDrawable());
        popuplayout_pur.setOutsideTouchable(true);
        popuplayout_pur.showAtLocation(popUpView_pur, Gravity.CENTER, 0, 0);
        LinearLayout layOutSide = (LinearLayout) popUpView_pur.findViewById(R.id.lay);
        layOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuplayout_pur.dismiss();
            }
        });
        backPressed1 = false;
        popuplayout_pur.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backPressed1 = true;
            }
        });
        final LinearLayout lay = (LinearLayout) popUpView_pur.findViewById(R.id.lay1);
        final ImageView bannerAd = (ImageView) popUpView_pur.findViewById(R.id.bannerAd);
        banerAdThread(bannerAd, "2cm");
        bannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // No filter: every member row, ordered by ord.
        c = db.getQry("SELECT name, dob, blood, position, m_id, year_join, training_ladder, profess, buss_type, offaddress, mobile, email, address, dom, sname, sdob, sblood, cname1, cdob1, cname2, cdob2, cname3, cdob3, image, ord FROM jci_members  order by ord");
        int cnt = c.getCount();
        final TextView[] tv = new TextView[cnt];
        for (int i = 0; i < cnt; i++) {
            c.moveToPosition(i);

            TableRow row = new TableRow(this);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);
            name1.add(c.getString(0));
            dob1.add(c.getString(1));
            blood1.add(c.getString(2));
            position1.add(c.getString(3));
            m_id1.add(c.getString(4));
            year_join1.add(c.getString(5));
            training_ladder1.add(c.getString(6));
            profess1.add(c.getString(7));
            buss_type1.add(c.getString(8));
            offaddress1.add(c.getString(9));
            mobile1.add(c.getString(10));
            email1.add(c.getString(11));
            address1.add(c.getString(12));
            dom1.add(c.getString(13));
            sname1.add(c.getString(14));
            sdob1.add(c.getString(15));
            sblood1.add(c.getString(16));

            cname11.add(c.getString(17));
            cdob11.add(c.getString(18));
            cname21.add(c.getString(19));
            cdob21.add(c.getString(20));
            cname31.add(c.getString(21));
            cdob31.add(c.getString(22));
            image1.add(c.getString(23));
            ord1.add(c.getString(24));

            TextView tv1 = new TextView(this);
            tv1.setText("Name : " + c.getString(0));
            tv1.setTextSize(17);
            tv1.setTypeface(null, Typeface.BOLD);
            tv1.setId(i);
            tv1.setPadding(15, 20, 15, 15);
            row.addView(tv1);
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMemberDetails(v.getId());
                }
            });
            lay.addView(row);
            TableRow row1 = new TableRow(this);
            TableRow.LayoutParams lp1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row1.setLayoutParams(lp1);
            TextView tv11 = new TextView(this);
            // The label is followed by the member's position column.
            tv11.setText("Destination : " + c.getString(3));
            tv11.setTextSize(17);
            tv11.setTypeface(null, Typeface.BOLD);
            tv11.setId(i);
            tv11.setPadding(15, 15, 15, 15);
            row1.addView(tv11);
            tv11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMemberDetails(v.getId());
                }
            });
            lay.addView(row1);
            TableRow row2 = new TableRow(this);
            TableRow.LayoutParams lp2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row2.setLayoutParams(lp2);
            tv[i] = new TextView(this);
            tv[i].setText("Mobile : " + c.getString(10));
            tv[i].setTextSize(17);
            tv[i].setTypeface(null, Typeface.BOLD);
            tv[i].setId(i);
            tv[i].setTextColor(Color.parseColor("#54bcf9"));
            tv[i].setPadding(15, 15, 15, 20);
            row2.addView(tv[i]);
            tv[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + tv[v.getId()].getText().toString().replace("Mobile : ", "")));
                    startActivity(intent);
                }
            });
            lay.addView(row2);
            TableRow row3 = new TableRow(this);
            TableRow.LayoutParams lp3 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row3.setLayoutParams(lp3);
            View v = new View(this);
            v.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 3));
            v.setBackgroundColor(Color.rgb(217, 217, 217));
            lay.addView(v);
        }
    }

    public void popupPastPresidents() {
        name1 = new ArrayList<>();
        dob1 = new ArrayList<>();
        blood1 = new ArrayList<>();
        position1 = new ArrayList<>();
        m_id1 = new ArrayList<>();
        year_join1 = new ArrayList<>();
        training_ladder1 = new ArrayList<>();
        profess1 = new ArrayList<>();
        buss_type1 = new ArrayList<>();
        offaddress1 = new ArrayList<>();
        mobile1 = new ArrayList<>();
        email1 = new ArrayList<>();
        address1 = new ArrayList<>();
        dom1 = new ArrayList<>();
        sname1 = new ArrayList<>();
        sdob1 = new ArrayList<>();
        sblood1 = new ArrayList<>();
        cname11 = new ArrayList<>();
        cdob11 = new ArrayList<>();
        cname21 = new ArrayList<>();
        cdob21 = new ArrayList<>();
        cname31 = new ArrayList<>();
        cdob31 = new ArrayList<>();
        image1 = new ArrayList<>();
        threeAdFirst1 = true;
        View popUpView_pur = getLayoutInflater().inflate(R.layout.blood_popup, null);
        final PopupWindow popuplayout_pur = new PopupWindow(popUpView_pur, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popuplayout_pur.setBackgroundDrawable(new BitmapDrawable());
        popuplayout_pur.setOutsideTouchable(true);
        popuplayout_pur.showAtLocation(popUpView_pur, Gravity.CENTER, 0, 0);
        LinearLayout layOutSide = (LinearLayout) popUpView_pur.findViewById(R.id.lay);
        layOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuplayout_pur.dismiss();
            }
        });
        backPressed1 = false;
        popuplayout_pur.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backPressed1 = true;
            }
        });
        final LinearLayout lay = (LinearLayout) popUpView_pur.findViewById(R.id.lay1);
        final ImageView bannerAd = (ImageView) popUpView_pur.findViewById(R.id.bannerAd);
        banerAdThread(bannerAd, "2cm");
        bannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Only rows whose position is exactly 'Past President' are listed, ordered by ord.
        c = db.getQry("SELECT name, dob, blood, position, m_id, year_join, training_ladder, profess, buss_type, offaddress, mobile, email, address, dom, sname, sdob, sblood, cname1, cdob1, cname2, cdob2, cname3, cdob3, image, ord FROM jci_members where position ='Past President'  order by ord");
        int cnt = c.getCount();
        final TextView[] tv = new TextView[cnt];
        for (int i = 0; i < cnt; i++) {
            c.moveToPosition(i);
            TableRow row = new TableRow(this);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);
            name1.add(c.getString(0));
            dob1.add(c.getString(1));
            blood1.add(c.getString(2));
            position1.add(c.getString(3));
            m_id1.add(c.getString(4));
            year_join1.add(c.getString(5));
            training_ladder1.add(c.getString(6));
            profess1.add(c.getString(7));
            buss_type1.add(c.getString(8));
            offaddress1.add(c.getString(9));
            mobile1.add(c.getString(10));
            email1.add(c.getString(11));
            address1.add(c.getString(12));
            dom1.add(c.getString(13));
            sname1.add(c.getString(14));
            sdob1.add(c.getString(15));
            sblood1.add(c.getString(16));
            cname11.add(c.getString(17));
            cdob11.add(c.getString(18));
            cname21.add(c.getString(19));
            cdob21.add(c.getString(20));
            cname31.add(c.getString(21));
            cdob31.add(c.getString(22));
            image1.add(c.getString(23));
            ord1.add(c.getString(24));


            TextView tv1 = new TextView(this);
            tv1.setText("Name : " + c.getString(0));
            tv1.setTextSize(17);
            tv1.setTypeface(null, Typeface.BOLD);
            tv1.setId(i);
            // This list uses 23-pixel vertical padding on the name and mobile rows instead of the
            // 20 used elsewhere.
            tv1.setPadding(15, 23, 15, 15);
            row.addView(tv1);
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMemberDetails(v.getId());
                }
            });
            lay.addView(row);

            TableRow row1 = new TableRow(this);
            TableRow.LayoutParams lp1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row1.setLayoutParams(lp1);
            tv[i] = new TextView(this);
            tv[i].setText("Mobile : " + c.getString(10));
            tv[i].setTextSize(17);
            tv[i].setTypeface(null, Typeface.BOLD);
            tv[i].setId(i);
            tv[i].setTextColor(Color.parseColor("#54bcf9"));
            tv[i].setPadding(15, 15, 15, 23);
            row1.addView(tv[i]);
            tv[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + tv[v.getId()].getText().toString().replace("Mobile : ", "")));
                    startActivity(intent);
                }
            });
            lay.addView(row1);
            TableRow row2 = new TableRow(this);
            TableRow.LayoutParams lp2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row2.setLayoutParams(lp2);
            View v = new View(this);
            v.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 3));
            v.setBackgroundColor(Color.rgb(217, 217, 217));
            lay.addView(v);
        }
    }

    /**
     * The id is a row index into the *1 lists, so this method depends on the listing popup that
     * called it having filled them. Opening a different listing replaces those lists.
     */
    public void popupMemberDetails(final int id) {
        threeAdFirst1 = true;
        View popUpView_pur = getLayoutInflater().inflate(R.layout.member_full_details, null);
        final PopupWindow popuplayout_pur = new PopupWindow(popUpView_pur, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popuplayout_pur.setBackgroundDrawable(new BitmapDrawable());
        popuplayout_pur.setOutsideTouchable(true);
        popuplayout_pur.showAtLocation(popUpView_pur, Gravity.CENTER, 0, 0);
        LinearLayout layOutSide = (LinearLayout) popUpView_pur.findViewById(R.id.lay);
        layOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuplayout_pur.dismiss();
            }
        });
        backPressed1 = false;
        popuplayout_pur.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backPressed1 = true;
            }
        });
        final LinearLayout layout = (LinearLayout) popUpView_pur.findViewById(R.id.lay1);
        final ImageView bannerAd = (ImageView) popUpView_pur.findViewById(R.id.bannerAd);
        banerAdThread(bannerAd, "2cm");
        bannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView iv = (ImageView) popUpView_pur.findViewById(R.id.imageView2);
        // The image name already carries the "resizem_" prefix, so it matches the file the
        // download chain saved. For example, JSON image "a.jpg" is found on disk as
        // "resizem_a.jpg".
        String filename = image1.get(id);
        File dest = new File(sdFilePath, filename);
        if (dest.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(dest.getAbsolutePath());
            iv.setImageBitmap(myBitmap);
        } else {
            new DownloadImageTask(iv).execute("http://media.example/members/" + image1.get(id));
        }
        TextView textView1 = (TextView) popUpView_pur.findViewById(R.id.textView1);
        textView1.setText(": " + name1.get(id).trim());
        TextView textView2 = (TextView) popUpView_pur.findViewById(R.id.textView2);
        textView2.setText(": " + dob1.get(id).trim());
        TextView textView3 = (TextView) popUpView_pur.findViewById(R.id.textView3);
        textView3.setText(": " + blood1.get(id).trim());
        TextView textView4 = (TextView) popUpView_pur.findViewById(R.id.textView4);
        textView4.setText(": " + position1.get(id).trim());
        TextView textView5 = (TextView) popUpView_pur.findViewById(R.id.textView5);
        textView5.setText(": " + m_id1.get(id).trim());
        TextView textView6 = (TextView) popUpView_pur.findViewById(R.id.textView6);
        textView6.setText(": " + year_join1.get(id).trim());
        TextView textView7 = (TextView) popUpView_pur.findViewById(R.id.textView7);
        // Sections with empty data are hidden. The checks compare the untrimmed value with "", so
        // a value of only spaces keeps its row visible, showing ": " with nothing after it.
        if (training_ladder1.get(id).equals("")) {
            LinearLayout lay7l = (LinearLayout) popUpView_pur.findViewById(R.id.lay7l);
            lay7l.setVisibility(View.GONE);
        } else {
            textView7.setText(": " + training_ladder1.get(id).trim());
        }
        TextView textView8 = (TextView) popUpView_pur.findViewById(R.id.textView8);
        textView8.setText("" + profess1.get(id).trim());
        TextView textView9 = (TextView) popUpView_pur.findViewById(R.id.textView9);
        textView9.setText("" + buss_type1.get(id).trim());
        if (buss_type1.get(id).equals("")) {
            LinearLayout layBussi = (LinearLayout) popUpView_pur.findViewById(R.id.layBussi);
            layBussi.setVisibility(View.GONE);
        }
        TextView textView10 = (TextView) popUpView_pur.findViewById(R.id.textView10);
        textView10.setText("" + offaddress1.get(id).trim());
        TextView textView11 = (TextView) popUpView_pur.findViewById(R.id.textView11);
        textView11.setText(": " + mobile1.get(id).trim());
        TextView textView12 = (TextView) popUpView_pur.findViewById(R.id.textView12);
        textView12.setText("" + email1.get(id).trim());
        TextView textView13 = (TextView) popUpView_pur.findViewById(R.id.textView13);
        textView13.setText("" + address1.get(id).trim());
        TextView textView14 = (TextView) popUpView_pur.findViewById(R.id.textView14);
        textView14.setText(": " + dom1.get(id).trim());
        if (dom1.get(id).equals("")) {
            LinearLayout layMaried = (LinearLayout) popUpView_pur.findViewById(R.id.layMaried);
            layMaried.setVisibility(View.GONE);
        }
        TextView textView15 = (TextView) popUpView_pur.findViewById(R.id.textView15);
        textView15.setText(": " + sname1.get(id).trim());
        if (sname1.get(id).equals("")) {
            LinearLayout layMaried = (LinearLayout) popUpView_pur.findViewById(R.id.laySpouse);
            layMaried.setVisibility(View.GONE);
        }
        TextView textView16 = (TextView) popUpView_pur.findViewById(R.id.textView16);
        textView16.setText(": " + sdob1.get(id).trim());
        if (sdob1.get(id).equals("")) {
            LinearLayout layMaried = (LinearLayout) popUpView_pur.findViewById(R.id.layDob);
            layMaried.setVisibility(View.GONE);
        }
        TextView textView17 = (TextView) popUpView_pur.findViewById(R.id.textView17);
        textView17.setText(": " + sblood1.get(id).trim());
        if (sblood1.get(id).equals("")) {
            LinearLayout layMaried = (LinearLayout) popUpView_pur.findViewById(R.id.layBlood);
            layMaried.setVisibility(View.GONE);
        }
        TextView textView18 = (TextView) popUpView_pur.findViewById(R.id.textView18);
        textView18.setText(": " + cname11.get(id).trim());
        TextView textView19 = (TextView) popUpView_pur.findViewById(R.id.textView19);
        textView19.setText(": " + cdob11.get(id).trim());
        // Each child's name row and date row are hidden together when the child's name is empty. A
        // date with no name is therefore never shown.
        if (cname11.get(id).equals("")) {
            LinearLayout lay19l = (LinearLayout) popUpView_pur.findViewById(R.id.lay19l);
            lay19l.setVisibility(View.GONE);
            LinearLayout lay19m = (LinearLayout) popUpView_pur.findViewById(R.id.lay19m);
            lay19m.setVisibility(View.GONE);
        }
        TextView textView20 = (TextView) popUpView_pur.findViewById(R.id.textView20);
        textView20.setText(": " + cname21.get(id).trim());
        TextView textView21 = (TextView) popUpView_pur.findViewById(R.id.textView21);
        textView21.setText(": " + cdob21.get(id).trim());
        if (cname21.get(id).equals("")) {
            LinearLayout lay20l = (LinearLayout) popUpView_pur.findViewById(R.id.lay20l);
            lay20l.setVisibility(View.GONE);
            LinearLayout lay20m = (LinearLayout) popUpView_pur.findViewById(R.id.lay20m);
            lay20m.setVisibility(View.GONE);
        }
        TextView textView22 = (TextView) popUpView_pur.findViewById(R.id.textView22);
        textView22.setText(": " + cname31.get(id).trim());
        TextView textView23 = (TextView) popUpView_pur.findViewById(R.id.textView23);
        textView23.setText(": " + cdob31.get(id).trim());
        if (cname31.get(id).equals("")) {
            LinearLayout lay21l = (LinearLayout) popUpView_pur.findViewById(R.id.lay21l);
            lay21l.setVisibility(View.GONE);
            LinearLayout lay21m = (LinearLayout) popUpView_pur.findViewById(R.id.lay21m);
            lay21m.setVisibility(View.GONE);
        }

    }

    public void bloodPopUp() {
        threeAdFirst1 = true;
        View popUpView_pur = getLayoutInflater().inflate(R.layout.blood_popup3, null);
        final PopupWindow popuplayout_pur = new PopupWindow(popUpView_pur, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popuplayout_pur.setBackgroundDrawable(new BitmapDrawable());
        popuplayout_pur.setOutsideTouchable(true);
        popuplayout_pur.showAtLocation(popUpView_pur, Gravity.CENTER, 0, 0);
        LinearLayout layOutSide = (LinearLayout) popUpView_pur.findViewById(R.id.lay);
        layOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuplayout_pur.dismiss();
            }
        });
        backPressed1 = false;
        popuplayout_pur.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backPressed1 = true;
            }
        });
        final LinearLayout lay = (LinearLayout) popUpView_pur.findViewById(R.id.lay1);
        final ImageView bannerAd = (ImageView) popUpView_pur.findViewById(R.id.bannerAd);
        banerAdThread(bannerAd, "2cm");
        bannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // One button per blood group label. Even indexes get btn_style and odd ones btn_style1, so
        // "A+" (index 0) and "A-" (index 1) alternate, and so on down the list.
        for (int i = 0; i < BloodGroup.size(); i++) {
            TableRow row = new TableRow(this);
            row.setPadding(10, 10, 10, 10);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);
            final Button btn = new Button(this);
            btn.setText(BloodGroup.get(i));
            btn.setTextSize(17);
            btn.setTypeface(null, Typeface.BOLD);
            btn.setId(i);
            if (i % 2 == 0) {
                btn.setBackgroundResource(R.drawable.btn_style);
            } else {
                btn.setBackgroundResource(R.drawable.btn_style1);
            }
            btn.setPadding(10, 10, 10, 10);
            row.addView(btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's own text is the blood value searched for in bloodPopUp1.
                    bloodPopUp1("" + btn.getText().toString());
                }
            });
            lay.addView(row);
        }
    }

    public void bloodPopUp1(String blood) {
        threeAdFirst1 = true;
        View popUpView_pur = getLayoutInflater().inflate(R.layout.blood_popup3, null);
        final PopupWindow popuplayout_pur = new PopupWindow(popUpView_pur, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popuplayout_pur.setBackgroundDrawable(new BitmapDrawable());
        popuplayout_pur.setOutsideTouchable(true);
        popuplayout_pur.showAtLocation(popUpView_pur, Gravity.CENTER, 0, 0);
        LinearLayout layOutSide = (LinearLayout) popUpView_pur.findViewById(R.id.lay);
        layOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuplayout_pur.dismiss();
            }
        });
        backPressed1 = false;
        popuplayout_pur.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backPressed1 = true;
            }
        });
        final LinearLayout lay = (LinearLayout) popUpView_pur.findViewById(R.id.lay1);
        final ImageView bannerAd = (ImageView) popUpView_pur.findViewById(R.id.bannerAd);
        banerAdThread(bannerAd, "2cm");
        bannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Exact match on the blood column, so "A1+" does not match a stored "A1 +". sqlText
        // doubles any quote in the value.
        c = db.getQry("SELECT name, mobile, email, blood FROM jci_members where blood = '" + sqlText(blood) + "'");
        int cnt = c.getCount();
        // With no donors the popup is dismissed at once, and the loop below adds nothing.
        if (cnt == 0) {
            toast("No dooners details found");
            popuplayout_pur.dismiss();
        }
        final TextView[] tv1 = new TextView[cnt];
        for (int i = 0; i < cnt; i++) {
            c.moveToPosition(i);
            TableRow row = new TableRow(this);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);
            // The name and email views reuse the activity's tv field, which is overwritten on
            // every row. Only the mobile views are kept in tv1 for the click handler.
            tv = new TextView(this);
            tv.setText("Name   : " + c.getString(0));
            tv.setTextSize(17);
            tv.setId(i);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setPadding(5, 25, 5, 10);
            row.addView(tv);

            lay.addView(row);

            TableRow row1 = new TableRow(this);
            TableRow.LayoutParams lp1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row1.setLayoutParams(lp1);
            tv1[i] = new TextView(this);
            tv1[i].setText("Mobile   : " + c.getString(1));
            tv1[i].setTextSize(17);

            tv1[i].setTextColor(Color.parseColor("#54bcf9"));
            tv1[i].setId(i);
            tv1[i].setTypeface(null, Typeface.BOLD);
            tv1[i].setPadding(10, 15, 5, 10);
            row1.addView(tv1[i]);
            tv1[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The prefix stripped here has three spaces before the colon, matching the
                    // text set above. Changing either one leaves label text in the dialed number.
                    intent.setData(Uri.parse("tel:" + tv1[v.getId()].getText().toString().replace("Mobile   : ", "")));
                    startActivity(intent);
                }
            });

            lay.addView(row1);

            TableRow row2 = new TableRow(this);
            TableRow.LayoutParams lp2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row2.setLayoutParams(lp2);
            tv = new TextView(this);
            tv.setText("Email   : " + c.getString(2));
            tv.setTextSize(17);
            tv.setId(i);
            tv.setTypeface(null, Typeface.BOLD);
            tv.setPadding(10, 15, 10, 25);
            row2.addView(tv);

            lay.addView(row2);

            TableRow row3 = new TableRow(this);
            TableRow.LayoutParams lp3 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row3.setLayoutParams(lp3);
            View v = new View(this);
            v.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 3));
            v.setBackgroundColor(Color.rgb(217, 217, 217));
            lay.addView(v);
        }
    }

    public void newsPopUp(String title) {
        threeAdFirst1 = true;
        View popUpView_pur = getLayoutInflater().inflate(R.layout.news_popup, null);
        final PopupWindow popuplayout_pur = new PopupWindow(popUpView_pur, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popuplayout_pur.setBackgroundDrawable(new BitmapDrawable());
        popuplayout_pur.setOutsideTouchable(true);
        popuplayout_pur.showAtLocation(popUpView_pur, Gravity.CENTER, 0, 0);
        backPressed1 = false;
        popuplayout_pur.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backPressed1 = true;
            }
        });
        backPressed1 = false;
        popuplayout_pur.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backPressed1 = true;
            }
        });
        LinearLayout lay = (LinearLayout) popUpView_pur.findViewById(R.id.lay1);
        final ImageView bannerAd = (ImageView) popUpView_pur.findViewById(R.id.bannerAd);
        banerAdThread(bannerAd, "2cm");
        bannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        LinearLayout layOutSide = (LinearLayout) popUpView_pur.findViewById(R.id.lay);
        layOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuplayout_pur.dismiss();
            }
        });
        // The news row is found by exact title, the string the main list stored for the clicked
        // row. Only the first matching row is shown.
        c = db.getQry("SELECT title, content, image FROM jci_news where title = '" + sqlText(title) + "'");
        c.moveToPosition(0);
        TableRow row = new TableRow(this);
        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(lp);
        final ImageView im = new ImageView(this);
        String filename = c.getString(2);
        File dest = new File(sdFilePath, filename);
        // A cached news image is used when present. Otherwise it is fetched into the view without
        // being saved.
        if (dest.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(dest.getAbsolutePath());
            im.setImageBitmap(myBitmap);
        } else {
            new DownloadImageTask(im).execute("http://media.example/news/" + c.getString(2));
        }

        row.addView(im);
        lay.addView(row);

        TableRow row1 = new TableRow(this);
        TableRow.LayoutParams lp1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
        row1.setLayoutParams(lp1);
        tv = new TextView(this);
        // The title is wrapped as an h2 heading and the content as a paragraph. Html.fromHtml
        // interprets any markup inside the stored content as well.
        tv.setText(Html.fromHtml("<h2>" + c.getString(0) + "</h2><br><p>" + c.getString(1) + "</p>"));
        tv.setTextSize(14);
        tv.setSingleLine(false);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setId(0);
        tv.setPadding(10, 15, 0, 10);
        row1.addView(tv);
        lay.addView(row1);
    }

    public void webViewPopup(String desc) {
        threeAdFirst1 = true;
        View popUpView_pur = getLayoutInflater().inflate(R.layout.popup1, null);
        final PopupWindow popuplayout_pur = new PopupWindow(popUpView_pur, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        popuplayout_pur.setBackgroundDrawable(new BitmapDrawable());
        popuplayout_pur.setOutsideTouchable(true);
        popuplayout_pur.showAtLocation(popUpView_pur, Gravity.CENTER, 0, 0);
        RelativeLayout layOutSide = (RelativeLayout) popUpView_pur.findViewById(R.id.lay);
        layOutSide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuplayout_pur.dismiss();
            }
        });
        backPressed1 = false;
        popuplayout_pur.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backPressed1 = true;
            }
        });
        ImageView bannerAd = (ImageView) popUpView_pur.findViewById(R.id.bannerAd);
        bannerAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        banerAdThread(bannerAd, "2cm");

        WebView webview = (WebView) popUpView_pur.findViewById(R.id.webview);
        // The stored HTML is placed after a fixed page head and the opening tags of two nested
        // tables. The description is inserted right after the inner table's opening tbody, ahead
        // of the closing body and html tags.
        String summary = "<!DOCTYPE html PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3c.org/TR/1999/REC-html401-19991224/loose.dtd\">\n" +
                "<!-- saved from url=(0032)http://chapter.example/about.htm -->\n" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=windows-1252\"><title>Junior Chamber International - Rock Town</title>\n" +
                "\n" +
                "\n" +
                "<link href=\"./style/style.css\" type=\"text/css\" rel=\"stylesheet\">\n" +
                "<meta content=\"MSHTML 6.00.2800.1106\" name=\"GENERATOR\"></head>\n" +
                "<body>\n" +
                "\n" +
                "\n" +
                "<table cellspacing=\"0\" cellpadding=\"0\" width=\"100%\" border=\"0\">\n" +
                "  <tbody>\n" +
                "  <tr>\n" +
                "    <td valign=\"top\" align=\"left\" width=\"100%\"><br>\n" +
                "      <table class=\"main-box\" cellspacing=\"0\"  style = \"margin-left: .3cm; margin-right:.3cm; margin-bottom:.3cm\" cellpadding=\"7\" border=\"0\">\n" +
                "        <tbody>";


        summary += desc;
        summary += "</body></html>";
        // The page is loaded from a string with a null base URL and UTF-8 encoding. Nothing is
        // fetched for the page itself.
        webview.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
    }

    /**
     * One step of the image download chain. It downloads the image at the current chain index,
     * saves it, and calls aftDataRead to move to the next index.
     */
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown only if it is not already up. Later steps keep it open and
            // aftDataRead updates its title; aftDataRead1 dismisses it.
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.setTitle("Downloading Images " + imgDonwloadingCount);
                mProgressDialog.setMessage("Loading...");
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
        }

        @Override
        protected Bitmap doInBackground(String... URL) {
            String imageURL = URL[0];
            Bitmap bitmap = null;

            try {
                // Download Image from URL
                InputStream input = new java.net.URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        // Saves the downloaded image to the image folder, then continues with the next one
        @Override
        protected void onPostExecute(Bitmap result) {
            // The file name is taken from all_image at the chain's current index, with folder
            // prefixes removed. For example, "members/resizem_a.jpg" becomes "resizem_a.jpg", the
            // same name stored in the members table.
            String filename = all_image.get(imgDonwloadingCount);
            System.out.println("filename : " + filename);
            filename = filename.replace("ads/", "").replace("members/", "").replace("news/", "");
            System.out.println("filename : " + filename);
            File dest = new File(sdFilePath, filename);
            // A failed download returns null, so nothing is written. The chain still moves on
            // below, and that image is simply not cached this time.
            if (result != null) {
                try {
                    FileOutputStream out = new FileOutputStream(dest);
                    // PNG is lossless, so the quality value 90 has no effect. The file keeps its
                    // original name and extension even though the bytes are PNG, and BitmapFactory
                    // decodes it by content.
                    result.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (dest.exists()) {
                System.out.println(" : File is eixts 1 : ");
            } else {
                System.out.println(" : File is not eixts 1 : ");
            }
            aftDataRead();
        }
    }

    /**
     * Loads one image from a URL into the given view without saving it to the folder. The network
     * read runs in the background, and the view is set on the UI thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new java.net.URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // On a failed download the result is null, and setting it clears whatever image the
            // view had.
            bmImage.setImageBitmap(result);
        }
    }

    /**
     * Advances the chain by one index. Cached files are skipped through a direct recursive call. A
     * missing file starts a DownloadImage, whose onPostExecute calls back here. For example, with
     * 3 paths the index goes 0, 1, 2, then reaches 3, which equals the size.
     */
    public void aftDataRead() {
        imgTotSize = all_image.size();
        ++imgDonwloadingCount;
        System.out.println("imgTotSize : " + imgTotSize + ", (imgDonwloadingCount) : " + imgDonwloadingCount);
        // Reaching the size means every path has been handled. The index is stepped back to the
        // last valid position and the screen is built. With an empty list the index goes from -1
        // to 0, matches at once, and returns to -1.
        if (imgTotSize == imgDonwloadingCount) {
            --imgDonwloadingCount;
            aftDataRead1();
        } else {
            String filename = all_image.get(imgDonwloadingCount).replace("ads/", "").replace("members/", "").replace("news/", "");
            File dest = new File(sdFilePath, filename);
            // Each consecutive cached file adds one more nested call before the next download or
            // the end is reached.
            if (dest.exists()) {
                System.out.println(imgDonwloadingCount + " : File is eixts : " + filename);
                aftDataRead();
            } else {
                System.out.println(imgDonwloadingCount + " : File is not eixts : " + filename);
                if (mProgressDialog != null) {
                    mProgressDialog.setTitle("Downloading Images " + imgDonwloadingCount);
                }
                System.out.println("http://media.example/" + all_image.get(imgDonwloadingCount));
                // The download URL is the base address plus the full relative path, folder prefix
                // included.
                new DownloadImage().execute("http://media.example/" + all_image.get(imgDonwloadingCount));
            }
        }
    }

    public void aftDataRead1() {
        mProgressDialog.dismiss();
        System.out.println("Reading all con");
        // Menu titles come from the local table, so they reflect whatever dataInsert wrote, or the
        // earlier cached rows if no menu data arrived.
        Menu menu = mNavigationView.getMenu();
        c = db.getQry("SELECT distinct(ctitle) FROM cms_menu");
        int cnt = c.getCount();
        // Titles are added to the drawer only when there is more than one distinct title. A single
        // title adds nothing.
        if (cnt > 1) {
            for (int i = 0; i < cnt; i++) {
                c.moveToPosition(i);
                menu.add(c.getString(0));
            }
        }
        Log.d("Reading: ", "Reading all contacts..");
        // Reads every menu row back and only writes each one to the debug log.
        List<Contact> contacts = db.getAllContacts("SELECT * FROM cms_menu");
        for (Contact cn : contacts) {
            String log = "Id: " + cn.getCID() + " ,Title: " + cn.getCTITLE() + " ,Desc: " + cn.getCDESC()
                    + " ,is_page: " + cn.getISPAGE();
            Log.d("Data: ", log);
        }

        // SELECT * with column 0 used as the title relies on the news table's first column being
        // the title. That is also the order dataInsert's positional insert writes in.
        c = db.getQry("SELECT * FROM jci_news");
        cnt = c.getCount();
        final TextView[] tv = new TextView[cnt];
        final ArrayList<String> title = new ArrayList<>();
        for (int i = 0; i < cnt; i++) {
            c.moveToPosition(i);

            TableRow row = new TableRow(this);
            TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            row.setLayoutParams(lp);
            ImageView image = new ImageView(this);
            image.setMaxHeight(50);
            image.setMaxWidth(50);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(30, 30);
            image.setLayoutParams(layoutParams);
            image.setImageDrawable(getResources().getDrawable(R.drawable.right_arrow));

            tv[i] = new TextView(this);
            // The titles are numbered from 1, so the first news item reads "1.Title".
            tv[i].setText((i + 1) + "." + c.getString(0));
            tv[i].setTextSize(17);
            tv[i].setId(i);
            tv[i].setTypeface(null, Typeface.BOLD);
            tv[i].setPadding(10, 15, 0, 10);
            row.addView(tv[i]);
            title.add(c.getString(0));
            tv[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row's view id is its index into the title list captured here, so the
                    // click opens the matching news item.
                    newsPopUp(title.get((v.getId())));
                }
            });
            if (i == cnt - 1) {
                tv[i] = new TextView(this);
                tv[i].setText("");
                tv[i].setTextSize(17);
                tv[i].setId(i);
                tv[i].setPadding(10, 15, 0, 10);
                row.addView(tv[i]);
            }
            layMain.addView(row);
        }
        int i = 0;
        int count2 = mNavigationView.getChildCount();
        // Goes through the navigation view's children and tells the adapter behind any ListView
        // child that its data changed, so that the items added above are drawn.
        for (i = 0; i < count2; i++) {
            final View child = mNavigationView.getChildAt(i);
            if (child != null && child instanceof ListView) {
                final ListView menuView = (ListView) child;
                final HeaderViewListAdapter adapter = (HeaderViewListAdapter) menuView.getAdapter();
                final BaseAdapter wrapped = (BaseAdapter) adapter.getWrappedAdapter();
                wrapped.notifyDataSetChanged();
            }
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer toggle and item listener are attached only after loading ends. Before that,
        // the toolbar has no drawer toggle and drawer picks do nothing.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    public void getDataThread() {
        pd = new ProgressDialog(this);
        pd.setMessage("Loading please wait");
        pd.setCancelable(false);
        pd.show();
        // Created on the UI thread, so the message sent at the end of the worker thread runs its
        // work on the UI thread after the fetch and insert.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The main banner chain starts here, before the error check. Its own
                        // isFinishing check stops it if the activity is closed below.
                        banerAdThread();
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        // Online, a response without "jci_menus" closes the activity. Offline, the
                        // failed fetch is tolerated and the screen is built from the cached
                        // tables.
                        if (isError && isNetworkAvailable(context)) {
                            toast("Slow internet connection please try again");
                            finish();
                        }
                        pd.dismiss();
                        // After finish(), isFinishing is true, so the image chain and screen build
                        // are skipped.
                        if (!isFinishing()) {
                            aftDataRead();
                        }
                    }
                };
                try {
                    runOnUiThread(runnable);
                } catch (Exception e) {
                }
            }
        };
        Thread checkUpdate = new Thread() {
            @Override
            public void run() {
                try {
                    // The network request, parsing and table rewrite all run off the UI thread.
                    // Any exception that escapes them is logged, and the UI step still runs.
                    getDataRequest();
                    dataInsert();
                } catch (Exception ex) {
                    System.out.println("Error in fetching json : " + ex.toString());
                }
                handler.sendEmptyMessage(0);
            }
        };
        checkUpdate.start();
    }

    public void dataInsert() {
        // Each table is cleared only when new rows for it arrived. An empty or failed fetch for a
        // section leaves that section's cached rows in place.
        if (list_cid.size() > 0) {
            db.execQry("delete from cms_menu");
        }
        for (int i = 0; i < list_cid.size(); i++) {
            try {
                System.out.println("list_cid : " + list_cid.get(i) +
                        "------list_ctitle : " + list_ctitle.get(i) +
                        "-------list_cdesc : " + list_cdesc.get(i) +
                        "-------list_scid : " + list_scid.get(i) +
                        "------list_sctitle : " + list_sctitle.get(i) +
                        "------list_scdescription : " + list_scdescription.get(i));
                System.out.println("is_page : " + list_is_page.get(i) + " :: is_page1 : " + list_is_page1.get(i));
                // Any failure on the full row, for example a non-numeric is_page1 making parseInt
                // throw, stores the row again with scid 0, an empty sub-title and description, and
                // is_page1 0. If cid or is_page is not numeric, the fallback throws too. The
                // exception then leaves dataInsert, and the tables after this one are not
                // rewritten.
                db.addContact(new Contact(Integer.parseInt(list_cid.get(i)), list_ctitle.get(i), list_cdesc.get(i), Integer.parseInt(list_scid.get(i)), list_sctitle.get(i), list_scdescription.get(i), Integer.parseInt(list_is_page.get(i)), Integer.parseInt(list_is_page1.get(i))));
            } catch (Exception ex) {
                db.addContact(new Contact(Integer.parseInt(list_cid.get(i)), list_ctitle.get(i), list_cdesc.get(i), 0, "", "", Integer.parseInt(list_is_page.get(i)), 0));
                System.out.println("---Error : " + ex.toString());
            }
        }

        if (news_title.size() > 0) {
            db.execQry("delete from jci_news");
        }
        for (int i = 0; i < news_title.size(); i++) {
            // A positional insert, so the values must stay in the table's column order: title,
            // content, image.
            db.execQry("insert into jci_news values('" + sqlText(news_title.get(i)) + "','" + sqlText(news_content.get(i)) + "','" + sqlText(news_image.get(i)) + "')");
        }

        if (jci_name.size() > 0) {
            db.execQry("delete from jci_members");
        }
        System.out.println("jci_name.size : " + jci_name.size());
        for (int i = 0; i < jci_name.size(); i++) {
            // Explicit column names keep this insert independent of the table's column order.
            // Every value goes through sqlText.
            String qry1 = "insert into jci_members (name, dob, blood, position, m_id, year_join, training_ladder, profess, buss_type, offaddress, mobile, email, address, dom, sname, sdob, sblood, cname1, cdob1, cname2, cdob2, cname3, cdob3, image, ord) " +
                    "values('" + sqlText(jci_name.get(i)) + "','" + sqlText(jci_dob.get(i)) + "','" + sqlText(jci_blood.get(i)) + "','" + sqlText(jci_position.get(i)) + "','" + sqlText(jci_m_id.get(i)) + "','" + sqlText(jci_year_join.get(i)) + "','" + sqlText(jci_training_ladder.get(i)) + "','" + sqlText(jci_profess.get(i)) + "','" + sqlText(jci_buss_type.get(i)) + "','" + sqlText(jci_offaddress.get(i)) + "','" + sqlText(jci_mobile.get(i)) + "','" + sqlText(jci_email.get(i)) + "','" + sqlText(jci_address.get(i)) + "','" + sqlText(jci_dom.get(i)) + "','" + sqlText(jci_sname.get(i)) + "','" + sqlText(jci_sdob.get(i)) + "','" + sqlText(jci_sblood.get(i)) + "','" + sqlText(jci_cname1.get(i)) + "','" + sqlText(jci_cdob1.get(i)) + "','" + sqlText(jci_cname2.get(i)) + "','" + sqlText(jci_cdob2.get(i)) + "','" + sqlText(jci_cname3.get(i)) + "','" + sqlText(jci_cdob3.get(i)) + "','" + sqlText(jci_image.get(i)) + "','" + sqlText(jci_ord.get(i)) + "')";
            System.out.println("qry1 : " + qry1);
            db.execQry(qry1);
        }

        if (ad_image.size() > 0) {
            db.execQry("delete from jci_ads");
        }
        for (int i = 0; i < ad_image.size(); i++) {
            // The ad flags are stored as text, which the ad queries compare with '0' and '1'.
            db.execQry("insert into jci_ads (image, main_ad, sub_ad) values('" + sqlText(ad_image.get(i)) + "','" + sqlText(ad_main_ad.get(i)) + "','" + sqlText(ad_sub_ad.get(i)) + "')");
        }
    }

    // doubles single quotes so the value stays inside an SQL string literal
    private static String sqlText(String value) {
        // A null becomes an empty literal, so a missing value is stored as ''.
        return value == null ? "" : value.replace("'", "''");
    }

    public void getDataRequest() {
        // Reset to true so that only a response carrying the menu array clears it, even when the
        // method is called again.
        isError = true;
        System.out.println("Common request sent : ");
        HttpClient httpclient = new DefaultHttpClient();
        // The endpoint comes from the data_link string resource. A single form field,
        // from=read_all, asks for every section at once.
        HttpPost httppost = new HttpPost(getResources().getString(R.string.data_link));
        InputStream is = null;
        String result = "";
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<>(2);
            nameValuePairs.add(new BasicNameValuePair("from", "read_all"));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            is = response.getEntity().getContent();
        } catch (ClientProtocolException e) {
            System.out.println("Error 1 : " + e.toString());
        } catch (IOException e1) {
            System.out.println("Error 2 : " + e1.toString());
        }
        try {
            // The body is decoded as ISO-8859-1 and read line by line, with each line rejoined
            // with "\n". If the request failed, is is null, constructing the reader throws, and
            // result stays "".
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append((line) + "\n");
            }
            is.close();
            result = sb.toString();
        } catch (Exception e) {
            System.out.println("Error 2 : " + e.toString());
        }
        System.out.println("result : " + result);
        res = result;
        try {
            if (result.contains("jci_menus")) {
                isError = false;
            }
            JSONObject json_object;
            JSONArray json_array;
            JSONObject js;
            // Only the text from the first "{" to the last "}" is parsed, so any text around the
            // JSON is dropped. An empty result makes substring(-1, 0) throw. That is not a
            // JSONException, so it reaches getDataThread's catch and dataInsert is skipped.
            json_object = new JSONObject(result.substring(result.indexOf("{"), result.lastIndexOf("}") + 1));
            // The four arrays are read in order: menus, news, members, ads. A JSONException in one
            // stops the later ones, while the lists already filled stay filled and are written by
            // dataInsert.
            json_array = json_object.getJSONArray("jci_menus");
            for (int i = 0; i < json_array.length(); i++) {
                js = json_array.getJSONObject(i);
                list_cid.add(js.getString("cid"));
                list_ctitle.add(js.getString("ctitle"));
                list_cdesc.add(js.getString("cdesc"));
                // A JSON scid given as null arrives as the string "null" and is stored as "0", so
                // parseInt in dataInsert succeeds.
                if (js.getString("scid").equals("null")) {
                    list_scid.add("0");
                } else {
                    list_scid.add(js.getString("scid"));
                }
                list_sctitle.add(js.getString("sctitle"));
                list_scdescription.add(js.getString("scdescription"));
                list_is_page.add(js.getString("is_page"));
                list_is_page1.add(js.getString("is_page1"));
            }
            json_array = json_object.getJSONArray("jci_news");
            for (int i = 0; i < json_array.length(); i++) {
                js = json_array.getJSONObject(i);
                news_title.add(js.getString("title"));
                news_content.add(js.getString("content"));
                news_image.add(js.getString("image"));
                all_image.add("news/" + js.getString("image"));
            }
            json_array = json_object.getJSONArray("jci_members");

            for (int i = 0; i < json_array.length(); i++) {
                js = json_array.getJSONObject(i);
                jci_name.add(js.getString("name"));
                // dates arrive as yyyyMMdd and are stored as MM/dd/yyyy; anything else is kept as it is
                String formatted = "";
                try {
                    String raw = js.getString("dob");
                    System.out.println(raw.length() + " : Str1 : " + raw);
                    // For example, "19850723" becomes "07/23/1985". A string shorter than 8
                    // characters throws and is kept raw, so "" stays "". Any longer string is cut
                    // the same way, so "1985-07-23" becomes "-0/7-/1985".
                    formatted = formatted + raw.substring(4, 6);
                    formatted = formatted + "/" + raw.substring(6, 8);
                    formatted = formatted + "/" + raw.substring(0, 4);
                } catch (Exception e) {
                    formatted = js.getString("dob");
                }
                jci_dob.add(formatted);
                jci_blood.add(js.getString("blood"));
                jci_position.add(js.getString("position"));
                jci_m_id.add(js.getString("m_id"));
                jci_year_join.add(js.getString("year_join"));
                jci_training_ladder.add(js.getString("training_ladder"));
                jci_profess.add(js.getString("profess"));
                jci_buss_type.add(js.getString("buss_type"));
                jci_offaddress.add(js.getString("offaddress"));
                jci_mobile.add(js.getString("mobile"));
                jci_email.add(js.getString("email"));
                jci_address.add(js.getString("address"));
                try {
                    String raw = js.getString("dom");
                    System.out.println(raw.length() + " : Str1 : " + raw);
                    // The same yyyyMMdd to MM/dd/yyyy conversion and fallback, applied to the dom
                    // value.
                    formatted = raw.substring(4, 6);
                    formatted = formatted + "/" + raw.substring(6, 8);
                    formatted = formatted + "/" + raw.substring(0, 4);
                } catch (Exception e) {
                    formatted = js.getString("dom");
                }
                jci_dom.add(formatted);
                jci_sname.add(js.getString("sname"));
                try {
                    String raw = js.getString("sdob");
                    System.out.println(raw.length() + " : Str1 : " + raw);
                    // The same conversion and fallback, applied to the sdob value.
                    formatted = raw.substring(4, 6);
                    formatted = formatted + "/" + raw.substring(6, 8);
                    formatted = formatted + "/" + raw.substring(0, 4);
                } catch (Exception e) {
                    formatted = js.getString("sdob");
                }
                jci_sdob.add(formatted);
                jci_sblood.add(js.getString("sblood"));
                jci_cname1.add(js.getString("cname1"));
                try {
                    String raw = js.getString("cdob1");
                    System.out.println(raw.length() + " : Str1 : " + raw);
                    // The same conversion and fallback, applied to each child's date in turn.
                    formatted = raw.substring(4, 6);
                    formatted = formatted + "/" + raw.substring(6, 8);
                    formatted = formatted + "/" + raw.substring(0, 4);
                } catch (Exception e) {
                    formatted = js.getString("cdob1");
                }
                jci_cdob1.add(formatted);
                jci_cname2.add(js.getString("cname2"));
                try {
                    String raw = js.getString("cdob2");
                    System.out.println(raw.length() + " : Str1 : " + raw);
                    formatted = raw.substring(4, 6);
                    formatted = formatted + "/" + raw.substring(6, 8);
                    formatted = formatted + "/" + raw.substring(0, 4);
                } catch (Exception e) {
                    formatted = js.getString("cdob2");
                }
                jci_cdob2.add(formatted);
                jci_cname3.add(js.getString("cname3"));
                try {
                    String raw = js.getString("cdob3");
                    System.out.println(raw.length() + " : Str1 : " + raw);
                    formatted = raw.substring(4, 6);
                    formatted = formatted + "/" + raw.substring(6, 8);
                    formatted = formatted + "/" + raw.substring(0, 4);
                } catch (Exception e) {
                    formatted = js.getString("cdob3");
                }
                jci_cdob3.add(formatted);
                jci_ord.add(js.getString("ord"));
                // The prefix is added both to the stored name and to the download path. For
                // example, image "a.jpg" is stored as "resizem_a.jpg" and fetched from
                // "members/resizem_a.jpg".
                jci_image.add("resizem_" + js.getString("image"));
                all_image.add("members/resizem_" + js.getString("image"));
            }
            json_array = json_object.getJSONArray("jci_ads");
            for (int i = 0; i < json_array.length(); i++) {
                js = json_array.getJSONObject(i);
                ad_image.add(js.getString("image"));
                ad_main_ad.add(js.getString("main_ad"));
                ad_sub_ad.add(js.getString("sub_ad"));
                // Ad images are queued last, so the download chain fetches news images, then
                // member images, then ads.
                all_image.add("ads/" + js.getString("image"));
            }
        } catch (JSONException e) {
            System.out.println("Error 3 : " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        final String title = item.getTitle().toString();
        // The item's title is the menu title from the local table, and subMenuPopup looks up its
        // sub-items and pages by that exact text.
        subMenuPopup(title);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void toast(String str) {
        try {
            // Cancels the previous toast so that a new message replaces it rather than queuing
            // behind it. On the first call the field is null and the exception is ignored.
            toast.cancel();
        } catch (Exception e) {
        }
        toast = Toast.makeText(this, str, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connec.getActiveNetworkInfo();
        // Returns true only when the system reports an active network that is connected. It
        // returns false when there is no active network at all.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
