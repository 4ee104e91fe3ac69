/*
 * Binds a Shortcut to an INSERT OR REPLACE into the shortcuts table, so inserting an id that
 * already exists overwrites that row; ShortcutDaoImpl uses one instance for its inserts.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;

import nu.veldezo.event_core.data.model.Shortcut;

public final class ShortcutInsertAdapter extends EntityInsertionAdapter<Shortcut> {

    public ShortcutInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `shortcuts` (`id`,`name`,`subtitle`,`description`,`btn_url`,`btn_text`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Shortcut entity) {
        // Placeholders follow the column order of the query: id first, then name, subtitle,
        // description, btn_url and btn_text, with each string bound as NULL when its field is
        // null.
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.name);
        }
        if (entity.subtitle == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.subtitle);
        }
        if (entity.description == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.description);
        }
        if (entity.btnUrl == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.btnUrl);
        }
        if (entity.btnText == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.btnText);
        }
    }

}
