/*
 * Shows a grid of apps downloaded as JSON, and tapping a tile opens that app's Play Store page.
 * onCreate starts the ad SDK, wires the open and exit buttons, requests an interstitial, and
 * starts LoadAllProducts only when a connection is detected. LoadAllProducts fills productsList on
 * a background thread. Its onPostExecute then wraps that list in a GridAdapter and attaches it to
 * the grid. When the device is offline at start, no fetch runs and the grid never gets an adapter.
 */
package com.myapp.wwethms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ucweb.union.ads.mediation.MediationAd;
import com.ucweb.union.ads.mediation.MediationAdError;
import com.ucweb.union.ads.mediation.MediationAdListener;
import com.ucweb.union.ads.mediation.MediationAdRequest;
import com.ucweb.union.ads.mediation.MediationAdRequestException;
import com.ucweb.union.ads.mediation.MediationInterstitial;
import com.ucweb.union.ads.mediation.MediationSdk;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class comoon extends Activity {
	// Progress Dialog
	private ProgressDialog pDialog;

	private GridView grid;
	GridAdapter adapter;
	/**
	 * Each map holds one app under the keys TAG_ID, TAG_CATE_NAME, TAG_CATE_LOGO and TAG_PAKEGE;
	 * LoadAllProducts stores only String values here.
	 */
	ArrayList<HashMap<String, Object>> productsList;

	// Creating JSON Parser object
	JSONParser jParser = new JSONParser();
	ConnectionDetector connectionDetector;
	final Point screenSize = new Point();

	// products JSONArray
	JSONArray products = null;

	/* category php */
	private static String url_all_category = "http://apps.example/json/app_list5.php";

	/**
	 * The response must carry success equal to 1, and its entries sit under the category array;
	 * the remaining tags are both the JSON field names of each entry and the keys of the maps in
	 * productsList.
	 */
	private static final String TAG_SUCCESS = "success";
	private static final String TAG_PRODUCTS = "category";
	static final String TAG_PAKEGE = "app_pakege";
	static String TAG_ID = "id";
	static String TAG_CATE_NAME = "name";
	static String TAG_CATE_LOGO = "category_logo";
	ArrayList<HashMap<String, String>> categoryList;

	JSONArray category = null;

	Button openn;
	Button closew;
	ArrayList<String> arrNameAll = new ArrayList<String>();
	Boolean isInternetPresent = false;
	RelativeLayout rootLayout;
	PopupWindow window;
	ListView listView;
	private List<String> data;
	String msg = "Mobile data is disabled. Connect to Wi-fi network instead, or enable mobile data and try again.";
	private static final int DIALOG_LOGIN = 1;
	private static final String TAG = "AdSdk-Demo-MainActivity";

	@SuppressWarnings("unused")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Started with the application context before the interstitial below is created.
		MediationSdk.start(getApplicationContext());
		setContentView(R.layout.common);

		// Setting a listener makes the layout clickable, so touches on it are consumed there and
		// never reach this activity's onTouchEvent.
		RelativeLayout layout = (RelativeLayout) findViewById(R.id.dd);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		grid = (GridView) findViewById(R.id.gridViewCategoryList);
		rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);

		productsList = new ArrayList<HashMap<String, Object>>();
		// Returning false lets the grid keep its own scrolling and click handling.
		grid.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				event.getAction();
				return false;
			}
		});
		connectionDetector = new ConnectionDetector(getApplicationContext());
		isInternetPresent = connectionDetector.isConnectingToInternet();
		if (isInternetPresent) {
			// Loading products in background thread
			new LoadAllProducts().execute();
		}

		openn = (Button) findViewById(R.id.open);
		openn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(comoon.this, FirstActivity.class);

				startActivity(intent);
			}
		});

		closew = (Button) findViewById(R.id.close);
		closew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				show_alert_back("Exit", "Are you sure you want to exit ?");

			}
		});
		// Final so the listener below can call show() on this same instance.
		final MediationInterstitial interstitial = new MediationInterstitial(this);
		MediationAdRequest adRequest;
		try {
			adRequest = MediationAdRequest.build("YOUR_AD_PLACEMENT_ID");
			interstitial.setAdListener(new MediationAdListener() {

				@Override
				public void onAdOpened(MediationAd arg0) {

				}

				@Override
				public void onAdLoaded(MediationAd arg0) {
					// The interstitial is shown as soon as it loads, whatever screen state the
					// activity is then in.
					interstitial.show();

				}

				@Override
				public void onAdError(MediationAd arg0, MediationAdError arg1) {

				}

				@Override
				public void onAdClosed(MediationAd arg0) {

				}

				@Override
				public void onAdClicked(MediationAd arg0) {

				}
			});

			// If build throws, loadAd is skipped and no interstitial appears; the exception is
			// only printed.
			interstitial.loadAd(adRequest);
		} catch (MediationAdRequestException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Every key press, not only Back, opens the exit confirmation. Back is consumed, so only Yes
	 * finishes; other keys then get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		show_alert_back("Exit", "Are you sure you want to exit ?");
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The msg parameter shadows the field of the same name. Yes calls loadAds and then finishes
	 * the activity, while No only closes the dialog.
	 */
	public void show_alert_back(String title, String msg) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				this);
		alertDialogBuilder.setTitle(title);
		alertDialogBuilder.setMessage(msg).setCancelable(true)
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						loadAds();
						finish();

					}
				});
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show alert
		alertDialog.setCancelable(false);

		alertDialog.show();
		// The buttons exist only once the dialog is shown, so they are colored after show(); the
		// null checks guard a missing button.
		Button yesButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
		Button noButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		if (yesButton != null)
			yesButton.setTextColor(Color.RED);
		if (noButton != null)
			noButton.setTextColor(Color.RED);
	}

	/**
	 * Reads the activity's productsList by reference and inflates a new tile on every getView
	 * call, ignoring convertView.
	 */
	private class GridAdapter extends BaseAdapter {
		LayoutInflater inflater;
		Context context;
		Boolean isInternetPresent = false;
		ConnectionDetector connectionDetector;
		ImageLoader imageLoader;

		ArrayList<HashMap<String, Object>> data;
		/**
		 * A single field is reused by every tile, so after rendering it holds the last drawn row;
		 * click handlers re-read their own row instead.
		 */
		HashMap<String, Object> resultp = new HashMap<String, Object>();

		public GridAdapter(Context context, ArrayList<HashMap<String, Object>> allList) {
			this.context = context;
			this.data = allList;
			imageLoader = new ImageLoader(context);

		}

		public int getCount() {
			return data.size();

		}

		/**
		 * The grid's own item callbacks are not used, because each tile sets its own click
		 * listener.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			// Connectivity is checked again for each tile. Online, or when the logo value is a URL,
			// it goes to the image loader; a logo stored as bytes is decoded.
			connectionDetector = new ConnectionDetector(context);
			isInternetPresent = connectionDetector.isConnectingToInternet();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.image_grid, parent, false);

			resultp = data.get(position);
			TextView id = (TextView) itemView.findViewById(R.id.tvIdImageGrid);
			ImageView thumb = (ImageView) itemView
					.findViewById(R.id.ivImageGrid);

			TextView name = (TextView) itemView
					.findViewById(R.id.tvNameImageGrid);

			TextView app_pakege = (TextView) itemView.findViewById(R.id.tvapp_pakege);
			
			id.setText((CharSequence) resultp.get(TAG_ID));
			
			name.setText((CharSequence) resultp.get(TAG_CATE_NAME));
			
			app_pakege.setText((CharSequence) resultp.get(TAG_PAKEGE));

			// Maps from LoadAllProducts hold a String logo, so for them this test is always true
			// and the URL goes to the image loader even offline.
			if (isInternetPresent || !(resultp.get(TAG_CATE_LOGO) instanceof byte[])) {

				imageLoader.DisplayImage((String) resultp.get(TAG_CATE_LOGO), thumb);

			} else {

				ByteArrayInputStream is = new ByteArrayInputStream(
						(byte[]) resultp.get(TAG_CATE_LOGO));
				thumb.setImageBitmap(BitmapFactory.decodeStream(is));

			}
			BitmapDrawable drawable = (BitmapDrawable) thumb.getDrawable();
			Bitmap bitmap = drawable.getBitmap();
			itemView.setOnClickListener(new View.OnClickListener() {

                   @Override
                   public void onClick(View v) {
                	   // The final position captured for this tile picks the right row. For a
                	   // package value p, the URL becomes the details page with id=p.
                	   resultp = data.get(position);
               		// open the app's Play Store page
               		comoon.this
					.startActivity(new Intent(
							Intent.ACTION_VIEW, Uri
									.parse("https://play.google.com/store/apps/details?id="
											+ resultp.get(TAG_PAKEGE))));
               	}

               });
			return itemView;
		}
	}

	

	/**
	 * onPreExecute and onPostExecute run on the UI thread, and doInBackground does the HTTP
	 * request off it.
	 */
	class LoadAllProducts extends AsyncTask<Void, Void, Void> {

		/**
		 * Before starting background thread prepare the progress dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(comoon.this,
					 R.style.AppBaseTheme);

			// Create a new SpannableString
			SpannableString ss = new SpannableString("Loading....");
			ss.setSpan(new RelativeSizeSpan(1.5f), 0, ss.length(), 0);
			ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, ss.length(), 0);
			pDialog.setMessage(ss);
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			// The dialog is configured and then hidden. onPostExecute later dismisses it.
			pDialog.hide();
		}

		/**
		 * getting all products from url
		 * */
		protected Void doInBackground(Void... args) {

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			// getting JSON string from URL
			JSONObject json = jParser.makeHttpRequest(url_all_category, "GET",
					params);

			// Check your log cat for JSON reponse
			Log.d("All Products: ", json.toString());

			// A JSONException on any entry ends the loop, and entries already added stay in
			// productsList.
			try {
				// Checking for SUCCESS TAG
				int success = json.getInt(TAG_SUCCESS);

				// With any other success value the list stays empty and the grid shows no tiles.
				if (success == 1) {
					// products found
					// Getting Array of Products
					products = json.getJSONArray(TAG_PRODUCTS);

					// looping through All Products
					for (int i = 0; i < products.length(); i++) {
						JSONObject product = products.getJSONObject(i);

						
						String id = product.getString(TAG_ID);
						
						String thumb = product.getString(TAG_CATE_LOGO);
						
						String catename = product.getString(TAG_CATE_NAME);
						String app_pakege = product.getString(TAG_PAKEGE);
						String imageurl = "http://apps.example/json/"
								+ thumb;
						
						

						// creating new HashMap
						HashMap<String, Object> map = new HashMap<String, Object>();

						// adding each child node to HashMap key => value
						
						map.put(TAG_ID, id );
						
						
						map.put(TAG_CATE_NAME, catename);
						map.put(TAG_CATE_LOGO, imageurl);
						map.put(TAG_PAKEGE, app_pakege);

						// The list is only written here on the background thread, and the adapter
						// that reads it is created afterwards in onPostExecute.
						productsList.add(map);
						
						

					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(Void args) {
			// dismissing progress dialog after getting all products
			pDialog.dismiss();
			// updating UI

			adapter = new GridAdapter(comoon.this, productsList);
			// Each run builds a fresh adapter over the same productsList.
			grid.setAdapter(adapter);

		};

	}
	
	/**
	 * Called from the exit dialog's Yes button just before finish().
	 */
	public void loadAds() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_UP is counted, so a full tap adds one. Events arrive here only when no view
		// under the touch consumed them.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			// The count is a static field, so it is not tied to this activity instance.
			CounterWall.count++;
			break;
		}
		return super.onTouchEvent(event);

	}
}
