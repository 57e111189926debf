/*
 * Lists the KS certification procedure as an expandable list built from verify_group and
 * verify_child. A tapped step opens KS_verify_procedure_detail, with the step's group and child
 * positions passed as int extras. make_adapter turns a group array and a parallel array of child
 * rows into a SimpleExpandableListAdapter, and KS_inquiry reuses it for the field list. The top
 * bar finishes the screen.
 */
package com.Selnelor.project_2015;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * KS certification procedure as groups of steps. A step opens KS_verify_procedure_detail at its
 * group and child position, with the extras KS_judge sends too.
 */
public class KS_verify_procedure extends Activity implements ExpandableListView.OnChildClickListener {
	/**
	 * The one map key under which make_adapter stores every group and child name, and which it
	 * maps to the group and child text views.
	 */
	private static final String NAME = "name";
	private TextView topbar_verify;	//topbar_verify
	private ExpandableListView ks_verify_procedure_listView;

	// 절차 그룹 이름 (verify_detail_XY 의 X)
	static final String[] verify_group = {
		"KS 인증 절차",
		"인증 후 관리",
		"공장심사 기준"
	};

	// 그룹별 단계 이름 (verify_detail_XY 의 Y)
	static final String[][] verify_child = {
		{"KS 인증제도 개요", "인증 대상 확인", "인증 기준 확인", "공장심사 준비", "품질경영 체계 구축",
			"사내표준화 추진", "인증 신청", "공장심사", "제품심사", "인증서 발급"},
		{"정기심사", "정기심사 준비", "시판품 조사", "현장 조사", "인증 표시", "변경 신고", "인증 취소", "행정 처분"},
		{"품질경영 관리", "자재 관리", "공정·제조설비 관리", "제품 관리", "시험·검사설비 관리"}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which Android enforces for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //액션바 없애기
		setContentView(R.layout.activity_ks_verify_procedure);
		topbar_verify = (TextView) findViewById(R.id.topbar_verify); //id_topbar_verify 연결
		topbar_verify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ks_verify_procedure_listView = (ExpandableListView) findViewById(R.id.ks_verify_procedure_listView);
		ks_verify_procedure_listView.setAdapter(make_adapter(this, verify_group, verify_child,
				R.layout.ks_verify_procedure_group_listview, R.id.ks_verify_procedure_group_listvew_Group_textview,
				R.layout.ks_verify_procedure_child_listview, R.id.ks_verify_procedure_group_listvew_Child_textview));
		// The activity itself handles child clicks, while group clicks keep the default expand and
		// collapse.
		ks_verify_procedure_listView.setOnChildClickListener(this);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Intent intent = new Intent(this, KS_verify_procedure_detail.class);
		// These keys must match what KS_verify_procedure_detail reads. Tapping step 3 of group 0
		// sends 0 and 3, as MainActivityTest checks.
		intent.putExtra("verify_groupPosition", groupPosition);	//이동 후 그룹
		intent.putExtra("verify_childPosition", childPosition);	//이동 후 아이템
		startActivity(intent);
		// True marks the click as handled.
		return true;
	}

	/**
	 * Builds a two-level list from group names and, for group i, the child names in row i. KS_inquiry
	 * uses it as well.
	 */
	static SimpleExpandableListAdapter make_adapter(Context context, String[] groups, String[][] children,
			int group_layout, int group_text, int child_layout, int child_text) {
		// Groups and children are paired by index: group i takes the row children[i]. children
		// therefore needs at least groups.length rows, or this throws
		// ArrayIndexOutOfBoundsException, and any extra rows are ignored. With verify_child, the
		// three groups get 10, 8 and 5 children.
		List<Map<String, String>> group_data = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> child_data = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < groups.length; i++) {
			group_data.add(row(groups[i]));
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (String child : children[i])
				rows.add(row(child));
			child_data.add(rows);
		}
		return new SimpleExpandableListAdapter(context, group_data, group_layout, new String[] {NAME}, new int[] {group_text},
				child_data, child_layout, new String[] {NAME}, new int[] {child_text});
	}

	private static Map<String, String> row(String name) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(NAME, name);
		return map;
	}
}
