/*
 * Fetches a URL into a file under the pronunciation folder on the AsyncTask background thread. It
 * counts bytes to report progress from 0 to 100 and, once the whole body is written, records the
 * file's length in the download profile through FileHandler. Any failure, including a non-200
 * reply, is printed and leaves the file emptied and the profile untouched. Each listener is
 * optional and is called only when set; set them before execute, because the callbacks read the
 * fields while the task runs.
 */
package com.zenvonor.ljp.handler;

import android.os.AsyncTask;
import android.os.Environment;

import com.zenvonor.ljp.constant.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a voice pack into the pronunciation folder and records it in the download profile.
 * Run it as execute(url, zipFileName). Each step is handed to its listener: pre-execute and
 * post-execute on the UI thread, progress (0 to 100) on the UI thread, and finished on the
 * background thread, right after the download, whether it succeeded or not.
 */
public class DownloadHandler extends AsyncTask<String, Integer, String> {

	/**
	 * Each listener may stay null; every hook checks before calling.
	 */
	private OnDownloadPreExecuteListener mOnDownloadPreExecuteListener;
	private OnDownloadProgressUpdateListener mOnDownloadProgressUpdateListener;
	private OnDownloadFinishedListener mOnDownloadFinishedListener;
	private OnDownloadPostExecuteListener mOnDownloadPostExecuteListener;

	public interface OnDownloadPreExecuteListener {
		void onDownloadPreExecute();
	}

	public interface OnDownloadProgressUpdateListener {
		void onDownloadProgressUpdate(Integer... progResult);
	}

	public interface OnDownloadFinishedListener {
		void onDownloadFinished();
	}

	public interface OnDownloadPostExecuteListener {
		void onDownloadPostExecute(String result);
	}

	public void setOnDownloadPreExecuteListener(OnDownloadPreExecuteListener listener) {
		mOnDownloadPreExecuteListener = listener;
	}

	public void setOnDownloadProgressUpdateListener(OnDownloadProgressUpdateListener listener) {
		mOnDownloadProgressUpdateListener = listener;
	}

	public void setOnDownloadFinishedListener(OnDownloadFinishedListener listener) {
		mOnDownloadFinishedListener = listener;
	}

	public void setOnDownloadPostExecuteListener(OnDownloadPostExecuteListener listener) {
		mOnDownloadPostExecuteListener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (mOnDownloadPreExecuteListener != null) {
			mOnDownloadPreExecuteListener.onDownloadPreExecute();
		}
	}

	/**
	 * @param params the source URL, then the zip's file name inside the pronunciation folder
	 * @return the zip's path, or null when cancelled
	 */
	@Override
	protected String doInBackground(String... params) {
		// params[1] names both the file and its key in the download profile, so the recorded
		// length can later be matched to this file.
		File zipFile = new File(Environment.getExternalStorageDirectory(), AppConstants.PATH_PRONOUNCE + params[1]);
		zipFile.getParentFile().mkdirs();
		try {
			// Opening the output first empties an earlier copy.
			OutputStream output = new FileOutputStream(zipFile);
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(params[0]).openConnection();
				// Throwing sends a 404 or any other status into the catch below, where it is
				// handled like a broken connection.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("Server returned " + connection.getResponseCode());
				}
				// getContentLength gives -1 when the server sends no length, and then no progress
				// is ever published.
				int fileLength = connection.getContentLength();
				InputStream input = connection.getInputStream();
				try {
					byte[] buffer = new byte[8192];
					long total = 0;
					int count;
					while ((count = input.read(buffer)) != -1) {
						// Checked once per 8 KB chunk; returning null here skips both the profile
						// write and the finished listener.
						if (isCancelled()) {
							return null;
						}
						output.write(buffer, 0, count);
						total += count;
						if (fileLength > 0) {
							// Computed in long, so total * 100 cannot overflow an int for files
							// past about 21 MB; for example, 4096 of 8192 bytes publishes 50.
							publishProgress((int) (total * 100 / fileLength));
						}
					}
				} finally {
					input.close();
				}
			} finally {
				output.close();
			}
			// Reached only after both streams closed without error, so the recorded length is that
			// of the complete file; a JSONException from here lands in the same catch.
			FileHandler.putDownloadLength(params[1], zipFile.length());
		} catch (Exception e) {
			e.printStackTrace();
			// A failed download leaves an empty file, which the finished listener reads as an error.
			try {
				new FileOutputStream(zipFile).close();
			} catch (IOException closeError) {
				closeError.printStackTrace();
			}
		}

		// Called on the background thread after success and failure alike, but not after a cancel.
		if (mOnDownloadFinishedListener != null) {
			mOnDownloadFinishedListener.onDownloadFinished();
		}
		// The path is returned even on failure; only an empty file tells the two outcomes apart.
		return zipFile.getAbsolutePath();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (mOnDownloadProgressUpdateListener != null) {
			mOnDownloadProgressUpdateListener.onDownloadProgressUpdate(values);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (mOnDownloadPostExecuteListener != null) {
			mOnDownloadPostExecuteListener.onDownloadPostExecute(result);
		}
	}
}
