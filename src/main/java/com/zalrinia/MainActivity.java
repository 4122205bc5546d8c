/*
 * Computes shipping figures for a carton as the user types: volume in cubic meters and cubic feet,
 * total and dimensional weight, size and weight limit flags for three carriers, and how many
 * cartons fit in three container sizes. Every text change in the five input fields runs
 * calculate(), which reads the fields and converts inch and pound input to centimeters and
 * kilograms when the unit preference is set. It then shows or hides each result view. loadPref()
 * reads the unit and font size preferences at creation and again each time the settings screen
 * returns. At creation a background task also fetches an update description over HTTP when a
 * network is active, and offers a download dialog if it names a newer version code.
 */
package com.zalrinia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MainActivity extends Activity {

	private static final String TAG = "CBM Calculator";
	/**
	 * Fetched by the update task; its host is also the only host the download link may have before
	 * the dialog is offered.
	 */
	private static final String UPDATE_URL = "http://www.updates.example/apps/android/cbm_calculator/app.xml";
	final Context context = this; //used by download dialog
	
	/**
	 * The five inputs, read as cm and kg or as inches and lbs depending on preference_unit; each
	 * carries the same TextWatcher and the same drag listener.
	 */
	EditText etlength, etWidth, etHeight, etGW, etQTY;
	TextView tvMessageHint, tvMessageCBM,tvMessageWeights,tvMessgeOSP,tvMessageCTN;
	TextView tvCartonDimensions, tvCartonGrossWeight, tvCartonQuantity;
	TextView tvUnit_Length,tvUnit_Weight,tvCartons;	
	LinearLayout llMSG;
	
	/**
	 * Installed version code, read in onCreate; it stays 1 if the package lookup fails.
	 */
	int versionCode = 1;
	/**
	 * Set from the version element of the update XML; with both fields at 1 no dialog appears
	 * until a larger number arrives.
	 */
	int latestVersion = 1;
	/**
	 * Drag gesture state: the x position where the finger went down, and the field's number at
	 * that moment (0 if it was not a number).
	 */
	float dragX = 0, edtOldValue;
	
    // Preference values
	boolean preference_unit; // true if units are inch and lbs
	
	/**
	 * Filled from the download element of the update XML; it stays null if that element is absent.
	 */
	String new_version_download_url = null;
	
	/**
	 * Shared by all five inputs, so any edit recomputes every result; only afterTextChanged does
	 * work, by which time the field already holds its new text.
	 */
	private final TextWatcher TextEditorWatcher1 = new TextWatcher() {
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	    }
	 
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
	    }
	 
	    public void afterTextChanged(Editable s) {
	        calculate();
	    }			
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById lookups below, which would otherwise
		// return null.
		setContentView(R.layout.activity_main);
		
		etlength = (EditText) findViewById(R.id.edtLength);
		etlength.addTextChangedListener(TextEditorWatcher1);
		etWidth = (EditText) findViewById(R.id.edtWidth);
		etWidth.addTextChangedListener(TextEditorWatcher1);
		etHeight = (EditText) findViewById(R.id.edtHeight);
		etHeight.addTextChangedListener(TextEditorWatcher1);
		etGW = (EditText) findViewById(R.id.edtGW);
		etGW.addTextChangedListener(TextEditorWatcher1);
		etQTY = (EditText) findViewById(R.id.edtQuantity);
		etQTY.addTextChangedListener(TextEditorWatcher1);
		
		tvUnit_Length=(TextView) findViewById(R.id.tvUnit_Length);	
		
		tvMessageHint = (TextView) findViewById(R.id.tvMessageHint);
		tvMessageCBM = (TextView) findViewById(R.id.tvMessageCBM);
		tvMessageWeights = (TextView) findViewById(R.id.tvMessageWeights);
		tvMessgeOSP = (TextView) findViewById(R.id.tvMessgeOSP);
		tvMessageCTN = (TextView) findViewById(R.id.tvMessageCTN);
		
		tvCartonDimensions = (TextView) findViewById(R.id.tvCartonDimensions);
		tvCartonGrossWeight = (TextView) findViewById(R.id.tvCartonGrossWeight);
		tvCartonQuantity = (TextView) findViewById(R.id.tvCartonQuantity);
		
		tvUnit_Weight=(TextView) findViewById(R.id.tvUnit_Weight);	
		tvCartons =(TextView) findViewById(R.id.tvCartons);	
		
		llMSG =(LinearLayout) findViewById(R.id.LinearLayoutMSG);	
		llMSG.setVisibility(View.GONE);  //hide initially
		
	    //set the preference value
		loadPref();
		
		
		// Both banner images open a fixed sponsor page through an ACTION_VIEW intent with the
		// browsable category.
		ImageView img = (ImageView) findViewById(R.id.ivAD1);
		
		img.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(Uri.parse("http://www.sponsor-one.example"));
				startActivity(intent);
		    }
		});
		
		ImageView img2 = (ImageView) findViewById(R.id.ivAD2);		
		img2.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_BROWSABLE);
				intent.setData(Uri.parse("http://www.sponsor-two.example"));
				startActivity(intent);
		    }
		});
		
		try {
			// Used only for comparison with the version in the update XML.
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
 
        // getActiveNetworkInfo returns null when no network is active; in that case the update
        // check is skipped for this launch.
        if (networkInfo != null) {        	
        	downloadXMLFile xmlDownloader = new downloadXMLFile();
        	// Runs the HTTP fetch off the main thread; the result comes back in onPostExecute on
        	// the main thread.
        	xmlDownloader.execute(UPDATE_URL);
        }
        
        // dragging horizontally over a field raises or lowers its value by 1
        View.OnTouchListener edtDragListener = new View.OnTouchListener() {
        	

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				 // The cast holds because this listener is attached only to the five EditText
				 // fields below.
				 TextView tv= (TextView) v;
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Cast to int, so the fractional part of the touch position is dropped.
						dragX = (int) event.getX();
						try {
							// An empty or non-numeric field counts as 0 while dragging.
							edtOldValue = Float.valueOf(tv.getText().toString());
							} catch (NumberFormatException e) {
								edtOldValue = 0;
							}
						break;
					case MotionEvent.ACTION_MOVE:	
						// Each move is compared with the touch-down point and the stored value, so
						// one drag changes the number by at most 1: 12 becomes 13 after moving
						// more than 8 pixels right, and stays 13 however far the finger goes.
						// setText fires the TextWatcher, so the results update at once.
						if (event.getX() - dragX > 8) {
							 // "#.##" keeps up to two decimals and drops trailing zeros, so 2.5 +
							 // 1 shows as 3.5.
							 DecimalFormat myFormatter = new DecimalFormat("#.##");
							 tv.setText(myFormatter.format(edtOldValue+1));
						}
						else if( (event.getX() - dragX < -8) && edtOldValue>=1.0){
							 DecimalFormat myFormatter = new DecimalFormat("#.##");
							 tv.setText(myFormatter.format(edtOldValue-1));
						}
						break;
				}
				// Returning false leaves the event unconsumed, so the EditText still handles
				// focus, cursor and keyboard as usual.
				return false;
			}
       	
        };
        
        etlength.setOnTouchListener(edtDragListener);
        etWidth.setOnTouchListener(edtDragListener);
        etHeight.setOnTouchListener(edtDragListener);
        etGW.setOnTouchListener(edtDragListener);
        etQTY.setOnTouchListener(edtDragListener);
         
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, SetPreferenceActivity.class);
		// Every menu item opens the settings screen; onActivityResult ignores the request code.
		startActivityForResult(intent, 0);
		return true;
		
	}
	
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent  data) {  
		 // Runs whatever the result code, so new unit and font size choices take effect on return.
		 loadPref();
		 
	}  
	
	private void loadPref(){
        SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // false, the default, means centimeters and kilograms; true means inches and pounds, which
        // calculate() converts.
        preference_unit = mySharedPreferences.getBoolean("unit_preference", false);

        // The font size is stored as text; the default "14" gives 14 for fields and messages and
        // 18 for the three headings.
        String sFS = mySharedPreferences.getString("font_size", "14");
		Integer uFontSize;  //default font size is 14
		Integer uFontSize_title =18; //resource default font size = 18
         
        // If parsing fails, the heading size is never overwritten, so the pair falls back to 14
        // and 18, the same as the default.
        try {
        	uFontSize = Integer.valueOf(sFS);
			//title font size is 4 larger
			uFontSize_title =uFontSize + 4;

        } catch(Exception e) {
        	uFontSize = 14;	//in case NumberFormatException is thrown
        }
        // Only the unit labels change here; the numbers already typed are not converted, so the
        // next calculation reads them in the new unit.
        if (preference_unit) {
        	//unit is inch
        	tvUnit_Length.setText(getString(R.string.s_inch));
        	tvUnit_Weight.setText(getString(R.string.s_lbs));
        } else {
        	tvUnit_Length.setText(getString(R.string.s_cm));
        	tvUnit_Weight.setText(getString(R.string.s_kgs));
        }
        
        // setTextSize(float) interprets the value as scaled pixels (sp).
        etlength.setTextSize(uFontSize);
        etWidth.setTextSize(uFontSize);
        etHeight.setTextSize(uFontSize);
        etGW.setTextSize(uFontSize);
        etQTY.setTextSize(uFontSize);
        
        ((TextView) findViewById(R.id.tvMultiplication_Sign1)).setTextSize(uFontSize);
        ((TextView) findViewById(R.id.tvMultiplication_Sign2)).setTextSize(uFontSize);
        
        tvUnit_Length.setTextSize(uFontSize);
        tvUnit_Weight.setTextSize(uFontSize);
        tvCartons.setTextSize(uFontSize);
        tvMessageHint.setTextSize(uFontSize);
        tvMessageCBM.setTextSize(uFontSize);
        tvMessageWeights.setTextSize(uFontSize);
        tvMessgeOSP.setTextSize(uFontSize);
        tvMessageCTN.setTextSize(uFontSize);
        
        // Headings use the size 4 larger, so a field size of 16 gives headings of 20.
        tvCartonDimensions.setTextSize(uFontSize_title);
        tvCartonGrossWeight.setTextSize(uFontSize_title);
        tvCartonQuantity.setTextSize(uFontSize_title);
        
	}

	
	private boolean isEmpty(EditText etText) {
	    // trim() makes whitespace-only text count as empty.
	    if (etText.getText().toString().trim().length() > 0)
	        return false;

	    return true;
	}
	
	// solve 3D bin packing problem by brute force
	// check all possible orientations of the cartons 
	// return the range (min, max) of possible carton quantities 
	// in a given container
	private int[] cartonCountRange(int containerLength, int containerWidth, int containerHeight,float boxLength, float boxWidth, float boxHeight) {
		
		// Each block below assigns the three box sides to the container axes in one of six orders
		// and multiplies how many whole boxes fit along each axis (float division, then floor).
		// Every carton in one count shares the same orientation.
		Log.d(TAG, (Integer.toString(containerLength)+","+Integer.toString(containerWidth)+","+Integer.toString(containerHeight)+","+
				Float.toString(boxLength)+","+Float.toString(boxWidth)+","+Float.toString(boxHeight)+")"));
		
		// Both slots start at 0, so a box with a zero side returns {0, 0}, which the caller treats
		// as no fit.
		int[] r = new int[2];
		if (boxLength == 0 || boxWidth == 0 || boxHeight == 0)
			return r; // no count for a carton without volume
		// -1 marks the minimum as unset, so the first orientation's count becomes it.
		r[0] = -1;
		int t;
		
		// 3! = 6 possible orientations
		t = (int)Math.floor(containerLength/boxLength) * (int)Math.floor(containerWidth/boxWidth) * (int)Math.floor(containerHeight/boxHeight);
		if (r[0] == -1)
			r[0] = t;
		else
			r[0] = Math.min(t, r[0]);
		r[1] = Math.max(t, r[1]);

		t = (int)Math.floor(containerLength/boxLength) * (int)Math.floor(containerWidth/boxHeight) * (int)Math.floor(containerHeight/boxWidth);
		if (r[0] == -1)
			r[0] = t;
		else
			r[0] = Math.min(t, r[0]);
		r[1] = Math.max(t, r[1]);
		
		t = (int)Math.floor(containerLength/boxWidth) * (int)Math.floor(containerWidth/boxLength) * (int)Math.floor(containerHeight/boxHeight);
		if (r[0] == -1)
			r[0] = t;
		else
			r[0] = Math.min(t, r[0]);
		r[1] = Math.max(t, r[1]);
		
		t = (int)Math.floor(containerLength/boxWidth) * (int)Math.floor(containerWidth/boxHeight) * (int)Math.floor(containerHeight/boxLength);
		if (r[0] == -1)
			r[0] = t;
		else
			r[0] = Math.min(t, r[0]);
		r[1] = Math.max(t, r[1]);

		t = (int)Math.floor(containerLength/boxHeight) * (int)Math.floor(containerWidth/boxLength) * (int)Math.floor(containerHeight/boxWidth);
		if (r[0] == -1)
			r[0] = t;
		else
			r[0] = Math.min(t, r[0]);
		r[1] = Math.max(t, r[1]);

		t = (int)Math.floor(containerLength/boxHeight) * (int)Math.floor(containerWidth/boxWidth) * (int)Math.floor(containerHeight/boxLength);
		if (r[0] == -1)
			r[0] = t;
		else
			r[0] = Math.min(t, r[0]);
		r[1] = Math.max(t, r[1]);

		
		Log.d(TAG, (Integer.toString(r[0])+"-"+Integer.toString(r[1])));
		
		// r[0] is the fewest cartons over the six orientations and r[1] the most.
		return r;
	}

	/**
	 * Rebuilds every result view from the current field text; the TextWatcher calls it on each
	 * edit, including edits made by the drag listener.
	 */
	private void calculate() {
		
		Resources res = getResources();
		try{

			float length, width, height, GW, cbm, cft, fd, nWeightTotal, nWeightTotal2;
			int QTY;
			// A missing or non-numeric length, width or height throws NumberFormatException, which
			// the outer catch turns into the welcome hint with all results hidden.
			length = Float.valueOf(etlength.getText().toString());
			width = Float.valueOf(etWidth.getText().toString());
			height = Float.valueOf(etHeight.getText().toString());
			
			try {
				// Gross weight is optional; a blank or invalid value counts as 0.
				GW = Float.valueOf(etGW.getText().toString());
			} catch (NumberFormatException e2) {
				GW = 0;
			}
			
			try {
				// Parsed as an integer, so "2.5" falls back to 1 just like a blank field.
				QTY = Integer.parseInt(etQTY.getText().toString());
			} catch (NumberFormatException e1) {
				QTY = 1; //default quantity is 1
			}


			// Converts to metric so every later formula works in cm and kg: 10 in becomes 25.4 cm,
			// and 10 lbs becomes about 4.54 kg.
			if (preference_unit) {
				//unit is inches
				length *= 2.54;
				width *= 2.54;
				height *= 2.54;
				GW *= 0.45359236F;				
			}
			
			// Total volume in cubic centimeters for all cartons; 50x40x30 cm with quantity 2 gives
			// 120000.
			fd = length * height * width * QTY;
			
			// Converts cm³ to cubic feet and to m³: 120000 gives about 4.24 cft and 0.12 cbm.
			cft = fd * 0.0000353F;
			cbm = fd / 1000000;	
			
			// Actual weight versus dimensional weight (one carton's volume / 5000, times
			// quantity). With 10 kg per carton, the example gives 20 kg actual and 24 kg
			// dimensional, so the dimensional branch below is taken.
			nWeightTotal = GW*QTY;
			//DIM Weight: LxWxH/5000 (cm)
			nWeightTotal2 = (length * height * width) * QTY / 5000;
			
			
			String sMsg = String.format(getString(R.string.s_totalvolume), cbm, cft);
			
			if (nWeightTotal > 0 || nWeightTotal2 >0) {
				String sMsg2;
				// When dimensional weight exceeds actual weight, both are shown in red; 2.2046
				// converts each kg figure to lbs.
				if (nWeightTotal2 > nWeightTotal) {
					//use red color
					sMsg2 = String.format(getString(R.string.s_grossweight2), nWeightTotal, nWeightTotal*2.2046,nWeightTotal2, nWeightTotal2*2.2046);
					tvMessageWeights.setText(Html.fromHtml(sMsg2));
					tvMessageWeights.setTextColor(Color.RED);
				} else {
					//use black color
					sMsg2 = String.format(getString(R.string.s_grossweight), nWeightTotal, nWeightTotal*2.2046);
					tvMessageWeights.setText(Html.fromHtml(sMsg2));
					tvMessageWeights.setTextColor(Color.BLACK);
				}

				tvMessageWeights.setVisibility(View.VISIBLE);				
			}else{
				tvMessageWeights.setVisibility(View.GONE); //hide the message textview
			}
			// Forces a redraw after the text, color or visibility change.
			tvMessageWeights.invalidate();
			
			tvMessageCBM.setText(Html.fromHtml(sMsg));
			
			// Valid dimensions hide the welcome hint and show the result block; the catch block
			// reverses this.
			findViewById(R.id.LinearLayoutHint).setVisibility(View.GONE);

			findViewById(R.id.LinearLayoutHint).invalidate();
			tvMessageCBM.setVisibility(View.VISIBLE);
			tvMessageCBM.invalidate();
			
			llMSG.setVisibility(View.VISIBLE);
			llMSG.invalidate();

			//FedEx oversize: length plus girth over 330cm or one side over 274cm
			//DHL: Max Length=120cm, max weight=70kg

			float maxs;
			Float s;
			boolean fos, fow, dos,dow,uos,uow; //FedEx oversize,FedEx overweight, similarly for DHL and UPS

			// Length plus girth is the longest side plus twice the sum of the other two; for
			// 100x50x40 cm this is 100 + 2*90 = 280. The limit checks use one carton's size and
			// weight, not totals for the quantity.
			maxs = Math.max(length, height);
			maxs = Math.max(maxs, width);
			
			if (maxs == length)
				s = (height + width) * 2 + length;
			else if (maxs == height)
				s = (length + width) * 2 + height;
			else
				s = (length + height) * 2 + width;
			
			
			fos = false;
			dos = false;
			uos = false;
			fow = false;
			dow = false;
			uow = false;
			
			// The first carrier flags over 330 cm length plus girth, or any side over 274 cm.
			if (s > 330 || maxs > 274)
				fos = true;
			
			if (GW > 68) {
				//FedEx max single weight is 150lbs (68kg)
				fow = true;
			}
			
			
			// The other two carriers limit only the longest side, at 120 cm and 152 cm; the weight
			// limits are 68, 70 and 31 kg.
			if (maxs > 120) {
				dos = true;
			}
			
			if (GW > 70) {
				//DHL max weight 70kg
				dow = true;
			}
			
			if (maxs > 152) {
				uos = true;
			}
			
			if (GW > 31) {  //68lbs, 30.8kg
				uow = true;
			}

			
			// os stays null when no flag is set, which hides the view below.
			String os = null;
			
			// A comma is added before a carrier name only if an earlier flag in the same line is
			// set, so the list never starts with a comma.
			if( fos || dos || uos) {
				os = getString(R.string.s_oversizepackage) +" ";
				if( fos) {
					os += "FedEx";
				}
				if (dos) {
					if (fos) {
						os += ',';
					}						
					os += "DHL";
				}
				if (uos) {
					if (fos || dos){
						os += ',';
					}
					os += "UPS";
				}
					
			}
			
			// The weight line follows a <br> when a size line exists, so Html.fromHtml renders the
			// two as separate lines.
			if (fow || dow || uow) {
				if (os != null) {
					os += "<br>";
					os += getString(R.string.s_overweightpackage) + " ";
				} else {
					os = getString(R.string.s_overweightpackage) + " ";
				}
				if( fow) {
					os += "FedEx";
				}
				if (dow) {
					if (fow) {
						os += ',';
					}						
					os += "DHL";
				}
				if (uow) {
					if (fow || dow){
						os += ',';
					}
					os += "UPS";
				}
				
			}
			
			if (os != null) {
				tvMessgeOSP.setText(Html.fromHtml(os));
				tvMessgeOSP.setVisibility(View.VISIBLE);
				tvMessgeOSP.invalidate();
			} else {
				tvMessgeOSP.setVisibility(View.GONE);
				tvMessgeOSP.invalidate();
			}
			
			
			//Inside dimensions (cm) of 20GP, 40GP and 40HQ containers
			
			String sMsgCTN=null;
			
			// Inside dimensions in cm of a 20-foot container. A container type is listed only when
			// both counts are positive, so a carton that fits in no orientation adds no line.
			int[] r = cartonCountRange(589, 230, 230 , length, width, height);
			if (r[0] > 0 && r[1] >0) {
				Log.d(TAG, (Integer.toString(r[0])+"-"+Integer.toString(r[1])));
				
				String tmp;
				
				// Shows a single number when all orientations agree, otherwise "min~max", such as
				// "380~392".
				if (r[0] == r[1])
					tmp = Integer.toString(r[0]);
				else
					tmp = Integer.toString(r[0])+"~"+Integer.toString(r[1]);
					
				sMsgCTN = String.format(getString(R.string.s_20gp_load), tmp);

			}

			// Same check for the 40-foot standard and high-cube sizes; each line is joined with
			// <br> after any earlier one.
			r = cartonCountRange(1200, 230, 230 , length, width, height);
			if (r[0] > 0 && r[1] >0) {
				String tmp;
				if (r[0] == r[1])
					tmp = Integer.toString(r[0]);
				else
					tmp = Integer.toString(r[0])+"~"+Integer.toString(r[1]);
					
				if (sMsgCTN != null)
					sMsgCTN += "<br>";
				else
					sMsgCTN = "";
				sMsgCTN += String.format(getString(R.string.s_40gp_load), tmp);

			}

			r = cartonCountRange(1200, 230, 260 , length, width, height);
			if (r[0] > 0 && r[1] >0) {
				String tmp;
				
				if (r[0] == r[1])
					tmp = Integer.toString(r[0]);
				else
					tmp = Integer.toString(r[0])+"~"+Integer.toString(r[1]);
					
				if (sMsgCTN != null)
					sMsgCTN += "<br>";
				else
					sMsgCTN = "";
				sMsgCTN += String.format(getString(R.string.s_40hq_load), tmp);

			}
			
			
			
						

			if (sMsgCTN != null) {
				tvMessageCTN.setText(Html.fromHtml(sMsgCTN));
				
				tvMessageCTN.setVisibility(View.VISIBLE);
				tvMessageCTN.invalidate();
			} else {
				tvMessageCTN.setVisibility(View.GONE);
				tvMessageCTN.invalidate();
			}

		} catch(Exception e) {
			
			// Reached on invalid dimensions or on any other exception above; it restores the
			// welcome hint and hides every result view.
			tvMessageHint.setText(res.getString(R.string.s_welcome));
			findViewById(R.id.LinearLayoutHint).setVisibility(View.VISIBLE);
			findViewById(R.id.LinearLayoutHint).invalidate();
			
			tvMessageCBM.setVisibility(View.GONE); //hide the message textview
			tvMessageCBM.invalidate();
			tvMessageWeights.setVisibility(View.GONE); //hide the message textview
			tvMessageWeights.invalidate();
			tvMessgeOSP.setVisibility(View.GONE); //hide the message textview
			tvMessgeOSP.invalidate();
			tvMessageCTN.setVisibility(View.GONE); //hide the message textview
			tvMessageCTN.invalidate();
		}
		
		
	}
	
	// downloads the update info XML and offers a newer version if there is one
	private class downloadXMLFile extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Stays null if any request step throws; onPostExecute then does nothing.
			String xml = null;
			
			Log.d(TAG, params[0]);

			try {
				// defaultHttpClient
				DefaultHttpClient httpClient = new DefaultHttpClient();
				// The URL is sent as a POST with no body, and the whole response body becomes the
				// returned string.
				HttpPost httpPost = new HttpPost(params[0]);

				HttpResponse httpResponse = httpClient.execute(httpPost);
				HttpEntity httpEntity = httpResponse.getEntity();
				xml = EntityUtils.toString(httpEntity);

			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return xml;
		}

		@Override
		protected void onPostExecute(String xmlString) {
			// Skips all work if the fetch failed or the activity is closing, since the dialog
			// needs a live window.
			if (xmlString == null || isFinishing() || isDestroyed()) {
				return;
			}
			Log.d(TAG, xmlString);
			try {
				// parseXML sets latestVersion and new_version_download_url, which the check below
				// reads; a parse error throws past that check, so no dialog is shown.
				parseXML(xmlString);
				// offer only a download from the update server's own host
				if (versionCode < latestVersion && Uri.parse(UPDATE_URL).getHost()
						.equals(Uri.parse(String.valueOf(new_version_download_url)).getHost())) {
					showdownloaddialog();
				}
				
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		private void parseXML(String xml) throws XmlPullParserException,
				IOException {
			XmlPullParserFactory factory = null;
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser xpp = factory.newPullParser();

			xpp.setInput(new StringReader(xml));
			int eventType = xpp.getEventType();

			// Walks every parser event once, and only start tags change state. nextText reads an
			// element's text and moves to its end tag, so the following next() continues after
			// that element.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_DOCUMENT) {
					System.out.println("Start document");
				} else if (eventType == XmlPullParser.END_DOCUMENT) {
					System.out.println("End document");
				} else if (eventType == XmlPullParser.START_TAG) {
					System.out.println("Start tag " + xpp.getName());
					String  tname = xpp.getName();
					// Tag names match case-insensitively at any depth; if an element appears more
					// than once, the last value wins. A non-numeric version resets latestVersion
					// to 1.
					if (tname.equalsIgnoreCase("version")) {
						String sVersion =xpp.nextText();						
						Log.d(TAG, "new version: "+sVersion);
						
						try {
							latestVersion = Integer.parseInt(sVersion);
						} catch (NumberFormatException e1) {
							latestVersion = 1;
						}
						
					} else if (tname.equalsIgnoreCase("download")) {
						new_version_download_url = xpp.nextText();
						
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					System.out.println("End tag " + xpp.getName());
				} else if (eventType == XmlPullParser.TEXT) {
					System.out.println("Text " + xpp.getText());
				}
				eventType = xpp.next();
			}
		}
	}
	
	private void showdownloaddialog() {
		
		Log.d(TAG,"showdownloaddialog");
		
		// Built on the activity's context field; setCancelable(false) stops the back key from
		// dismissing it, so the user must choose a button.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		// set title
		alertDialogBuilder.setTitle(R.string.s_download);

		// set dialog message
		alertDialogBuilder
				.setMessage(R.string.s_download_update)
				.setCancelable(false)
				.setPositiveButton(R.string.s_download_now,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Opens the download link from the update XML with ACTION_VIEW,
								// usually in a browser.
								Intent browserIntent = new Intent(
										Intent.ACTION_VIEW, Uri
												.parse(new_version_download_url));
								startActivity(browserIntent);
							}
						})
				.setNegativeButton(R.string.s_download_later,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Closes the dialog only; the check runs again the next time
								// onCreate runs.
								dialog.cancel();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	
}
