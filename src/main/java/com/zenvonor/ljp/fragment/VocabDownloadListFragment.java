/*
 * Shows a list of pronunciation zip packs, one category pack and five JLPT levels, and marks each
 * row as installed or not by checking the external-storage pronunciation folder against the
 * download profile JSON. Pressing a row's button checks connectivity and mounted storage, then
 * starts a DownloadHandler task. That task's listeners drive a progress dialog, unzip the file in
 * place and refresh the list. The last row's button instead offers to open another app's store
 * page. The progress dialog field is shared by the click handler, the task callbacks and
 * onDestroyView.
 */
package com.zenvonor.ljp.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.zenvonor.ljp.R;
import com.zenvonor.ljp.handler.CompressHandler;
import com.zenvonor.ljp.handler.DownloadHandler;
import com.zenvonor.ljp.handler.FileHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class VocabDownloadListFragment extends SherlockFragment {
	private View mRootView;
    private ProgressDialog mProgressDialog;
    private SimpleNavAdpter mAdapter;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_vocab_test_list, container, false);
		// Row positions index this array and also pick the zip name in getView's switch, so the
		// two orders must stay matched; index 5 is the last row and gets the store prompt instead
		// of a download.
		final String[] vocabularyCategory = {getString(R.string.title_activity_category), "JLPT N5", "JLPT N4", "JLPT N3", "JLPT N2", "JLPT N1"};
		ListView listView = (ListView) mRootView.findViewById(R.id.list_view);
		
		mAdapter = new SimpleNavAdpter(getSherlockActivity(), vocabularyCategory);
		listView.setAdapter(mAdapter);
		
		return mRootView;
	}
	
	@Override
	public void onDestroyView() {
		// Closing the dialog with the view cancels an unfinished download.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		super.onDestroyView();
	}
	
	/**
	 * Builds one row per entry, choosing layout and button behaviour by position and reading
	 * installed state from disk each time a row is bound.
	 */
	public class SimpleNavAdpter extends BaseAdapter {
		private Context mContext;
		private String[] mItems;
		
		public SimpleNavAdpter(Context context, String[] items) {
			mContext = context;
			mItems = items;
		}

		@Override
		public int getCount() {
			// Joins language and country with an underscore, so "zh" and "CN" give "zh_CN", which
			// is then compared case-insensitively.
			String language = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
			if("zh_CN".equalsIgnoreCase(language)) {
				// For that locale the last entry is not counted, so six items show as five rows
				// and the store-prompt row at index 5 is never bound.
				return mItems.length - 1;
			}
			
			return mItems.length;
		}

		@Override
		public Object getItem(int position) {
			// Rows carry no item objects or ids; getView works from the position alone.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LayoutInflater layoutInfalter = LayoutInflater.from(mContext);
			
			// convertView is ignored, so every call inflates a fresh row with no parent.
			View listItem = null;
			if (position == mItems.length - 1) {
				listItem = layoutInfalter.inflate(R.layout.customize_download_pro_list_item, null);
			} else {
				listItem = layoutInfalter.inflate(R.layout.customize_download_list_item, null);
			}
			
			TextView title = (TextView) listItem.findViewById(R.id.title);
			TextView downloadDateTV = (TextView) listItem.findViewById(R.id.download_date);
			TextView checkUpdateTV = (TextView) listItem.findViewById(R.id.check_update);
			ImageButton downloadBtn = (ImageButton) listItem.findViewById(R.id.download_btn);
			
			title.setText(mItems[position]);
			
			File root = Environment.getExternalStorageDirectory();
			String downloadFileName = null;
			// Positions 0 to 5 map to zip base names, so the "JLPT N4" row at position 2 uses
			// "JLPT_N4.zip".
			switch (position) {
				case 0:
					downloadFileName = "category";
					break;
				case 1:
					downloadFileName = "JLPT_N5";
					break;
				case 2:
					downloadFileName = "JLPT_N4";
					break;
				case 3:
					downloadFileName = "JLPT_N3";
					break;
				case 4:
					downloadFileName = "JLPT_N2";
					break;
				case 5:
					downloadFileName = "JLPT_N1";
					break;
				default:
					break;
			}
			
			final String zipFileName = downloadFileName + ".zip";
			
			if(zipFileName == null || zipFileName.isEmpty()) {
				return listItem;
			}
			
			try {
				Boolean isDownload = true;
				
				String zipFilePath = root.getAbsolutePath() + "/LearningJapanese/pronunciation/" + zipFileName;
				File zipFile = new File(zipFilePath);
	    		
	    		// The profile is reread for every row bound, so it reflects anything written since
	    		// the last refresh; a null or empty string gives an empty object, which marks
	    		// every row uninstalled.
	    		String profileData = FileHandler.getStringFromFile(FileHandler.getDownloadProfile());
	    		final JSONObject downloadJson = (profileData != null && !profileData.isEmpty()) ? new JSONObject(profileData) : new JSONObject();
	    		// A row is installed only when the profile has an entry under this zip name and
	    		// the file on disk has exactly the recorded length; a recorded 1048576 with a
	    		// 524288-byte file shows as uninstalled.
	    		if(downloadJson.isNull(zipFileName)) {
	    			isDownload = false;
	    		} else {
	    			JSONObject downloadFileJson = downloadJson.getJSONObject(zipFileName);
		    		isDownload = (zipFile.exists() && (zipFile.length() == downloadFileJson.getLong("length")));
	    		}
	    		
	    		if(isDownload) {
	    			// The shown date is the zip file's modification time, inserted into the
	    			// download_date string.
	    			Date lastModifiedDate = new Date(zipFile.lastModified());
	    			String formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(lastModifiedDate);
	    			downloadDateTV.setText(String.format(getString(R.string.download_date), formatDate));
	    			downloadDateTV.setVisibility(View.VISIBLE);
	    			checkUpdateTV.setText(getString(R.string.update_to_date));
	    			checkUpdateTV.setTextColor(getResources().getColor(R.color.green_2));
	    		} else {
	    			downloadDateTV.setVisibility(View.GONE);
	    			checkUpdateTV.setText(getString(R.string.uninstalled));
	    			checkUpdateTV.setTextColor(getResources().getColor(R.color.red_1));
	    		}
	    		
	    		if(position == mItems.length - 1) {
	    			downloadBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Dialog dialog = new AlertDialog.Builder(getSherlockActivity())
							.setTitle(R.string.alert).setMessage(R.string.upgrade_pro_app_dialog)
							.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int whichButton) {
				                }
				            }).setPositiveButton(R.string.buy_now, new DialogInterface.OnClickListener() {
				                public void onClick(DialogInterface dialog, int whichButton) {
				                	Intent intent = new Intent(Intent.ACTION_VIEW);
									// A market URI opens the store listing through whatever app
									// handles ACTION_VIEW for it.
									intent.setData(Uri.parse("market://details?id=com.zenvonor.ljpp"));
									startActivity(intent);
				                }
				            }).create();
							dialog.show();
						}
					});
	    		} else {
	    			downloadBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// With no active connected network, the else branch shows an alert and
							// no task is created.
							ConnectivityManager connMgr = (ConnectivityManager) getSherlockActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
							NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
							
							if (networkInfo != null && networkInfo.isConnected()) {
								Boolean isSDPresent = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
								// Without mounted external storage, an alert is shown and the
								// handler returns before any dialog or task exists.
								if(!isSDPresent) {
									Dialog dialog = new AlertDialog.Builder(getSherlockActivity())
									.setTitle(R.string.alert).setMessage(R.string.sd_card_need_dialog)
									.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
									    }
									}).create();
									dialog.show();
									return;
								}
								
								// The callbacks outlive a detached fragment, so they keep this activity.
								final Activity activity = getSherlockActivity();
								// Each click replaces the shared field with a new horizontal
								// dialog on a 0 to 100 scale.
								mProgressDialog = new ProgressDialog(activity);
								mProgressDialog.setMessage("Downloading....");
								mProgressDialog.setIndeterminate(false);
								mProgressDialog.setMax(100);
								mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								
								// A new task is built per click; its state is checked against
								// AsyncTask.Status when the dialog closes.
								final DownloadHandler downloadHandler = new DownloadHandler();
								
								downloadHandler.setOnDownloadPreExecuteListener(new DownloadHandler.OnDownloadPreExecuteListener() {
									@Override
									public void onDownloadPreExecute() {
										// The dialog and adapter touch views, so each listener
										// routes its view work through runOnUiThread, which runs
										// at once on the UI thread and posts otherwise.
										activity.runOnUiThread(new Runnable() {
									        @Override
											public void run() {
									        	mProgressDialog.show();
									        }
									    });
									}
								});
								
								downloadHandler.setOnDownloadProgressUpdateListener(new DownloadHandler.OnDownloadProgressUpdateListener() {
									@Override
									public void onDownloadProgressUpdate(Integer... progResult) {
										// Only the first progress value is used, read on the same
										// 0 to 100 scale as setMax.
										final int progressInt = progResult[0];
										
										activity.runOnUiThread(new Runnable() {
									        @Override
											public void run() {
									        	mProgressDialog.setProgress(progressInt);
									        }
									    });
									}
								});
								
								downloadHandler.setOnDownloadFinishedListener(new DownloadHandler.OnDownloadFinishedListener() {
									@Override
									public void onDownloadFinished() {
										activity.runOnUiThread(new Runnable() {
									        @Override
											public void run() {
									        	mProgressDialog.setMessage("Uncompressing the voice file.");
									        }
									    });
										
										// The path is rebuilt from the captured zipFileName, so it
										// matches the file this row checks for.
										File root = Environment.getExternalStorageDirectory();
										String zipFilePath = root.getAbsolutePath() + "/LearningJapanese/pronunciation/" + zipFileName;
										File zipFile = new File(zipFilePath);
										
										// If the file is empty, error happened.
										if(zipFile.exists() && (zipFile.length() > 0)) {
											// uncompress to the destination;
											String destPath = root.getAbsolutePath() + "/LearningJapanese/pronunciation/";
											// Unzipping runs on the thread that called the
											// finished listener, before the list refresh is
											// posted.
											CompressHandler.uncompress(zipFile, destPath);
											
											activity.runOnUiThread(new Runnable() {
										        @Override
												public void run() {
										        	// Refreshing makes the list rebind its rows, which
										        	// rereads the profile and file size so this row can
										        	// switch to installed.
										        	mAdapter.notifyDataSetChanged();
										        }
										    });
										} else {
											activity.runOnUiThread(new Runnable() {
										        @Override
												public void run() {
										        	// The error text stays on the dialog until the
										        	// post-execute listener dismisses it.
										        	mProgressDialog.setMessage("Uncompress error, Please try again.");
										        }
										    });
										}
									}
								});
								
								downloadHandler.setOnDownloadPostExecuteListener(new DownloadHandler.OnDownloadPostExecuteListener() {
									@Override
									public void onDownloadPostExecute(String result) {
										activity.runOnUiThread(new Runnable() {
									        @Override
											public void run() {
												// Dismissing here also fires the dismiss listener
												// set below.
												mProgressDialog.dismiss();
									        }
									    });
									}
								});
								
								// Cancel the download when the dialog is closed before it finished
								mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					                @Override
									public void onDismiss(DialogInterface dialogInterface)
					                {
					                    // The task is cancelled only if it has not reached
					                    // FINISHED, as when the user closes the dialog
					                    // mid-download or onDestroyView dismisses it.
					                    if (!downloadHandler.getStatus().equals(AsyncTask.Status.FINISHED))
					                        downloadHandler.cancel(true);
					                }
					            });
								
								// The task gets two parameters: the URL built from the zip name,
								// and the zip name itself.
								downloadHandler.execute("https://raw.github.com/example-user/ljp/master/" + zipFileName, zipFileName);
							} else {
								// Shown when there is no connected network; nothing is downloaded.
								Dialog dialog = new AlertDialog.Builder(getSherlockActivity())
								.setTitle(R.string.alert).setMessage(R.string.network_connect_dialog)
								.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
								    }
								}).create();
								dialog.show();
							}
						}
					});
	    		}
			} catch (Exception e) {
				// A failure here, such as unparsable profile JSON or an entry without "length", is
				// printed, and the row is returned with whatever text and listeners were set
				// before it.
				e.printStackTrace();
			}
			
			return listItem;
		}
	}
	
	/**
	 * Callback contract that receives a row position.
	 */
	public interface OnItemSelectedListener {
        public void onItemSelected(int position);
    }
}
