/*
 * Handles a corrupt database by dropping the save table and creating it again empty, so every
 * stored save row is lost but later queries still find the table.
 */
package fenrelia.iconpackstudio;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Just handle a corruption event for the database by recreating the internal {@code SaveDatabase} table
 */
public final class SaveDatabaseErrorHandler implements DatabaseErrorHandler {
    @Override
    public final void onCorruption(SQLiteDatabase dbObj) {
        Intrinsics.checkNotNullExpressionValue(dbObj, "dbObj");
        dbObj.execSQL("DROP TABLE IF EXISTS 'save';");
        // name must be unique and both file columns non-null. note defaults to an empty string,
        // flags to 0, and both times to the current timestamp. The column names match those
        // SaveInfo reads and writes.
        dbObj.execSQL(
                "CREATE TABLE save (" +
                        " id INTEGER PRIMARY KEY AUTOINCREMENT," +
                        "name text not null unique," +
                        " preview_file text not null," +
                        " config_file text not null," +
                        " note text default ''," +
                        " flags integer default 0," +
                        " share_url text," +
                        " create_time integer default CURRENT_TIMESTAMP," +
                        " update_time integer default CURRENT_TIMESTAMP" +
                        " );");
    }
}
