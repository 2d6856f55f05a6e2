// Stands in for a Play services measurement internal (not served by any registry): the store of
// queued upload bundles, table queue.
package u2;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class j_2 {
    public final k4_2 c_4;
    private final SQLiteDatabase database;

    public j_2(k4_2 owner, SQLiteDatabase database) {
        this.c_4 = owner;
        this.database = database;
    }

    public SQLiteDatabase A() {
        return database;
    }

    public void h() {
        c_4.h();
    }

    public void i() {
        if (!database.isOpen()) {
            throw new IllegalStateException("Queue store is closed");
        }
    }

    public void O() {
        database.beginTransaction();
    }

    public void m() {
        database.setTransactionSuccessful();
    }

    public void P() {
        database.endTransaction();
    }

    // Counts one more try for each row that failed to upload.
    public void Q(List<Long> rowIds) {
        for (Long rowId : rowIds) {
            database.execSQL("UPDATE queue SET retry_count = retry_count + 1 WHERE rowid = ?", new Object[]{rowId});
        }
    }
}
