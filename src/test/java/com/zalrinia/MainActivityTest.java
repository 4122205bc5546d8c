/*
 * Drives MainActivity under Robolectric by typing into its five input fields and reading back
 * which result views are visible and what they say. Each test gets a fresh activity, fills fields
 * through Start.type and reads hidden views as null through shown. Settings changes go through
 * chooseInSettings, which writes shared preferences directly and then hands the activity a
 * canceled result so it reloads them.
 */
package com.zalrinia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * JUnit builds a new test instance per method, so every test starts from a created, resumed
	 * and visible activity.
	 */
	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	private void type(String... values) {
		Start.type(activity, values);
	}

	/**
	 * A view that is not shown reads as null, so assertEquals(null, ...) means the message is
	 * hidden, not merely empty.
	 */
	private String shown(int id) {
		TextView view = activity.findViewById(id);
		return view.isShown() ? view.getText().toString() : null;
	}

	private void chooseInSettings(boolean imperial, String fontSize) {
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		PreferenceManager.getDefaultSharedPreferences(activity).edit()
				.putBoolean("unit_preference", imperial).putString("font_size", fontSize).commit();
		// The canceled result is matched to the intent the menu click started, so the click has to
		// come first; receiving it is what makes the activity reread the preferences written
		// above.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
	}

	@Test
	public void volumeShowsCbmAndCubicFeetAndHidesHint() {
		assertEquals(activity.getString(R.string.s_welcome), shown(R.id.tvMessageHint));
		// 50·40·30 cm is 60000 cm³, or 0.06 m³ per carton; twelve cartons give 0.720, and an empty
		// quantity gives the single-carton 0.060.
		type("50", "40", "30", "", "12");
		assertEquals("Total volume: 0.720 CBM (25.42 cu ft)", shown(R.id.tvMessageCBM));
		assertEquals(null, shown(R.id.tvMessageHint));
		type("50", "40", "30", "", "");
		assertEquals("Total volume: 0.060 CBM (2.12 cu ft)", shown(R.id.tvMessageCBM));
	}

	@Test
	public void dimensionalWeightAboveGrossWeightShowsBothInRed() {
		// Per carton, 60000 cm³ / 5000 is 12 kg, so twelve cartons weigh 144 kg dimensionally
		// against 120 kg gross, and both lines turn red.
		type("50", "40", "30", "10", "12");
		TextView weights = activity.findViewById(R.id.tvMessageWeights);
		assertEquals("Total gross weight: 120.00 kg (264.55 lbs)\nDimensional weight: 144.00 kg (317.46 lbs)",
				shown(R.id.tvMessageWeights));
		assertEquals(Color.RED, weights.getCurrentTextColor());

		// At 20 kg per carton the gross 240 kg exceeds 144 kg, so only the gross line remains, in
		// black.
		type("50", "40", "30", "20", "12");
		assertEquals("Total gross weight: 240.00 kg (529.10 lbs)", shown(R.id.tvMessageWeights));
		assertEquals(Color.BLACK, weights.getCurrentTextColor());
	}

	@Test
	public void carrierLimitsNameEachCarrierOverItsLimit() {
		// Each input pushes one dimension or the weight past a different set of carrier limits.
		// The message lists every carrier exceeded, comma-separated, and the size and weight
		// messages share the view on separate lines.
		type("50", "40", "30", "10", "");
		assertEquals(null, shown(R.id.tvMessgeOSP));
		type("110", "60", "60", "", "");
		assertEquals("Oversize package for FedEx", shown(R.id.tvMessgeOSP));
		type("125", "10", "10", "", "");
		assertEquals("Oversize package for DHL", shown(R.id.tvMessgeOSP));
		type("10", "160", "10", "", "");
		assertEquals("Oversize package for DHL,UPS", shown(R.id.tvMessgeOSP));
		type("10", "10", "280", "", "");
		assertEquals("Oversize package for FedEx,DHL,UPS", shown(R.id.tvMessgeOSP));
		type("10", "10", "10", "32", "");
		assertEquals("Overweight package for UPS", shown(R.id.tvMessgeOSP));
		type("10", "10", "10", "69", "");
		assertEquals("Overweight package for FedEx,UPS", shown(R.id.tvMessgeOSP));
		type("125", "10", "10", "71", "");
		assertEquals("Oversize package for DHL\nOverweight package for FedEx,DHL,UPS", shown(R.id.tvMessgeOSP));
	}

	@Test
	public void containerLoadsGiveTheRangeOverAllOrientations() {
		// A 50·40·30 carton packs differently depending on which side stands upright, hence a
		// range. A cube gives a single count, and a 240 cm cube hides the view.
		type("50", "40", "30", "", "");
		assertEquals("20GP: 380~392 cartons\n40GP: 800~840 cartons\n40HQ: 960~1050 cartons", shown(R.id.tvMessageCTN));
		type("100", "100", "100", "", "");
		assertEquals("20GP: 20 cartons\n40GP: 48 cartons\n40HQ: 48 cartons", shown(R.id.tvMessageCTN));
		type("240", "240", "240", "", "");
		assertEquals(null, shown(R.id.tvMessageCTN));
	}

	@Test
	public void incompleteInputShowsHintAndHidesEveryMessage() {
		// Filling every field first proves that the blank width hides results that were shown.
		type("300", "300", "300", "80", "2");
		type("300", "", "300", "80", "2");
		assertEquals(activity.getString(R.string.s_welcome), shown(R.id.tvMessageHint));
		for (int id : new int[] {R.id.tvMessageCBM, R.id.tvMessageWeights, R.id.tvMessgeOSP, R.id.tvMessageCTN}) {
			assertEquals(null, shown(id));
		}
		// A lone dot also counts as incomplete input.
		type("300", "300", ".", "80", "2");
		assertEquals(activity.getString(R.string.s_welcome), shown(R.id.tvMessageHint));
		assertEquals(null, shown(R.id.tvMessageCBM));
	}

	@Test
	public void settingsMenuOpensPreferencesAndComingBackReloadsThem() {
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SetPreferenceActivity.class.getName(), intent.getComponent().getClassName());

		// The settings screen is built from the intent MainActivity started.
		SetPreferenceActivity settings = Robolectric.buildActivity(SetPreferenceActivity.class, intent).setup().get();
		CheckBoxPreference unit = (CheckBoxPreference) settings.findPreference("unit_preference");
		ListPreference fontSize = (ListPreference) settings.findPreference("font_size");
		assertFalse(unit.isChecked());
		assertEquals("14", fontSize.getValue());
		assertEquals(4, fontSize.getEntries().length);

		// Checking the box saves it to shared preferences; the canceled result then makes
		// MainActivity switch its unit labels.
		unit.setChecked(true);
		shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertEquals("inch", shown(R.id.tvUnit_Length));
		assertEquals("lbs", shown(R.id.tvUnit_Weight));
	}

	@Test
	public void imperialUnitsAreConvertedBeforeEveryResult() {
		// A 20 cm cube is 0.008 m³.
		type("20", "20", "20", "100", "");
		assertEquals("Total volume: 0.008 CBM (0.28 cu ft)", shown(R.id.tvMessageCBM));
		chooseInSettings(true, "14");
		// In imperial, the same digits mean 20 inches: 8000 in³, about 0.131 m³. 100 lbs becomes
		// 45.36 kg, which exceeds the one carrier limit that 32 kg crossed earlier.
		type("20", "20", "20", "100", "");
		assertEquals("inch", shown(R.id.tvUnit_Length));
		assertEquals("Total volume: 0.131 CBM (4.63 cu ft)", shown(R.id.tvMessageCBM));
		assertEquals("Total gross weight: 45.36 kg (100.00 lbs)", shown(R.id.tvMessageWeights));
		assertEquals("Overweight package for UPS", shown(R.id.tvMessgeOSP));
	}

	@Test
	public void fontSizeSetsFieldsAndMessagesAndTitlesFourLarger() {
		chooseInSettings(false, "18");
		// getTextSize reports pixels, so each expected size is the setting in sp times
		// scaledDensity.
		float density = activity.getResources().getDisplayMetrics().scaledDensity;
		for (int id : new int[] {R.id.edtLength, R.id.edtQuantity, R.id.tvUnit_Weight, R.id.tvMessageCBM, R.id.tvMessageCTN}) {
			assertEquals(18 * density, ((TextView) activity.findViewById(id)).getTextSize(), 0.01);
		}
		// Titles are four larger than the chosen size: 18 + 4 = 22.
		assertEquals(22 * density, ((TextView) activity.findViewById(R.id.tvCartonDimensions)).getTextSize(), 0.01);

		// A non-numeric size falls back to 14 for fields and 18 for titles.
		chooseInSettings(false, "big");
		assertEquals(14 * density, ((TextView) activity.findViewById(R.id.edtGW)).getTextSize(), 0.01);
		assertEquals(18 * density, ((TextView) activity.findViewById(R.id.tvCartonQuantity)).getTextSize(), 0.01);
	}

	private void drag(EditText field, float fromX, float toX) {
		// A down event followed by a move at the same height simulates a horizontal drag in which
		// only the x distance varies.
		field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, 10, 0));
	}

	@Test
	public void draggingAFieldChangesItsValueByOne() {
		EditText length = activity.findViewById(R.id.edtLength);
		length.setText("50");
		// Moving 30 px right adds one and moving 30 px back subtracts it. A 3 px move changes
		// nothing, and dragging down from 0.5 leaves the text as typed.
		drag(length, 10, 40);
		assertEquals("51", length.getText().toString());
		drag(length, 40, 10);
		assertEquals("50", length.getText().toString());
		drag(length, 10, 13);
		assertEquals("50", length.getText().toString());
		length.setText("0.5");
		drag(length, 40, 10);
		assertEquals("0.5", length.getText().toString());
	}

	@Test
	public void bannersOpenTheirSponsorsInABrowser() {
		// Each banner click has to start a view intent for its own address.
		activity.findViewById(R.id.ivAD1).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.sponsor-one.example", intent.getDataString());
		activity.findViewById(R.id.ivAD2).performClick();
		assertEquals("http://www.sponsor-two.example", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
