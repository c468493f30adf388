/*
 * Checks the cms_menu table of jci_erode.db through DatabaseHandler: rows are added, counted, read
 * back by cid or by raw SELECT, then updated, changed with raw SQL and deleted. The assertions
 * show that update and delete work on every row sharing a cid, not on a single row.
 */
package com.lantatia.jcierodeexcell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu rows of jci_erode.db through DatabaseHandler's calls. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void menuRowsSharingACidAreAddedReadUpdatedCountedAndDeletedTogether() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addContact(new Contact(2, "Sub", "null", 1, "Sub Page", "<p>Sub</p>", 0, 1));
        db.addContact(new Contact(2, "Sub", "null", 2, "Past Presidents", "null", 0, 0));
        db.addContact(new Contact(3, "Page", "<p>Page</p>", 0, "", "", 1, 0));
        // Three rows are added, and two of them share cid 2, so the count is per row, not per cid.
        assertEquals(3, db.getContactsCount());

        // With two rows under cid 2, the expected result is the first one added, scid 1.
        Contact first = db.getContact(2);
        assertEquals("Sub Page", first.getSCTITLE());
        assertEquals(1, first.getISPAGE1());

        List<Contact> sub = db.getAllContacts("SELECT * FROM cms_menu where cid = 2 order by scid");
        assertEquals(2, sub.size());
        assertEquals("Sub Page", sub.get(0).getSCTITLE());
        assertEquals("<p>Sub</p>", sub.get(0).getSCDESC());
        assertEquals(1, sub.get(0).getISPAGE1());
        assertEquals("Past Presidents", sub.get(1).getSCTITLE());
        assertEquals(2, sub.get(1).getSCID());
        Contact page = db.getAllContacts("SELECT * FROM cms_menu where cid = 3").get(0);
        assertEquals("<p>Page</p>", page.getCDESC());
        assertEquals(1, page.getISPAGE());

        // The returned 2 is the number of rows changed, so both cid-2 rows take the new ctitle,
        // not only scid 1.
        assertEquals(2, db.updateContact(new Contact(2, "Our Chapter", "null", 1, "Sub Page", "<p>Sub</p>", 0, 1)));
        // The doubled quote is SQL's escape for a single quote, so the stored title is It's.
        db.execQry("update cms_menu set ctitle = 'It''s' where cid = 3");
        Cursor titles = db.getQry("SELECT distinct(ctitle) FROM cms_menu order by cid");
        // Both cid-2 rows now read "Our Chapter", so distinct leaves two titles, one per cid.
        assertEquals(2, titles.getCount());
        titles.moveToFirst();
        assertEquals("Our Chapter", titles.getString(0));
        titles.moveToNext();
        assertEquals("It's", titles.getString(0));

        // Passing only the scid-2 row still drops the count from 3 to 1 and leaves no cid-2 row,
        // so the delete removes every row with that cid.
        db.deleteContact(sub.get(1));
        assertEquals(1, db.getContactsCount());
        assertNull(db.getContact(2));
    }
}
