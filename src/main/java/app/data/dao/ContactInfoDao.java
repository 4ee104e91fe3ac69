/*
 * Writes, observes and clears contact_info rows through Room. insert binds a ContactInfo into an
 * INSERT OR REPLACE statement inside a write transaction. observeContactInfo returns LiveData that
 * re-reads the row for an id whenever the table changes, and deleteAll empties the table with the
 * shared ContactInfoDeleteAll statement. The address and the social link list are stored as JSON
 * text, written and parsed by the Moshi instance held on the JsonConverters object that
 * __converters_getConverters fetches once from the database and caches.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.util.JsonConverters;

import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nu.veldezo.event_core.data.model.Address;
import nu.veldezo.event_core.data.model.ContactInfo;
import nu.veldezo.event_core.data.model.SocialLink;

@SuppressWarnings("unchecked")
public final class ContactInfoDao implements ContactDao {
	public final RoomDatabase database;
	public final EntityInsertionAdapter insertionAdapter;

	/**
	 * Reusable DELETE statement, acquired and released around each deleteAll call.
	 */
	public final ContactInfoDeleteAll deleteAll;

	/**
	 * Cached type converter, null until first needed by a bind or a read.
	 */
	public JsonConverters converters;

	public ContactInfoDao(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter(database){
			@Override
			public void bind(SupportSQLiteStatement statement, Object entity) {
				final ContactInfo value = (ContactInfo) entity;
				statement.bindLong(1, value.id);
				if (value.description == null) {
					statement.bindNull(2);
				} else {
					statement.bindString(2, value.description);
				}
				// A null address is never passed to Moshi; it becomes SQL NULL in column 3.
				final JsonConverters _converters = __converters_getConverters(ContactInfoDao.this);
				final String _tmp;
				if (value.address != null) {
					_tmp = _converters.moshi.adapter(Address.class).toJson(value.address);
				} else {
					_tmp = null;
				}
				if (_tmp == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, _tmp);
				}
				if (value.phoneNumber == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, value.phoneNumber);
				}
				if (value.emailAddress == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, value.emailAddress);
				}
				if (value.website == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, value.website);
				}
				final JsonConverters _converters_1 = __converters_getConverters(ContactInfoDao.this);
				// The element type lets Moshi turn each JSON array entry back into a SocialLink
				// when reading; observeContactInfo builds the same type again for that purpose.
				final ParameterizedType _type = Types.newParameterizedType(List.class, SocialLink.class);
				String _tmp_1 = null;
				if (value.socialLinks != null) {
					_tmp_1 = _converters_1.moshi.adapter(_type).toJson(value.socialLinks);
				}
				if (_tmp_1 == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, _tmp_1);
				}
			}

			@Override
			public String createQuery() {
				// The seven placeholders in this column order match bind indexes 1 to 7 above.
				return "INSERT OR REPLACE INTO `contact_info` (`id`,`description`,`address`,`phone_number`,`email_address`,`website`,`social_links`) VALUES (?,?,?,?,?,?,?)";
			}
		};
		this.deleteAll = new ContactInfoDeleteAll(database);
	}

	@Override
	public Object insert(final ContactInfo contactInfo, final Continuation<? super Unit> $completion) {
		// Runs in a transaction, so an insert that throws before setTransactionSuccessful is
		// rolled back by endTransaction.
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				database.beginTransaction();
				try {
					insertionAdapter.insert(contactInfo);
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
				}
			}
		}, $completion);
	}

	@Override
	public LiveData<ContactInfo> observeContactInfo(long id) {
		// There is no LIMIT here; if several rows matched, only the first would be returned.
		final String _sql = "SELECT * FROM contact_info WHERE id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		// Re-run on every invalidation of contact_info, including deleteAll, after which the
		// LiveData emits null.
		return database.getInvalidationTracker().createLiveData(new String[]{"contact_info"}, new Callable<ContactInfo>() {
			@Override
			public ContactInfo call() throws Exception {
				final Cursor _cursor = database.query(_statement);
				try {
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
					final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
					final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
					final int _cursorIndexOfEmailAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "email_address");
					final int _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
					final int _cursorIndexOfSocialLinks = CursorUtil.getColumnIndexOrThrow(_cursor, "social_links");
					final ContactInfo _result;
					if (_cursor.moveToFirst()) {
						final long _tmpId;
						_tmpId = _cursor.getLong(_cursorIndexOfId);
						final String _tmpDescription;
						if (_cursor.isNull(_cursorIndexOfDescription)) {
							_tmpDescription = null;
						} else {
							_tmpDescription = _cursor.getString(_cursorIndexOfDescription);
						}
						final Address _tmpAddress;
						final String _tmp;
						if (_cursor.isNull(_cursorIndexOfAddress)) {
							_tmp = null;
						} else {
							_tmp = _cursor.getString(_cursorIndexOfAddress);
						}
						final JsonConverters _converters = __converters_getConverters(ContactInfoDao.this);
						// JSON text is parsed only when the column is not NULL; malformed JSON
						// makes fromJson throw, and the exception leaves call() after the cursor
						// is closed.
						_tmpAddress = _tmp != null ? _converters.moshi.adapter(Address.class).fromJson(_tmp) : null;
						final String _tmpPhoneNumber;
						if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
							_tmpPhoneNumber = null;
						} else {
							_tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
						}
						final String _tmpEmailAddress;
						if (_cursor.isNull(_cursorIndexOfEmailAddress)) {
							_tmpEmailAddress = null;
						} else {
							_tmpEmailAddress = _cursor.getString(_cursorIndexOfEmailAddress);
						}
						final String _tmpWebsite;
						if (_cursor.isNull(_cursorIndexOfWebsite)) {
							_tmpWebsite = null;
						} else {
							_tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
						}
						final List<SocialLink> _tmpSocialLinks;
						final String _tmp_1;
						if (_cursor.isNull(_cursorIndexOfSocialLinks)) {
							_tmp_1 = null;
						} else {
							_tmp_1 = _cursor.getString(_cursorIndexOfSocialLinks);
						}
						final JsonConverters _converters_1 = __converters_getConverters(ContactInfoDao.this);
						final ParameterizedType _type = Types.newParameterizedType(List.class, SocialLink.class);
						// The cast is unchecked because the adapter returns Object; the
						// parameterized type above is what makes the result a list of SocialLink.
						_tmpSocialLinks = _tmp_1 != null ? (List<SocialLink>) _converters_1.moshi.adapter(_type).fromJson(_tmp_1) : null;
						_result = new ContactInfo(_tmpId,_tmpDescription,_tmpAddress,_tmpPhoneNumber,_tmpEmailAddress,_tmpWebsite,_tmpSocialLinks);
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
	public Object deleteAll(final Continuation<? super Unit> $completion) {
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				// The shared statement is acquired before the transaction and released in finally
				// after endTransaction, so it goes back to ContactInfoDeleteAll for reuse even
				// when the delete throws.
				final SupportSQLiteStatement _stmt = deleteAll.acquire();
				database.beginTransaction();
				try {
					// The count of deleted rows is ignored; an empty table is not an error.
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
	public static JsonConverters __converters_getConverters(ContactInfoDao dao) {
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
}
