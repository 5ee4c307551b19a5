/*
 * Stores saved icon pack records in the SQLite table save and converts rows to and from SaveInfo.
 * The constructor opens a writable database; if that fails, the field stays null and every method
 * except isOpen and close throws on its null check. When enabling, setExported,
 * setHomeScreenConfig and setDrawerConfig each keep one flag bit, 1, 4 or 8, on a single row by
 * clearing it in the others, then call save inside the same transaction.
 */
package fenrelia.iconpackstudio;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SaveDatabase {
    @Nullable
    private SQLiteDatabase database;

    /**
     * getWritableDatabase on this helper runs onCreate, onUpgrade or onDowngrade as needed, by
     * comparing the stored schema version with VERSION.
     */
    static final class SaveDatabaseHelper extends SQLiteOpenHelper {
        private static final int VERSION = 4;
        private static final String DATABASE_NAME = "ips";

        public SaveDatabaseHelper(@Nullable Context context, @Nullable SaveDatabaseErrorHandler errorHandler) {
            super(context, DATABASE_NAME, null, VERSION, errorHandler);
        }

        @Override
        public final void onCreate(@NotNull SQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            System.out.println("CREATE TABLE save ( id INTEGER PRIMARY KEY AUTOINCREMENT,name text not null unique, preview_file text not null, config_file text not null, note text default '', flags integer default 0, share_url text, create_time integer default CURRENT_TIMESTAMP, update_time integer default CURRENT_TIMESTAMP );");
            // name is unique, so inserting a second save with an existing name fails; flags
            // defaults to 0 and both timestamps default to the insert time.
            db.execSQL(
                    "CREATE TABLE save ( id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "name text not null unique, " +
                            "preview_file text not null, " +
                            "config_file text not null, " +
                            "note text default '', " +
                            "flags integer default 0, " +
                            "share_url text, " +
                            "create_time integer default CURRENT_TIMESTAMP, " +
                            "update_time integer default CURRENT_TIMESTAMP );"
            );
        }

        @Override

        public final void onDowngrade(@NotNull SQLiteDatabase db, int oldVersion, int newVersion) {
            Intrinsics.checkNotNullParameter(db, "db");
            // Any downgrade drops the table and recreates the current schema, so every stored save
            // is lost.
            db.execSQL("DROP TABLE IF EXISTS 'save';");
            db.execSQL(
                    "CREATE TABLE save ( id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            "name text not null unique, " +
                            "preview_file text not null, " +
                            "config_file text not null, " +
                            "note text default '', " +
                            "flags integer default 0, " +
                            "share_url text, " +
                            "create_time integer default CURRENT_TIMESTAMP, " +
                            "update_time integer default CURRENT_TIMESTAMP );"
            );
        }

        @Override

        public final void onUpgrade(@NotNull SQLiteDatabase db, int oldVersion, int newVersion) {
            Intrinsics.checkNotNullParameter(db, "db");
            // Tables older than version 3 are not migrated: they are dropped and rebuilt empty.
            if (oldVersion < 3) {
                db.execSQL("DROP TABLE IF EXISTS save");
                onCreate(db);
            }
            // Version 3 tables lack share_url, and existing rows get null in it. A table just
            // recreated above already has it.
            else if (oldVersion < 4) {
                db.execSQL("ALTER TABLE save ADD COLUMN share_url text");
            }
        }
    }

    /**
     * Deletes by primary key; true when a row was removed, false when no row had this id.
     */
    public final boolean delete(@NotNull SaveInfo saveInfo) {
        Intrinsics.checkNotNullParameter(saveInfo, "saveInfo");
        String id = "id = ".concat(String.valueOf(saveInfo.id));
        SQLiteDatabase db = this.database;
        Intrinsics.checkNotNull(db);
        return db.delete("save", id, null) > 0;
    }


    public final void save(@NotNull SaveInfo saveInfo, boolean clearShareUrl) {
        Intrinsics.checkNotNullParameter(saveInfo, "saveInfo");
        SQLiteDatabase db = this.database;
        Intrinsics.checkNotNull(db);
        // This can run nested inside the transaction of setExported, setHomeScreenConfig or
        // setDrawerConfig. On Android the outer transaction commits only if every nested one was
        // marked successful.
        db.beginTransaction();
        Cursor cur = null;
        try {
        String id = "id = ".concat(String.valueOf(saveInfo.id));
        SQLiteDatabase db1 = this.database;
        Intrinsics.checkNotNull(db1);
        // The cursor is used only for its row count, to learn whether this id already has a row.
        cur = db1.query("save", null, id, null, null, null, null);
        // A modified SaveInfo is inserted as a new row even when its id exists, and then takes the
        // new row id. insert returns -1 on failure, for example a duplicate name, and the old id
        // is then kept; clearModified runs either way. clearShareUrl only matters on the update
        // path.
        if (saveInfo.isModified() || cur.getCount() < 1) {
            // Add
            SQLiteDatabase db2 = this.database;
            Intrinsics.checkNotNull(db2);
            long rowId = db2.insert("save", null, saveInfo.toContentValues());
            if (rowId != -1) {
                saveInfo.id = rowId;
            }
            saveInfo.clearModified();
        } else {
            // Update
            if (clearShareUrl) {
                saveInfo.shareUrl = null;
            }
            saveInfo.touch();
            SQLiteDatabase db2 = this.database;
            Intrinsics.checkNotNull(db2);
            db2.update("save", saveInfo.toContentValues(), id, null);
        }
        SQLiteDatabase db2 = this.database;
        Intrinsics.checkNotNull(db2);
        db2.setTransactionSuccessful();
        } finally {
        SQLiteDatabase db3 = this.database;
        Intrinsics.checkNotNull(db3);
        // endTransaction in finally rolls back when an exception skipped setTransactionSuccessful;
        // the cursor is closed after the transaction ends.
        db3.endTransaction();
        if (cur != null) {
            cur.close();
        }
        }
    }


    /**
     * Turning the flag on clears bit 1 in every other row and sets it on info; turning it off
     * touches only info. save(info, true) then writes info, clearing its share URL if the row is
     * updated.
     */
    public final void setExported(@NotNull SaveInfo info, boolean enabled) {
        SQLiteDatabase db = this.database;
        Intrinsics.checkNotNull(db);
        db.beginTransaction();
        try {
        if (enabled) {
            // only one save may carry this flag: clear it on all the others
            String sql1 = "UPDATE save SET flags = flags & ~1 where id != " + info.id;
            SQLiteDatabase db2 = this.database;
            Intrinsics.checkNotNull(db2);
            db2.execSQL(sql1);
            info.setExported(true);
        } else {
            info.setExported(false);
        }
        // save joins this transaction, so if it throws, the clearing of the other rows above is
        // rolled back as well.
        save(info, true);
        SQLiteDatabase db1 = this.database;
        Intrinsics.checkNotNull(db1);
        db1.setTransactionSuccessful();
        } finally {
        SQLiteDatabase db2 = this.database;
        Intrinsics.checkNotNull(db2);
        db2.endTransaction();
        }
    }


    /**
     * This follows the same pattern as setExported for bit 8, which is independent of bits 1 and 4.
     */
    public final void setDrawerConfig(@NotNull SaveInfo info, boolean enabled) {
        SQLiteDatabase db = this.database;
        Intrinsics.checkNotNull(db);
        db.beginTransaction();
        try {
        if (enabled) {
            // only one save may carry this flag: clear it on all the others
            String sql1 = "UPDATE save SET flags = flags & ~8 where id != " + info.id;
            SQLiteDatabase db2 = this.database;
            Intrinsics.checkNotNull(db2);
            db2.execSQL(sql1);
            info.setDrawerConfig(true);
        } else {
            info.setDrawerConfig(false);
        }
        save(info, true);
        SQLiteDatabase db1 = this.database;
        Intrinsics.checkNotNull(db1);
        db1.setTransactionSuccessful();
        } finally {
        SQLiteDatabase db2 = this.database;
        Intrinsics.checkNotNull(db2);
        db2.endTransaction();
        }
    }


    /**
     * This follows the same pattern as setExported for bit 4, which is independent of bits 1 and 8.
     */
    public final void setHomeScreenConfig(@NotNull SaveInfo info, boolean enabled) {
        SQLiteDatabase db = this.database;
        Intrinsics.checkNotNull(db);
        db.beginTransaction();
        try {
        if (enabled) {
            // only one save may carry this flag: clear it on all the others
            String sql = "UPDATE save SET flags = flags & ~4 where id != " + info.id;
            SQLiteDatabase db2 = this.database;
            Intrinsics.checkNotNull(db2);
            db2.execSQL(sql);
            info.setHomeScreenConfig(true);
        } else {
            info.setHomeScreenConfig(false);
        }

        this.save(info, true);
        SQLiteDatabase db1 = this.database;
        Intrinsics.checkNotNull(db1);
        db1.setTransactionSuccessful();
        } finally {
        SQLiteDatabase db2 = this.database;
        Intrinsics.checkNotNull(db2);
        db2.endTransaction();
        }
    }

    /**
     * Opening errors are logged and swallowed, leaving database null; isOpen lets callers check
     * this before using the other methods.
     */
    public SaveDatabase(@Nullable Context context) {
        SQLiteOpenHelper helper = new SaveDatabaseHelper(context, new SaveDatabaseErrorHandler());
        try {
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("IconPackStudioDatabase",
                    "IconPackStudioDatabase: open():  impossible to open", e.fillInStackTrace());
        }
    }


    public final boolean isOpen() {
        return this.database != null && this.database.isOpen();
    }

    /**
     * The reference is kept after closing, so isOpen then reports false through the database
     * itself rather than through a null field.
     */
    public final void close() {
        if (this.database != null) {
            SQLiteDatabase db = this.database;
            Intrinsics.checkNotNull(db);
            db.close();
        }
    }


    @NotNull
    public final ArrayList<SaveInfo> getAllSaves() {
        SQLiteDatabase db = this.database;
        Intrinsics.checkNotNull(db);
        Cursor cur = db.query("save", null, null, null, null, null, null);
        ArrayList<SaveInfo> saves;
        if (cur != null && cur.getCount() > 0) {
            saves = new ArrayList<>(cur.getCount());

            for (int i = 0; i < cur.getCount(); ++i) {
                cur.moveToPosition(i);
                saves.add(new SaveInfo(cur));
            }
            cur.close();
        } else {
            if (cur != null) {
                cur.close();
            }
            saves = new ArrayList<>(0);
        }
        return saves;
    }

    @Nullable
    public final SaveInfo getSaveById(long id) {
        SaveInfo save = null;
        String selection = "id = " + id;
        SQLiteDatabase db = this.database;
        Intrinsics.checkNotNull(db);
        Cursor cur = db.query("save", null, selection, null, null, null, null);
        if (cur != null) {
            if (cur.moveToNext()) {
                save = new SaveInfo(cur);
            }
            cur.close();
        }
        return save;
    }

    @NotNull
    public final ArrayList<SaveInfo> getSaves(boolean flagged) {
        ArrayList<SaveInfo> saves;
        // true selects rows with any flag bit set and false selects rows with flags 0. For
        // example, flags 4 is returned only when flagged is true.
        String selection = "flags " + (flagged ? "!=" : "==") + "0";
        SQLiteDatabase db = this.database;
        Intrinsics.checkNotNull(db);
        Cursor cursor = db.query("save", null, selection, null, null, null, null);
        if (cursor != null) {
            saves = new ArrayList<>(cursor.getCount());

            for (int i = 0; i < cursor.getCount(); ++i) {
                cursor.moveToPosition(i);
                saves.add(new SaveInfo(cursor));
            }
            cursor.close();
        } else {
            saves = new ArrayList<>(0);
        }

        return saves;
    }
}
