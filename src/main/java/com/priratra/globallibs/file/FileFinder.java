/*
 * Starts an asynchronous query of the contacts provider for ids and display names sorted by name.
 * AsyncQueryHandler delivers the result to onQueryComplete on the thread that created the handler,
 * so search must be called on a thread with a Looper. The completion callback only closes the
 * cursor.
 */
package com.priratra.globallibs.file;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.priratra.globallibs.AppInfo;

/**
 * auto search contact
 */
public class FileFinder {
    // query properties
    static final String[] PROJECTION = {
            ContactsContract.Contacts._ID, // int
            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY // name
    };

    /**
     * Orders contacts by last update time, most recent first.
     */
    static final String SORT_STR = ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP + " DESC";

    public void search() {
        String[] projection = {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME};
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        String sortOrder = ContactsContract.Contacts.DISPLAY_NAME + " ASC";
        ContentResolver resolver = AppInfo.appContext.getContentResolver();
        MyAsyncQueryHandler asyncQueryHandler = new MyAsyncQueryHandler(resolver);
        // Token 0 and the null cookie come back unchanged in onQueryComplete; startQuery returns
        // at once and the cursor arrives later.
        asyncQueryHandler.startQuery(0, null, uri, projection, null, null, sortOrder);
    }

    /**
     * query object for asynchronize
     */
    public class MyAsyncQueryHandler extends AsyncQueryHandler {
        public MyAsyncQueryHandler(ContentResolver resolver) {
            super(resolver);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // The cursor can be null when the query fails, hence the check before closing.
            if (cursor != null) {

                cursor.close();
            }
        }
    }
}
