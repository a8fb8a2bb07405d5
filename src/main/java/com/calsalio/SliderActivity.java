/*
 * Screen holding a SlidingDrawer and a test button that opens a dialog whose layout is swapped in
 * after showing. The drawer handle's click listener does nothing.
 */
package com.calsalio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

public class SliderActivity extends Activity {

	private SlidingDrawer draw;
	private ImageView img;
	private Button btnHandle;
	private Button btnTest;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide);
		draw = (SlidingDrawer)findViewById(R.id.slidingDrawer1);
		btnHandle=(Button)findViewById(R.id.handle);
		btnTest=(Button)findViewById(R.id.btnTest);
		btnTest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSecretDialog();
			}
		});
		btnHandle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	/**
	 * The anonymous AlertDialog dismisses itself on Back. setContentView is called after the first
	 * show, when AlertDialog has already installed its own layout, so the test layout replaces it.
	 * The second show finds the dialog already showing.
	 */
	private void showSecretDialog() {
		/** Creating a new dialog*/
		Dialog mDialog = new AlertDialog(this) {
			// dismiss when back button is pressed
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						if(isShowing()){
							dismiss();
						}
						break;
				}
				return super.onKeyDown(keyCode, event);
			}
		};
		// Together these let Back or a touch outside the dialog cancel it.
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
			}
		});
		
		// show the dialog
		mDialog.show();
		// set the view for the dialog
		mDialog.setContentView(R.layout.test);
		
		mDialog.show();
	}
}
