/*
 * Shows a two-level expandable list of statistics documents and opens the PDF behind a tapped
 * entry. On start it fetches the list through the request factory when online, or re-parses the
 * JSON saved in DatabaseTaxStatistics when offline. JsonTaxStaticListParser turns that JSON into
 * header and child lists and binds them to the adapter. Tapping a PDF child marks its database row
 * as downloaded, then opens the copy cached under the external "gib" folder, or first downloads it
 * there with DownloadFile and opens it with view().
 */
package tr.com.cs.gibproject.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tr.com.cs.gibproject.R;
import tr.com.cs.gibproject.common.DatabaseTaxStatistics;
import tr.com.cs.gibproject.domain.JSONWrapper;
import tr.com.cs.gibproject.domain.NativeResult;
import tr.com.cs.gibproject.domain.TaxModel;
import tr.com.cs.gibproject.domain.TaxStatisticsChild;
import tr.com.cs.gibproject.domain.TaxStatisticsHeader;
import tr.com.cs.gibproject.request.IRequestFactory;
import tr.com.cs.gibproject.request.ITaxStatisticsRequest;
import tr.com.cs.gibproject.request.RequestFactoryProducer;
import tr.com.cs.gibproject.request.TaxStatisticsDatabaseResult;

@SuppressWarnings("deprecation")
public class TaxStatisticsActivity extends ActionBarActivity {

	Toolbar toolbar;

	DatabaseTaxStatistics db;

	/**
	 * Latest snapshot of all database rows, reloaded before each pass that marks a row as
	 * downloaded.
	 */
	ArrayList<TaxStatisticsDatabaseResult> contacts1;

	ExpandableListView expListView;

	/**
	 * Group headers in display order; onChildClick finds a group's children by the header object
	 * at the same position, so this list and the keys of listDataChild must come from the same
	 * parse.
	 */
	ArrayList listDataHeaderFre = new ArrayList<>();
	/**
	 * Child list of the group being parsed; a new list is made per group and stored as that
	 * group's value in listDataChild.
	 */
	ArrayList listDataHeader;
	HashMap listDataChild = new HashMap<>();

	ArrayList<TaxStatisticsHeader> frequentlyAskedQuestionList;
	ArrayList<TaxStatisticsChild> frequentlyAskedQuestionList1;

	NativeResult nativeResult;
	Button buttonOk;
	AlertDialog alert;
	TextView textViewError;

	TaxStaticsAdapter listAdapter;

	ProgressWheel progressWheel;
	/**
	 * Id of the last tapped child, also used as its file name under the "gib" folder.
	 */
	String pdfid;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// setStatusBarColor exists only from API 21, hence the version check.
		if (Build.VERSION.SDK_INT >= 21) { // LOLLIPOP
			Window window = this.getWindow();
			window.setStatusBarColor(this.getResources().getColor(
					R.color.red2));
		}

		setContentView(R.layout.activity_tax_statics);
		db = new DatabaseTaxStatistics(this);

		progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		progressWheel.setVisibility(View.INVISIBLE);

		// toolbar işlemleri
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitle("İstatistikler");
		toolbar.setTitleTextColor(Color.WHITE);
		toolbar.setBackgroundResource(R.mipmap.default_topbg);
		toolbar.setNavigationIcon(R.mipmap.icon_back);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		// toolbar finish

		// get the listview
		expListView = (ExpandableListView) findViewById(R.id.lvExp);

		expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {

				if (listDataChild != null) {
					// .get takes the parent position

					ArrayList<TaxStatisticsChild> taxStatisticsItemList = (ArrayList<TaxStatisticsChild>) listDataChild
							.get(listDataHeaderFre.get(groupPosition));

					String link = taxStatisticsItemList.get(childPosition)
							.getLink();

					pdfid = taxStatisticsItemList.get(childPosition).getId();

					// TaxModel keeps the id so the marking loops here and in view() can match it
					// against database rows.
					TaxModel.setId(pdfid);


					String type = "";
					// The MIME type comes only from the link's extension: a link ending in
					// "report.pdf" gives "pdf" and then "application/pdf", while a link with no
					// known extension leaves type empty and the tap does nothing.
					String extension = MimeTypeMap.getFileExtensionFromUrl(link);
					if (extension != null) {
						type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
						if (type == null)
							type = "";
					}

					if (type.equals("application/pdf")) {

						progressWheel.setVisibility(View.VISIBLE);
						File pdfFile = new File(Environment.getExternalStorageDirectory() + "/gib/" + pdfid);

						// Every row is written back, but only the one whose id matches the tapped
						// item is set to "true".
						contacts1 = db.getAllContacts();

						for (int i = 0; i < contacts1.size(); i++) {
							if (contacts1.get(i).getId()
									.equals(TaxModel.getId())) {
								contacts1.get(i).setDownload("true");
							}
							db.updateContact(contacts1.get(i));
						}

						// An existing file is opened without any network check, so a document
						// downloaded once still opens offline.
						if (pdfFile.exists()) {
							Uri path = Uri.fromFile(pdfFile);
							Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
							pdfIntent.setDataAndType(path, "application/pdf");
							pdfIntent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							try {
								startActivity(pdfIntent);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(
										TaxStatisticsActivity.this,
										"Telefonunuzda PDF görüntüleme uygulaması bulunmamaktadır.",
										Toast.LENGTH_SHORT).show();
							}

						} else {
							if (isNetworkAvailable() == true) {
								download(link, pdfid);
							} else {
								// Nothing else will hide the wheel on this path, so it is hidden
								// here.
								progressWheel.setVisibility(View.INVISIBLE);
								Toast.makeText(
										TaxStatisticsActivity.this,
										"Lütfen bağlantınızı kontrol ediniz.",
										Toast.LENGTH_SHORT).show();
							}

						}

					}

				}

				// Returning false leaves the click unconsumed.
				return false;
			}

		});

	}

	@Override
	protected void onStart() {
		Log.d("onStart", "asd");
		if (isNetworkAvailable() == true) {
			try {
				new AsyncTaskClassListHandbooksAndBrochures().execute();
			} catch (Exception e) {

			}

		} else {

			contacts1 = db.getAllContacts();

			if (contacts1 != null) {
				if (!contacts1.equals("") && contacts1.size() != 0) {

					// Each saved row carries the whole JSON response in its url field, because the
					// parser stores its full input there, so the first row is enough to rebuild
					// the list.
					String url = contacts1.get(0).getUrl();
					try {
						JsonTaxStaticListParser(url, db);
					} catch (JSONException e) {

						e.printStackTrace();
					}
				}
			}

		}

		super.onStart();
	}

	@Override
	protected void onResume() {
		Log.d("onStart", "asd");
		// Hides the wheel left visible by a tap that opened the PDF viewer once this screen comes
		// back.
		progressWheel.setVisibility(View.INVISIBLE);
		super.onResume();
	}

	/**
	 * The url parameter is raw JSON text, not an address: an object with a "data" array whose
	 * elements become headers (id, "anaKategori") and whose "detay" arrays become children (id,
	 * "link", "konu"). A JSON error stops parsing, but the adapter is still built from what was
	 * collected; any other exception skips the rest silently.
	 */
	public void JsonTaxStaticListParser(String url, DatabaseTaxStatistics db)
			throws JSONException {
		try {

			try {
				JSONObject reader = new JSONObject(url);

				JSONArray contactData = reader.getJSONArray("data");

				listDataHeaderFre.clear();

				for (int i = 0; i < contactData.length(); i++) {
					JSONObject objectData = contactData.getJSONObject(i);

					TaxStatisticsHeader taxStaticHeader = new TaxStatisticsHeader();

					taxStaticHeader.setId(JSONWrapper.getVal(objectData, "id"));
					taxStaticHeader.setMainCategory(JSONWrapper.getVal(
							objectData, "anaKategori"));

					listDataHeaderFre.add(taxStaticHeader);

					listDataHeader = new ArrayList<>();

					String aa = JSONWrapper.getVal(objectData, "detay");

					// An empty "detay" value leaves the group with an empty child list.
					if (aa.equals("")) {

					} else {
						JSONArray contactData1 = objectData
								.getJSONArray("detay");

						for (int j = 0; j < contactData1.length(); j++) {
							JSONObject objectData1 = contactData1
									.getJSONObject(j);

							TaxStatisticsChild taxStaticChild = new TaxStatisticsChild();

							TaxStatisticsDatabaseResult taxStatisticsDatabaseResult = new TaxStatisticsDatabaseResult();

							// Rows are saved only while online, so the offline re-parse from
							// onStart adds none; each new row starts with download "false".
							if (isNetworkAvailable() == true) {
								taxStatisticsDatabaseResult.setId(JSONWrapper
										.getVal(objectData1, "id"));
								taxStatisticsDatabaseResult.setDownload("false");
								taxStatisticsDatabaseResult.setUrl(url);

								db.addContact(taxStatisticsDatabaseResult);
							}
							taxStaticChild.setId(JSONWrapper.getVal(objectData1,
									"id"));
							taxStaticChild.setLink(JSONWrapper.getVal(
									objectData1, "link"));
							taxStaticChild.setSubject(JSONWrapper.getVal(
									objectData1, "konu"));

							listDataHeader.add(taxStaticChild);

						}
					}

					listDataChild.put(taxStaticHeader, listDataHeader);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The adapter also gets the database rows, read after the rows above were added.
			listAdapter = new TaxStaticsAdapter(TaxStatisticsActivity.this,
					listDataHeaderFre, listDataChild, db.getAllContacts());

			// setting list adapter
			expListView.setAdapter(listAdapter);

		} catch (Exception e) {

		}
	}

	/**
	 * Fetches the list off the UI thread, then hands the response to JsonTaxStaticListParser on
	 * the UI thread.
	 */
	public class AsyncTaskClassListHandbooksAndBrochures extends
			AsyncTask<String, String, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			progressWheel.setVisibility(View.VISIBLE);
			// Blocks all touches on the window while loading; every branch of onPostExecute clears
			// the flag again.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}

		@Override
		protected String doInBackground(String... params) {
			IRequestFactory iRequestFactory = RequestFactoryProducer
					.getFactory();

			ITaxStatisticsRequest handbooksAndBrochuresRequest = iRequestFactory
					.taxStatisticsRequest();
			// The result goes into the nativeResult field, which onPostExecute reads instead of
			// the returned string.
			nativeResult = handbooksAndBrochuresRequest
					.taxStatisticsRequest(db);

			return "true";
		}

		protected void onPostExecute(String msg) {

			// A null result and an unsuccessful one both show an alert whose text depends on
			// whether the network is up at that moment.
			if (nativeResult == null) {
				progressWheel.setVisibility(View.INVISIBLE);
				if (isNetworkAvailable() == true) {
					showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
				} else {
					showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
				}

				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

			} else if (nativeResult.isSuccess() == true) {

				progressWheel.setVisibility(View.INVISIBLE);

				try {
					JsonTaxStaticListParser(
							String.valueOf(nativeResult.getData()), db);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			} else {
				progressWheel.setVisibility(View.INVISIBLE);

				if (isNetworkAvailable() == true) {
					showAlertDialogGeneral("İşleminiz teknik problemlerden dolayı gerçekleştirilememiştir.");
				} else {
					showAlertDialogGeneral("Lütfen İnternet Bağlantınızı Kontrol Ediniz");
				}

				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

			}

		}

	}

	/**
	 * Takes the link and the file name as its two parameters, saves the file in the external "gib"
	 * folder, then opens it.
	 */
	private class DownloadFile extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... strings) {

			final String fileUrl = strings[0];
			final String fileName = strings[1];

			String extStorageDirectory = Environment
					.getExternalStorageDirectory().toString();
			File folder = new File(extStorageDirectory, "gib");
			// mkdir just returns false when the folder already exists.
			folder.mkdir();

			// Same path the click handler checks, so the next tap on this item finds the file and
			// skips the download.
			File pdfFile = new File(folder, fileName);

			try {
				pdfFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Download the file here
			FileDownloader.downloadFile(fileUrl, pdfFile);

			// view() may show a Toast, so it has to run on the UI thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					view(fileUrl, fileName);
				}
			});

			return null;
		}
	}

	public void download(String link, String name) {
		new DownloadFile().execute(link, name);
	}

	/**
	 * Marks the item stored in TaxModel as downloaded, then opens "gib"/name as a PDF; the link
	 * parameter is not read.
	 */
	public void view(String link, String name) {
		contacts1 = db.getAllContacts();

		for (int i = 0; i < contacts1.size(); i++) {
			if (contacts1.get(i).getId().equals(TaxModel.getId())) {
				contacts1.get(i).setDownload("true");
			}
			db.updateContact(contacts1.get(i));
		}

		File pdfFile = new File(Environment.getExternalStorageDirectory()
				+ "/gib/" + name); // File path
		Uri path = Uri.fromFile(pdfFile);
		Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
		pdfIntent.setDataAndType(path, "application/pdf");
		pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		try {
			startActivity(pdfIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(TaxStatisticsActivity.this,
					"No Application available to view PDF",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * True only when there is an active network that reports itself connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Shows the message in a custom dialog; the dialog and its button are kept in fields so the OK
	 * listener can cancel it.
	 */
	protected void showAlertDialogGeneral(String errorString) {

		LayoutInflater li = LayoutInflater.from(this);
		View promptView = li.inflate(R.layout.alert_dialog_general, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		alertDialogBuilder.setView(promptView);
		buttonOk = (Button) promptView.findViewById(R.id.button);
		textViewError = (TextView) promptView.findViewById(R.id.textViewError);
		textViewError.setText(errorString);

		alert = alertDialogBuilder.create();

		try {
			// A failure to show the dialog is ignored.
			alert.show();
		} catch (Exception e1) {

		}


		buttonOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					alert.cancel();
				} catch (Exception e) {

				}
			}
		});

	}


}
