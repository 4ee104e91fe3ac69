/*
 * Stores and loads race participants in the participant table through Room, turning each
 * Participant field into a column value and back. Writes use four statements: a full-row INSERT OR
 * REPLACE, a partial UPDATE filled from a ParticipantUpdate, a delete of followed rows whose ids
 * are not in a given list, and an unconditional delete. CoroutinesRoom.execute runs each of them
 * inside its own transaction. insertAll and saveOrUpdate hand off to the interface's default
 * bodies, with this object as receiver. Reads either return LiveData that Room re-queries whenever
 * the participant table changes, or perform a single suspending lookup by id. Dates, positions,
 * gender and the four JSON-typed fields pass through two converter objects that are fetched lazily
 * from the database and shared by the binds and reads, while two static helpers map
 * ParticipantState to and from its constant name.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.converter.CountryConverter;
import app.update.ParticipantUpdate;
import app.util.JsonConverters;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import nu.veldezo.event_core.data.model.LastPassing;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.ParticipantEvent;
import nu.veldezo.event_core.data.model.ParticipantProfile;
import nu.veldezo.event_core.data.model.ParticipantState;
import nu.veldezo.event_core.data.model.Positions;
import nu.veldezo.event_core.data.model.Race;
import nu.veldezo.shared.data.model.Gender;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

/**
 * Every method works against the one RoomDatabase given to the constructor. Write methods hand
 * Room a Callable that opens and ends its own transaction. Read methods build a RoomSQLiteQuery
 * whose single argument, when there is one, is bound once at call time and reused on every
 * re-query.
 */
final public class ParticipantDaoImpl implements ParticipantDao {
    /**
     * Shared by both adapters, the delete statement, the converter lookups and every query;
     * nothing in this class opens or closes it.
     */
    private final RoomDatabase database;

    /**
     * Holds the compiled INSERT OR REPLACE for a whole Participant; its bind fills all 22
     * placeholders from one object, and only insert uses it.
     */
    private final EntityInsertionAdapter insertAdapter;

    /**
     * Holds the compiled UPDATE keyed on id, filled from a ParticipantUpdate; insertEntity is its
     * only caller in this class.
     */
    private final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Reusable unconditional DELETE, acquired and released by deleteAll so that the compiled
     * statement is shared across calls.
     */
    private final ParticipantDeleteAllStatement deleteAllStatement;

    /**
     * Cached JsonConverters instance: null until getParticipantConverters first runs, then reused;
     * it is read and written only under the lock on this object.
     */
    private JsonConverters __jsonConverters_ParticipantsJsonConverters;

    /**
     * Cached CountryConverter used for the gender column, filled lazily by getGenderConverter
     * under the same lock as the JSON converters.
     */
    private CountryConverter __countryConverter_GenderConverter;

