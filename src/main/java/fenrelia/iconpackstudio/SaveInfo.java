/*
 * Holds one row of the save table: its name, config and preview file names, note, share URL, a bit
 * set of flags, and creation and update times. It is built from a cursor row, a Parcel or a name,
 * and written back as ContentValues for the database or to a Parcel. The flags mark a save as
 * exported, home-screen config or drawer config. The modified marker travels in parcels but not in
 * database rows. Times stamped by this class are seconds since the epoch.
 */
package fenrelia.iconpackstudio;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * @see SaveDatabase
 */
public class SaveInfo implements Parcelable {
    /**
     * The flag bits are 1, 4 and 8, and each is tested, set and cleared on its own; for example,
     * exported plus drawer gives 9.
     */
    private static final int FLAG_EXPORTED = 1;
    private static final int FLAG_HOMESCREEN = 1 << 2;
    private static final int FLAG_DRAWER = 1 << 3;

    public static final Parcelable.Creator<SaveInfo> CREATOR = new Parcelable.Creator<SaveInfo>() {
        @Override
        public SaveInfo createFromParcel(Parcel in) {
            return new SaveInfo(in);
        }

        @Override
        public SaveInfo[] newArray(int size) {
            return new SaveInfo[size];
        }
    };
    /**
     * Stays 0 for a save built from a name. toContentValues leaves it out, so the table's
     * AUTOINCREMENT key supplies it on insert.
     */
    public long id;
    public String name;
    private String previewFile;
    public String configFile;
    public String note;
    private int flags;
    private long createTime;
    private long updateTime;
    public String shareUrl;
    /**
     * Set by reset and cleared by clearModified. It is excluded from ContentValues, equals and
     * hashCode.
     */
    private boolean modified;

