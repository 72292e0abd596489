/*
 * Stores one-to-one and group chat messages in a local SQLite database through ChatDbHelper and
 * MessageQueries. Read methods run a raw query and turn each cursor row into a GroupMessage or
 * ChatMessage. Write methods map those objects' fields onto columns, and delete methods remove
 * rows by exact column matches. The synchronized operations share the single database and dbHelper
 * fields and are serialized on the store instance. Callers reach the store through getInstance,
 * which must have recorded a context before any open runs.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the MessageInfo and GroupMessageInfo tables. Every public operation, one at a
 * time, opens its own connection and closes it before returning, on both the success and the
 * exception path.
 * Callers get an empty list or false on failure, never an exception.
 */
public class MessageStore implements FriendApi {
    /**
     * This tag is also used by ChatDbHelper for its log lines.
     */
    static final String TAG = MessageStore.class.getSimpleName();
    /**
     * The store is created on the first getInstance call and reused after that.
     */
    public static MessageStore instance = null;
    /**
     * Each getInstance call overwrites this context. The helper built by the next open uses
     * whichever context was passed most recently.
     */
    private static Context appContext;
    MessageQueries queries = MessageQueries.getInstance();
    /**
     * This is the connection of the operation in progress, replaced by each open. On a failed open
     * it keeps its previous value.
     */
    private SQLiteDatabase database;
    private ChatDbHelper dbHelper;

    /**
     * Two calls with different contexts return the same store. The second context replaces the
     * first for all later opens.
     */
    public static MessageStore getInstance(Context context) {
        if (instance == null) {
            instance = new MessageStore();
        }
        MessageStore.appContext = context;
        return instance;
    }


    public void openReadableDatabase() {
        // The database name and version 2 are fixed here. Raising the version makes
        // ChatDbHelper.onUpgrade drop and recreate both tables.
        dbHelper = new ChatDbHelper(
                this, appContext, "Chatoholic", null, 2
        );
        if (dbHelper != null) {
            try {
                // If opening fails, the error is only logged. The caller's next query then fails
                // against the stale or null connection and lands in the caller's own catch block.
                database = dbHelper.getReadableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Unable to OpenDB for Reading!!");
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "SQL Helper Instance Is NULL!!");
        }
    }

    public void openWritableDatabase() {
        dbHelper = new ChatDbHelper(this,
                appContext, "Chatoholic", null, 2);
        if (dbHelper != null) {
            try {
                database = dbHelper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Unable to OpenDB for Writing!!");
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "SQL Helper Instance Is NULL!!");
        }
    }

    /**
     * Precondition: one of the open methods has already run, so `dbHelper` is set. `database` is
     * still null when no open has succeeded yet; there is nothing to close then.
     */
    public void closeDatabase() {
        // The isOpen test lets closeDatabase run twice without error. That happens when a step
        // after the first close throws and the catch block closes again.
        if (database != null && database.isOpen()) database.close();
        dbHelper.close();
    }

