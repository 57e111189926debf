/*
 * Shows the loading layout without a title bar and finishes itself LOADING_DELAY ms later through
 * a Handler, so the screen below it shows again.
 */
package com.Selnelor.project_2015;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

/**
 * Loading page that MainActivity opens on top of itself. It shows the app's name and closes itself
 * after a short delay, leaving the menu.
 */
public class Main_loading_page extends Activity {
	private static final int LOADING_DELAY = 2000;	//로딩 화면 유지 시간(ms)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //액션바 없애기
		setContentView(R.layout.activity_main_loading_page);
		// Created in onCreate, the Handler runs the callback on the main looper. MainActivityTest
		// idles that looper for 3 s to get past the delay.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();	//메인 메뉴로 돌아감
			}
		}, LOADING_DELAY);
	}
}
