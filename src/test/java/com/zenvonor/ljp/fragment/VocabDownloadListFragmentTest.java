/*
 * Tests the voice pack list on a real HomeActivity: how each row reads the download profile and
 * the zip on external storage, and what the download button does. A local HTTP server stands in
 * for the pack host, and https URLs are rerouted to it for the whole JVM. Each test replaces the
 * AsyncTask executor: Runnable::run runs the background work at the click, while queuing into a
 * list lets a test cancel or recreate first. UI callbacks still wait on the main looper until
 * idle() is called.
 */
package com.zenvonor.ljp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenvonor.ljp.HomeActivity;
import com.zenvonor.ljp.R;
import com.zenvonor.ljp.constant.AppConstants;
import com.zenvonor.ljp.handler.FileHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class VocabDownloadListFragmentTest {

	/**
	 * Four arbitrary bytes that stand for a sound; only their length is checked after extraction.
	 */
	private static final byte[] MP3 = {1, 2, 3, 4};
	/**
	 * A zip with one entry, JLPT_N5/いぬ.mp3, built once and served as JLPT_N5.zip; its length is
	 * also what the profile should record.
	 */
	private static byte[] sPackZip;
	private static int sPort;

	private ActivityController<HomeActivity> mController;
	private HomeActivity mActivity;
	private ListView mListView;
	private File mPronounceDir;

	/**
	 * The pack server can't be had here: a server on this machine serves JLPT_N5.zip and answers
	 * 404 to the rest, and the fragment's https address is sent to it.
	 */
	@BeforeClass
	public static void servePacks() throws IOException {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream zipOutput = new ZipOutputStream(zip);
		zipOutput.putNextEntry(new ZipEntry("JLPT_N5/いぬ.mp3"));
		zipOutput.write(MP3);
		zipOutput.close();
		sPackZip = zip.toByteArray();

		// Port 0 lets the system pick a free port, which is read back into sPort.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			boolean found = exchange.getRequestURI().getPath().endsWith("/JLPT_N5.zip");
			// A length of -1 tells HttpServer there is no body, so a 404 ends at once.
			exchange.sendResponseHeaders(found ? 200 : 404, found ? sPackZip.length : -1);
			exchange.getResponseBody().write(found ? sPackZip : new byte[0]);
			exchange.close();
		});
		server.start();
		sPort = server.getAddress().getPort();
		// The JVM allows this factory to be set only once, which is why it is done in class-level
		// setup; returning null leaves every other protocol to its usual handler.
		URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) throws IOException {
				// Only the path survives, so a request for .../JLPT_N5.zip to any host is answered
				// with the pack.
				return new URL("http", "127.0.0.1", sPort, url.getPath()).openConnection();
			}
		});
	}

	@Before
	public void startApp() {
		// A new activity for each test, so rows and dialogs don't carry over.
		mController = Robolectric.buildActivity(HomeActivity.class).setup();
		mActivity = mController.get();
		mListView = (ListView) mActivity.findViewById(R.id.list_view);
		mPronounceDir = new File(Environment.getExternalStorageDirectory(), AppConstants.PATH_PRONOUNCE);
	}

	@Test
	public void rowsShowWhetherTheProfileMatchesTheFile() throws Exception {
		// Row 1 is the JLPT_N5 pack, row 2 JLPT_N4 and row 3 JLPT_N3, as the files below show.
		assertEquals(6, mListView.getAdapter().getCount());
		assertUninstalled(1);

		writeFile(new File(mPronounceDir, "JLPT_N5.zip"), MP3);
		writeFile(new File(mPronounceDir, "JLPT_N4.zip"), MP3);
		// N5's file is 4 bytes and its entry says 4, so it counts as installed. N4's file is 4
		// bytes against an entry of 5, and N3 has an entry but no file.
		writeFile(FileHandler.getDownloadProfile(), ("{\"JLPT_N5.zip\": {\"length\": 4},"
				+ " \"JLPT_N4.zip\": {\"length\": 5}, \"JLPT_N3.zip\": {\"length\": 4}}").getBytes());

		View row = row(1);
		assertEquals(mActivity.getString(R.string.update_to_date), text(row, R.id.check_update));
		assertEquals(mActivity.getResources().getColor(R.color.green_2), ((TextView) row.findViewById(R.id.check_update)).getCurrentTextColor());
		// The date shown is the zip's last-modified time in yyyy-MM-dd HH:mm.
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(new File(mPronounceDir, "JLPT_N5.zip").lastModified()));
		assertEquals(mActivity.getString(R.string.download_date, date), text(row, R.id.download_date));
		assertEquals(View.VISIBLE, row.findViewById(R.id.download_date).getVisibility());

		// No entry, another length, no file.
		assertUninstalled(0);
		assertUninstalled(2);
		assertUninstalled(3);

		Locale locale = Locale.getDefault();
		// The adapter reads the default locale when counting, so the count changes without
		// rebuilding the list; Simplified Chinese shows one row fewer.
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		try {
			assertEquals(5, mListView.getAdapter().getCount());
		} finally {
			// Restored in finally so that a failure here cannot change the locale for later tests.
			Locale.setDefault(locale);
		}
	}

	@Test
	public void downloadFetchesExtractsAndMarksTheRowUpToDate() throws Exception {
		// Robolectric's storage starts unmounted, and the download refuses to run without this.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Runs doInBackground on the test thread at the click; progress and post-execute stay
		// queued on the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

		row(1).findViewById(R.id.download_btn).performClick();
		ProgressDialog dialog = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Delivers the queued progress and post-execute callbacks.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(100, dialog.getProgress());
		// The dialog is closed once downloading and extracting are done.
		assertFalse(dialog.isShowing());
		File zipFile = new File(mPronounceDir, "JLPT_N5.zip");
		assertEquals(sPackZip.length, zipFile.length());
		JSONObject profile = new JSONObject(FileHandler.getStringFromFile(FileHandler.getDownloadProfile()));
		assertEquals(sPackZip.length, profile.getJSONObject("JLPT_N5.zip").getLong("length"));
		// The pack was unzipped into the pronunciation folder, keeping the entry's folder.
		assertEquals(MP3.length, new File(mPronounceDir, "JLPT_N5/いぬ.mp3").length());
		assertEquals(mActivity.getString(R.string.update_to_date), text(row(1), R.id.check_update));
	}

	@Test
	public void failedDownloadSaysSoAndTheRowStaysUninstalled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A prior entry for another pack, to show that a failed download leaves the profile as it
		// was.
		writeFile(FileHandler.getDownloadProfile(), "{\"JLPT_N5.zip\": {\"length\": 4}}".getBytes());

		// The server has no JLPT_N4.zip.
		row(2).findViewById(R.id.download_btn).performClick();
		ProgressDialog dialog = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Read before idling: the message is already in place after the synchronous background
		// run, before any queued UI callback.
		assertEquals("Uncompress error, Please try again.", shadowOf(dialog).getMessage().toString());
		shadowOf(Looper.getMainLooper()).idle();

		// The 404 left an empty JLPT_N4.zip rather than no file.
		assertEquals(0, new File(mPronounceDir, "JLPT_N4.zip").length());
		JSONObject profile = new JSONObject(FileHandler.getStringFromFile(FileHandler.getDownloadProfile()));
		// The compact form of the seeded profile, so no JLPT_N4.zip entry was added.
		assertEquals("{\"JLPT_N5.zip\":{\"length\":4}}", profile.toString());
		assertUninstalled(2);
	}

	@Test
	public void dismissingTheDialogOrTurningTheScreenCancelsTheDownload() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		List<Runnable> tasks = new ArrayList<Runnable>();
		// Background work is only queued here, so the test can cancel or recreate before it runs.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);

		row(1).findViewById(R.id.download_btn).performClick();
		// Dismissing the progress dialog cancels the task; when the queued run executes
		// afterwards, no zip appears.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		tasks.get(0).run();
		assertFalse(new File(mPronounceDir, "JLPT_N5.zip").exists());

		row(1).findViewById(R.id.download_btn).performClick();
		ProgressDialog dialog = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Recreating the activity while the task waits also cancels it, and the old dialog is
		// closed.
		mController.recreate();
		tasks.get(1).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(new File(mPronounceDir, "JLPT_N5.zip").exists());

		// A download whose callbacks are still queued when the screen turns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// recreate replaced the activity, so the list is fetched from the new one.
		mListView = (ListView) mController.get().findViewById(R.id.list_view);
		row(1).findViewById(R.id.download_btn).performClick();
		mController.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		// The extracted file exists after the screen turned, so a download whose background run
		// had finished still completes.
		assertEquals(MP3.length, new File(mPronounceDir, "JLPT_N5/いぬ.mp3").length());
	}

	@Test
	public void downloadNeedsNetworkAndStorage() {
		// With a network (the Robolectric default) and unmounted storage, the storage alert shows.
		row(1).findViewById(R.id.download_btn).performClick();
		assertEquals(mActivity.getString(R.string.sd_card_need_dialog), latestAlertMessage());

		ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivityManager).setActiveNetworkInfo(null);
		// Now there is neither network nor storage, and the network alert shows, so the network is
		// checked first.
		row(1).findViewById(R.id.download_btn).performClick();
		assertEquals(mActivity.getString(R.string.network_connect_dialog), latestAlertMessage());
	}

	@Test
	public void proRowOffersTheProApp() {
		// Row 5, the last, is the pro app entry rather than a pack.
		row(5).findViewById(R.id.download_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(mActivity.getString(R.string.upgrade_pro_app_dialog), latestAlertMessage());

		// OK starts a market view for the pro package.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.zenvonor.ljpp", intent.getDataString());
	}

	private View row(int position) {
		ListAdapter adapter = mListView.getAdapter();
		// A new view each time, with no convertView, so it reflects the files as they are now.
		return adapter.getView(position, null, mListView);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private void assertUninstalled(int position) {
		View row = row(position);
		assertEquals(mActivity.getString(R.string.uninstalled), text(row, R.id.check_update));
		assertEquals(mActivity.getResources().getColor(R.color.red_1), ((TextView) row.findViewById(R.id.check_update)).getCurrentTextColor());
		// Uninstalled rows hide the date entirely (GONE) and show the status in red.
		assertEquals(View.GONE, row.findViewById(R.id.download_date).getVisibility());
	}

	private String latestAlertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void writeFile(File file, byte[] data) throws IOException {
		// Creates the pronunciation folder or the app folder on first use.
		file.getParentFile().mkdirs();
		OutputStream output = new FileOutputStream(file);
		output.write(data);
		output.close();
	}
}