    /**
     * Only wires up the statements. No converter is fetched here, so both converter fields stay
     * null until the first bind or cursor read needs one.
     */
    public ParticipantDaoImpl(RoomDatabase database) {
        this.database = database;
        // Anonymous insertion adapter: Room compiles the SQL from createQuery and calls bind for
        // each entity before executing it.
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                // The adapter is untyped, so the entity is cast; passing anything but a
                // Participant throws ClassCastException before any column is bound.
                final Participant participant = (Participant) entity;
                // Bind index n matches the n-th column in createQuery's list, so id goes to 1 and
                // order to 22; inserting a column means shifting every later index here.
                statement.bindLong(1, participant.id);
                // A missing string becomes SQL NULL. The same null guard repeats for last_name,
                // chip_code and start_number at indexes 3 to 5.
                if (participant.firstName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, participant.firstName);
                }
                if (participant.lastName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, participant.lastName);
                }
                if (participant.chipCode == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, participant.chipCode);
                }
                if (participant.startNumber == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, participant.startNumber);
                }
                // The shared JsonConverters turns timestamps into text. A null result from
                // fromZonedDateTime is bound as NULL, and toZonedDateTime reverses the conversion
                // when the row is read.
                final String _tmp = getParticipantConverters().fromZonedDateTime(participant.start);
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                // ranking_start is written only by this full insert; the UPDATE leaves whatever
                // value is already stored.
                final String _tmp_1 = getParticipantConverters().fromZonedDateTime(participant.rankingStart);
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_1);
                }
                final String _tmp_2 = getParticipantConverters().fromZonedDateTime(participant.finishTime);
                if (_tmp_2 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, _tmp_2);
                }
                // race_id and race_distance come from primitives, so they are bound directly with
                // no null branch.
                statement.bindLong(9, participant.raceId);
                statement.bindDouble(10, participant.raceDistance);
                // current_position is a nullable Integer; a value such as 4 is unboxed with
                // intValue and widened to the long that bindLong takes.
                if (participant.currentPosition == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, participant.currentPosition.intValue());
                }
                // Gender goes through CountryConverter.fromGender rather than the JSON converters;
                // a null text result is stored as NULL.
                final String _tmp_3 = getGenderConverter().fromGender(participant.gender);
                if (_tmp_3 == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, _tmp_3);
                }
                // stateToString stores the state as its constant name, so FINISHED is written as
                // the text FINISHED. A null state skips the helper and binds NULL.
                if (participant.state == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, stateToString(participant.state));
                }
                // fromPositions flattens positions to text, and toPositions reads it back.
                final String _tmp_4 = getParticipantConverters().fromPositions(participant.positions);
                if (_tmp_4 == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, _tmp_4);
                }
                statement.bindDouble(15, participant.speed);
                // Booleans are stored as 1 or 0. The readers treat any non-zero value as true, and
                // the WHERE is_following tests in the queries rely on the same truthiness.
                statement.bindLong(16, (long) (participant.isFollowing ? 1 : 0));
                statement.bindLong(17, (long) (participant.isLinkedParticipant ? 1 : 0));
                // The four object columns are serialized here by calling the converters' moshi
                // adapter directly. Reads decode them with toParticipantProfile,
                // toParticipantEvent, toRace and toLastPassing, so the JSON produced here must
                // stay readable by those methods.
                final JsonConverters profileConverters = getParticipantConverters();
                final ParticipantProfile profile = participant.profile;
                final String _tmp_5;
                // A null profile is never handed to toJson; it short-circuits to a null string and
                // then to SQL NULL at index 18.
                if (profile != null) {
                    _tmp_5 = profileConverters.moshi.adapter(ParticipantProfile.class).toJson(profile);
                } else {
                    _tmp_5 = null;
                }
                if (_tmp_5 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_5);
                }
                // event follows the same null-to-NULL pattern at index 19.
                final JsonConverters eventConverters = getParticipantConverters();
                final ParticipantEvent event = participant.event;
                final String _tmp_6;
                if (event != null) {
                    _tmp_6 = eventConverters.moshi.adapter(ParticipantEvent.class).toJson(event);
                } else {
                    _tmp_6 = null;
                }
                if (_tmp_6 == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, _tmp_6);
                }
                // race is serialized at index 20. Like profile, event and order, it is written
                // only by this insert and not by the UPDATE.
                final JsonConverters raceConverters = getParticipantConverters();
                final Race race = participant.race;
                final String _tmp_7;
                if (race != null) {
                    _tmp_7 = raceConverters.moshi.adapter(Race.class).toJson(race);
                } else {
                    _tmp_7 = null;
                }
                if (_tmp_7 == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, _tmp_7);
                }
                // last_passing lands at 21 here but at 16 in the UPDATE, because the two
                // statements list their columns in different orders.
                final JsonConverters lastPassingConverters = getParticipantConverters();
                final LastPassing lastPassing = participant.lastPassing;
                final String _tmp_8;
                if (lastPassing != null) {
                    _tmp_8 = lastPassingConverters.moshi.adapter(LastPassing.class).toJson(lastPassing);
                } else {
                    _tmp_8 = null;
                }
                if (_tmp_8 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_8);
                }
                // order is a nullable Integer, stored as a long at the last placeholder, 22.
                if (participant.order == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindLong(22, participant.order.intValue());
                }
            }

            @Override
            public final String createQuery() {
                // The new row may collide with an existing one on a primary key or unique
                // constraint. In that case SQLite's REPLACE removes the old row first, so all 22
                // columns come from the new object, including those the UPDATE never touches.
                return "INSERT OR REPLACE INTO `participant` (`id`,`first_name`,`last_name`,`chip_code`,`start_number`,`start`,`ranking_start`,`finish_time`,`race_id`,`race_distance`,`current_position`,`gender`,`state`,`positions`,`speed`,`is_following`,`is_linked_participant`,`profile`,`event`,`race`,`last_passing`,`order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Anonymous update adapter: its bind fills 18 placeholders, 17 for the SET list and one
        // for the WHERE clause.
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                // The cast mirrors the insert adapter; an entity that is not a ParticipantUpdate
                // throws ClassCastException.
                final ParticipantUpdate update = (ParticipantUpdate) entity;
                // id is bound both as the new value at 1 and as the key at 18. Both come from
                // update.id, so this path never changes the key.
                statement.bindLong(1, update.id);
                if (update.firstName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, update.firstName);
                }
                if (update.lastName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, update.lastName);
                }
                if (update.chipCode == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, update.chipCode);
                }
                if (update.startNumber == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, update.startNumber);
                }
                // ranking_start is missing from the SET list. finish_time therefore sits at 7 here
                // instead of 8, and every later index up to is_following is one lower than in the
                // insert.
                final String _tmp = getParticipantConverters().fromZonedDateTime(update.start);
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
                final String _tmp_1 = getParticipantConverters().fromZonedDateTime(update.finishTime);
                if (_tmp_1 == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, _tmp_1);
                }
                // The primitive race fields at 8 and 9 need no null branch.
                statement.bindLong(8, update.raceId);
                statement.bindDouble(9, update.raceDistance);
                // A null current_position overwrites a stored position with NULL; a missing value
                // does not mean leave unchanged.
                if (update.currentPosition == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, update.currentPosition.intValue());
                }
                // Gender at 11 uses the same CountryConverter as the insert.
                final String _tmp_2 = getGenderConverter().fromGender(update.gender);
                if (_tmp_2 == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, _tmp_2);
                }
                // State at 12 is written through stateToString, so the text is identical to what
                // the insert stores.
                if (update.state == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, stateToString(update.state));
                }
                // positions at 13 uses fromPositions, matching the insert.
                final String _tmp_3 = getParticipantConverters().fromPositions(update.positions);
                if (_tmp_3 == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, _tmp_3);
                }
                // speed goes to 14 and is_following to 15, with the flag stored as 1 or 0.
                statement.bindDouble(14, update.speed);
                statement.bindLong(15, (long) (update.isFollowing ? 1 : 0));
                // last_passing is the only JSON column this UPDATE writes; null becomes NULL at 16
                // and replaces any stored value.
                final JsonConverters lastPassingConverters = getParticipantConverters();
                final LastPassing lastPassing = update.lastPassing;
                final String _tmp_4;
                if (lastPassing != null) {
                    _tmp_4 = lastPassingConverters.moshi.adapter(LastPassing.class).toJson(lastPassing);
                } else {
                    _tmp_4 = null;
                }
                if (_tmp_4 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_4);
                }
                // is_linked_participant comes last in the SET list, at 17, after last_passing.
                statement.bindLong(17, (long) (update.isLinkedParticipant ? 1 : 0));
                // WHERE id = ? selects the row to change; if no row has this id, nothing changes
                // and no error is raised.
                statement.bindLong(18, update.id);
            }

            @Override
            public final String createQuery() {
                // OR ABORT makes a constraint violation undo this statement and throw, and the
                // exception then reaches insertEntity's transaction. ranking_start, profile,
                // event, race and order are not in the SET list and keep their stored values.
                return "UPDATE OR ABORT `participant` SET `id` = ?,`first_name` = ?,`last_name` = ?,`chip_code` = ?,`start_number` = ?,`start` = ?,`finish_time` = ?,`race_id` = ?,`race_distance` = ?,`current_position` = ?,`gender` = ?,`state` = ?,`positions` = ?,`speed` = ?,`is_following` = ?,`last_passing` = ?,`is_linked_participant` = ? WHERE `id` = ?";
            }
        };
        new AtomicBoolean(false);
        // The shared DELETE statement is created last; like the adapters, it needs only the
        // database reference.
        this.deleteAllStatement = new ParticipantDeleteAllStatement(database);
    }
    
    /**
     * Fetches the JsonConverters registered with the database on first use and caches it. The lock
     * on this object means concurrent binds and reads see a single fetch. The method is called
     * several times per row, once for each converted column.
     */
    private JsonConverters getParticipantConverters() {
        synchronized(this) {
            if(null == this.__jsonConverters_ParticipantsJsonConverters) {
                this.__jsonConverters_ParticipantsJsonConverters = database.getTypeConverter(JsonConverters.class);
            }
            return this.__jsonConverters_ParticipantsJsonConverters;
        }
    }
    
    /**
     * The same lazy, locked lookup for the CountryConverter, which this class uses only through
     * fromGender and toGender.
     */
    private CountryConverter getGenderConverter() {
        synchronized(this) {
            if(null == this.__countryConverter_GenderConverter) {
                this.__countryConverter_GenderConverter = database.getTypeConverter(CountryConverter.class);
            }
            return this.__countryConverter_GenderConverter;
        }
    }

    @Override
    public Object insert(Participant participant, Continuation<? super Unit> $completion) {
        // This runs the write off the caller's thread as a suspending call that resumes with
        // Unit.INSTANCE. The begin, set-successful and end calls wrap the write so it commits only if
        // binding and execution both succeed.
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // insertAdapter.insert binds this one participant and runs the INSERT OR
                    // REPLACE; nothing from the insert is returned to the caller.
                    insertAdapter.insert(participant);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Delegates to the body defined on the ParticipantDao interface and passes this instance as
     * receiver, so any DAO calls that body makes come back to the methods here.
     */
    @Override
    public Object insertAll(List<Participant> participants, Continuation<? super Unit> $completion) {
        return ParticipantDao.DefaultImpls.insertAll(ParticipantDaoImpl.this, participants, $completion);
    }

    /**
     * Also delegates to the interface's default body with this instance as receiver; that body
     * decides which writes happen.
     */
    @Override
    public Object saveOrUpdate(Participant participant, Continuation<? super Unit> $completion) {
        return ParticipantDao.DefaultImpls.saveOrUpdate(ParticipantDaoImpl.this, participant, $completion);
    }

    /**
     * Runs the UPDATE through updateAdapter rather than an insert: it changes an existing row
     * matched by id and never adds a row.
     */
    @Override
    public Object insertEntity(ParticipantUpdate update, Continuation<? super Unit> $completion) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // handle binds the update and executes it; the count of changed rows it yields
                    // is discarded.
                    updateAdapter.handle(update);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Deletes every followed row whose id is not in ids; rows with is_following 0 stay regardless.
     * For ids [3, 5] and followed rows 3, 5 and 8, only row 8 is removed.
     */
    @Override
    public Object markFollowing(List<Long> ids, Continuation<? super Unit> $completion) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The SQL is rebuilt on each call because the number of placeholders depends on
                // the list size, so no shared statement fits.
                final StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("DELETE FROM participant WHERE is_following AND id NOT IN (");
                final int _inputSize = ids.size();
                // StringUtil.a appends one placeholder per id. For three ids the SQL becomes "... id NOT
                // IN (?,?,?)".
                StringUtil.appendPlaceholders(stringBuilder, _inputSize);
                stringBuilder.append(")");
                final String _sql = stringBuilder.toString();
                // The statement is compiled fresh for this call, outside the transaction that
                // later runs it.
                final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
                int _argIndex = 1;
                // Arguments start at index 1 and follow list order. A null id is bound as SQL
                // NULL, and under SQL's three-valued logic NOT IN with a NULL entry is never true,
                // so such a list deletes nothing.
                for (Long _item : ids) {
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                // Only the execution is wrapped; a failure before setTransactionSuccessful makes
                // endTransaction roll the delete back.
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Removes every participant row, followed or not, inside one transaction.
     */
    @Override
    public Object deleteAll(Continuation<? super Unit> $completion) {
        return androidx.room.CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is taken before the transaction and handed back in the
                // finally block after endTransaction, so a failing delete still returns it for the
                // next call.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                database.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    deleteAllStatement.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Returns LiveData holding the participant with this id, or null when no row matches. The id
     * is bound once here, and Room reruns the Callable each time the participant table is
     * invalidated, reusing the same bound query.
     */
    @Override
    public LiveData<Participant> observeParticipant(final long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM participant WHERE id=?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Invalidation is tracked per table. A write to any participant row, not just this id,
        // triggers a fresh query and a new value.
        return database.getInvalidationTracker().createLiveData(new String[]{"participant"}, new Callable<Participant>() {
            @Override
            public Participant call() throws Exception {
                // database.query reads through the query acquired above. The cursor is closed
                // after each run, but the query itself is kept for the next one.
                final Cursor _cursor = database.query(_statement);
                try {
                    // Columns are looked up by name rather than position, so the column order of
                    // SELECT * does not matter; getColumnIndexOrThrow throws if a column is
                    // missing.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
                    final int _cursorIndexOfChipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "chip_code");
                    final int _cursorIndexOfStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "start_number");
                    final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    final int _cursorIndexOfRankingStart = CursorUtil.getColumnIndexOrThrow(_cursor, "ranking_start");
                    final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finish_time");
                    final int _cursorIndexOfRaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "race_id");
                    final int _cursorIndexOfRaceDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "race_distance");
                    final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfPositions = CursorUtil.getColumnIndexOrThrow(_cursor, "positions");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_following");
                    final int _cursorIndexOfIsLinkedParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "is_linked_participant");
                    final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
                    final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
                    final int _cursorIndexOfRace = CursorUtil.getColumnIndexOrThrow(_cursor, "race");
                    final int _cursorIndexOfLastPassing = CursorUtil.getColumnIndexOrThrow(_cursor, "last_passing");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final Participant _result;
                    // Only the first row is mapped; an empty cursor yields null, which becomes the
                    // LiveData value.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        // id, race_id, race_distance, speed and the two flags are read without
                        // isNull checks, because they map to primitives in Participant.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpFirstName;
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        final String _tmpLastName;
                        if (_cursor.isNull(_cursorIndexOfLastName)) {
                            _tmpLastName = null;
                        } else {
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        }
                        final String _tmpChipCode;
                        if (_cursor.isNull(_cursorIndexOfChipCode)) {
                            _tmpChipCode = null;
                        } else {
                            _tmpChipCode = _cursor.getString(_cursorIndexOfChipCode);
                        }
                        final String _tmpStartNumber;
                        if (_cursor.isNull(_cursorIndexOfStartNumber)) {
                            _tmpStartNumber = null;
                        } else {
                            _tmpStartNumber = _cursor.getString(_cursorIndexOfStartNumber);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStart)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStart);
                        }
                        // The stored text goes back through toZonedDateTime; a NULL column passes
                        // null to the converter.
                        final ZonedDateTime _tmpStart = getParticipantConverters().toZonedDateTime(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRankingStart)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfRankingStart);
                        }
                        final ZonedDateTime _tmpRankingStart = getParticipantConverters().toZonedDateTime(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfFinishTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfFinishTime);
                        }
                        final ZonedDateTime _tmpFinishTime = getParticipantConverters().toZonedDateTime(_tmp_2);
                        final long _tmpRaceId;
                        _tmpRaceId = _cursor.getLong(_cursorIndexOfRaceId);
                        final double _tmpRaceDistance;
                        _tmpRaceDistance = _cursor.getDouble(_cursorIndexOfRaceDistance);
                        final Integer _tmpCurrentPosition;
                        if (_cursor.isNull(_cursorIndexOfCurrentPosition)) {
                            _tmpCurrentPosition = null;
                        } else {
                            _tmpCurrentPosition = _cursor.getInt(_cursorIndexOfCurrentPosition);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfGender);
                        }
                        final Gender _tmpGender = getGenderConverter().toGender(_tmp_3);
                        // state is read with no isNull check. stateFromString maps null to null
                        // and throws IllegalArgumentException for any text it does not list, such
                        // as lowercase finished.
                        final ParticipantState _tmpState = stateFromString(_cursor.getString(_cursorIndexOfState));
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfPositions)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfPositions);
                        }
                        final Positions _tmpPositions = getParticipantConverters().toPositions(_tmp_4);
                        final double _tmpSpeed;
                        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
                        final boolean _tmpIsFollowing;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFollowing);
                        // Any non-zero integer reads as true, so a stored 2 would also count as
                        // following.
                        _tmpIsFollowing = _tmp_5 != 0;
                        final boolean _tmpIsLinkedParticipant;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLinkedParticipant);
                        _tmpIsLinkedParticipant = _tmp_6 != 0;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfProfile)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfProfile);
                        }
                        // The four JSON columns are decoded through the JsonConverters methods,
                        // the counterparts of the moshi serialization in the insert adapter.
                        final ParticipantProfile _tmpProfile = getParticipantConverters().toParticipantProfile(_tmp_7);
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfEvent)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfEvent);
                        }
                        final ParticipantEvent _tmpEvent = getParticipantConverters().toParticipantEvent(_tmp_8);
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfRace)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfRace);
                        }
                        final Race _tmpRace = getParticipantConverters().toRace(_tmp_9);
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfLastPassing)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfLastPassing);
                        }
                        final LastPassing _tmpLastPassing = getParticipantConverters().toLastPassing(_tmp_10);
                        final Integer _tmpOrder;
                        if (_cursor.isNull(_cursorIndexOfOrder)) {
                            _tmpOrder = null;
                        } else {
                            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        }
                        // Arguments are positional and must follow Participant's constructor
                        // order: 22 values, ending with order.
                        _result = new Participant(_tmpId, _tmpFirstName, _tmpLastName, _tmpChipCode, _tmpStartNumber, _tmpStart, _tmpRankingStart, _tmpFinishTime, _tmpRaceId, _tmpRaceDistance, _tmpCurrentPosition, _tmpGender, _tmpState, _tmpPositions, _tmpSpeed, _tmpIsFollowing, _tmpIsLinkedParticipant, _tmpProfile, _tmpEvent, _tmpRace, _tmpLastPassing, _tmpOrder);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the query stays alive because this Callable
                    // may run again.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query is released when the Callable is garbage collected, because it must
                // stay usable for as long as the LiveData can re-query.
                _statement.release();
            }
        });
    }

    /**
     * Emits the followed participants of one race in ascending order of the order column; a race
     * with none yields an empty list, not null. Backticks are needed because ORDER is an SQL
     * keyword, and SQLite sorts NULL order values before any number.
     */
    @Override
    public LiveData<List<Participant>> observeParticipants(final long raceId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM participant WHERE is_following AND race_id=? ORDER BY `order`", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, raceId);
        // Re-queried on every change to the participant table, as in observeParticipant.
        return database.getInvalidationTracker().createLiveData(new String[]{"participant"}, new Callable<List<Participant>>() {
            @Override
            public List<Participant> call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
                    final int _cursorIndexOfChipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "chip_code");
                    final int _cursorIndexOfStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "start_number");
                    final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    final int _cursorIndexOfRankingStart = CursorUtil.getColumnIndexOrThrow(_cursor, "ranking_start");
                    final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finish_time");
                    final int _cursorIndexOfRaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "race_id");
                    final int _cursorIndexOfRaceDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "race_distance");
                    final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfPositions = CursorUtil.getColumnIndexOrThrow(_cursor, "positions");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_following");
                    final int _cursorIndexOfIsLinkedParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "is_linked_participant");
                    final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
                    final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
                    final int _cursorIndexOfRace = CursorUtil.getColumnIndexOrThrow(_cursor, "race");
                    final int _cursorIndexOfLastPassing = CursorUtil.getColumnIndexOrThrow(_cursor, "last_passing");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    // The list is sized to the row count up front, and rows are added in SQL
                    // order.
                    final List<Participant> _result = new ArrayList<Participant>(_cursor.getCount());
                    // moveToNext starts before the first row, so the loop visits each row once and
                    // skips entirely on an empty cursor.
                    while (_cursor.moveToNext()) {
                        final Participant _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpFirstName;
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        final String _tmpLastName;
                        if (_cursor.isNull(_cursorIndexOfLastName)) {
                            _tmpLastName = null;
                        } else {
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        }
                        final String _tmpChipCode;
                        if (_cursor.isNull(_cursorIndexOfChipCode)) {
                            _tmpChipCode = null;
                        } else {
                            _tmpChipCode = _cursor.getString(_cursorIndexOfChipCode);
                        }
                        final String _tmpStartNumber;
                        if (_cursor.isNull(_cursorIndexOfStartNumber)) {
                            _tmpStartNumber = null;
                        } else {
                            _tmpStartNumber = _cursor.getString(_cursorIndexOfStartNumber);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStart)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStart);
                        }
                        // Start, ranking start and finish times each pass through toZonedDateTime,
                        // mirroring fromZonedDateTime on the write side.
                        final ZonedDateTime _tmpStart = getParticipantConverters().toZonedDateTime(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRankingStart)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfRankingStart);
                        }
                        final ZonedDateTime _tmpRankingStart = getParticipantConverters().toZonedDateTime(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfFinishTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfFinishTime);
                        }
                        final ZonedDateTime _tmpFinishTime = getParticipantConverters().toZonedDateTime(_tmp_2);
                        final long _tmpRaceId;
                        _tmpRaceId = _cursor.getLong(_cursorIndexOfRaceId);
                        final double _tmpRaceDistance;
                        _tmpRaceDistance = _cursor.getDouble(_cursorIndexOfRaceDistance);
                        final Integer _tmpCurrentPosition;
                        if (_cursor.isNull(_cursorIndexOfCurrentPosition)) {
                            _tmpCurrentPosition = null;
                        } else {
                            _tmpCurrentPosition = _cursor.getInt(_cursorIndexOfCurrentPosition);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfGender);
                        }
                        final Gender _tmpGender = getGenderConverter().toGender(_tmp_3);
                        // This is the same state conversion as the single-row read, so one unknown
                        // state string aborts the whole list with an exception.
                        final ParticipantState _tmpState = stateFromString(_cursor.getString(_cursorIndexOfState));
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfPositions)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfPositions);
                        }
                        final Positions _tmpPositions = getParticipantConverters().toPositions(_tmp_4);
                        final double _tmpSpeed;
                        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
                        final boolean _tmpIsFollowing;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFollowing);
                        // A row passes the WHERE is_following filter only when the flag is truthy,
                        // so for the 1 or 0 the adapters store, this reads true.
                        _tmpIsFollowing = _tmp_5 != 0;
                        final boolean _tmpIsLinkedParticipant;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLinkedParticipant);
                        _tmpIsLinkedParticipant = _tmp_6 != 0;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfProfile)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfProfile);
                        }
                        // Profile, event, race and last passing are decoded per row, so each
                        // participant in the list costs four JSON decodes.
                        final ParticipantProfile _tmpProfile = getParticipantConverters().toParticipantProfile(_tmp_7);
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfEvent)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfEvent);
                        }
                        final ParticipantEvent _tmpEvent = getParticipantConverters().toParticipantEvent(_tmp_8);
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfRace)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfRace);
                        }
                        final Race _tmpRace = getParticipantConverters().toRace(_tmp_9);
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfLastPassing)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfLastPassing);
                        }
                        final LastPassing _tmpLastPassing = getParticipantConverters().toLastPassing(_tmp_10);
                        final Integer _tmpOrder;
                        if (_cursor.isNull(_cursorIndexOfOrder)) {
                            _tmpOrder = null;
                        } else {
                            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        }
                        // Each row becomes a new Participant, with positional arguments as in
                        // observeParticipant.
                        _item = new Participant(_tmpId, _tmpFirstName, _tmpLastName, _tmpChipCode, _tmpStartNumber, _tmpStart, _tmpRankingStart, _tmpFinishTime, _tmpRaceId, _tmpRaceDistance, _tmpCurrentPosition, _tmpGender, _tmpState, _tmpPositions, _tmpSpeed, _tmpIsFollowing, _tmpIsLinkedParticipant, _tmpProfile, _tmpEvent, _tmpRace, _tmpLastPassing, _tmpOrder);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on each run; the query is kept for later re-queries.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only when this Callable is collected, matching observeParticipant.
                _statement.release();
            }
        });
    }

    /**
     * Emits every followed participant across all races, ordered by start_number. The query has no
     * arguments, so it is acquired with a count of 0.
     */
    @Override
    public LiveData<List<Participant>> observeAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM participant WHERE is_following ORDER BY start_number", 0);
        // Any change to the participant table reruns this full scan.
        return database.getInvalidationTracker().createLiveData(new String[]{"participant"}, new Callable<List<Participant>>() {
            @Override
            public List<Participant> call() throws Exception {
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
                    final int _cursorIndexOfChipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "chip_code");
                    final int _cursorIndexOfStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "start_number");
                    final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    final int _cursorIndexOfRankingStart = CursorUtil.getColumnIndexOrThrow(_cursor, "ranking_start");
                    final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finish_time");
                    final int _cursorIndexOfRaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "race_id");
                    final int _cursorIndexOfRaceDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "race_distance");
                    final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfPositions = CursorUtil.getColumnIndexOrThrow(_cursor, "positions");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_following");
                    final int _cursorIndexOfIsLinkedParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "is_linked_participant");
                    final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
                    final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
                    final int _cursorIndexOfRace = CursorUtil.getColumnIndexOrThrow(_cursor, "race");
                    final int _cursorIndexOfLastPassing = CursorUtil.getColumnIndexOrThrow(_cursor, "last_passing");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    // Presized to the row count; with no followed rows the result is an empty
                    // list.
                    final List<Participant> _result = new ArrayList<Participant>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Participant _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpFirstName;
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        final String _tmpLastName;
                        if (_cursor.isNull(_cursorIndexOfLastName)) {
                            _tmpLastName = null;
                        } else {
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        }
                        final String _tmpChipCode;
                        if (_cursor.isNull(_cursorIndexOfChipCode)) {
                            _tmpChipCode = null;
                        } else {
                            _tmpChipCode = _cursor.getString(_cursorIndexOfChipCode);
                        }
                        final String _tmpStartNumber;
                        if (_cursor.isNull(_cursorIndexOfStartNumber)) {
                            _tmpStartNumber = null;
                        } else {
                            _tmpStartNumber = _cursor.getString(_cursorIndexOfStartNumber);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStart)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStart);
                        }
                        // Timestamps are parsed per row through the shared converter, and each
                        // call takes the converter lock once.
                        final ZonedDateTime _tmpStart = getParticipantConverters().toZonedDateTime(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRankingStart)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfRankingStart);
                        }
                        final ZonedDateTime _tmpRankingStart = getParticipantConverters().toZonedDateTime(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfFinishTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfFinishTime);
                        }
                        final ZonedDateTime _tmpFinishTime = getParticipantConverters().toZonedDateTime(_tmp_2);
                        final long _tmpRaceId;
                        _tmpRaceId = _cursor.getLong(_cursorIndexOfRaceId);
                        final double _tmpRaceDistance;
                        _tmpRaceDistance = _cursor.getDouble(_cursorIndexOfRaceDistance);
                        final Integer _tmpCurrentPosition;
                        if (_cursor.isNull(_cursorIndexOfCurrentPosition)) {
                            _tmpCurrentPosition = null;
                        } else {
                            _tmpCurrentPosition = _cursor.getInt(_cursorIndexOfCurrentPosition);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfGender);
                        }
                        final Gender _tmpGender = getGenderConverter().toGender(_tmp_3);
                        // An unknown state in any row fails this whole emission.
                        final ParticipantState _tmpState = stateFromString(_cursor.getString(_cursorIndexOfState));
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfPositions)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfPositions);
                        }
                        final Positions _tmpPositions = getParticipantConverters().toPositions(_tmp_4);
                        final double _tmpSpeed;
                        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
                        final boolean _tmpIsFollowing;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFollowing);
                        _tmpIsFollowing = _tmp_5 != 0;
                        final boolean _tmpIsLinkedParticipant;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLinkedParticipant);
                        // The linked flag is read as non-zero, the same rule as is_following.
                        _tmpIsLinkedParticipant = _tmp_6 != 0;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfProfile)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfProfile);
                        }
                        // JSON columns are decoded the same way as in the other readers.
                        final ParticipantProfile _tmpProfile = getParticipantConverters().toParticipantProfile(_tmp_7);
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfEvent)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfEvent);
                        }
                        final ParticipantEvent _tmpEvent = getParticipantConverters().toParticipantEvent(_tmp_8);
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfRace)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfRace);
                        }
                        final Race _tmpRace = getParticipantConverters().toRace(_tmp_9);
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfLastPassing)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfLastPassing);
                        }
                        final LastPassing _tmpLastPassing = getParticipantConverters().toLastPassing(_tmp_10);
                        final Integer _tmpOrder;
                        if (_cursor.isNull(_cursorIndexOfOrder)) {
                            _tmpOrder = null;
                        } else {
                            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        }
                        // Built positionally from the converted values, one Participant per row.
                        _item = new Participant(_tmpId, _tmpFirstName, _tmpLastName, _tmpChipCode, _tmpStartNumber, _tmpStart, _tmpRankingStart, _tmpFinishTime, _tmpRaceId, _tmpRaceDistance, _tmpCurrentPosition, _tmpGender, _tmpState, _tmpPositions, _tmpSpeed, _tmpIsFollowing, _tmpIsLinkedParticipant, _tmpProfile, _tmpEvent, _tmpRace, _tmpLastPassing, _tmpOrder);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Same deferred release as the other observers.
                _statement.release();
            }
        });
    }
    
    /**
     * One-shot suspending lookup by id: returns the Participant, or null when no row matches.
     * CoroutinesRoom.execute runs it off the caller's thread without a transaction, as the false
     * argument requests, and the cancellation signal is handed to Room alongside the Callable.
     */
    @Override
    public Object getParticipant(long id, Continuation<? super Participant> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM participant WHERE id=?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        return androidx.room.CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Participant>() {
            @Override
            public Participant call() throws Exception {
                // A single query run: nothing re-queries, so the bound query can be freed as soon
                // as the cursor is closed.
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
                    final int _cursorIndexOfChipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "chip_code");
                    final int _cursorIndexOfStartNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "start_number");
                    final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
                    final int _cursorIndexOfRankingStart = CursorUtil.getColumnIndexOrThrow(_cursor, "ranking_start");
                    final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finish_time");
                    final int _cursorIndexOfRaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "race_id");
                    final int _cursorIndexOfRaceDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "race_distance");
                    final int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "current_position");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfPositions = CursorUtil.getColumnIndexOrThrow(_cursor, "positions");
                    final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
                    final int _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_following");
                    final int _cursorIndexOfIsLinkedParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "is_linked_participant");
                    final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
                    final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
                    final int _cursorIndexOfRace = CursorUtil.getColumnIndexOrThrow(_cursor, "race");
                    final int _cursorIndexOfLastPassing = CursorUtil.getColumnIndexOrThrow(_cursor, "last_passing");
                    final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
                    final Participant _result;
                    // Only the first matching row is converted; with no match, the suspending call
                    // resumes with null.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpFirstName;
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        final String _tmpLastName;
                        if (_cursor.isNull(_cursorIndexOfLastName)) {
                            _tmpLastName = null;
                        } else {
                            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        }
                        final String _tmpChipCode;
                        if (_cursor.isNull(_cursorIndexOfChipCode)) {
                            _tmpChipCode = null;
                        } else {
                            _tmpChipCode = _cursor.getString(_cursorIndexOfChipCode);
                        }
                        final String _tmpStartNumber;
                        if (_cursor.isNull(_cursorIndexOfStartNumber)) {
                            _tmpStartNumber = null;
                        } else {
                            _tmpStartNumber = _cursor.getString(_cursorIndexOfStartNumber);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfStart)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfStart);
                        }
                        // Timestamp text is turned back into ZonedDateTime through the cached
                        // JsonConverters.
                        final ZonedDateTime _tmpStart = getParticipantConverters().toZonedDateTime(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfRankingStart)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfRankingStart);
                        }
                        final ZonedDateTime _tmpRankingStart = getParticipantConverters().toZonedDateTime(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfFinishTime)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfFinishTime);
                        }
                        final ZonedDateTime _tmpFinishTime = getParticipantConverters().toZonedDateTime(_tmp_2);
                        final long _tmpRaceId;
                        _tmpRaceId = _cursor.getLong(_cursorIndexOfRaceId);
                        final double _tmpRaceDistance;
                        _tmpRaceDistance = _cursor.getDouble(_cursorIndexOfRaceDistance);
                        final Integer _tmpCurrentPosition;
                        if (_cursor.isNull(_cursorIndexOfCurrentPosition)) {
                            _tmpCurrentPosition = null;
                        } else {
                            _tmpCurrentPosition = _cursor.getInt(_cursorIndexOfCurrentPosition);
                        }
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfGender);
                        }
                        final Gender _tmpGender = getGenderConverter().toGender(_tmp_3);
                        // A stored state outside the seven known names throws here, and the
                        // exception surfaces from the suspending call.
                        final ParticipantState _tmpState = stateFromString(_cursor.getString(_cursorIndexOfState));
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfPositions)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfPositions);
                        }
                        final Positions _tmpPositions = getParticipantConverters().toPositions(_tmp_4);
                        final double _tmpSpeed;
                        _tmpSpeed = _cursor.getDouble(_cursorIndexOfSpeed);
                        final boolean _tmpIsFollowing;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFollowing);
                        _tmpIsFollowing = _tmp_5 != 0;
                        final boolean _tmpIsLinkedParticipant;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfIsLinkedParticipant);
                        _tmpIsLinkedParticipant = _tmp_6 != 0;
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfProfile)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfProfile);
                        }
                        // JSON columns are decoded through the converter methods that pair with
                        // the insert adapter's moshi serialization.
                        final ParticipantProfile _tmpProfile = getParticipantConverters().toParticipantProfile(_tmp_7);
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfEvent)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfEvent);
                        }
                        final ParticipantEvent _tmpEvent = getParticipantConverters().toParticipantEvent(_tmp_8);
                        final String _tmp_9;
                        if (_cursor.isNull(_cursorIndexOfRace)) {
                            _tmp_9 = null;
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfRace);
                        }
                        final Race _tmpRace = getParticipantConverters().toRace(_tmp_9);
                        final String _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfLastPassing)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getString(_cursorIndexOfLastPassing);
                        }
                        final LastPassing _tmpLastPassing = getParticipantConverters().toLastPassing(_tmp_10);
                        final Integer _tmpOrder;
                        if (_cursor.isNull(_cursorIndexOfOrder)) {
                            _tmpOrder = null;
                        } else {
                            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
                        }
                        // Same positional construction as the observers.
                        _result = new Participant(_tmpId, _tmpFirstName, _tmpLastName, _tmpChipCode, _tmpStartNumber, _tmpStart, _tmpRankingStart, _tmpFinishTime, _tmpRaceId, _tmpRaceDistance, _tmpCurrentPosition, _tmpGender, _tmpState, _tmpPositions, _tmpSpeed, _tmpIsFollowing, _tmpIsLinkedParticipant, _tmpProfile, _tmpEvent, _tmpRace, _tmpLastPassing, _tmpOrder);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released in finally right after the cursor, unlike the LiveData readers,
                    // because nothing reruns this Callable.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Maps each of the seven ParticipantState constants to text equal to its name. Only a constant
     * not listed here reaches the default branch, which throws IllegalArgumentException and so
     * fails the bind.
     */
    private static String stateToString(ParticipantState _enumValue) {
        // Both callers check for null before calling, so this guard matters only for new call
        // sites; a switch on a null enum throws NullPointerException.
        if (_enumValue == null) {
            return null;
        }
        switch (_enumValue) {
            case BEFORE:
            return "BEFORE";
            case DURING:
            return "DURING";
            case AFTER:
            return "AFTER";
            case FINISHED:
            return "FINISHED";
            case DID_NOT_FINISH:
            return "DID_NOT_FINISH";
            case DISQUALIFIED:
            return "DISQUALIFIED";
            case DID_NOT_START:
            return "DID_NOT_START";
            default:
            throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _enumValue);
        }
    }

    /**
     * Inverse of stateToString, with exact, case-sensitive matching: DID_NOT_START returns
     * ParticipantState.DID_NOT_START, while Finished throws IllegalArgumentException. A null input
     * returns null, which gives a Participant with no state.
     */
    private static ParticipantState stateFromString(String _value) {
        // The null check must come first because a switch on a null String throws
        // NullPointerException.
        if (_value == null) {
            return null;
        }
                    switch (_value) {
            case "BEFORE": {
                return ParticipantState.BEFORE;
            }
            case "DURING": {
                return ParticipantState.DURING;
            }
            case "AFTER": {
                return ParticipantState.AFTER;
            }
            case "FINISHED": {
                return ParticipantState.FINISHED;
            }
            case "DID_NOT_FINISH": {
                return ParticipantState.DID_NOT_FINISH;
            }
            case "DISQUALIFIED": {
                return ParticipantState.DISQUALIFIED;
            }
            case "DID_NOT_START": {
                return ParticipantState.DID_NOT_START;
            }
            default: {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
            }
        }
    }
}
