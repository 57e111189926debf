/*
 * Shows the profile layout without a title bar and closes itself when the top bar text is tapped,
 * which returns to whichever screen started it.
 */
package com.Selnelor.project_2015;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class App_profile extends Activity {
	private TextView topbar_profile;	//topbar_profile 변수 선언
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //액션바 없애기
		setContentView(R.layout.activity_app_profile);
		topbar_profile = (TextView) findViewById(R.id.topbar_profile); //id_topbar_profile 연결
		// finish() ends only this activity and sets no result for the caller.
		topbar_profile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
