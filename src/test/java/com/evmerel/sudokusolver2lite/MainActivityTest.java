package com.evmerel.sudokusolver2lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchShowsSplashAndItsTapDrawsGridAndKeypad() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		View splash = activity.findViewById(R.id.buttonSplash);
		assertEquals(View.VISIBLE, splash.getVisibility());
		assertTrue(activity.mInterstitialAd.isLoaded());

		splash.performClick();
		RelativeLayout layout1 = activity.findViewById(R.id.layout1);
		assertEquals(View.INVISIBLE, splash.getVisibility());
		for (int tag = 1; tag <= 81; tag++)
			assertTrue(layout1.findViewWithTag(String.valueOf(tag)) instanceof CellView);
		for (int tag = 101; tag <= 109; tag++)
			assertTrue(layout1.findViewWithTag(String.valueOf(tag)) instanceof MyButton);
		for (String key : new String[] {"clear", "reset", "solve", "about"})
			assertNotNull(key, layout1.findViewWithTag(key));
	}
}
