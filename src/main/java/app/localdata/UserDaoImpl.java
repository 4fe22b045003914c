/*
 * Stores and loads User records in a SQLite table named User through Room, mapping each of the 28
 * User properties to a column of the same name. insert binds one User's fields into an INSERT OR
 * REPLACE statement inside a transaction. getAll reads every row back by column name and rebuilds
 * User objects in cursor order. Both paths share one PostListConverters instance that turns the
 * posts list into a single text column and back; booleans are stored as the integers 1 or 0, and
 * the nullable ones as NULL.
 */
package app.localdata;

import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;
import androidx.room.RoomDatabase;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.CursorUtil;

import com.pridatec.travel.api.model.PostItem;
import com.pridatec.travel.api.model.User;

import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.List;

public final class UserDaoImpl implements UserDao {

    /**
     * Room database that owns the connection; insert uses it for the transaction and getAll for
     * the query, and both check through it that they are not running on the main thread.
     */
    public final RoomDatabase database;

    /**
     * Built once in the constructor; the adapter prepares the SQL returned by createQuery and
     * calls bind once for each entity passed to its insert.
     */
    public final EntityInsertionAdapter insertAdapter;

    /**
     * Shared by the write and read paths so the posts list is encoded and decoded the same way:
     * listToJson produces the text stored in the posts column and jsonToList parses that text back
     * into a list.
     */
    public final User.PostListConverters postListConverters = new User.PostListConverters();