    @Override
    public synchronized List getFriendList(String groupId) {

        Log.d(TAG, "Inside getMessageList() ");
        List result2 = new ArrayList();

        Cursor cur = null;
        try {
            openReadableDatabase();
            cur = database.rawQuery(queries.groupMessagesQuery(groupId), null);

            Log.d(TAG, "Message Cursor Count: " + cur.getCount());
            // With zero rows the column lookups are skipped, and the returned list stays empty.
            if (cur.getCount() > 0) {


                // Indexes are resolved once per query, not per row. A missing column gives -1,
                // which makes the following getString throw into the catch block.
                int iMesId = cur.getColumnIndex("MessageId");
                int iMesText = cur.getColumnIndex("MessageText");
                int iSendergroupId = cur.getColumnIndex("GroupId");
                int iRec = cur.getColumnIndex("UserId");
                int iSendDate = cur.getColumnIndex("SenderDateTime");
                int iRecDate = cur.getColumnIndex("ReceiverDateTime");
                int iUsername = cur.getColumnIndex("UserName");
                int iMediaType = cur.getColumnIndex("MediaType");


                // The cursor is walked from the first row until it passes the last. Each row
                // produces exactly one GroupMessage.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {

                    Log.d(TAG, " -: Message  : " + cur.getString(iMesId) + ": " + cur.getString(iMesText) + " FROM : " + cur.getString(iSendergroupId) + ", TO : " + cur.getString(iRec) + "  " + cur.getString(iUsername));
                    GroupMessage itemList = new GroupMessage();
                    itemList.setId(cur.getString(iMesId));
                    itemList.setText(cur.getString(iMesText));
                    itemList.setGroupId(cur.getString(iSendergroupId));
                    itemList.setUserId(cur.getString(iRec));
                    itemList.setSenderDateTime(cur.getString(iSendDate));
                    itemList.setReceiverDateTime(cur.getString(iRecDate));
                    itemList.setUserName(cur.getString(iUsername));
                    itemList.setMediaType(cur.getString(iMediaType));
                    Log.d(TAG, "user name: --  " + itemList.getUserName());
                    result2.add(itemList);
                }
            }
            // Closing here and again in the catch block means the cursor and the connection are
            // released whichever path is taken.
            cur.close();
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            if (cur != null) cur.close();
            closeDatabase();
            Log.e(TAG, "Exception: " + e.getMessage());
        }
        Log.d(TAG, "Exitting getMessageList() ");
        return result2;
    }

    @Override
    public synchronized List getFriendListFor(String senderId, String receiverId) {
        Log.d(TAG, "Inside getMessageList() ");
        List result2 = new ArrayList();

        Cursor cur = null;
        try {
            openReadableDatabase();
            cur = database.rawQuery(queries.messagesQuery(senderId, receiverId), null);

            Log.d(TAG, "Message Cursor Count: " + cur.getCount());
            if (cur.getCount() > 0) {


                int iMesId = cur.getColumnIndex("MessageId");
                int iMesText = cur.getColumnIndex("MessageText");
                int iSenderId = cur.getColumnIndex("SenderId");
                int iRecId = cur.getColumnIndex("ReceiverId");
                int iSendDate = cur.getColumnIndex("SenderDateTime");
                int iRecDate = cur.getColumnIndex("ReceiverDateTime");
                int iMediaType = cur.getColumnIndex("MediaType");


                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    Log.d(TAG, " -: Message  : " + cur.getString(iMesId) + ": " + cur.getString(iMesText) + " FROM : " + cur.getString(iSenderId) + ", TO : " + cur.getString(iRecId));
                    ChatMessage itemList = new ChatMessage();
                    itemList.setMessageId(cur.getString(iMesId));
                    itemList.setMessage(cur.getString(iMesText));
                    itemList.setUserId(cur.getString(iSenderId));
                    // ReceiverId goes into loggedUserId and ReceiverDateTime into mediaPath.
                    // sendActionQuery writes the same pairs back, so a saved message reads back
                    // with identical fields.
                    itemList.setLoggedUserId(cur.getString(iRecId));
                    itemList.setTimestamp(cur.getString(iSendDate));
                    itemList.setMediaPath(cur.getString(iRecDate));
                    itemList.setMessageType(cur.getString(iMediaType));
                    result2.add(itemList);
                }
            }

            cur.close();
            closeDatabase();

        } catch (Exception e) {
            e.printStackTrace();
            if (cur != null) cur.close();
            closeDatabase();
            Log.e(TAG, "Exception: " + e.getMessage());
        }
        Log.d(TAG, "Exitting getMessageList() ");
        return result2;
    }

    @Override
    public synchronized void updateRequest(String table, String senderId, String receiverId) {
        Log.d(TAG, "Inside deleteRecords");
        try {
            openWritableDatabase();
            // The ids are bound as arguments rather than written into the SQL, so quotes inside
            // them need no escaping.
            String[] selectionArgs = {senderId, receiverId};


            Log.d(TAG, "UserID , FriendId : " + selectionArgs);
            String selection = "SenderId=? AND ReceiverId=?";

            // If no rows match, nothing is removed and no error occurs.
            database.delete(table, selection, selectionArgs);
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "delete error : " + e.getMessage());
            closeDatabase();
        }
    }

    @Override
    public synchronized boolean sendListQuery(GroupMessage message) {
        Log.d(TAG, "inside insertGroupMessageInfo()");
        boolean result = false;
        try {

            openWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("MessageId", message.getId());
            Log.d(TAG, "Message Id : " + message.getId());
            values.put("GroupId", message.getGroupId());
            Log.d(TAG, "Group Id : " + message.getGroupId());
            values.put("UserId", message.getUserId());
            Log.d(TAG, "User Id : " + message.getUserId());
            values.put("MessageText", message.getText());
            Log.d(TAG, "Message Text: " + message.getText());
            values.put("SenderDateTime", message.getSenderDateTime());
            Log.d(TAG, "Sender Date: " + message.getSenderDateTime());
            values.put("ReceiverDateTime", message.getReceiverDateTime());
            Log.d(TAG, "Receiver Date: " + message.getReceiverDateTime());
            values.put("UserName", message.getUserName());
            Log.d(TAG, "User Name: " + message.getUserName());
            values.put("MediaType", message.getMediaType());
            Log.d(TAG, "Media Type: " + message.getMediaType());

            // For example, saving id m1 twice leaves a single row holding the later values.
            database.insertWithOnConflict("GroupMessageInfo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            closeDatabase();
            Log.d(TAG, "Exitting insertGroupMessageInfo() ");
            // The result becomes true once the insert call returns without throwing. The row id it
            // returns is not examined.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception in insertGroupMessageInfo()");
            closeDatabase();
        }
        return result;
    }

    @Override
    public synchronized boolean sendActionQuery(ChatMessage message) {
        Log.d(TAG, "inside insertMessageInfo()");
        boolean result = false;
        try {

            openWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("MessageId", message.getMessageId());
            Log.d(TAG, "Message Id : " + message.getMessageId());
            values.put("SenderId", message.getUserId());
            Log.d(TAG, "Sender Id : " + message.getUserId());
            values.put("ReceiverId", message.getLoggedUserId());
            Log.d(TAG, "Recevier Id : " + message.getLoggedUserId());
            values.put("MessageText", message.getMessage());
            Log.d(TAG, "Message Text: " + message.getMessage());
            values.put("SenderDateTime", message.getTimestamp());
            Log.d(TAG, "Sender Date: " + message.getTimestamp());
            // The mediaPath value is kept in the ReceiverDateTime column, matching how
            // getFriendListFor reads it back.
            values.put("ReceiverDateTime", message.getMediaPath());
            Log.d(TAG, "Receiver Date: " + message.getMediaPath());
            values.put("MediaType", message.getMessageType());
            Log.d(TAG, "Media Type: " + message.getMessageType());

            database.insertWithOnConflict("MessageInfo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            closeDatabase();
            Log.d(TAG, "Exitting insertMessageInfo() ");
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception in insertMessageInfo()");
            closeDatabase();
        }
        return result;
    }

    /**
     * Removes every row of the named table, because the where clause is null. The schema is left
     * in place.
     */
    public synchronized void clearTable(String table) {
        Log.d(TAG, "Inside deleteRecords");
        try {
            openWritableDatabase();
            database.delete(table, null, null);
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "delete error : " + e.getMessage());
            closeDatabase();
        }
    }

    @Override
    public synchronized void postResult(String table, String groupId) {
        Log.d(TAG, "Inside deleteRecords");
        try {
            openWritableDatabase();
            String[] selectionArgs = {groupId};

            Log.d(TAG, "UserID , FriendId : " + selectionArgs);
            String selection = "GroupId=?";

            database.delete(table, selection, selectionArgs);
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "delete error : " + e.getMessage());
            closeDatabase();
        }
    }

    @Override
    public synchronized void postStatus(String table, String dateTime) {
        Log.d(TAG, "Inside deleteMessageRows");
        try {
            openWritableDatabase();
            String[] selectionArgs = {dateTime};
            Log.d(TAG, "Message Time , ReceiverDateTime : " + selectionArgs);
            String selection = "SenderDateTime=?";
            database.delete(table, selection, selectionArgs);
            closeDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "delete error : " + e.getMessage());
            closeDatabase();
        }
    }

}
