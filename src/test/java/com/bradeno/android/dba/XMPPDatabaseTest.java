/*
 * Opens an XMPPDatabase on the Robolectric application, writes with saveRecord, reads back through
 * the query methods and closes it, in each of three tests. One record for party P1 goes from
 * unread, with list size and count both 1, to read through changeRecord. After that, both the list
 * and the count are 0. A second test checks deleteRecord by party, and a third checks the
 * Locationentry overload of saveRecord.
 */
package com.bradeno.android.dba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradeno.common.transxmpp.RecordInfo;
import com.bradeno.manager.location.Locationentry;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A stored push message is unread until it is marked read, and clearing a driver's messages
 * removes them; a location is saved beside them.
 */
@RunWith(RobolectricTestRunner.class)
public class XMPPDatabaseTest {

    @Test
    public void aSavedMessageIsUnreadUntilMarkedRead() {
        XMPPDatabase db = new XMPPDatabase(RuntimeEnvironment.getApplication());
        RecordInfo ri = new RecordInfo();
        ri.setMessagetype("confirmOrderMessage");
        ri.setNumber("T0001");
        ri.setPartyId("P1");
        db.saveRecord(ri);

        // With a single saved record for P1, the list holds exactly that record.
        List<RecordInfo> unread = db.getUnRecordList("P1", 1, 10);
        assertEquals(1, unread.size());
        assertEquals("T0001", unread.get(0).getNumber());
        assertEquals(1, db.getUnRecordCount("P1"));

        // ri never had a rid set, so the id is taken from the row that was read back.
        assertTrue(db.changeRecord(unread.get(0).getRid()));
        assertEquals(0, db.getUnRecordList("P1", 1, 10).size());
        assertEquals(0, db.getUnRecordCount("P1"));
        db.close();
    }

    @Test
    public void clearingADriversMessagesDeletesThem() {
        XMPPDatabase db = new XMPPDatabase(RuntimeEnvironment.getApplication());
        RecordInfo ri = new RecordInfo();
        ri.setNumber("T0001");
        ri.setPartyId("P1");
        // No message type is set here; the delete selects by partyId alone.
        db.saveRecord(ri);

        assertTrue(db.deleteRecord("P1"));
        // getAllRecordCount counts read and unread records alike, so 0 shows the record is gone
        // and not just marked read.
        assertEquals(0, db.getAllRecordCount("P1"));
        db.close();
    }

    @Test
    public void aLocationIsSaved() {
        XMPPDatabase db = new XMPPDatabase(RuntimeEnvironment.getApplication());
        Locationentry location = new Locationentry();
        location.setLatitude("30.27");
        location.setLongitude("120.15");
        location.setPartyId("P1");
        // saveRecord is overloaded; this call takes a Locationentry and reports success as a
        // boolean.
        assertTrue(db.saveRecord(location));
        db.close();
    }
}