    /**
     * The database must be assigned before the adapter is created, because the adapter is built
     * over it; no SQL runs during construction.
     */
    public UserDaoImpl(RoomDatabase database) {
        this.database = database;

        insertAdapter =
                new EntityInsertionAdapter(database) {
                    // The 28 column names here must stay in the same order as the bind indexes
                    // below, for example age is the sixth name and is bound at index 6. With
                    // INSERT OR REPLACE, SQLite deletes any row that conflicts on a primary key or
                    // unique constraint and writes the new one, so saving the same user again
                    // overwrites the stored copy instead of failing.
                    @Override
                    public String createQuery() {
                        return "INSERT OR REPLACE INTO `User` (`id`,`account`,`email`,`intro`,`name`,`age`,`verifiedPhone`,`phone`,`gender`,`birthday`,`website`,`isFollowing`,`isPush`,`hasPost`,`countryCode`,`countryName`,`regionFullName`,`countryIcon`,`countryId`,`modDate`,`regDate`,`photo`,`bgImg`,`isAmbassador`,`isCityLeader`,`lat`,`lon`,`posts`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    }

                    // Copies one User into the 28 placeholders. The entity arrives as Object
                    // because the adapter is untyped, so anything other than a User fails at the
                    // cast. Each reference-typed field is checked first and bound with bindNull
                    // when it is null, so the column holds SQL NULL rather than a default value.
                    @Override
                    public void bind(SupportSQLiteStatement statement, Object entity) {
                        final var _item = (User) entity;
                        // Index 1 is the id, bound as a number with no null branch.
                        statement.bindLong(/* index */ 1, _item.getId());
                        if (_item.getAccount() == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(/* index */ 2, _item.getAccount());
                        }
                        if (_item.getEmail() == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(/* index */ 3, _item.getEmail());
                        }
                        if (_item.getIntro() == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(/* index */ 4, _item.getIntro());
                        }
                        if (_item.getName() == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindString(/* index */ 5, _item.getName());
                        }
                        if (_item.getAge() == null) {
                            statement.bindNull(6);
                        } else {
                            statement.bindLong(/* index */ 6, _item.getAge());
                        }
                        // Plain booleans become integers: true is stored as 1 and false as 0.
                        final var _tmp = _item.getVerifiedPhone() ? 1 : 0;
                        statement.bindLong(/* index */ 7, _tmp);
                        if (_item.getPhone() == null) {
                            statement.bindNull(8);
                        } else {
                            statement.bindString(/* index */ 8, _item.getPhone());
                        }
                        if (_item.getGender() == null) {
                            statement.bindNull(9);
                        } else {
                            statement.bindString(/* index */ 9, _item.getGender());
                        }
                        if (_item.getBirthday() == null) {
                            statement.bindNull(10);
                        } else {
                            statement.bindString(/* index */ 10, _item.getBirthday());
                        }
                        if (_item.getWebsite() == null) {
                            statement.bindNull(11);
                        } else {
                            statement.bindString(/* index */ 11, _item.getWebsite());
                        }
                        final var _tmp_1 = _item.isFollowing() ? 1 : 0;
                        statement.bindLong(/* index */ 12, _tmp_1);
                        final var _tmp_2 = _item.isPush() ? 1 : 0;
                        statement.bindLong(/* index */ 13, _tmp_2);
                        final var _tmp_3 = _item.getHasPost() ? 1 : 0;
                        statement.bindLong(/* index */ 14, _tmp_3);
                        if (_item.getCountryCode() == null) {
                            statement.bindNull(15);
                        } else {
                            statement.bindString(/* index */ 15, _item.getCountryCode());
                        }
                        if (_item.getCountryName() == null) {
                            statement.bindNull(16);
                        } else {
                            statement.bindString(/* index */ 16, _item.getCountryName());
                        }
                        if (_item.getRegionFullName() == null) {
                            statement.bindNull(17);
                        } else {
                            statement.bindString(/* index */ 17, _item.getRegionFullName());
                        }
                        if (_item.getCountryIcon() == null) {
                            statement.bindNull(18);
                        } else {
                            statement.bindString(/* index */ 18, _item.getCountryIcon());
                        }
                        if (_item.getCountryId() == null) {
                            statement.bindNull(19);
                        } else {
                            statement.bindLong(/* index */ 19, _item.getCountryId());
                        }
                        if (_item.getModDate() == null) {
                            statement.bindNull(20);
                        } else {
                            statement.bindString(/* index */ 20, _item.getModDate());
                        }
                        if (_item.getRegDate() == null) {
                            statement.bindNull(21);
                        } else {
                            statement.bindString(/* index */ 21, _item.getRegDate());
                        }
                        if (_item.getPhoto() == null) {
                            statement.bindNull(22);
                        } else {
                            statement.bindString(/* index */ 22, _item.getPhoto());
                        }
                        if (_item.getBgImg() == null) {
                            statement.bindNull(23);
                        } else {
                            statement.bindString(/* index */ 23, _item.getBgImg());
                        }
                        // isAmbassador has three states: null is stored as NULL, true as 1 and
                        // false as 0, so a missing value stays distinct from false when getAll
                        // reads it back.
                        final Integer _tmp_4;
                        final var _tmp_5 = _item.isAmbassador();
                        if (_tmp_5 == null) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _item.isAmbassador() ? 1 : 0;
                        }
                        if (_tmp_4 == null) {
                            statement.bindNull(24);
                        } else {
                            statement.bindLong(/* index */ 24, _tmp_4);
                        }
                        // Same three-way mapping for isCityLeader, written to column 25.
                        final Integer _tmp_6;
                        final var _tmp_7 = _item.isCityLeader();
                        if (_tmp_7 == null) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _item.isCityLeader() ? 1 : 0;
                        }
                        if (_tmp_6 == null) {
                            statement.bindNull(25);
                        } else {
                            statement.bindLong(/* index */ 25, _tmp_6);
                        }
                        // Latitude and longitude are bound as plain doubles with no null branch.
                        statement.bindDouble(/* index */ 26, _item.getLat());
                        statement.bindDouble(/* index */ 27, _item.getLon());
                        // The whole posts list is stored as one text column; if the converter
                        // returns null the column holds NULL, otherwise it holds the encoded
                        // string.
                        final var _tmp_8 = postListConverters.listToJson(_item.getPosts());
                        if (_tmp_8 == null) {
                            statement.bindNull(28);
                        } else {
                            statement.bindString(/* index */ 28, _tmp_8);
                        }
                    }
                };
    }

    /**
     * Writes one user in its own transaction. If the adapter throws, endTransaction runs without
     * the success mark, so the write is rolled back and the exception propagates to the caller
     * after the span has been finished.
     */
    @Override
    public void insert(User user) {
        // Traced as a child of the current Sentry span, if there is one
        final var dbOp = Sentry.getSpan();
        final var dbSpan = (dbOp != null) ? dbOp.startChild("db.sql.room", "com.pridatec.travel.localdata.UserDao") : null;
        // Throws before any transaction starts when called on the main thread, unless the database
        // was built to allow main-thread queries.
        database.assertNotMainThread();
        // The transaction must begin before the adapter writes, so that endTransaction in the
        // finally block can either commit or roll back that single write.
        database.beginTransaction();
        // database.setTransactionSuccessful() is reached only when the insert did not throw, and the span is marked OK
        // only on that path.
        try {
            insertAdapter.insert(user);
            database.setTransactionSuccessful();
            if (dbSpan != null) dbSpan.setStatus(SpanStatus.OK);
        } finally {
            // endTransaction commits when the success mark was set and rolls back otherwise; the
            // span is finished after it, so the traced time includes the commit.
            database.endTransaction();
            if (dbSpan != null) dbSpan.finish();
        }
    }

    /**
     * Returns every stored user, one User per row, in the order the cursor yields them; the query
     * has no ORDER BY, so SQLite chooses that order. An empty table gives an empty list.
     */
    @Override
    public ArrayList getAll() {
        final var dbOp = Sentry.getSpan();
        final var dbSpan = (dbOp != null) ? dbOp.startChild("db.sql.room", "com.pridatec.travel.localdata.UserDao") : null;
        final var _sql = "SELECT * FROM User";
        // Borrows a pooled query object with zero bind arguments, since the SELECT has no
        // placeholders; it is handed back by release at the end of the finally block.
        final var _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotMainThread();
        final Cursor _cursor = database.query(_statement, null);
        try {
            // Columns are found by name rather than by position, so the column order that SELECT *
            // returns does not matter; a column missing from the table throws before any row is
            // read.
            final var _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final var _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
            final var _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final var _cursorIndexOfIntro = CursorUtil.getColumnIndexOrThrow(_cursor, "intro");
            final var _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final var _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
            final var _cursorIndexOfVerifiedPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "verifiedPhone");
            final var _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
            final var _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final var _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
            final var _cursorIndexOfWebsite = CursorUtil.getColumnIndexOrThrow(_cursor, "website");
            final var _cursorIndexOfIsFollowing = CursorUtil.getColumnIndexOrThrow(_cursor, "isFollowing");
            final var _cursorIndexOfIsPush = CursorUtil.getColumnIndexOrThrow(_cursor, "isPush");
            final var _cursorIndexOfHasPost = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPost");
            final var _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
            final var _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "countryName");
            final var _cursorIndexOfRegionFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "regionFullName");
            final var _cursorIndexOfCountryIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "countryIcon");
            final var _cursorIndexOfCountryId = CursorUtil.getColumnIndexOrThrow(_cursor, "countryId");
            final var _cursorIndexOfModDate = CursorUtil.getColumnIndexOrThrow(_cursor, "modDate");
            final var _cursorIndexOfRegDate = CursorUtil.getColumnIndexOrThrow(_cursor, "regDate");
            final var _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
            final var _cursorIndexOfBgImg = CursorUtil.getColumnIndexOrThrow(_cursor, "bgImg");
            final var _cursorIndexOfIsAmbassador = CursorUtil.getColumnIndexOrThrow(_cursor, "isAmbassador");
            final var _cursorIndexOfIsCityLeader = CursorUtil.getColumnIndexOrThrow(_cursor, "isCityLeader");
            final var _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            final var _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
            final var _cursorIndexOfPosts = CursorUtil.getColumnIndexOrThrow(_cursor, "posts");
            // Sized to the row count up front; with zero rows the loop body never runs and the
            // empty list is returned.
            final var _result = new ArrayList<User>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final User _item;
                final var _tmpUid = _cursor.getLong(_cursorIndexOfId);
                final String _tmpAccount;
                // Each nullable column is tested with isNull first, so SQL NULL becomes Java null
                // instead of whatever getString, getInt or getLong would return for it.
                if (_cursor.isNull(_cursorIndexOfAccount)) {
                    _tmpAccount = null;
                } else {
                    _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
                }
                final String _tmpEmail;
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                final String _tmpIntro;
                if (_cursor.isNull(_cursorIndexOfIntro)) {
                    _tmpIntro = null;
                } else {
                    _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
                }
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final Integer _tmpAge;
                if (_cursor.isNull(_cursorIndexOfAge)) {
                    _tmpAge = null;
                } else {
                    _tmpAge = _cursor.getInt(_cursorIndexOfAge);
                }
                final boolean _tmpVerifiedPhone;
                // Any nonzero stored integer reads as true, so 1 and also 2 both give true, and
                // only 0 gives false.
                final var _tmp = _cursor.getInt(_cursorIndexOfVerifiedPhone);
                _tmpVerifiedPhone = _tmp != 0;
                final String _tmpPhone;
                if (_cursor.isNull(_cursorIndexOfPhone)) {
                    _tmpPhone = null;
                } else {
                    _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                }
                final String _tmpGender;
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getString(_cursorIndexOfGender);
                }
                final String _tmpBirthday;
                if (_cursor.isNull(_cursorIndexOfBirthday)) {
                    _tmpBirthday = null;
                } else {
                    _tmpBirthday = _cursor.getString(_cursorIndexOfBirthday);
                }
                final String _tmpWebsite;
                if (_cursor.isNull(_cursorIndexOfWebsite)) {
                    _tmpWebsite = null;
                } else {
                    _tmpWebsite = _cursor.getString(_cursorIndexOfWebsite);
                }
                final boolean _tmpIsFollowing;
                final var _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowing);
                _tmpIsFollowing = _tmp_1 != 0;
                final boolean _tmpIsPush;
                final var _tmp_2 = _cursor.getInt(_cursorIndexOfIsPush);
                _tmpIsPush = _tmp_2 != 0;
                final boolean _tmpHasPost;
                final var _tmp_3 = _cursor.getInt(_cursorIndexOfHasPost);
                _tmpHasPost = _tmp_3 != 0;
                final String _tmpCountryCode;
                if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                    _tmpCountryCode = null;
                } else {
                    _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
                }
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                    _tmpCountryName = null;
                } else {
                    _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                final String _tmpRegionFullName;
                if (_cursor.isNull(_cursorIndexOfRegionFullName)) {
                    _tmpRegionFullName = null;
                } else {
                    _tmpRegionFullName = _cursor.getString(_cursorIndexOfRegionFullName);
                }
                final String _tmpCountryIcon;
                if (_cursor.isNull(_cursorIndexOfCountryIcon)) {
                    _tmpCountryIcon = null;
                } else {
                    _tmpCountryIcon = _cursor.getString(_cursorIndexOfCountryIcon);
                }
                final Long _tmpCountryId;
                if (_cursor.isNull(_cursorIndexOfCountryId)) {
                    _tmpCountryId = null;
                } else {
                    _tmpCountryId = _cursor.getLong(_cursorIndexOfCountryId);
                }
                final String _tmpModDate;
                if (_cursor.isNull(_cursorIndexOfModDate)) {
                    _tmpModDate = null;
                } else {
                    _tmpModDate = _cursor.getString(_cursorIndexOfModDate);
                }
                final String _tmpRegDate;
                if (_cursor.isNull(_cursorIndexOfRegDate)) {
                    _tmpRegDate = null;
                } else {
                    _tmpRegDate = _cursor.getString(_cursorIndexOfRegDate);
                }
                final String _tmpPhoto;
                if (_cursor.isNull(_cursorIndexOfPhoto)) {
                    _tmpPhoto = null;
                } else {
                    _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
                }
                final String _tmpBgImg;
                if (_cursor.isNull(_cursorIndexOfBgImg)) {
                    _tmpBgImg = null;
                } else {
                    _tmpBgImg = _cursor.getString(_cursorIndexOfBgImg);
                }
                // Two steps restore the three states written by bind: NULL stays null, then 0
                // becomes false and any other number true, e.g. a stored 1 gives Boolean.TRUE.
                final Boolean _tmpIsAmbassador;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIsAmbassador)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfIsAmbassador);
                }
                if (_tmp_4 == null) {
                    _tmpIsAmbassador = null;
                } else {
                    _tmpIsAmbassador = _tmp_4 != 0;
                }
                // Same NULL-preserving decoding for isCityLeader.
                final Boolean _tmpIsCityLeader;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfIsCityLeader)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfIsCityLeader);
                }
                if (_tmp_5 == null) {
                    _tmpIsCityLeader = null;
                } else {
                    _tmpIsCityLeader = _tmp_5 != 0;
                }
                final double _tmpLat;
                _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
                final double _tmpLon;
                _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
                // The posts text, or null when the column is NULL, is passed to jsonToList in both
                // cases, so what a NULL column turns into is decided by the converter.
                final List<PostItem> _tmpPosts;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfPosts)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getString(_cursorIndexOfPosts);
                }
                _tmpPosts = postListConverters.jsonToList(_tmp_6);
                // The arguments follow the parameter order of the User constructor and must be
                // kept in step with it if fields are added or moved; the table's column order
                // plays no part here.
                _item =
                        new User(
                                _tmpUid,
                                _tmpAccount,
                                _tmpEmail,
                                _tmpIntro,
                                _tmpName,
                                _tmpAge,
                                _tmpVerifiedPhone,
                                _tmpPhone,
                                _tmpGender,
                                _tmpBirthday,
                                _tmpWebsite,
                                _tmpIsFollowing,
                                _tmpIsPush,
                                _tmpHasPost,
                                _tmpCountryCode,
                                _tmpCountryName,
                                _tmpRegionFullName,
                                _tmpCountryIcon,
                                _tmpCountryId,
                                _tmpModDate,
                                _tmpRegDate,
                                _tmpPhoto,
                                _tmpBgImg,
                                _tmpIsAmbassador,
                                _tmpIsCityLeader,
                                _tmpLat,
                                _tmpLon,
                                _tmpPosts);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cleanup runs both on success and when reading a row throws: the cursor is closed
            // first, then the span ends, and the pooled query is released last.
            _cursor.close();
            if (dbSpan != null) dbSpan.finish();
            _statement.release();
        }
    }
}
