/*
 * Runs on the IntentService worker thread and queries the phone-number rows of the contacts
 * provider, asking for display name and number. It then logs how many rows came back.
 */
package com.draleno.module.majorclient.ui.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads the phone's address book once READ_CONTACTS is granted (the home page starts it then).
 * The code names no server for the entries, so they are only counted in the log.
 */
public class GetAddressBookService extends IntentService {

    private static final Logger LOG = LoggerFactory.getLogger("GetAddressBookService");

    public GetAddressBookService() {
        super("GetAddressBookService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int count = 0;
        // The count stays 0 when the query returns null or throws, so the final log line then
        // reports 0.
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            LOG.info("read address book failed", e);
        } finally {
            // Closed in finally so the cursor is released whether or not counting succeeded.
            if (cursor != null) {
                cursor.close();
            }
        }
        LOG.info("address book entries: {}", count);
    }
}
