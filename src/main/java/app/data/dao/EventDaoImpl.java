/*
 * Reads and writes rows of the SQLite table event for the Event model through Room. Writes are
 * suspending calls: insertEvent and updateEventSummary each wrap one of two adapter classes in a
 * transaction, where the adapter's bind method maps Event or EventUpdate fields onto numbered
 * statement parameters, and deleteEventsNotIn builds a delete whose length depends on its input.
 * Reads turn cursor rows back into Event objects, either once as a suspending call or as LiveData
 * that re-runs its query whenever the event table changes. Columns that hold dates, countries,
 * lists or nested objects pass through two converter objects, which are fetched lazily from the
 * database and cached under a lock on the DAO. The overlay enum is mapped by two static helpers
 * that accept only two exact names.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.update.EventUpdate;
import app.util.JsonConverters;

import app.converter.CountryConverter;

import app.country.Country;

import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nu.veldezo.event_core.data.model.Application;
import nu.veldezo.event_core.data.model.DynamicOverlayType;
import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.data.model.RaceState;
import nu.veldezo.event_core.data.model.Sport;
import nu.veldezo.event_core.global.Feature;

/**
 * Implements EventDao against the event table. Reads rebuild each Event column by column in a
 * fixed order, and writes bind fields by numbered parameters, so the column list in every SQL
 * string, the bind positions and the Event constructor arguments must change together.
 */
public final class EventDaoImpl implements EventDao {

    /**
     * Stays null until getJsonConverters first runs. After that it holds the instance that every
     * date, sports, state, application and features conversion in this class uses. It is read and
     * written only inside that helper's lock.
     */
    public JsonConverters __jsonConverters;
    /**
     * Stays null until getCountryConverter first runs, and then holds the single instance used to
     * convert the country column in both directions. Like the JSON converter cache, it is touched
     * only under the lock on this DAO.
     */
    public CountryConverter __countryConverter;
    /**
     * Every query, compiled statement, transaction and invalidation tracker in this class comes
     * from this database. The two adapters below are built on the same instance.
     */
    public final RoomDatabase __db;
    /**
     * Writes every one of the 29 event columns from an Event and replaces any row that already has
     * the same id.
     */
    public final EventInsertAdapter __insertAdapter;
    /**
     * Rewrites 25 columns of an existing row, matched by id, from an EventUpdate. The columns it
     * does not list keep their stored values.
     */
    public final EventUpdateAdapter __updateAdapter;

    /**
     * Both adapters are created at once against the given database, so no write path has to build
     * one lazily. The converter caches, by contrast, stay empty until the first row is read or
     * written.
     */
    public EventDaoImpl(final RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertAdapter = new EventInsertAdapter(roomDatabase);
        this.__updateAdapter = new EventUpdateAdapter(roomDatabase);
        new AtomicBoolean(false);
    }

    /**
     * Gives the text stored in selfie_overlay_type for an enum value; the text is the constant's
     * exact name. For example, JUICHMOMENT becomes "JUICHMOMENT" and null becomes null, which the
     * adapters then bind as SQL NULL. The dao argument plays no part in the result.
     */
    public static String dynamicOverlayTypeToString(final EventDaoImpl dao, final DynamicOverlayType type) {
        final String value;
        if (type == null) {
            value = null;
        } else {
            // Only the two listed constants have stored names. Any other constant of the enum
            // reaches the default branch and throws, which aborts the bind and so the whole write.
            switch (type) {
                case TRACX:
                    value = "TRACX";
                    break;
                case JUICHMOMENT:
                    value = "JUICHMOMENT";
                    break;
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
            }
        }
        return value;
    }

    /**
     * Reverses dynamicOverlayTypeToString using exact, case-sensitive equals tests. "TRACX" gives
     * TRACX, null gives null, and any other text, such as "tracx" or an empty string, throws
     * IllegalArgumentException. Inside a query callable, that exception fails the entire read
     * rather than just the one field.
     */
    public static DynamicOverlayType stringToDynamicOverlayType(final EventDaoImpl dao, final String value) {
        final DynamicOverlayType type;
        if (value == null) {
            type = null;
        } else if (!value.equals("TRACX")) {
            if (!value.equals("JUICHMOMENT")) {
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
            }
            type = DynamicOverlayType.JUICHMOMENT;
        } else {
            type = DynamicOverlayType.TRACX;
        }
        return type;
    }

    // Fetches the type converter from the database once and caches it.
    public static JsonConverters getJsonConverters(final EventDaoImpl dao) {
        final JsonConverters converters;
        // The lock is the DAO instance, shared with getCountryConverter. The null test and the
        // assignment therefore happen as one step, and concurrent query threads all end up with
        // the same cached converter rather than each storing its own.
        synchronized (dao) {
            if (dao.__jsonConverters == null) {
                dao.__jsonConverters = dao.__db.getTypeConverter(JsonConverters.class);
            }
            converters = dao.__jsonConverters;
        }
        return converters;
    }

    // Fetches the type converter from the database once and caches it.
    public static CountryConverter getCountryConverter(final EventDaoImpl dao) {
        final CountryConverter converter;
        synchronized (dao) {
            if (dao.__countryConverter == null) {
                dao.__countryConverter = dao.__db.getTypeConverter(CountryConverter.class);
            }
            converter = dao.__countryConverter;
        }
        return converter;
    }

    /**
     * Hands the list to the insertEvents body declared on EventDao through its DefaultImpls
     * holder, with this instance as receiver. What that body does with the list is defined there,
     * not in this class.
     */
    @Override
    public Object insertEvents(final List<Event> events, final Continuation<? super Unit> $completion) {
        return EventDao.DefaultImpls.insertEvents(EventDaoImpl.this, events, $completion);
    }

