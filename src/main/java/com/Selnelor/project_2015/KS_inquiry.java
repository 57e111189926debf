/*
 * Shows the KS fields as a two-level list, one group per field with its subfields as children, by
 * handing KS_item_detailed_show's two arrays to KS_verify_procedure.make_adapter. No click
 * listener is set on the list, so rows only expand and collapse, and tapping the top bar finishes
 * the screen.
 */
package com.Selnelor.project_2015;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;

/**
 * KS field classification: one group per field, with its subfields as children. The lists are the
 * ones KS_item_detailed_show reads fld_code with.
 */
public class KS_inquiry extends Activity {
	private TextView topbar_inquiry;	//topbar_inquiry
	private ExpandableListView ks_inquiry_listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android refuses a window feature requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //액션바 없애기
		setContentView(R.layout.activity_ks_inquiry);
		topbar_inquiry = (TextView) findViewById(R.id.topbar_inquiry); //id_topbar_inquiry 연결
		topbar_inquiry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ks_inquiry_listView = (ExpandableListView) findViewById(R.id.ks_inquiry_listView);
		ks_inquiry_listView.setAdapter(KS_verify_procedure.make_adapter(this,
				KS_item_detailed_show.standard_standard_classify, KS_item_detailed_show.standard_standard_minutely_classify,
				R.layout.ks_inquiry_group_listview, R.id.ks_inquiry_group_listvew_Group_textview,
				R.layout.ks_inquiry_child_listview, R.id.ks_inquiry_group_listvew_Child_textview));
	}
}
