/*
 * Locates the app's files under external storage and keeps the download profile, a JSON object
 * that is rewritten whole on each change. putDownloadLength reads the current text with
 * getStringFromFile, adds or replaces one entry and writes the result back as UTF-8.
 */
package com.zenvonor.ljp.handler;

import android.os.Environment;

import com.zenvonor.ljp.constant.AppConstants;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes the app's files under external storage, among them the download profile.
 */
public class FileHandler {

	private static final String DOWNLOAD_PROFILE = "download_profile.json";

	/**
	 * The download profile is a JSON object that maps each downloaded zip's name to its
	 * "length" in bytes. The file may not exist yet.
	 */
	public static File getDownloadProfile() {
		return new File(Environment.getExternalStorageDirectory(), AppConstants.PATH_APP_ROOT + DOWNLOAD_PROFILE);
	}

	/**
	 * @return the file's text, or null when there is no such file
	 */
	public static String getStringFromFile(File file) throws IOException {
		if (!file.exists()) {
			return null;
		}
		// The whole file is read at once into an array sized from its length; readFully throws
		// EOFException if fewer bytes arrive.
		byte[] data = new byte[(int) file.length()];
		DataInputStream input = new DataInputStream(new FileInputStream(file));
		try {
			input.readFully(data);
		} finally {
			input.close();
		}
		return new String(data, "UTF-8");
	}

	/**
	 * Records a completed download in the download profile, keeping the other entries.
	 * @param zipFileName the profile key, e.g. "JLPT_N5.zip"
	 * @param length the downloaded file's length in bytes
	 */
	public static void putDownloadLength(String zipFileName, long length) throws IOException, JSONException {
		File profile = getDownloadProfile();
		String profileData = getStringFromFile(profile);
		// A missing or empty profile starts a new object; text that is not a JSON object makes the
		// constructor throw JSONException.
		JSONObject downloadJson = (profileData != null && !profileData.isEmpty()) ? new JSONObject(profileData) : new JSONObject();
		// put replaces an entry with the same name, so downloading a pack again overwrites its
		// length, e.g. {"JLPT_N5.zip":{"length":4}}.
		downloadJson.put(zipFileName, new JSONObject().put("length", length));

		// Needed on the first write, when the app root folder may not exist yet.
		profile.getParentFile().mkdirs();
		// Opening the stream truncates the file; the full object, old entries included, is written
		// back.
		FileOutputStream output = new FileOutputStream(profile);
		try {
			output.write(downloadJson.toString().getBytes("UTF-8"));
		} finally {
			output.close();
		}
	}
}
