package app.data.dao;

import androidx.room.RoomDatabase;

import androidx.room.EntityInsertionAdapter;

import nu.veldezo.event_core.data.model.Shortcut;

/**
 * Insert adapter for shortcuts; an existing id is replaced, not duplicated.
 */
public final class ShortcutInsertAdapter extends EntityInsertionAdapter<Shortcut> {

    public ShortcutInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `shortcuts` (`id`,`name`,`subtitle`,`description`,`btn_url`,`btn_text`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final void d(androidx.sqlite.db.SupportSQLiteStatement statement, Shortcut entity) {
        // Each null text field is bound as SQL NULL so it reads back as null; positions 2 to 6
        // follow the column order in the SQL.
        statement.v0(1, entity.id);
        if (entity.name == null) {
            statement.R(2);
        } else {
            statement.B(2, entity.name);
        }
        if (entity.subtitle == null) {
            statement.R(3);
        } else {
            statement.B(3, entity.subtitle);
        }
        if (entity.description == null) {
            statement.R(4);
        } else {
            statement.B(4, entity.description);
        }
        if (entity.btnUrl == null) {
            statement.R(5);
        } else {
            statement.B(5, entity.btnUrl);
        }
        if (entity.btnText == null) {
            statement.R(6);
        } else {
            statement.B(6, entity.btnText);
        }
    }

}
