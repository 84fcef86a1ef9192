/*
 * Drives VocabularyAdapter's pronounce button under Robolectric and watches which MediaPlayer is
 * created and which alert appears. setUp gives every player a fake one-second source and records
 * each new player's shadow in mPlayers, so a test can count the players and read their source and
 * state. clickPronounce builds a one-word adapter, taps its button and idles the main looper so
 * the asynchronous prepare can finish.
 */
package com.zenvonor.ljp.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenvonor.ljp.R;
import com.zenvonor.ljp.constant.AppConstants;
import com.zenvonor.ljp.vo.Word;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VocabularyAdapterTest {

	/**
	 * Filled by the create listener in creation order; it starts empty for each test because JUnit
	 * makes a new instance.
	 */
	private final List<ShadowMediaPlayer> mPlayers = new ArrayList<ShadowMediaPlayer>();
	private Activity mActivity;

	@Before
	public void setUp() {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// Robolectric's player plays any source for a second.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(shadow));
	}

	@Test
	public void rowShowsTheWordAndPlaysThePacksSound() throws Exception {
		// The pack file the adapter is expected to find for category "JLPT N5" and hiragana " いぬ
		// ": the space in the category becomes an underscore, and the hiragana is trimmed.
		File voiceFile = new File(Environment.getExternalStorageDirectory(), AppConstants.PATH_PRONOUNCE + "JLPT_N5/いぬ.mp3");
		voiceFile.getParentFile().mkdirs();
		assertTrue(voiceFile.createNewFile());

		View row = clickPronounce(new Word(" いぬ ", "犬", "dog", "JLPT N5"));

		// The row shows the hiragana untrimmed.
		assertEquals(" いぬ ", ((TextView) row.findViewById(R.id.hiragana_text)).getText().toString());
		assertEquals("犬", ((TextView) row.findViewById(R.id.kanji_text)).getText().toString());
		assertEquals("dog", ((TextView) row.findViewById(R.id.meaning_text)).getText().toString());
		assertPlayed(voiceFile.getAbsolutePath());
	}

	@Test
	public void withoutThePackItPlaysTheSpeechOrAsksForANetwork() {
		clickPronounce(new Word("ねこ", "猫", "cat", "common food"));
		// ねこ is URL-encoded as UTF-8 after q=. Category "common food" has no downloaded file, and
		// Robolectric reports a connected network by default.
		assertPlayed("https://translate.google.com/translate_tts?ie=UTF-8&client=tw-ob&tl=ja&q=%E3%81%AD%E3%81%93");

		ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the handler shows the alert instead of making a player.
		shadowOf(connectivityManager).setActiveNetworkInfo(null);
		clickPronounce(new Word("ねこ", "猫", "cat", "common food"));
		// Still only the single player from the first tap.
		assertEquals(1, mPlayers.size());
		assertEquals(mActivity.getString(R.string.network_connect_dialog),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void blankHiraganaPlaysNothing() {
		// A blank hiragana brings neither a player nor the network alert.
		clickPronounce(new Word(" ", "", "", "JLPT N5"));
		assertEquals(0, mPlayers.size());
		// Robolectric resets the latest alert between tests, so null means none was shown here.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private View clickPronounce(Word word) {
		ArrayList<Word> words = new ArrayList<Word>();
		words.add(word);
		// A null convertView makes the adapter build a fresh row.
		View row = new VocabularyAdapter(mActivity, words).getView(0, null, null);
		row.findViewById(R.id.pronounce_btn).performClick();
		// Runs the posted prepare, whose listener starts the player.
		shadowOf(Looper.getMainLooper()).idle();
		return row;
	}

	private void assertPlayed(String source) {
		assertEquals(1, mPlayers.size());
		assertEquals(DataSource.toDataSource(source), mPlayers.get(0).getDataSource());
		// The state is STARTED, not completed, because idle runs only what is due now and the
		// one-second length is never reached.
		assertEquals(ShadowMediaPlayer.State.STARTED, mPlayers.get(0).getState());
	}
}
