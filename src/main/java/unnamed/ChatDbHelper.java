/*
 * Creates and upgrades the local SQLite schema for MessageStore. All SQL comes from the owning
 * store's queries object. A new database gets both message tables. On a version change both tables
 * are dropped and rebuilt, so stored rows do not survive an upgrade.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ChatDbHelper extends SQLiteOpenHelper {
    /**
     * This is the store whose queries object supplies every schema statement. The constructor sets
     * it, so it is in place before onCreate or onUpgrade can run.
     */
    final MessageStore owner;

    public ChatDbHelper(MessageStore gcmMessages, Context applicationContext,
                        String databaseName, SQLiteDatabase.CursorFactory cursorFactory,
                        int databaseVersion) {
        super(applicationContext, databaseName, cursorFactory, databaseVersion);
        this.owner = gcmMessages;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Log.d(MessageStore.TAG, "SQLLiteHelper - onCreate");
        sqLiteDatabase.execSQL(this.owner.queries.createMessageTableSql());
        sqLiteDatabase.execSQL(this.owner.queries.createGroupTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
        Log.d(MessageStore.TAG, "SQLLiteHelper - onUpgrade");
        // The drops must run before onCreate, because the create statements have no IF NOT EXISTS
        // clause and would fail on tables that still exist.
        sqLiteDatabase.execSQL(this.owner.queries.dropMessageTableSql());
        sqLiteDatabase.execSQL(this.owner.queries.dropGroupTableSql());
        onCreate(sqLiteDatabase);
    }
}
