/*
 * Checks the entry screens: MainActivity first starting Main_loading_page, which finishes itself;
 * the menu buttons and the info icon; then the procedure list and the classification list.
 * click_child and child_text drive an expandable list through its flat positions and its adapter.
 */
package com.Selnelor.project_2015;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, the menu, app info, the procedure list and the classification list. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void start_opens_the_loading_page_which_closes_by_itself() {
		MainActivity main = Host.open(MainActivity.class);
		Main_loading_page loading = Host.open(shadowOf(main).getNextStartedActivity(), Main_loading_page.class);
		assertFalse(loading.isFinishing());
		// 3 s is past the loading page's 2000 ms delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(loading.isFinishing());
		// Only the loading page finishes, and the menu stays.
		assertFalse(main.isFinishing());
	}

	@Test
	public void each_menu_button_starts_its_screen() {
		MainActivity main = Host.open(MainActivity.class);
		// Drops the loading page's intent, so the next intent read is the button's.
		shadowOf(main).getNextStartedActivity();
		int[] buttons = {R.id.btn_main_KS_item, R.id.btn_main_KS_authentication_process,
				R.id.btn_main_KS_examination_check_standard, R.id.btn_main_KS_dictionary, R.id.btn_main_KS_inquiry};
		Class<?>[] screens = {KS_item.class, KS_verify_procedure.class, KS_judge.class, KS_term.class, KS_inquiry.class};
		// buttons and screens are paired by index.
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void the_i_icon_opens_app_info_whose_top_bar_closes_it() {
		MainActivity main = Host.open(MainActivity.class);
		shadowOf(main).getNextStartedActivity();
		main.findViewById(R.id.main_i_icon).performClick();
		App_profile profile = Host.open(shadowOf(main).getNextStartedActivity(), App_profile.class);
		profile.findViewById(R.id.topbar_profile).performClick();
		assertTrue(profile.isFinishing());
	}

	static void click_child(ExpandableListView list, int group, int child) {
		// A collapsed group's children have no flat position, so the group is expanded first.
		list.expandGroup(group);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
		// Clicking at the flat position makes the list call its OnChildClickListener, as a tap
		// would.
		list.performItemClick(null, flat, 0);
	}

	static String child_text(ExpandableListView list, int group, int child) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Builds the view straight from the adapter, without laying it out. The cast needs the
		// child layout's root to be the TextView.
		return ((TextView) adapter.getChildView(group, child, false, null, list)).getText().toString();
	}

	@Test
	public void a_procedure_step_opens_its_detail_screen() {
		KS_verify_procedure procedure = Host.open(KS_verify_procedure.class);
		ExpandableListView list = procedure.findViewById(R.id.ks_verify_procedure_listView);
		assertEquals(3, list.getExpandableListAdapter().getGroupCount());	// 화면이 있는 그룹 0, 1, 2
		// The sizes of the three rows of verify_child.
		int[] steps = {10, 8, 5};
		for (int group = 0; group < steps.length; group++)
			assertEquals(steps[group], list.getExpandableListAdapter().getChildrenCount(group));
		// Step 3 of group 0 must arrive as the extras 0 and 3.
		click_child(list, 0, 3);
		Intent detail = shadowOf(procedure).getNextStartedActivity();
		assertEquals(KS_verify_procedure_detail.class.getName(), detail.getComponent().getClassName());
		assertEquals(0, detail.getIntExtra("verify_groupPosition", -1));
		assertEquals(3, detail.getIntExtra("verify_childPosition", -1));
		procedure.findViewById(R.id.topbar_verify).performClick();
		assertTrue(procedure.isFinishing());
	}

	@Test
	public void a_field_expands_to_its_subfields() {
		KS_inquiry inquiry = Host.open(KS_inquiry.class);
		ExpandableListView list = inquiry.findViewById(R.id.ks_inquiry_listView);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		// Group views are read from the adapter the same way as child views.
		assertEquals("기계(B)", ((TextView) adapter.getGroupView(1, false, null, list)).getText().toString());
		assertEquals("기계기본(B01)", child_text(list, 1, 0));
		assertEquals("정보처리용어·일반(X01)", child_text(list, 20, 0));
		inquiry.findViewById(R.id.topbar_inquiry).performClick();
		assertTrue(inquiry.isFinishing());
	}
}
