/*
 * Robolectric test that starts SliderActivity, clicks its btnTest button, and checks that a dialog
 * is now showing whose content view holds, as its first child, text equal to the hello_world
 * string.
 */
package com.calsalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SliderTest {

	@Test
	public void theTestButtonOpensTheTestDialog() {
		SliderActivity slider = Robolectric.buildActivity(SliderActivity.class).setup().get();
		slider.findViewById(R.id.btnTest).performClick();

		// The click does not hand back the dialog, so Robolectric's record of the most recently
		// created dialog is how the test reaches it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Layout `test` is one TextView saying hello_world.
		TextView content = (TextView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(slider.getString(R.string.hello_world), content.getText().toString());
	}
}
