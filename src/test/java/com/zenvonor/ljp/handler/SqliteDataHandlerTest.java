/*
 * Tests SqliteDataHandler against the mistake and favorite databases under Robolectric. The
 * handler opens databases at the fixed AppConstants.DATABASE_PATH. Before each test, that path is
 * made a symbolic link to the app's own database folder, and afterwards the link and every folder
 * created for it are removed. open() constructs a handler and calls openDataBase, as every test
 * does before inserting, updating, querying or running SQL.
 */
package com.zenvonor.ljp.handler;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenvonor.ljp.constant.AppConstants;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SqliteDataHandlerTest {

	private final Context mContext = RuntimeEnvironment.getApplication();
	/**
	 * The highest path that did not exist before setup; teardown deletes everything up to and
	 * including it.
	 */
	private Path mMadeFrom;

	/**
	 * On a device the handler's fixed path is the app's database folder: the test links it there.
	 */
	@Before
	public void linkDevicePath() throws IOException {
		// The parent of getDatabasePath's result is the app's database folder.
		File databases = mContext.getDatabasePath(AppConstants.MISTAKE_DATABASE).getParentFile();
		databases.mkdirs();
		Path link = Paths.get(AppConstants.DATABASE_PATH);
		mMadeFrom = link;
		// Climbs until the parent exists: for a link a/b/c where only a exists, mMadeFrom ends at
		// a/b.
		while (!Files.exists(mMadeFrom.getParent())) {
			mMadeFrom = mMadeFrom.getParent();
		}
		Files.createDirectories(link.getParent());
		// The last part of DATABASE_PATH becomes the link, pointing at the real folder.
		Files.createSymbolicLink(link, databases.toPath());
	}

	@After
	public void unlinkDevicePath() throws IOException {
		// Deletes the link first, then each parent folder made for it, up to mMadeFrom; deleting a
		// link leaves its target alone.
		for (Path path = Paths.get(AppConstants.DATABASE_PATH); path.startsWith(mMadeFrom); path = path.getParent()) {
			Files.delete(path);
		}
	}

	@Test
	public void listsStoreAndChangeRows() {
		SqliteDataHandler mistake = open(AppConstants.MISTAKE_DATABASE);
		// 1 is the new row id; the same kanji with other hiragana gives -1, the value insert
		// returns when the row is refused.
		assertEquals(1, mistake.insert(AppConstants.TABLE_MISTAKE_VOCAB, vocab("犬", "いぬ")));
		assertEquals(-1, mistake.insert(AppConstants.TABLE_MISTAKE_VOCAB, vocab("犬", "けん")));
		ContentValues kana = new ContentValues();
		kana.put("distinguish", "a");
		assertEquals(1, mistake.insert(AppConstants.TABLE_MISTAKE_KANA, kana));

		ContentValues meaning = new ContentValues();
		meaning.put("meaning", "hound");
		// update returns the number of rows changed.
		assertEquals(1, mistake.update(AppConstants.TABLE_MISTAKE_VOCAB, meaning, "kanji = ?", new String[] {"犬"}));
		Cursor cursor = mistake.get(AppConstants.TABLE_MISTAKE_VOCAB, null, "kanji = ?", new String[] {"犬"}, null, null, null, null);
		// The cursor is read without moveToFirst, so get must return it already on its first row.
		assertEquals("hound", cursor.getString(cursor.getColumnIndex("meaning")));
		cursor.close();

		// Raw SQL, here using the table's literal name.
		mistake.executeSQL("delete from mistake_kana");
		assertEquals(0, count(mistake, AppConstants.TABLE_MISTAKE_KANA));
		mistake.close();

		SqliteDataHandler favorite = open(AppConstants.FAVORITE_DATABASE);
		assertEquals(1, favorite.insert(AppConstants.TABLE_FAVORITE_VOCAB, vocab("猫", "ねこ")));
		assertEquals(1, count(favorite, AppConstants.TABLE_FAVORITE_VOCAB));
		favorite.close();
	}

	@Test
	public void databaseOfAnotherVersionIsMadeAnew() {
		SqliteDataHandler mistake = open(AppConstants.MISTAKE_DATABASE);
		mistake.insert(AppConstants.TABLE_MISTAKE_VOCAB, vocab("犬", "いぬ"));
		mistake.close();
		// Opened directly, bypassing the handler, to stamp a different user_version on the file.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(AppConstants.DATABASE_PATH + AppConstants.MISTAKE_DATABASE, null, SQLiteDatabase.OPEN_READWRITE);
		database.setVersion(2);
		database.close();

		mistake = open(AppConstants.MISTAKE_DATABASE);
		// Reopening through the handler found version 2 and made the database anew, dropping the
		// earlier row.
		assertEquals(0, count(mistake, AppConstants.TABLE_MISTAKE_VOCAB));
		mistake.close();
	}

	private SqliteDataHandler open(String name) {
		SqliteDataHandler handler = new SqliteDataHandler(mContext, name);
		handler.openDataBase();
		return handler;
	}

	private static ContentValues vocab(String kanji, String hiragana) {
		ContentValues values = new ContentValues();
		values.put("kanji", kanji);
		values.put("hiragana", hiragana);
		return values;
	}

	private static int count(SqliteDataHandler handler, String table) {
		Cursor cursor = handler.get(table, null, null, null, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
