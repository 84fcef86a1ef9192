/*
 * Chooses a source for a word's sound in a fixed order and plays it with a new MediaPlayer. The
 * first choice is the mp3 named after the text inside the pack's folder on external storage.
 * Failing that, and with a connected network, it uses the speech URL; with no network it shows an
 * alert and plays nothing. Playback is asynchronous, and each player releases itself when it
 * completes.
 */
package com.zenvonor.ljp.handler;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.zenvonor.ljp.R;
import com.zenvonor.ljp.constant.AppConstants;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;

/**
 * Plays the pronunciation of Japanese text: the downloaded voice file when a pack holds it, else
 * Google Translate's speech over the network, else an alert that asks for a network.
 */
public class GoogleTranslateHandler {

	/**
	 * The text is URL-encoded and appended after q=, and tl=ja asks for Japanese speech.
	 */
	private static final String TTS_URL = "https://translate.google.com/translate_tts?ie=UTF-8&client=tw-ob&tl=ja&q=";

	/**
	 * @param text the hiragana to say, also the voice file's name
	 * @param categoryFolder the pack's folder inside the pronunciation folder, e.g. "JLPT_N5"
	 */
	public void playWithAlert(Context context, String text, String categoryFolder) {
		// The file name is the text itself, e.g. JLPT_N5/いぬ.mp3 for "いぬ".
		File voiceFile = new File(Environment.getExternalStorageDirectory(),
				AppConstants.PATH_PRONOUNCE + categoryFolder + "/" + text + ".mp3");
		try {
			// A local file is used even when there is no network.
			if (voiceFile.exists()) {
				play(voiceFile.getAbsolutePath());
				return;
			}

			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when there is no active network, so both checks
			// are needed.
			if (networkInfo != null && networkInfo.isConnected()) {
				play(TTS_URL + URLEncoder.encode(text, "UTF-8"));
			} else {
				// The dialog has only an OK button with no handler, and no player is made in this
				// branch.
				new AlertDialog.Builder(context)
						.setTitle(R.string.alert).setMessage(R.string.network_connect_dialog)
						.setPositiveButton(R.string.ok, null).create().show();
			}
		} catch (IOException e) {
			// An IOException from encoding or from setDataSource is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * Starts once prepared and releases the player when done.
	 */
	private void play(String source) throws IOException {
		// A new player for each call; its completion listener frees it, and nothing else keeps a
		// reference.
		MediaPlayer mediaPlayer = new MediaPlayer();
		// The music stream, the same one the home screen's volume keys control.
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mediaPlayer.setDataSource(source);
		// Returns at once, and playback starts in onPrepared when the source is ready, so the
		// caller never waits on the network.
		mediaPlayer.prepareAsync();
	}
}