    /**
     * Suspends until the update adapter has rewritten the row whose id matches event.id. Columns
     * outside the adapter's SET list (register_url, website, active_runner_count and application)
     * are left as stored.
     */
    @Override
    public Object updateEventSummary(final EventUpdate event, final Continuation<? super Unit> $completion) {
        // The true flag tells CoroutinesRoom the block writes inside a transaction, so Room runs
        // it on its transaction executor instead of the caller's thread.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle binds the EventUpdate and runs the UPDATE statement. If no row has
                    // that id, no row changes and no error is raised, because the affected-row
                    // count it returns is not checked.
                    __updateAdapter.handle(event);
                    // Marking success must come before endTransaction in the finally block. If
                    // handle throws, this line is skipped and endTransaction rolls the change back
                    // before the exception reaches the caller.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Suspends until one Event has been written through the insert adapter inside its own
     * transaction. A row with the same id is replaced rather than rejected.
     */
    @Override
    public Object insertEvent(final Event event, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The adapter binds all 29 fields and runs INSERT OR REPLACE. An Event whose
                    // id already exists therefore overwrites that row completely, including
                    // is_favorite.
                    __insertAdapter.insert(event);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Deletes every event row whose id is not in ids, so after the call the table holds at most
     * the listed events. The whole delete commits or rolls back as one transaction.
     */
    @Override
    public Object deleteEventsNotIn(final List<Long> ids,
            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The SQL text depends on the list size. For ids [4, 9, 12], appendPlaceholders
                // adds "?,?,?", giving "DELETE FROM event WHERE id NOT IN (?,?,?)". For an empty
                // list it adds nothing, leaving the parentheses empty.
                final StringBuilder _stringBuilder = new StringBuilder();
                _stringBuilder.append("DELETE FROM event WHERE id NOT IN (");
                final int _inputSize = ids.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // The statement is compiled anew on each call because its placeholder count
                // changes with the input, so no cached statement would fit.
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                // SQLite parameters are numbered from 1. Values are bound in list order, so the
                // first id fills the first question mark.
                int _argIndex = 1;
                for (Long _item : ids) {
                    // A null element binds SQL NULL. Under SQL rules, id NOT IN a list that
                    // contains NULL is never true, so such a list deletes no rows at all.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.beginTransaction();
                try {
                    // The number of deleted rows is returned by the statement but not used. The
                    // transaction only ensures the delete is committed as a unit.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Like insertEvents, this passes the event to the upsertEvent body declared on EventDao via
     * DefaultImpls, with this DAO as receiver.
     */
    @Override
    public Object upsertEvent(final Event event, final Continuation<? super Unit> $completion) {
        return EventDao.DefaultImpls.upsertEvent(EventDaoImpl.this, event, $completion);
    }

    /**
     * Returns LiveData carrying the event with the given id, or null when no such row exists. The
     * value is recomputed after each change to the event table for as long as the LiveData is
     * observed.
     */
    @Override
    public LiveData<Event> observeEvent(final long id) {
        final String _sql = "SELECT * FROM event WHERE id=?";
        // Takes a pooled query object with room for one argument and binds the id once. That same
        // bound object is reused by every recomputation, so it cannot be released after a single
        // run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // Listing only "event" means any insert, update or delete on that table, for any id,
        // triggers a fresh query. Writes to other tables do not.
        return __db.getInvalidationTracker().createLiveData(new String[] {"event"}, new Callable<Event>() {
            @Override
            public Event call() throws Exception {
                // Runs on each recomputation and builds a new cursor every time from the same
                // bound query.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Columns are looked up by name once per run instead of once per field, and
                    // getColumnIndexOrThrow throws if a name is missing from the result. Renaming
                    // a column therefore breaks reads at run time, not at compile time.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
                    final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
                    final int _cursorIndexOfTimelineWelcomeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_welcome_image_url");
                    final int _cursorIndexOfTimelineWelcomeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_welcome_title");
                    final int _cursorIndexOfTimelineWelcomeText = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_welcome_text");
                    final int _cursorIndexOfTrackingImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_image_url");
                    final int _cursorIndexOfLiveTrackingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "live_tracking_title");
                    final int _cursorIndexOfLiveTrackingText = CursorUtil.getColumnIndexOrThrow(_cursor, "live_tracking_text");
                    final int _cursorIndexOfDateFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "date_from");
                    final int _cursorIndexOfColorPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "color_primary");
                    final int _cursorIndexOfColorSecondary = CursorUtil.getColumnIndexOrThrow(_cursor, "color_secondary");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfAllSports = CursorUtil.getColumnIndexOrThrow(_cursor, "all_sports");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfRegisterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "register_url");
                    final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
                    final int _cursorIndexOfActiveRunnerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "active_runner_count");
                    final int _cursorIndexOfApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "application");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
                    final int _cursorIndexOfPrivacyPolicyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy_policy_url");
                    final int _cursorIndexOfTermsConditionsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "terms_conditions_url");
                    final int _cursorIndexOfSelfieOverlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "selfie_overlay_type");
                    final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
                    final Event _result;
                    // Only the first row is read. When the id matches nothing, the result is null
                    // and the LiveData emits null rather than keeping its previous event.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        // id is read as a primitive long with no null test, unlike the optional
                        // columns below.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        // Each optional text column is checked with isNull first, so SQL NULL
                        // becomes a Java null field. The same pattern repeats for every nullable
                        // column that follows.
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final String _tmpLogoUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                            _tmpLogoUrl = null;
                        } else {
                            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
                        }
                        final String _tmpTimelineWelcomeImageUrl;
                        if (_cursor.isNull(_cursorIndexOfTimelineWelcomeImageUrl)) {
                            _tmpTimelineWelcomeImageUrl = null;
                        } else {
                            _tmpTimelineWelcomeImageUrl = _cursor.getString(_cursorIndexOfTimelineWelcomeImageUrl);
                        }
                        final String _tmpTimelineWelcomeTitle;
                        if (_cursor.isNull(_cursorIndexOfTimelineWelcomeTitle)) {
                            _tmpTimelineWelcomeTitle = null;
                        } else {
                            _tmpTimelineWelcomeTitle = _cursor.getString(_cursorIndexOfTimelineWelcomeTitle);
                        }
                        final String _tmpTimelineWelcomeText;
                        if (_cursor.isNull(_cursorIndexOfTimelineWelcomeText)) {
                            _tmpTimelineWelcomeText = null;
                        } else {
                            _tmpTimelineWelcomeText = _cursor.getString(_cursorIndexOfTimelineWelcomeText);
                        }
                        final String _tmpTrackingImageUrl;
                        if (_cursor.isNull(_cursorIndexOfTrackingImageUrl)) {
                            _tmpTrackingImageUrl = null;
                        } else {
                            _tmpTrackingImageUrl = _cursor.getString(_cursorIndexOfTrackingImageUrl);
                        }
                        final String _tmpLiveTrackingTitle;
                        if (_cursor.isNull(_cursorIndexOfLiveTrackingTitle)) {
                            _tmpLiveTrackingTitle = null;
                        } else {
                            _tmpLiveTrackingTitle = _cursor.getString(_cursorIndexOfLiveTrackingTitle);
                        }
                        final String _tmpLiveTrackingText;
                        if (_cursor.isNull(_cursorIndexOfLiveTrackingText)) {
                            _tmpLiveTrackingText = null;
                        } else {
                            _tmpLiveTrackingText = _cursor.getString(_cursorIndexOfLiveTrackingText);
                        }
                        // date_from is read as raw text first; the converter then turns it into a
                        // ZonedDateTime. A NULL column reaches the converter as null, and the
                        // converter decides what that yields.
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDateFrom)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDateFrom);
                        }
                        final ZonedDateTime _tmpDateFrom;
                        _tmpDateFrom = getJsonConverters(EventDaoImpl.this).toZonedDateTime(_tmp);
                        final String _tmpColorPrimary;
                        if (_cursor.isNull(_cursorIndexOfColorPrimary)) {
                            _tmpColorPrimary = null;
                        } else {
                            _tmpColorPrimary = _cursor.getString(_cursorIndexOfColorPrimary);
                        }
                        final String _tmpColorSecondary;
                        if (_cursor.isNull(_cursorIndexOfColorSecondary)) {
                            _tmpColorSecondary = null;
                        } else {
                            _tmpColorSecondary = _cursor.getString(_cursorIndexOfColorSecondary);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final Country _tmpCountry;
                        // country is stored as text and turned into a Country by the cached
                        // country converter, which receives null when the column is NULL.
                        _tmpCountry = getCountryConverter(EventDaoImpl.this).toCountry(_tmp_1);
                        // Latitude and longitude are boxed Doubles, so a missing coordinate stays
                        // null instead of reading as 0.0.
                        final Double _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        }
                        final Double _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAllSports)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfAllSports);
                        }
                        final List<Sport> _tmpAllSports;
                        // all_sports holds JSON text that the JSON converter turns into the list
                        // of sports.
                        _tmpAllSports = getJsonConverters(EventDaoImpl.this).toSports(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfState);
                        }
                        final RaceState _tmpState;
                        // state is stored as text and converted to a RaceState by the JSON
                        // converter, the same object that reverses it on write.
                        _tmpState = getJsonConverters(EventDaoImpl.this).toRaceState(_tmp_3);
                        final String _tmpRegisterUrl;
                        if (_cursor.isNull(_cursorIndexOfRegisterUrl)) {
                            _tmpRegisterUrl = null;
                        } else {
                            _tmpRegisterUrl = _cursor.getString(_cursorIndexOfRegisterUrl);
                        }
                        final String _tmpWebsite;
                        if (_cursor.isNull(_cursorIndexOfWebsite)) {
                            _tmpWebsite = null;
                        } else {
                            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
                        }
                        // A boxed Integer keeps a NULL runner count distinct from a count of zero.
                        final Integer _tmpActiveRunnerCount;
                        if (_cursor.isNull(_cursorIndexOfActiveRunnerCount)) {
                            _tmpActiveRunnerCount = null;
                        } else {
                            _tmpActiveRunnerCount = _cursor.getInt(_cursorIndexOfActiveRunnerCount);
                        }
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfApplication)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfApplication);
                        }
                        final Application _tmpApplication;
                        // application is JSON text. The JSON converter's toApplication rebuilds
                        // the object here, while the insert adapter writes it with the converters'
                        // moshi adapter.
                        _tmpApplication = getJsonConverters(EventDaoImpl.this).toApplication(_tmp_4);
                        final boolean _tmpIsFavorite;
                        final int _tmp_5;
                        // is_favorite is read without a null test, and any nonzero value counts as
                        // true. A stored 1 gives true and 0 gives false, which matches the 1 or 0
                        // that both adapters write.
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite);
                        _tmpIsFavorite = _tmp_5 != 0;
                        final String _tmpPrivacyPolicyUrl;
                        if (_cursor.isNull(_cursorIndexOfPrivacyPolicyUrl)) {
                            _tmpPrivacyPolicyUrl = null;
                        } else {
                            _tmpPrivacyPolicyUrl = _cursor.getString(_cursorIndexOfPrivacyPolicyUrl);
                        }
                        final String _tmpTermsConditionsUrl;
                        if (_cursor.isNull(_cursorIndexOfTermsConditionsUrl)) {
                            _tmpTermsConditionsUrl = null;
                        } else {
                            _tmpTermsConditionsUrl = _cursor.getString(_cursorIndexOfTermsConditionsUrl);
                        }
                        final String _tmp_6;
                        // The stored text goes straight to stringToDynamicOverlayType. Any text
                        // other than the two enum names throws there, and the exception ends this
                        // run of the query.
                        _tmp_6 = _cursor.getString(_cursorIndexOfSelfieOverlayType);
                        final DynamicOverlayType _tmpSelfieOverlayType;
                        _tmpSelfieOverlayType = stringToDynamicOverlayType(EventDaoImpl.this, _tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfFeatures)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfFeatures);
                        }
                        final List<Feature> _tmpFeatures;
                        // features holds JSON text that the JSON converter turns into a list of
                        // Feature values.
                        _tmpFeatures = getJsonConverters(EventDaoImpl.this).toFeatures(_tmp_7);
                        // The 29 arguments follow the Event constructor's parameter order, which
                        // matches the column order used by the insert adapter. Adding a field
                        // means changing this call, the column lookups and the adapters together.
                        _result = new Event(_tmpId,_tmpName,_tmpImageUrl,_tmpLogoUrl,_tmpTimelineWelcomeImageUrl,_tmpTimelineWelcomeTitle,_tmpTimelineWelcomeText,_tmpTrackingImageUrl,_tmpLiveTrackingTitle,_tmpLiveTrackingText,_tmpDateFrom,_tmpColorPrimary,_tmpColorSecondary,_tmpCity,_tmpCountry,_tmpLatitude,_tmpLongitude,_tmpDescription,_tmpAllSports,_tmpState,_tmpRegisterUrl,_tmpWebsite,_tmpActiveRunnerCount,_tmpApplication,_tmpIsFavorite,_tmpPrivacyPolicyUrl,_tmpTermsConditionsUrl,_tmpSelfieOverlayType,_tmpFeatures);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed on each run; the bound query object stays alive so
                    // the next invalidation can run it again.
                    _cursor.close();
                }
            }

            // Releases the pooled query object back to Room once the callable is garbage
            // collected. That is the first point at which no further recomputation can need it.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Suspends and returns the event with the given id, or null if no row matches. It runs the
     * query once, with no change tracking.
     */
    @Override
    public Object getEvent(final long id, final Continuation<? super Event> $completion) {
        final String _sql = "SELECT * FROM event WHERE id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // A fresh CancellationSignal is created for this call and handed to CoroutinesRoom.execute
        // along with the work.
        final CancellationSignal _cancellationSignal = new CancellationSignal();
        // The false flag means the read is not wrapped in a transaction, so it runs on Room's
        // query executor.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Event>() {
            @Override
            public Event call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
                    final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
                    final int _cursorIndexOfTimelineWelcomeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_welcome_image_url");
                    final int _cursorIndexOfTimelineWelcomeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_welcome_title");
                    final int _cursorIndexOfTimelineWelcomeText = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_welcome_text");
                    final int _cursorIndexOfTrackingImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_image_url");
                    final int _cursorIndexOfLiveTrackingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "live_tracking_title");
                    final int _cursorIndexOfLiveTrackingText = CursorUtil.getColumnIndexOrThrow(_cursor, "live_tracking_text");
                    final int _cursorIndexOfDateFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "date_from");
                    final int _cursorIndexOfColorPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "color_primary");
                    final int _cursorIndexOfColorSecondary = CursorUtil.getColumnIndexOrThrow(_cursor, "color_secondary");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfAllSports = CursorUtil.getColumnIndexOrThrow(_cursor, "all_sports");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfRegisterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "register_url");
                    final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
                    final int _cursorIndexOfActiveRunnerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "active_runner_count");
                    final int _cursorIndexOfApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "application");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
                    final int _cursorIndexOfPrivacyPolicyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy_policy_url");
                    final int _cursorIndexOfTermsConditionsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "terms_conditions_url");
                    final int _cursorIndexOfSelfieOverlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "selfie_overlay_type");
                    final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
                    final Event _result;
                    // Builds the Event with the same column-by-column mapping as observeEvent,
                    // including null for a missing row.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final String _tmpLogoUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                            _tmpLogoUrl = null;
                        } else {
                            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
                        }
                        final String _tmpTimelineWelcomeImageUrl;
                        if (_cursor.isNull(_cursorIndexOfTimelineWelcomeImageUrl)) {
                            _tmpTimelineWelcomeImageUrl = null;
                        } else {
                            _tmpTimelineWelcomeImageUrl = _cursor.getString(_cursorIndexOfTimelineWelcomeImageUrl);
                        }
                        final String _tmpTimelineWelcomeTitle;
                        if (_cursor.isNull(_cursorIndexOfTimelineWelcomeTitle)) {
                            _tmpTimelineWelcomeTitle = null;
                        } else {
                            _tmpTimelineWelcomeTitle = _cursor.getString(_cursorIndexOfTimelineWelcomeTitle);
                        }
                        final String _tmpTimelineWelcomeText;
                        if (_cursor.isNull(_cursorIndexOfTimelineWelcomeText)) {
                            _tmpTimelineWelcomeText = null;
                        } else {
                            _tmpTimelineWelcomeText = _cursor.getString(_cursorIndexOfTimelineWelcomeText);
                        }
                        final String _tmpTrackingImageUrl;
                        if (_cursor.isNull(_cursorIndexOfTrackingImageUrl)) {
                            _tmpTrackingImageUrl = null;
                        } else {
                            _tmpTrackingImageUrl = _cursor.getString(_cursorIndexOfTrackingImageUrl);
                        }
                        final String _tmpLiveTrackingTitle;
                        if (_cursor.isNull(_cursorIndexOfLiveTrackingTitle)) {
                            _tmpLiveTrackingTitle = null;
                        } else {
                            _tmpLiveTrackingTitle = _cursor.getString(_cursorIndexOfLiveTrackingTitle);
                        }
                        final String _tmpLiveTrackingText;
                        if (_cursor.isNull(_cursorIndexOfLiveTrackingText)) {
                            _tmpLiveTrackingText = null;
                        } else {
                            _tmpLiveTrackingText = _cursor.getString(_cursorIndexOfLiveTrackingText);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDateFrom)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDateFrom);
                        }
                        final ZonedDateTime _tmpDateFrom;
                        _tmpDateFrom = getJsonConverters(EventDaoImpl.this).toZonedDateTime(_tmp);
                        final String _tmpColorPrimary;
                        if (_cursor.isNull(_cursorIndexOfColorPrimary)) {
                            _tmpColorPrimary = null;
                        } else {
                            _tmpColorPrimary = _cursor.getString(_cursorIndexOfColorPrimary);
                        }
                        final String _tmpColorSecondary;
                        if (_cursor.isNull(_cursorIndexOfColorSecondary)) {
                            _tmpColorSecondary = null;
                        } else {
                            _tmpColorSecondary = _cursor.getString(_cursorIndexOfColorSecondary);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final Country _tmpCountry;
                        _tmpCountry = getCountryConverter(EventDaoImpl.this).toCountry(_tmp_1);
                        final Double _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        }
                        final Double _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAllSports)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfAllSports);
                        }
                        final List<Sport> _tmpAllSports;
                        _tmpAllSports = getJsonConverters(EventDaoImpl.this).toSports(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfState);
                        }
                        final RaceState _tmpState;
                        _tmpState = getJsonConverters(EventDaoImpl.this).toRaceState(_tmp_3);
                        final String _tmpRegisterUrl;
                        if (_cursor.isNull(_cursorIndexOfRegisterUrl)) {
                            _tmpRegisterUrl = null;
                        } else {
                            _tmpRegisterUrl = _cursor.getString(_cursorIndexOfRegisterUrl);
                        }
                        final String _tmpWebsite;
                        if (_cursor.isNull(_cursorIndexOfWebsite)) {
                            _tmpWebsite = null;
                        } else {
                            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
                        }
                        final Integer _tmpActiveRunnerCount;
                        if (_cursor.isNull(_cursorIndexOfActiveRunnerCount)) {
                            _tmpActiveRunnerCount = null;
                        } else {
                            _tmpActiveRunnerCount = _cursor.getInt(_cursorIndexOfActiveRunnerCount);
                        }
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfApplication)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfApplication);
                        }
                        final Application _tmpApplication;
                        _tmpApplication = getJsonConverters(EventDaoImpl.this).toApplication(_tmp_4);
                        final boolean _tmpIsFavorite;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite);
                        _tmpIsFavorite = _tmp_5 != 0;
                        final String _tmpPrivacyPolicyUrl;
                        if (_cursor.isNull(_cursorIndexOfPrivacyPolicyUrl)) {
                            _tmpPrivacyPolicyUrl = null;
                        } else {
                            _tmpPrivacyPolicyUrl = _cursor.getString(_cursorIndexOfPrivacyPolicyUrl);
                        }
                        final String _tmpTermsConditionsUrl;
                        if (_cursor.isNull(_cursorIndexOfTermsConditionsUrl)) {
                            _tmpTermsConditionsUrl = null;
                        } else {
                            _tmpTermsConditionsUrl = _cursor.getString(_cursorIndexOfTermsConditionsUrl);
                        }
                        final String _tmp_6;
                        _tmp_6 = _cursor.getString(_cursorIndexOfSelfieOverlayType);
                        final DynamicOverlayType _tmpSelfieOverlayType;
                        _tmpSelfieOverlayType = stringToDynamicOverlayType(EventDaoImpl.this, _tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfFeatures)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfFeatures);
                        }
                        final List<Feature> _tmpFeatures;
                        _tmpFeatures = getJsonConverters(EventDaoImpl.this).toFeatures(_tmp_7);
                        _result = new Event(_tmpId,_tmpName,_tmpImageUrl,_tmpLogoUrl,_tmpTimelineWelcomeImageUrl,_tmpTimelineWelcomeTitle,_tmpTimelineWelcomeText,_tmpTrackingImageUrl,_tmpLiveTrackingTitle,_tmpLiveTrackingText,_tmpDateFrom,_tmpColorPrimary,_tmpColorSecondary,_tmpCity,_tmpCountry,_tmpLatitude,_tmpLongitude,_tmpDescription,_tmpAllSports,_tmpState,_tmpRegisterUrl,_tmpWebsite,_tmpActiveRunnerCount,_tmpApplication,_tmpIsFavorite,_tmpPrivacyPolicyUrl,_tmpTermsConditionsUrl,_tmpSelfieOverlayType,_tmpFeatures);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // The query object is released right after its single use, unlike the LiveData
                    // readers, which keep theirs across recomputations.
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Returns LiveData with every event, ordered by date_from and rebuilt after each change to the
     * event table. An empty table yields an empty list, not null.
     */
    @Override
    public LiveData<List<Event>> observeAllEvents() {
        // Ordering compares the stored date_from text written by fromZonedDateTime, so the order
        // follows that text. SQLite places NULL values first in ascending order.
        final String _sql = "SELECT * FROM event ORDER BY date_from";
        // The query has no parameters, so the pooled object is acquired with zero argument slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[] {"event"}, new Callable<List<Event>>() {
            @Override
            public List<Event> call() throws Exception {
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
                    final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_url");
                    final int _cursorIndexOfTimelineWelcomeImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_welcome_image_url");
                    final int _cursorIndexOfTimelineWelcomeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_welcome_title");
                    final int _cursorIndexOfTimelineWelcomeText = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_welcome_text");
                    final int _cursorIndexOfTrackingImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_image_url");
                    final int _cursorIndexOfLiveTrackingTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "live_tracking_title");
                    final int _cursorIndexOfLiveTrackingText = CursorUtil.getColumnIndexOrThrow(_cursor, "live_tracking_text");
                    final int _cursorIndexOfDateFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "date_from");
                    final int _cursorIndexOfColorPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "color_primary");
                    final int _cursorIndexOfColorSecondary = CursorUtil.getColumnIndexOrThrow(_cursor, "color_secondary");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfAllSports = CursorUtil.getColumnIndexOrThrow(_cursor, "all_sports");
                    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                    final int _cursorIndexOfRegisterUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "register_url");
                    final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
                    final int _cursorIndexOfActiveRunnerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "active_runner_count");
                    final int _cursorIndexOfApplication = CursorUtil.getColumnIndexOrThrow(_cursor, "application");
                    final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
                    final int _cursorIndexOfPrivacyPolicyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy_policy_url");
                    final int _cursorIndexOfTermsConditionsUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "terms_conditions_url");
                    final int _cursorIndexOfSelfieOverlayType = CursorUtil.getColumnIndexOrThrow(_cursor, "selfie_overlay_type");
                    final int _cursorIndexOfFeatures = CursorUtil.getColumnIndexOrThrow(_cursor, "features");
                    // The list is sized from the cursor's row count so it never has to grow while
                    // rows are added.
                    final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row once,
                    // in the ORDER BY order, and the loop simply does not run when there are no
                    // rows.
                    while (_cursor.moveToNext()) {
                        final Event _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpImageUrl;
                        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                            _tmpImageUrl = null;
                        } else {
                            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                        }
                        final String _tmpLogoUrl;
                        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
                            _tmpLogoUrl = null;
                        } else {
                            _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
                        }
                        final String _tmpTimelineWelcomeImageUrl;
                        if (_cursor.isNull(_cursorIndexOfTimelineWelcomeImageUrl)) {
                            _tmpTimelineWelcomeImageUrl = null;
                        } else {
                            _tmpTimelineWelcomeImageUrl = _cursor.getString(_cursorIndexOfTimelineWelcomeImageUrl);
                        }
                        final String _tmpTimelineWelcomeTitle;
                        if (_cursor.isNull(_cursorIndexOfTimelineWelcomeTitle)) {
                            _tmpTimelineWelcomeTitle = null;
                        } else {
                            _tmpTimelineWelcomeTitle = _cursor.getString(_cursorIndexOfTimelineWelcomeTitle);
                        }
                        final String _tmpTimelineWelcomeText;
                        if (_cursor.isNull(_cursorIndexOfTimelineWelcomeText)) {
                            _tmpTimelineWelcomeText = null;
                        } else {
                            _tmpTimelineWelcomeText = _cursor.getString(_cursorIndexOfTimelineWelcomeText);
                        }
                        final String _tmpTrackingImageUrl;
                        if (_cursor.isNull(_cursorIndexOfTrackingImageUrl)) {
                            _tmpTrackingImageUrl = null;
                        } else {
                            _tmpTrackingImageUrl = _cursor.getString(_cursorIndexOfTrackingImageUrl);
                        }
                        final String _tmpLiveTrackingTitle;
                        if (_cursor.isNull(_cursorIndexOfLiveTrackingTitle)) {
                            _tmpLiveTrackingTitle = null;
                        } else {
                            _tmpLiveTrackingTitle = _cursor.getString(_cursorIndexOfLiveTrackingTitle);
                        }
                        final String _tmpLiveTrackingText;
                        if (_cursor.isNull(_cursorIndexOfLiveTrackingText)) {
                            _tmpLiveTrackingText = null;
                        } else {
                            _tmpLiveTrackingText = _cursor.getString(_cursorIndexOfLiveTrackingText);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDateFrom)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDateFrom);
                        }
                        final ZonedDateTime _tmpDateFrom;
                        _tmpDateFrom = getJsonConverters(EventDaoImpl.this).toZonedDateTime(_tmp);
                        final String _tmpColorPrimary;
                        if (_cursor.isNull(_cursorIndexOfColorPrimary)) {
                            _tmpColorPrimary = null;
                        } else {
                            _tmpColorPrimary = _cursor.getString(_cursorIndexOfColorPrimary);
                        }
                        final String _tmpColorSecondary;
                        if (_cursor.isNull(_cursorIndexOfColorSecondary)) {
                            _tmpColorSecondary = null;
                        } else {
                            _tmpColorSecondary = _cursor.getString(_cursorIndexOfColorSecondary);
                        }
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfCountry)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCountry);
                        }
                        final Country _tmpCountry;
                        _tmpCountry = getCountryConverter(EventDaoImpl.this).toCountry(_tmp_1);
                        final Double _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        }
                        final Double _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfAllSports)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfAllSports);
                        }
                        final List<Sport> _tmpAllSports;
                        _tmpAllSports = getJsonConverters(EventDaoImpl.this).toSports(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfState)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfState);
                        }
                        final RaceState _tmpState;
                        _tmpState = getJsonConverters(EventDaoImpl.this).toRaceState(_tmp_3);
                        final String _tmpRegisterUrl;
                        if (_cursor.isNull(_cursorIndexOfRegisterUrl)) {
                            _tmpRegisterUrl = null;
                        } else {
                            _tmpRegisterUrl = _cursor.getString(_cursorIndexOfRegisterUrl);
                        }
                        final String _tmpWebsite;
                        if (_cursor.isNull(_cursorIndexOfWebsite)) {
                            _tmpWebsite = null;
                        } else {
                            _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
                        }
                        final Integer _tmpActiveRunnerCount;
                        if (_cursor.isNull(_cursorIndexOfActiveRunnerCount)) {
                            _tmpActiveRunnerCount = null;
                        } else {
                            _tmpActiveRunnerCount = _cursor.getInt(_cursorIndexOfActiveRunnerCount);
                        }
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfApplication)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfApplication);
                        }
                        final Application _tmpApplication;
                        _tmpApplication = getJsonConverters(EventDaoImpl.this).toApplication(_tmp_4);
                        final boolean _tmpIsFavorite;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfIsFavorite);
                        _tmpIsFavorite = _tmp_5 != 0;
                        final String _tmpPrivacyPolicyUrl;
                        if (_cursor.isNull(_cursorIndexOfPrivacyPolicyUrl)) {
                            _tmpPrivacyPolicyUrl = null;
                        } else {
                            _tmpPrivacyPolicyUrl = _cursor.getString(_cursorIndexOfPrivacyPolicyUrl);
                        }
                        final String _tmpTermsConditionsUrl;
                        if (_cursor.isNull(_cursorIndexOfTermsConditionsUrl)) {
                            _tmpTermsConditionsUrl = null;
                        } else {
                            _tmpTermsConditionsUrl = _cursor.getString(_cursorIndexOfTermsConditionsUrl);
                        }
                        final String _tmp_6;
                        _tmp_6 = _cursor.getString(_cursorIndexOfSelfieOverlayType);
                        final DynamicOverlayType _tmpSelfieOverlayType;
                        _tmpSelfieOverlayType = stringToDynamicOverlayType(EventDaoImpl.this, _tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfFeatures)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfFeatures);
                        }
                        final List<Feature> _tmpFeatures;
                        _tmpFeatures = getJsonConverters(EventDaoImpl.this).toFeatures(_tmp_7);
                        // Each row becomes its own Event, built with the same argument order as in
                        // the single-row readers.
                        _item = new Event(_tmpId,_tmpName,_tmpImageUrl,_tmpLogoUrl,_tmpTimelineWelcomeImageUrl,_tmpTimelineWelcomeTitle,_tmpTimelineWelcomeText,_tmpTrackingImageUrl,_tmpLiveTrackingTitle,_tmpLiveTrackingText,_tmpDateFrom,_tmpColorPrimary,_tmpColorSecondary,_tmpCity,_tmpCountry,_tmpLatitude,_tmpLongitude,_tmpDescription,_tmpAllSports,_tmpState,_tmpRegisterUrl,_tmpWebsite,_tmpActiveRunnerCount,_tmpApplication,_tmpIsFavorite,_tmpPrivacyPolicyUrl,_tmpTermsConditionsUrl,_tmpSelfieOverlayType,_tmpFeatures);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // As in observeEvent, only the cursor is closed here, and the shared query
                    // object waits for finalize.
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Binds one Event into the INSERT OR REPLACE statement returned by createQuery. Room's
     * insertion adapter calls createQuery for the SQL and then this bind method for each entity it
     * inserts.
     */
    final class EventInsertAdapter extends androidx.room.EntityInsertionAdapter {

        EventInsertAdapter(final RoomDatabase database) {
            super(database);
        }

        /**
         * Parameter positions 1 to 29 follow the column list in createQuery exactly. Shifting a
         * column there without shifting its bind index here would write values into the wrong
         * columns.
         */
        @Override
        public final void bind(final SupportSQLiteStatement statement, final Object entity) {
            final Event event = (Event) entity;
            // The id always binds as a number. With OR REPLACE, an id that already exists causes
            // that row to be overwritten by this one.
            statement.bindLong(1, event.id);
            if (event.name == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, event.name);
            }
            if (event.imageUrl == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, event.imageUrl);
            }
            if (event.logoUrl == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, event.logoUrl);
            }
            if (event.timelineWelcomeImageUrl == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, event.timelineWelcomeImageUrl);
            }
            if (event.timelineWelcomeTitle == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, event.timelineWelcomeTitle);
            }
            if (event.timelineWelcomeText == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, event.timelineWelcomeText);
            }
            if (event.trackingImageUrl == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, event.trackingImageUrl);
            }
            if (event.liveTrackingTitle == null) {
                statement.bindNull(9);
            } else {
                statement.bindString(9, event.liveTrackingTitle);
            }
            if (event.liveTrackingText == null) {
                statement.bindNull(10);
            } else {
                statement.bindString(10, event.liveTrackingText);
            }
            // dateFrom is turned into text by the JSON converter. A null result binds SQL NULL,
            // which observeAllEvents then sorts first.
            final String _tmp = getJsonConverters(EventDaoImpl.this).fromZonedDateTime(event.dateFrom);
            if (_tmp == null) {
                statement.bindNull(11);
            } else {
                statement.bindString(11, _tmp);
            }
            if (event.colorPrimary == null) {
                statement.bindNull(12);
            } else {
                statement.bindString(12, event.colorPrimary);
            }
            if (event.colorSecondary == null) {
                statement.bindNull(13);
            } else {
                statement.bindString(13, event.colorSecondary);
            }
            if (event.city == null) {
                statement.bindNull(14);
            } else {
                statement.bindString(14, event.city);
            }
            // The country converter produces the stored text. A null result binds NULL, and on
            // read the same converter's toCountry receives that null.
            final String _tmp_1 = getCountryConverter(EventDaoImpl.this).fromCountry(event.country);
            if (_tmp_1 == null) {
                statement.bindNull(15);
            } else {
                statement.bindString(15, _tmp_1);
            }
            // Boxed coordinates bind NULL when absent, keeping them distinct from 0.0 on the way
            // back.
            if (event.latitude == null) {
                statement.bindNull(16);
            } else {
                statement.bindDouble(16, event.latitude);
            }
            if (event.longitude == null) {
                statement.bindNull(17);
            } else {
                statement.bindDouble(17, event.longitude);
            }
            if (event.description == null) {
                statement.bindNull(18);
            } else {
                statement.bindString(18, event.description);
            }
            final String _tmp_2 = getJsonConverters(EventDaoImpl.this).fromSports(event.allSports);
            if (_tmp_2 == null) {
                statement.bindNull(19);
            } else {
                statement.bindString(19, _tmp_2);
            }
            final String _tmp_3 = getJsonConverters(EventDaoImpl.this).fromRaceState(event.state);
            if (_tmp_3 == null) {
                statement.bindNull(20);
            } else {
                statement.bindString(20, _tmp_3);
            }
            if (event.registerUrl == null) {
                statement.bindNull(21);
            } else {
                statement.bindString(21, event.registerUrl);
            }
            if (event.website == null) {
                statement.bindNull(22);
            } else {
                statement.bindString(22, event.website);
            }
            // The Integer is widened to long because the statement binds whole numbers only as
            // long. A null count binds NULL.
            if (event.activeRunnerCount == null) {
                statement.bindNull(23);
            } else {
                statement.bindLong(23, event.activeRunnerCount.intValue());
            }
            // application is serialized here through the adapter that the converters' moshi field
            // supplies for Application, and a null application skips serialization and binds NULL.
            // On read, toApplication is expected to parse this same JSON text.
            final JsonConverters _converters = getJsonConverters(EventDaoImpl.this);
            final Application _application = event.application;
            final String _tmp_4;
            if (_application != null) {
                _tmp_4 = _converters.moshi.adapter(Application.class).toJson(_application);
            } else {
                _tmp_4 = null;
            }
            if (_tmp_4 == null) {
                statement.bindNull(24);
            } else {
                statement.bindString(24, _tmp_4);
            }
            // The boolean is stored as 1 or 0, which the readers map back with a nonzero test.
            statement.bindLong(25, event.isFavorite ? 1 : 0);
            if (event.privacyPolicyUrl == null) {
                statement.bindNull(26);
            } else {
                statement.bindString(26, event.privacyPolicyUrl);
            }
            if (event.termsConditionsUrl == null) {
                statement.bindNull(27);
            } else {
                statement.bindString(27, event.termsConditionsUrl);
            }
            // A null overlay type binds NULL. Any other value is stored as its exact constant
            // name, for example "TRACX", which is the only form stringToDynamicOverlayType accepts
            // back.
            if (event.selfieOverlayType == null) {
                statement.bindNull(28);
            } else {
                statement.bindString(28, dynamicOverlayTypeToString(EventDaoImpl.this, event.selfieOverlayType));
            }
            // features is written as the JSON text produced by the converter, and a null result
            // binds NULL.
            final String _tmp_5 = getJsonConverters(EventDaoImpl.this).fromFeatures(event.features);
            if (_tmp_5 == null) {
                statement.bindNull(29);
            } else {
                statement.bindString(29, _tmp_5);
            }
        }

        /**
         * OR REPLACE makes a duplicate id replace the existing row instead of failing the insert.
         * The statement lists all 29 columns.
         */
        @Override
        public final String createQuery() {
            return "INSERT OR REPLACE INTO `event` (`id`,`name`,`image_url`,`logo_url`,`timeline_welcome_image_url`,`timeline_welcome_title`,`timeline_welcome_text`,`tracking_image_url`,`live_tracking_title`,`live_tracking_text`,`date_from`,`color_primary`,`color_secondary`,`city`,`country`,`latitude`,`longitude`,`description`,`all_sports`,`state`,`register_url`,`website`,`active_runner_count`,`application`,`is_favorite`,`privacy_policy_url`,`terms_conditions_url`,`selfie_overlay_type`,`features`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    /**
     * Binds one EventUpdate into an UPDATE keyed on id. Room's update adapter calls createQuery
     * for the SQL and this bind method for each entity passed to handle.
     */
    final class EventUpdateAdapter extends androidx.room.EntityDeletionOrUpdateAdapter {

        EventUpdateAdapter(final RoomDatabase database) {
            super(database);
        }

        /**
         * Binds 25 SET values and then the id for the WHERE clause, 26 parameters in all.
         * Positions differ from the insert adapter because four columns are left out; for example,
         * is_favorite is parameter 21 here but 25 in the insert.
         */
        @Override
        public final void bind(final SupportSQLiteStatement statement, final Object entity) {
            final EventUpdate update = (EventUpdate) entity;
            // The id fills both the first SET slot and the WHERE slot, so the matched row keeps
            // its id.
            statement.bindLong(1, update.id);
            if (update.name == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, update.name);
            }
            if (update.imageUrl == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, update.imageUrl);
            }
            if (update.logoUrl == null) {
                statement.bindNull(4);
            } else {
                statement.bindString(4, update.logoUrl);
            }
            if (update.timelineWelcomeImageUrl == null) {
                statement.bindNull(5);
            } else {
                statement.bindString(5, update.timelineWelcomeImageUrl);
            }
            if (update.timelineWelcomeTitle == null) {
                statement.bindNull(6);
            } else {
                statement.bindString(6, update.timelineWelcomeTitle);
            }
            if (update.timelineWelcomeText == null) {
                statement.bindNull(7);
            } else {
                statement.bindString(7, update.timelineWelcomeText);
            }
            if (update.trackingImageUrl == null) {
                statement.bindNull(8);
            } else {
                statement.bindString(8, update.trackingImageUrl);
            }
            if (update.liveTrackingTitle == null) {
                statement.bindNull(9);
            } else {
                statement.bindString(9, update.liveTrackingTitle);
            }
            if (update.liveTrackingText == null) {
                statement.bindNull(10);
            } else {
                statement.bindString(10, update.liveTrackingText);
            }
            final String _tmp = getJsonConverters(EventDaoImpl.this).fromZonedDateTime(update.dateFrom);
            if (_tmp == null) {
                statement.bindNull(11);
            } else {
                statement.bindString(11, _tmp);
            }
            if (update.colorPrimary == null) {
                statement.bindNull(12);
            } else {
                statement.bindString(12, update.colorPrimary);
            }
            if (update.colorSecondary == null) {
                statement.bindNull(13);
            } else {
                statement.bindString(13, update.colorSecondary);
            }
            if (update.city == null) {
                statement.bindNull(14);
            } else {
                statement.bindString(14, update.city);
            }
            final String _tmp_1 = getCountryConverter(EventDaoImpl.this).fromCountry(update.country);
            if (_tmp_1 == null) {
                statement.bindNull(15);
            } else {
                statement.bindString(15, _tmp_1);
            }
            if (update.latitude == null) {
                statement.bindNull(16);
            } else {
                statement.bindDouble(16, update.latitude);
            }
            if (update.longitude == null) {
                statement.bindNull(17);
            } else {
                statement.bindDouble(17, update.longitude);
            }
            if (update.description == null) {
                statement.bindNull(18);
            } else {
                statement.bindString(18, update.description);
            }
            final String _tmp_2 = getJsonConverters(EventDaoImpl.this).fromSports(update.allSports);
            if (_tmp_2 == null) {
                statement.bindNull(19);
            } else {
                statement.bindString(19, _tmp_2);
            }
            final String _tmp_3 = getJsonConverters(EventDaoImpl.this).fromRaceState(update.state);
            if (_tmp_3 == null) {
                statement.bindNull(20);
            } else {
                statement.bindString(20, _tmp_3);
            }
            // is_favorite follows state directly because register_url, website,
            // active_runner_count and application are not part of this update.
            statement.bindLong(21, update.isFavorite ? 1 : 0);
            if (update.privacyPolicyUrl == null) {
                statement.bindNull(22);
            } else {
                statement.bindString(22, update.privacyPolicyUrl);
            }
            if (update.termsConditionsUrl == null) {
                statement.bindNull(23);
            } else {
                statement.bindString(23, update.termsConditionsUrl);
            }
            if (update.selfieOverlayType == null) {
                statement.bindNull(24);
            } else {
                statement.bindString(24, dynamicOverlayTypeToString(EventDaoImpl.this, update.selfieOverlayType));
            }
            final String _tmp_4 = getJsonConverters(EventDaoImpl.this).fromFeatures(update.features);
            if (_tmp_4 == null) {
                statement.bindNull(25);
            } else {
                statement.bindString(25, _tmp_4);
            }
            // This final parameter selects the row to change. If no row has this id, the update
            // changes nothing.
            statement.bindLong(26, update.id);
        }

        @Override
        public final String createQuery() {
            // OR ABORT means a constraint violation undoes just this statement and raises an
            // exception. In updateEventSummary, that exception also skips
            // setTransactionSuccessful.
            return "UPDATE OR ABORT `event` SET `id` = ?,`name` = ?,`image_url` = ?,`logo_url` = ?,`timeline_welcome_image_url` = ?,`timeline_welcome_title` = ?,`timeline_welcome_text` = ?,`tracking_image_url` = ?,`live_tracking_title` = ?,`live_tracking_text` = ?,`date_from` = ?,`color_primary` = ?,`color_secondary` = ?,`city` = ?,`country` = ?,`latitude` = ?,`longitude` = ?,`description` = ?,`all_sports` = ?,`state` = ?,`is_favorite` = ?,`privacy_policy_url` = ?,`terms_conditions_url` = ?,`selfie_overlay_type` = ?,`features` = ? WHERE `id` = ?";
        }
    }
}
