/*
 * Shows one term's full record from the raw JSON reply that KS_term passes in the data_result
 * extra. onCreate binds the seven text views, makes the top bar close the screen, then reads the
 * first object of the reply's content array into seven string fields and copies them into the
 * views.
 */
package com.Selnelor.project_2015;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KS_term_detailed_show extends Activity {
	private TextView topbar_term_detail;
	private TextView ks_term_detailed_termKor;					//termKor
	private TextView ks_term_detailed_termEng;
	private TextView ks_term_detailed_definition;
	private TextView ks_term_detailed_korName;
	private TextView ks_term_detailed_engName;
	private TextView ks_term_detailed_fldCode;
	private TextView ks_term_detailed_ksNo;
	private String termKor;
	private String termEng;
	private String definition;
	private String korName;
	private String engName;
	private String fldCode;
	private String ksNo;
	private String before_page;
//===================================================================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //액션바 없애기
		setContentView(R.layout.activity_ks_term_detailed_show);

		ks_term_detailed_termKor = (TextView) findViewById(R.id.ks_term_detailed_termKor);
		ks_term_detailed_termEng = (TextView) findViewById(R.id.ks_term_detailed_termEng);
		ks_term_detailed_korName = (TextView) findViewById(R.id.ks_term_detailed_KorName);
		ks_term_detailed_engName = (TextView) findViewById(R.id.ks_term_detailed_engName);
		ks_term_detailed_fldCode = (TextView) findViewById(R.id.ks_term_detailed_fldCode);
		ks_term_detailed_ksNo = (TextView) findViewById(R.id.ks_term_detailed_ksNo);
		ks_term_detailed_definition = (TextView) findViewById(R.id.ks_term_detailed_definition);

		topbar_term_detail = (TextView) findViewById(R.id.topbar_term_detail);
		topbar_term_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});


		Intent intent = getIntent();
		before_page = intent.getStringExtra("data_result");

		// Any JSONException, from an empty reply, an empty content array or a missing key, stops
		// the reads where it occurs; fields read before it keep their values and the rest stay
		// null. For example, with no definition key, termKor and termEng are shown and the other
		// five are not.
		try {
			JSONObject ks_item_json_object_total = new JSONObject(before_page);
			JSONArray ks_item_json_array = ks_item_json_object_total.getJSONArray("content");
			// Only index 0 is read; any further matches in content are ignored.
			JSONObject ks_item_json_object = ks_item_json_array.getJSONObject(0);	//단 하나의 데이터
			termKor = ks_item_json_object.getString("termKor");
			termEng = ks_item_json_object.getString("termEng");
			definition = ks_item_json_object.getString("definition");
			korName = ks_item_json_object.getString("korName");
			engName = ks_item_json_object.getString("engName");
			fldCode = ks_item_json_object.getString("fldCode");
			ksNo = ks_item_json_object.getString("ksNo");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// setText(null) on a TextView shows empty text, so unread fields leave their views blank
		// rather than failing.
		ks_term_detailed_termKor.setText(termKor);
		ks_term_detailed_termEng.setText(termEng);
		ks_term_detailed_korName.setText(korName);
		ks_term_detailed_engName.setText(engName);
		ks_term_detailed_fldCode.setText(fldCode);
		ks_term_detailed_ksNo.setText(ksNo);
		ks_term_detailed_definition.setText(definition);
	}
}
