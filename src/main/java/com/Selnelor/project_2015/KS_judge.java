/*
 * Menu screen of judgment buttons, each of which opens the verification procedure detail screen at
 * a fixed list position. onCreate binds the buttons to this activity as their click listener and
 * makes the top bar close the screen. onClick maps the tapped view's id to a group and child
 * index, passed as the extras verify_groupPosition and verify_childPosition.
 */
package com.Selnelor.project_2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class KS_judge extends Activity implements View.OnClickListener {
	private TextView topbar_judge;	//topbar_judge
	private Button btn_judge_01;
	private Button btn_judge_02;
	private Button btn_judge_03;
	private Button btn_judge_04;
	private Button btn_judge_05;
	private Button btn_judge_06;
	private Button btn_judge_07;
	private Button btn_judge_08;
	private Button btn_judge_09;
	private Button btn_judge_10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //액션바 없애기
		setContentView(R.layout.activity_ks_judge);	//Layout 연결
		btn_judge_01 = (Button) findViewById(R.id.btn_judge_01);
		btn_judge_02 = (Button) findViewById(R.id.btn_judge_02);
		btn_judge_03 = (Button) findViewById(R.id.btn_judge_03);
		btn_judge_04 = (Button) findViewById(R.id.btn_judge_04);
		btn_judge_05 = (Button) findViewById(R.id.btn_judge_05);
		btn_judge_06 = (Button) findViewById(R.id.btn_judge_06);
		btn_judge_07 = (Button) findViewById(R.id.btn_judge_07);
		btn_judge_10 = (Button) findViewById(R.id.btn_judge_10);
		// All bound buttons share this activity's onClick, so the switch on the view id is what
		// tells them apart.
		btn_judge_01.setOnClickListener(this);
		btn_judge_02.setOnClickListener(this);
		btn_judge_03.setOnClickListener(this);
		btn_judge_04.setOnClickListener(this);
		btn_judge_05.setOnClickListener(this);
		btn_judge_06.setOnClickListener(this);
		btn_judge_07.setOnClickListener(this);
		btn_judge_10.setOnClickListener(this);
		// The top bar gets its own anonymous listener, so its id never reaches the switch below.
		topbar_judge = (TextView) findViewById(R.id.topbar_judge); //id_topbar_judge 연결
		topbar_judge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void onClick(View v) {
		// Buttons 01, 05 and 10 target group 0 at children 6, 3 and 9; buttons 02, 03, 04, 06 and
		// 07 target group 5 at children 2, 3, 4, 6 and 7.
		switch (v.getId()) {
		case R.id.btn_judge_01:
			// A new Intent per case, so extras from one button never carry into another; each
			// startActivity pushes a fresh detail screen over this one.
			Intent intent_1 = new Intent(this, KS_verify_procedure_detail.class);
			intent_1.putExtra("verify_groupPosition", 0);	//이동 후 0번째 그룹
			intent_1.putExtra("verify_childPosition", 6);	//이동 후 6번째 아이템
			startActivity(intent_1);
			break;
		case R.id.btn_judge_02:
			Intent intent_2 = new Intent(this, KS_verify_procedure_detail.class);
			intent_2.putExtra("verify_groupPosition", 5);	//이동 후 5번째 그룹
			intent_2.putExtra("verify_childPosition", 2);	//이동 후 2번째 아이템
			startActivity(intent_2);
			break;
		case R.id.btn_judge_03:
			Intent intent_3 = new Intent(this, KS_verify_procedure_detail.class);
			intent_3.putExtra("verify_groupPosition", 5);	//이동 후 5번째 그룹
			intent_3.putExtra("verify_childPosition", 3);	//이동 후 3번째 아이템
			startActivity(intent_3);
			break;
		case R.id.btn_judge_04:
			Intent intent_4 = new Intent(this, KS_verify_procedure_detail.class);
			intent_4.putExtra("verify_groupPosition", 5);	//이동 후 5번째 그룹
			intent_4.putExtra("verify_childPosition", 4);	//이동 후 4번째 아이템
			startActivity(intent_4);
			break;
		case R.id.btn_judge_05:
			Intent intent_5 = new Intent(this, KS_verify_procedure_detail.class);
			intent_5.putExtra("verify_groupPosition", 0);	//이동 후 0번째 그룹
			intent_5.putExtra("verify_childPosition", 3);
			startActivity(intent_5);
			break;
		case R.id.btn_judge_06:
			Intent intent_6 = new Intent(this, KS_verify_procedure_detail.class);
			intent_6.putExtra("verify_groupPosition", 5);	//이동 후 5번째 그룹
			intent_6.putExtra("verify_childPosition", 6);
			startActivity(intent_6);
			break;
		case R.id.btn_judge_07:
			Intent intent_7 = new Intent(this, KS_verify_procedure_detail.class);
			intent_7.putExtra("verify_groupPosition", 5);	//이동 후 5번째 그룹
			intent_7.putExtra("verify_childPosition", 7);
			startActivity(intent_7);
			break;
		case R.id.btn_judge_10:
			Intent intent_10 = new Intent(this, KS_verify_procedure_detail.class);
			intent_10.putExtra("verify_groupPosition", 0);	//이동 후 0번째 그룹
			intent_10.putExtra("verify_childPosition", 9);	//이동 후 9번째 아이템
			startActivity(intent_10);
			break;
		// Ids of views not registered here fall through with no screen opened.
		default:
			break;
		}
	}
}
