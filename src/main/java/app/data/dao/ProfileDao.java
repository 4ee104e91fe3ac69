/*
 * Keeps the profile table through Room, and both reads treat it as holding one row by selecting
 * with LIMIT 1. insert writes a Profile with INSERT OR REPLACE inside a write transaction. observe
 * returns LiveData that re-reads the first row whenever the table changes, getProfile reads it
 * once as a suspend call, and deleteProfile clears the table through the shared ProfileDeleteAll
 * statement. Fields that are not plain strings or numbers pass through two type converters fetched
 * lazily from the database and cached in fields: JsonConverters for the JSON, event settings and
 * participant columns, and CountryConverter for gender.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.util.JsonConverters;

import app.converter.CountryConverter;

import java.time.LocalDate;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nu.veldezo.event_core.data.model.EventSettings;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.shared.data.model.Gender;

@SuppressWarnings("unchecked")
public final class ProfileDao implements ProfileQueries {
	public final RoomDatabase database;
	public final EntityInsertionAdapter insertionAdapter;

	public final ProfileDeleteAll deleteAll;

	/**
	 * Cached JSON converter, null until __converters_getConverters first runs; every later bind
	 * and read reuses the same instance.
	 */
	public JsonConverters converters;

	/**
	 * Cached gender converter, filled on first use by __countryConverter_getCountryConverter.
	 */
	public CountryConverter countryConverter;

	public ProfileDao(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter(database){
			@Override
			public void bind(SupportSQLiteStatement statement, Object entity) {
				final Profile value = (Profile) entity;
				statement.bindLong(1, value.id);
				if (value.firstName == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.firstName);
				}
				if (value.lastName == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, value.lastName);
				}
				// dateOfBirth is written as JSON text by Moshi's LocalDate adapter and read back
				// with the same adapter; a null date stays SQL NULL without calling Moshi.
				final JsonConverters _converters = __converters_getConverters(ProfileDao.this);
				final String _tmp;
				if (value.dateOfBirth != null) {
					_tmp = _converters.moshi.adapter(LocalDate.class).toJson(value.dateOfBirth);
				} else {
					_tmp = null;
				}
				if (_tmp == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, _tmp);
				}
				if (value.email == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, value.email);
				}
				if (value.country == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, value.country);
				}
				if (value.pincode == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, value.pincode);
				}
				// The gender converter is called even for a null gender, and a null result is
				// bound as NULL.
				final String _tmp_1 = __countryConverter_getCountryConverter(ProfileDao.this).fromGender((value.gender));
				if (_tmp_1 == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8, _tmp_1);
				}
				if (value.avatarUrl == null) {
					statement.bindNull(9);
				} else {
					statement.bindString(9, value.avatarUrl);
				}
				// isPrivate is stored as 1 or 0; any nonzero value reads back as true.
				final int _tmp_2 = value.isPrivate ? 1 : 0;
				statement.bindLong(10, _tmp_2);
				final JsonConverters _converters_1 = __converters_getConverters(ProfileDao.this);
				String _tmp_3 = null;
				if (value.eventSettings != null) {
					// Written through Moshi's EventSettings adapter, while reads use
					// toEventSettings, so the text one produces must be what the other accepts.
					_tmp_3 = _converters_1.moshi.adapter(EventSettings.class).toJson(value.eventSettings);
				}
				if (_tmp_3 == null) {
					statement.bindNull(11);
				} else {
					statement.bindString(11, _tmp_3);
				}
				// participant uses the converter pair fromParticipant and toParticipant; the
				// converter decides how null is handled, and a null string is bound as NULL.
				final String _tmp_4 = __converters_getConverters(ProfileDao.this).fromParticipant((value.participant));
				if (_tmp_4 == null) {
					statement.bindNull(12);
				} else {
					statement.bindString(12, _tmp_4);
				}
				// The counts are bound as longs and read back with getInt.
				statement.bindLong(13, value.followingCount);
				statement.bindLong(14, value.followersCount);
			}

			@Override
			public String createQuery() {
				// The fourteen placeholders in this order match bind indexes 1 to 14 above.
				return "INSERT OR REPLACE INTO `profile` (`id`,`first_name`,`last_name`,`date_of_birth`,`email`,`country`,`pincode`,`gender`,`avatar_url`,`is_private`,`event_settings`,`participant`,`following_count`,`followers_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}
		};
		this.deleteAll = new ProfileDeleteAll(database);
	}

	@Override
	public Object insert(final Profile profile, final Continuation<? super Unit> $completion) {
		// Runs in a transaction, so an insert that throws before setTransactionSuccessful is
		// rolled back by endTransaction.
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				database.beginTransaction();
				try {
					insertionAdapter.insert(profile);
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
				}
			}
		}, $completion);
	}

	@Override
	public LiveData<Profile> observe() {
		// With no WHERE clause and LIMIT 1, the LiveData tracks whichever row SQLite returns
		// first, or null once deleteProfile empties the table.
		final String _sql = "SELECT * FROM profile LIMIT 1";
		// The query takes zero arguments, so nothing is bound before it is handed to the LiveData.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		// Re-run whenever the profile table is invalidated, for example by insert or
		// deleteProfile.
		return database.getInvalidationTracker().createLiveData(new String[]{"profile"}, new Callable<Profile>() {
			@Override
			public Profile call() throws Exception {
				final Cursor _cursor = database.query(_statement);
				try {
					// Column indexes are resolved by name and throw if the table lacks a column.
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
					final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
					final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
					final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
					final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
					final int _cursorIndexOfPincode = CursorUtil.getColumnIndexOrThrow(_cursor, "pincode");
					final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
					final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
					final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
					final int _cursorIndexOfEventSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "event_settings");
					final int _cursorIndexOfParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "participant");
					final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
					final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_count");
					final Profile _result;
					// An empty table makes the LiveData emit null.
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
						final LocalDate _tmpDateOfBirth;
						final String _tmp;
						if (_cursor.isNull(_cursorIndexOfDateOfBirth)) {
							_tmp = null;
						} else {
							_tmp = _cursor.getString(_cursorIndexOfDateOfBirth);
						}
						final JsonConverters _converters = __converters_getConverters(ProfileDao.this);
						// The date is parsed only when the column holds text; NULL gives a null
						// date, and malformed JSON throws out of call() after the cursor is
						// closed.
						_tmpDateOfBirth = _tmp != null ? _converters.moshi.adapter(LocalDate.class).fromJson(_tmp) : null;
						final String _tmpEmail;
						if (_cursor.isNull(_cursorIndexOfEmail)) {
							_tmpEmail = null;
						} else {
							_tmpEmail = _cursor.getString(_cursorIndexOfEmail);
						}
						final String _tmpCountry;
						if (_cursor.isNull(_cursorIndexOfCountry)) {
							_tmpCountry = null;
						} else {
							_tmpCountry = _cursor.getString(_cursorIndexOfCountry);
						}
						final String _tmpPincode;
						if (_cursor.isNull(_cursorIndexOfPincode)) {
							_tmpPincode = null;
						} else {
							_tmpPincode = _cursor.getString(_cursorIndexOfPincode);
						}
						final Gender _tmpGender;
						final String _tmp_1;
						if (_cursor.isNull(_cursorIndexOfGender)) {
							_tmp_1 = null;
						} else {
							_tmp_1 = _cursor.getString(_cursorIndexOfGender);
						}
						// toGender receives null for a NULL column, and what it returns then is up
						// to CountryConverter.
						_tmpGender = __countryConverter_getCountryConverter(ProfileDao.this).toGender(_tmp_1);
						final String _tmpAvatarUrl;
						if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
							_tmpAvatarUrl = null;
						} else {
							_tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
						}
						final boolean _tmpIsPrivate;
						final int _tmp_2;
						_tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivate);
						_tmpIsPrivate = _tmp_2 != 0;
						final EventSettings _tmpEventSettings;
						final String _tmp_3;
						if (_cursor.isNull(_cursorIndexOfEventSettings)) {
							_tmp_3 = null;
						} else {
							_tmp_3 = _cursor.getString(_cursorIndexOfEventSettings);
						}
						// toEventSettings also receives null for a NULL column rather than being
						// skipped.
						_tmpEventSettings = __converters_getConverters(ProfileDao.this).toEventSettings(_tmp_3);
						final Participant _tmpParticipant;
						String _tmp_4;
						if (_cursor.isNull(_cursorIndexOfParticipant)) {
							_tmp_4 = null;
						} else {
							_tmp_4 = _cursor.getString(_cursorIndexOfParticipant);
						}
						_tmpParticipant = __converters_getConverters(ProfileDao.this).toParticipant(_tmp_4);
						final int _tmpFollowingCount;
						// The counts are read with getInt without an isNull check, so a NULL would
						// read as 0.
						_tmpFollowingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
						final int _tmpFollowersCount;
						_tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
						_result = new Profile(_tmpId,_tmpFirstName,_tmpLastName,_tmpDateOfBirth,_tmpEmail,_tmpCountry,_tmpPincode,_tmpGender,_tmpAvatarUrl,_tmpIsPrivate,_tmpEventSettings,_tmpParticipant,_tmpFollowingCount,_tmpFollowersCount);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				// Releases the pooled query once the callable is collected, since the LiveData
				// keeps re-running it until then.
				_statement.release();
			}
		});
	}

	@Override
	public Object getProfile(final Continuation<? super Profile> $completion) {
		// Same query as observe, but run once per call rather than kept for re-running.
		final String _sql = "SELECT * FROM profile LIMIT 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		final CancellationSignal _cancellationSignal = new CancellationSignal();
		// The false flag runs the read as a suspend call without wrapping it in a transaction.
		return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Profile>() {
			@Override
			public Profile call() throws Exception {
				final Cursor _cursor = database.query(_statement);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
					final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
					final int _cursorIndexOfDateOfBirth = CursorUtil.getColumnIndexOrThrow(_cursor, "date_of_birth");
					final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
					final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
					final int _cursorIndexOfPincode = CursorUtil.getColumnIndexOrThrow(_cursor, "pincode");
					final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
					final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_url");
					final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
					final int _cursorIndexOfEventSettings = CursorUtil.getColumnIndexOrThrow(_cursor, "event_settings");
					final int _cursorIndexOfParticipant = CursorUtil.getColumnIndexOrThrow(_cursor, "participant");
					final int _cursorIndexOfFollowingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "following_count");
					final int _cursorIndexOfFollowersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "followers_count");
					final Profile _result;
					// An empty table resumes the caller with null.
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
						final LocalDate _tmpDateOfBirth;
						final String _tmp;
						if (_cursor.isNull(_cursorIndexOfDateOfBirth)) {
							_tmp = null;
						} else {
							_tmp = _cursor.getString(_cursorIndexOfDateOfBirth);
						}
						final JsonConverters _converters = __converters_getConverters(ProfileDao.this);
						// Same parsing as observe: Moshi is only called when the column is not
						// NULL.
						_tmpDateOfBirth = _tmp != null ? _converters.moshi.adapter(LocalDate.class).fromJson(_tmp) : null;
						final String _tmpEmail;
						if (_cursor.isNull(_cursorIndexOfEmail)) {
							_tmpEmail = null;
						} else {
							_tmpEmail = _cursor.getString(_cursorIndexOfEmail);
						}
						final String _tmpCountry;
						if (_cursor.isNull(_cursorIndexOfCountry)) {
							_tmpCountry = null;
						} else {
							_tmpCountry = _cursor.getString(_cursorIndexOfCountry);
						}
						final String _tmpPincode;
						if (_cursor.isNull(_cursorIndexOfPincode)) {
							_tmpPincode = null;
						} else {
							_tmpPincode = _cursor.getString(_cursorIndexOfPincode);
						}
						final Gender _tmpGender;
						final String _tmp_1;
						if (_cursor.isNull(_cursorIndexOfGender)) {
							_tmp_1 = null;
						} else {
							_tmp_1 = _cursor.getString(_cursorIndexOfGender);
						}
						// Gender, event settings and participant go through the same converters
						// and null handling as in observe.
						_tmpGender = __countryConverter_getCountryConverter(ProfileDao.this).toGender(_tmp_1);
						final String _tmpAvatarUrl;
						if (_cursor.isNull(_cursorIndexOfAvatarUrl)) {
							_tmpAvatarUrl = null;
						} else {
							_tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
						}
						final boolean _tmpIsPrivate;
						final int _tmp_2;
						_tmp_2 = _cursor.getInt(_cursorIndexOfIsPrivate);
						_tmpIsPrivate = _tmp_2 != 0;
						final EventSettings _tmpEventSettings;
						final String _tmp_3;
						if (_cursor.isNull(_cursorIndexOfEventSettings)) {
							_tmp_3 = null;
						} else {
							_tmp_3 = _cursor.getString(_cursorIndexOfEventSettings);
						}
						_tmpEventSettings = __converters_getConverters(ProfileDao.this).toEventSettings(_tmp_3);
						final Participant _tmpParticipant;
						String _tmp_4;
						if (_cursor.isNull(_cursorIndexOfParticipant)) {
							_tmp_4 = null;
						} else {
							_tmp_4 = _cursor.getString(_cursorIndexOfParticipant);
						}
						_tmpParticipant = __converters_getConverters(ProfileDao.this).toParticipant(_tmp_4);
						final int _tmpFollowingCount;
						_tmpFollowingCount = _cursor.getInt(_cursorIndexOfFollowingCount);
						final int _tmpFollowersCount;
						_tmpFollowersCount = _cursor.getInt(_cursorIndexOfFollowersCount);
						_result = new Profile(_tmpId,_tmpFirstName,_tmpLastName,_tmpDateOfBirth,_tmpEmail,_tmpCountry,_tmpPincode,_tmpGender,_tmpAvatarUrl,_tmpIsPrivate,_tmpEventSettings,_tmpParticipant,_tmpFollowingCount,_tmpFollowersCount);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_cursor.close();
					// Released here, after the cursor is closed, because this one-shot query has
					// no LiveData holding it for later runs.
					_statement.release();
				}
			}
		}, $completion);
	}

	@Override
	public Object deleteProfile(final Continuation<? super Unit> $completion) {
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				// The shared statement is acquired before the transaction and released in finally
				// after endTransaction, so it returns to ProfileDeleteAll even when the delete
				// throws.
				final SupportSQLiteStatement _stmt = deleteAll.acquire();
				database.beginTransaction();
				try {
					// Deletes every profile row, not only the one that the LIMIT 1 reads return.
					_stmt.executeUpdateDelete();
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
					deleteAll.release(_stmt);
				}
			}
		}, $completion);
	}

	// Lazily fetches the converter instance registered with the database.
	public static JsonConverters __converters_getConverters(ProfileDao dao) {
		JsonConverters result;
		// Locking on the DAO makes concurrent first callers see a single assignment of the
		// converters field.
		synchronized (dao) {
			if (dao.converters == null) {
				dao.converters = dao.database.getTypeConverter(JsonConverters.class);
			}
			result = dao.converters;
		}
		return result;
	}

	/**
	 * Same lazy, locked caching as __converters_getConverters, applied to the CountryConverter
	 * registered with the database.
	 */
	public static CountryConverter __countryConverter_getCountryConverter(ProfileDao dao) {
		CountryConverter result;
		synchronized (dao) {
			if (dao.countryConverter == null) {
				dao.countryConverter = dao.database.getTypeConverter(CountryConverter.class);
			}
			result = dao.countryConverter;
		}
		return result;
	}
}