    /**
     * @param cursor The cursor at the current row where retrive SaveInfo
     */
    public SaveInfo(Cursor cursor) {
        // The cursor must select all nine columns. getColumnIndex returns -1 for a missing column,
        // and reading index -1 throws.
        id = cursor.getLong(cursor.getColumnIndex("id"));
        name = cursor.getString(cursor.getColumnIndex("name"));
        previewFile = cursor.getString(cursor.getColumnIndex("preview_file"));
        configFile = cursor.getString(cursor.getColumnIndex("config_file"));
        note = cursor.getString(cursor.getColumnIndex("note"));
        flags = cursor.getInt(cursor.getColumnIndex("flags"));
        createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
        updateTime = cursor.getLong(cursor.getColumnIndex("update_time"));
        shareUrl = cursor.getString(cursor.getColumnIndex("share_url"));
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with shareUrl between note and
     * flags. The two methods must change together.
     */
    protected SaveInfo(Parcel in) {
        id = in.readLong();
        name = in.readString();
        previewFile = in.readString();
        configFile = in.readString();
        note = in.readString();
        shareUrl = in.readString();
        flags = in.readInt();
        createTime = in.readLong();
        updateTime = in.readLong();
        modified = in.readByte() != 0;
    }

    /**
     * Create a blank {@code SaveInfo} providing only a name.
     * id is left to 0 and a new preview file and a new config file are generated from the name.
     */
    public SaveInfo(String name) {
        this.name = name;
        // Both file names come from the same sanitized name, so they are identical. shareUrl stays
        // null.
        previewFile = AppUtils.sanitizeFileName(name);
        configFile = AppUtils.sanitizeFileName(name);
        this.note = "";
        this.flags = 0;
        this.createTime = System.currentTimeMillis() / 1000;
        this.updateTime = System.currentTimeMillis() / 1000;
    }

    /**
     * flags stays 0 and shareUrl stays null.
     */
    public SaveInfo(String name, String previewFileName, String configFileName) {
        this.name = name;
        previewFile = AppUtils.sanitizeFileName(previewFileName);
        configFile = AppUtils.sanitizeFileName(configFileName);
        this.note = "downloaded";
        this.createTime = System.currentTimeMillis() / 1000;
        this.updateTime = System.currentTimeMillis() / 1000;
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final String getPreviewFile() {
        return previewFile;
    }

    public final long getUpdateTime() {
        return updateTime;
    }

    public final boolean isExported() {
        return (flags & FLAG_EXPORTED) == FLAG_EXPORTED;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * True when any bit is set, including bits outside the three named flags.
     */
    public final boolean hasFlags() {
        return (flags != 0);
    }

    /**
     * Compares every persisted field except shareUrl, and ignores modified.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        SaveInfo saveInfo = (SaveInfo) obj;

        if (id != saveInfo.id) return false;
        if (flags != saveInfo.flags) return false;
        if (createTime != saveInfo.createTime) return false;
        if (updateTime != saveInfo.updateTime) return false;
        if (name != null ? !name.equals(saveInfo.name) : saveInfo.name != null) return false;
        if (previewFile != null ? !previewFile.equals(saveInfo.previewFile) : saveInfo.previewFile != null)
            return false;
        if (configFile != null ? !configFile.equals(saveInfo.configFile) : saveInfo.configFile != null)
            return false;
        return note != null ? note.equals(saveInfo.note) : saveInfo.note == null;
    }

    public final boolean isModified() {
        return modified;
    }

    public final boolean isDrawerConfig() {
        return (flags & FLAG_DRAWER) == FLAG_DRAWER;
    }

    @Override
    public final int hashCode() {
        // Folds each long by xoring its two halves and covers the same fields equals compares, so
        // equal objects hash equally.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (previewFile != null ? previewFile.hashCode() : 0);
        result = 31 * result + (configFile != null ? configFile.hashCode() : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        result = 31 * result + flags;
        result = 31 * result + (int) (createTime ^ (createTime >>> 32));
        result = 31 * result + (int) (updateTime ^ (updateTime >>> 32));
        return result;
    }

    public final boolean isHomeScreenConfig() {
        return (flags & FLAG_HOMESCREEN) == FLAG_HOMESCREEN;
    }

    public final boolean isUnsaved() {
        // name must be non-null. Any name containing the substring counts, for example "my unsaved
        // pack".
        return name.contains("unsaved");
    }

    public final void reset() {
        modified = true;
        flags = 0;
        // Both times get one value, so after reset createTime equals updateTime. The id, name and
        // file names are kept.
        updateTime = createTime = System.currentTimeMillis() / 1000;
    }

    public final void clearModified() {
        modified = false;
    }

    public final void setDrawerConfig(boolean b) {
        // Changes only the drawer bit. For example, flags 9 with false becomes 1.
        flags = b ? flags | FLAG_DRAWER : flags & ~FLAG_DRAWER;
    }

    public final void setExported(boolean b) {
        flags = b ? flags | FLAG_EXPORTED : flags & ~FLAG_EXPORTED;
    }

    public final void setHomeScreenConfig(boolean b) {
        flags = b ? flags | FLAG_HOMESCREEN : flags & ~FLAG_HOMESCREEN;
    }

    public final void setPreviewFile(String previewFileName) {
        this.previewFile = AppUtils.sanitizeFileName(previewFileName);
    }

    /**
     * Call it to update the updateTime of this object
     */
    public final void touch() {
        this.updateTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Return a {@link ContentValues} representation of this object.
     *
     * @see SaveDatabase
     * @see fenrelia.iconpackstudio.SaveDatabase.SaveDatabaseHelper
     */
    public final ContentValues toContentValues() {
        // id and modified are left out. The row key comes from the table, and modified never
        // reaches the database.
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("config_file", configFile);
        values.put("preview_file", previewFile);
        values.put("note", note);
        values.put("flags", flags);
        values.put("create_time", createTime);
        values.put("update_time", updateTime);
        values.put("share_url", shareUrl);
        return values;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(previewFile);
        dest.writeString(configFile);
        dest.writeString(note);
        dest.writeString(shareUrl);
        dest.writeInt(this.flags);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeByte((byte) (modified ? 1 : 0));
    }

    @Override
    public final String toString() {
        // shareUrl and modified are not shown.
        return "SaveInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", preview='" + previewFile + '\'' +
                ", config='" + configFile + '\'' +
                ", note='" + note + '\'' +
                ", flags=" + flags +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
