/*
 * Stores and observes Article rows in the article table through Room. insert binds an Article's
 * eleven fields into an INSERT OR REPLACE statement inside a write transaction run as a suspend
 * call. getArticleById returns LiveData that re-reads one row by id whenever the article table
 * changes. The type column is mapped to and from the enum by the two static string converters.
 * published_from goes through the JsonConverters instance that __converters_getConverters fetches
 * once from the database and caches in the converters field, where writes and reads both use it.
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

import java.time.ZonedDateTime;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import nu.veldezo.event_core.data.model.Article;
import nu.veldezo.event_core.data.model.ArticleType;

@SuppressWarnings("unchecked")
public final class ArticleDao2 implements ArticleDao {
	public final RoomDatabase database;
	/**
	 * Binds each Article into the insert statement; bind fills the eleven placeholders in the
	 * column order given by createQuery, so the two must change together.
	 */
	public final EntityInsertionAdapter insertionAdapter;

	/**
	 * Cached type converter, null until the first call to __converters_getConverters and then
	 * reused by every bind and query.
	 */
	public JsonConverters converters;

	public ArticleDao2(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter(database){
			@Override
			public void bind(SupportSQLiteStatement statement, Object entity) {
				final Article value = (Article) entity;
				statement.bindLong(1, value.id);
				final ArticleType tmpType = value.type;
				// A null type is stored as SQL NULL, so the enum converter is only reached with a
				// non-null value; switching on null would throw.
				if (tmpType == null) {
					statement.bindNull(2);
				} else {
					final String _tmp = __ArticleType_enumToString(tmpType);
					statement.bindString(2, _tmp);
				}
				if (value.imageUrl == null) {
					statement.bindNull(3);
				} else {
					statement.bindString(3, value.imageUrl);
				}
				if (value.title == null) {
					statement.bindNull(4);
				} else {
					statement.bindString(4, value.title);
				}
				if (value.subtitle == null) {
					statement.bindNull(5);
				} else {
					statement.bindString(5, value.subtitle);
				}
				if (value.contents == null) {
					statement.bindNull(6);
				} else {
					statement.bindString(6, value.contents);
				}
				if (value.btnText == null) {
					statement.bindNull(7);
				} else {
					statement.bindString(7, value.btnText);
				}
				if (value.btnUrl == null) {
					statement.bindNull(8);
				} else {
					statement.bindString(8, value.btnUrl);
				}
				// The converter is called even when publishedFrom is null, and any null string it
				// returns is bound as SQL NULL.
				final String _tmp_1 = __converters_getConverters(ArticleDao2.this).fromZonedDateTime((value.publishedFrom));
				if (_tmp_1 == null) {
					statement.bindNull(9);
				} else {
					statement.bindString(9, _tmp_1);
				}
				// Booleans are stored as the integers 1 or 0; reads treat any nonzero value as
				// true, so a stored 2 would also read as true.
				final int _tmp_2 = value.featured ? 1 : 0;
				statement.bindLong(10, _tmp_2);
				final int _tmp_3 = value.sponsored ? 1 : 0;
				statement.bindLong(11, _tmp_3);
			}

			@Override
			public String createQuery() {
				// INSERT OR REPLACE makes an insert whose key conflicts with an existing row
				// overwrite that row instead of failing.
				return "INSERT OR REPLACE INTO `article` (`id`,`type`,`image_url`,`title`,`subtitle`,`contents`,`btn_text`,`btn_url`,`published_from`,`featured`,`sponsored`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
			}
		};
		new AtomicBoolean(false);
	}

	/**
	 * Maps each known ArticleType to its constant name, for example FEATURED to "FEATURED"; any
	 * other constant throws IllegalArgumentException, so a new enum value needs a case here and in
	 * __ArticleType_stringToEnum.
	 */
	static private String __ArticleType_enumToString(ArticleType _value) {
		switch (_value) {
			case GENERAL: return "GENERAL";
			case FEATURED: return "FEATURED";
			default:
				throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
		}
	}

	/**
	 * Inverse of __ArticleType_enumToString: null gives null, "GENERAL" gives ArticleType.GENERAL,
	 * and any other string, including lowercase "general", throws IllegalArgumentException. The
	 * dao argument is not read.
	 */
	public static ArticleType __ArticleType_stringToEnum(ArticleDao2 dao, String _value) {
		if (_value == null) {
			return null;
		} else {
			switch (_value) {
				case "GENERAL": return ArticleType.GENERAL;
				case "FEATURED": return ArticleType.FEATURED;
				default:
					throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
			}
		}
	}

	@Override
	public Object insert(final Article article, final Continuation<? super Unit> $completion) {
		// The true flag runs the callable in a transaction through Room's coroutine support. If
		// the insert throws before setTransactionSuccessful, endTransaction rolls the write back.
		return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
			@Override
			public Unit call() {
				database.beginTransaction();
				try {
					insertionAdapter.insert(article);
					database.setTransactionSuccessful();
					return Unit.INSTANCE;
				} finally {
					database.endTransaction();
				}
			}
		}, $completion);
	}

	@Override
	public LiveData<Article> getArticleById(long id) {
		// The statement is bound once here and re-run by the LiveData each time the article table
		// is invalidated, so it must stay valid until finalize releases it.
		final String _sql = "SELECT * FROM article WHERE id=? LIMIT 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, id);
		// The table name array tells the invalidation tracker which writes, such as insert above,
		// trigger a fresh query.
		return database.getInvalidationTracker().createLiveData(new String[]{"article"}, new Callable<Article>() {
			@Override
			public Article call() {
				final Cursor _cursor = database.query(_statement);
				try {
					// Column indexes are looked up by name, so a missing column throws instead of
					// silently reading the wrong field.
					final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
					final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
					final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
					final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
					final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
					final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
					final int _cursorIndexOfBtnText = CursorUtil.getColumnIndexOrThrow(_cursor, "btn_text");
					final int _cursorIndexOfBtnUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "btn_url");
					final int _cursorIndexOfPublishedFrom = CursorUtil.getColumnIndexOrThrow(_cursor, "published_from");
					final int _cursorIndexOfFeatured = CursorUtil.getColumnIndexOrThrow(_cursor, "featured");
					final int _cursorIndexOfSponsored = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsored");
					final Article _result;
					// When no row has the id, the LiveData emits null rather than throwing.
					if (_cursor.moveToFirst()) {
						final long _tmpId;
						_tmpId = _cursor.getLong(_cursorIndexOfId);
						final ArticleType _tmpType;
						final String _tmp;
						// type is read without an isNull check; a NULL column yields a null
						// string, which __ArticleType_stringToEnum turns into a null type.
						_tmp = _cursor.getString(_cursorIndexOfType);
						_tmpType = __ArticleType_stringToEnum(ArticleDao2.this, _tmp);
						final String _tmpImageUrl;
						if (_cursor.isNull(_cursorIndexOfImageUrl)) {
							_tmpImageUrl = null;
						} else {
							_tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
						}
						final String _tmpTitle;
						if (_cursor.isNull(_cursorIndexOfTitle)) {
							_tmpTitle = null;
						} else {
							_tmpTitle = _cursor.getString(_cursorIndexOfTitle);
						}
						final String _tmpSubtitle;
						if (_cursor.isNull(_cursorIndexOfSubtitle)) {
							_tmpSubtitle = null;
						} else {
							_tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
						}
						final String _tmpContents;
						if (_cursor.isNull(_cursorIndexOfContents)) {
							_tmpContents = null;
						} else {
							_tmpContents = _cursor.getString(_cursorIndexOfContents);
						}
						final String _tmpBtnText;
						if (_cursor.isNull(_cursorIndexOfBtnText)) {
							_tmpBtnText = null;
						} else {
							_tmpBtnText = _cursor.getString(_cursorIndexOfBtnText);
						}
						final String _tmpBtnUrl;
						if (_cursor.isNull(_cursorIndexOfBtnUrl)) {
							_tmpBtnUrl = null;
						} else {
							_tmpBtnUrl = _cursor.getString(_cursorIndexOfBtnUrl);
						}
						final ZonedDateTime _tmpPublishedFrom;
						final String _tmp_1;
						if (_cursor.isNull(_cursorIndexOfPublishedFrom)) {
							_tmp_1 = null;
						} else {
							_tmp_1 = _cursor.getString(_cursorIndexOfPublishedFrom);
						}
						_tmpPublishedFrom = __converters_getConverters(ArticleDao2.this).toZonedDateTime(_tmp_1);
						final boolean _tmpFeatured;
						final int _tmp_2;
						_tmp_2 = _cursor.getInt(_cursorIndexOfFeatured);
						_tmpFeatured = _tmp_2 != 0;
						final boolean _tmpSponsored;
						final int _tmp_3;
						_tmp_3 = _cursor.getInt(_cursorIndexOfSponsored);
						_tmpSponsored = _tmp_3 != 0;
						_result = new Article(_tmpId,_tmpType,_tmpImageUrl,_tmpTitle,_tmpSubtitle,_tmpContents,_tmpBtnText,_tmpBtnUrl,_tmpPublishedFrom,_tmpFeatured,_tmpSponsored);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					// The cursor is closed on every path, including when a converter throws.
					_cursor.close();
				}
			}

			@Override
			public void finalize() {
				// Returns the pooled query to Room only once the callable is collected, because
				// the LiveData may run it many times before then.
				_statement.release();
			}
		});
	}

	// Lazily fetches the converter instance registered with the database.
	public static JsonConverters __converters_getConverters(ArticleDao2 dao) {
		JsonConverters result;
		// Locking on the DAO makes concurrent first callers, such as a write and a LiveData
		// refresh, see a single assignment of the converters field.
		synchronized (dao) {
			if (dao.converters == null) {
				dao.converters = dao.database.getTypeConverter(JsonConverters.class);
			}
			result = dao.converters;
		}
		return result;
	}
}
