/*
 * Drives KS_item through its first page, searches by name or number from the button or the done
 * action, field and subfield spinners, the period dialog, paging at the end of the list, the
 * detail screen and a keyword the server refuses. Each test opens a fresh screen and waits for its
 * first page; the helpers change spinners, text and dialog dates and then run every task out
 * before reading the KS_item_NO column.
 */
package com.Selnelor.project_2015;

import static com.Selnelor.project_2015.Host.run_all;
import static com.Selnelor.project_2015.Host.rows;
import static com.Selnelor.project_2015.Host.tap;
import static com.Selnelor.project_2015.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The standard search, its period dialog and the standard's detail, against the stub. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)	// 실제 글자 높이로 목록 한 화면에 20줄이 다 들어가지 않음
public class KS_itemTest {
	private KS_item item;
	private ListView list;

	@Before
	public void open_the_search() {
		item = Host.open(KS_item.class);
		list = item.findViewById(R.id.ks_item_listview_main);
		// Waits for the first page, so each test starts from 20 loaded rows.
		run_all();
	}

	private List<String> numbers() {
		return rows(list, R.id.KS_item_NO);
	}

	private void search(int mode, String keyword) {
		((Spinner) item.findViewById(R.id.spinner_standard_name_number)).setSelection(mode, false);
		// Changing the search mode may start work of its own, so that work is run out before the
		// keyword is typed. The tests use mode 0 for names and mode 1 for numbers.
		run_all();
		((EditText) item.findViewById(R.id.KS_item_search)).setText(keyword);
		item.findViewById(R.id.KS_item_search_button).performClick();
		run_all();
	}

	private static void assert_each_once(List<String> rows) {
		// The rows themselves are the failure message, so a duplicate can be seen in it.
		assertEquals(rows.toString(), rows.size(), new HashSet<String>(rows).size());
	}

	@Test
	public void on_open_the_first_twenty_standards_by_number_each_once() {
		List<String> rows = numbers();
		assertEquals(20, rows.size());
		List<String> sorted = new ArrayList<String>(rows);
		// Natural String order; it equals the shown order only if the page came sorted by number.
		sorted.sort(null);
		assertEquals(sorted, rows);
		assert_each_once(rows);
		assertEquals("KS A 0001", rows.get(0));
		// The date column is shown with spaces around each slash.
		assertEquals("2015 / 03 / 12", rows(list, R.id.KS_item_date).get(0));
	}

	@Test
	public void search_by_name_by_number_and_by_the_done_action() {
		search(0, "콘크리트");
		assertEquals(Arrays.asList("KS F 2405", "KS F 4009"), numbers());
		// Two results plus the footer, so position 2 is the footer, and tapping it must start no
		// screen.
		tap(list, 2);	// 목록 끝의 푸터
		assertNull(shadowOf(item).getNextStartedActivity());
		search(1, "ks x");	// 대문자로 바뀌어 보내짐
		assertEquals(Arrays.asList("KS X 1001", "KS X 6001"), numbers());
		EditText keyword = item.findViewById(R.id.KS_item_search);
		keyword.setText("KS B 0");
		// The done action searches the same way as the button.
		keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
		run_all();
		assertEquals(Arrays.asList("KS B 0001", "KS B 0052"), numbers());
	}

	@Test
	public void a_field_and_subfield_narrow_the_list_each_row_once() {
		((Spinner) item.findViewById(R.id.spinner_standard_classify)).setSelection(2, false);	// 기계(B), B01: 22건
		run_all();
		List<String> rows = numbers();
		// 22 standards match B01, but a page holds only 20.
		assertEquals(20, rows.size());
		assert_each_once(rows);
		assertEquals("KS B 0001", rows.get(0));
		((Spinner) item.findViewById(R.id.spinner_standard_minutely_classify)).setSelection(1, false);	// B02
		run_all();
		assertEquals(Arrays.asList("KS B 1002", "KS B 2012"), numbers());
		((Spinner) item.findViewById(R.id.spinner_standard_classify)).setSelection(21, false);	// 정보(Z): X 코드
		run_all();
		assertEquals(Arrays.asList(), numbers());	// 첫 하위분야 X01: 해당 표준 없음 (X02 아님)
		((Spinner) item.findViewById(R.id.spinner_standard_minutely_classify)).setSelection(4, false);	// X05
		run_all();
		assertEquals(Arrays.asList("KS X 6001"), numbers());
	}

	private void period(int button, int[] from, int[] to) {
		item.findViewById(R.id.KS_item_date_selection).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The months in from and to run from 1 to 12, while DatePicker counts them from 0, hence
		// the minus one. A null from leaves both pickers as they are.
		if (from != null) {
			((DatePicker) dialog.findViewById(R.id.ord_dt_picker)).updateDate(from[0], from[1] - 1, from[2]);
			((DatePicker) dialog.findViewById(R.id.chg_dt_picker)).updateDate(to[0], to[1] - 1, to[2]);
		}
		long now = SystemClock.uptimeMillis();
		// Only ACTION_DOWN is sent, so the dialog's buttons must act on the down event rather than
		// on a click.
		dialog.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		run_all();
	}

	@Test
	public void the_period_dialog_applies_removes_or_keeps_the_filter() {
		// 경계값과 같은 날짜(KS I 0404 제정일, KS A 9001 개정일)는 빠짐
		period(R.id.ks_item_custom_datepicker_ok, new int[] {1999, 9, 9}, new int[] {2015, 10, 10});
		assertEquals(Arrays.asList("KS A 0001", "KS S 1001"), numbers());
		assertEquals("1999/9/9~2015/10/10", text(item, R.id.KS_item_date_selection));
		// Cancel keeps both the earlier filter and its label, even after new dates were picked.
		period(R.id.ks_item_custom_datepicker_cancel, new int[] {1960, 1, 1}, new int[] {2020, 1, 1});
		assertEquals(Arrays.asList("KS A 0001", "KS S 1001"), numbers());
		assertEquals("1999/9/9~2015/10/10", text(item, R.id.KS_item_date_selection));
		// The all-periods button clears the filter and puts back the default label.
		period(R.id.ks_item_custom_datepicker_all_dt, null, null);
		assertEquals(20, numbers().size());
		assertEquals("기간선택(기본값:전체)", text(item, R.id.KS_item_date_selection));
	}

	private void scroll_to_end() {
		// The last position is the footer. Selecting it brings the list to its end, which asks for
		// the next page.
		list.setSelection(list.getCount() - 1);
		run_all();
	}

	@Test
	public void scrolling_to_the_end_loads_the_next_page_while_there_is_one() {
		list.setSelection(list.getCount() - 1);
		Host.run_background();	// 다음 페이지의 답이 왔으나 아직 목록에 들어가지 않음
		((EditText) item.findViewById(R.id.KS_item_search)).setText("콘크리트");
		item.findViewById(R.id.KS_item_search_button).performClick();
		run_all();
		// The late page is dropped, and only the new search's rows show.
		assertEquals(Arrays.asList("KS F 2405", "KS F 4009"), numbers());
		// An empty keyword in name mode lists every standard again.
		search(0, "");
		scroll_to_end();
		assertEquals(40, numbers().size());
		scroll_to_end();
		List<String> rows = numbers();
		// 51 standards in all, in pages of 20, 20 and 11.
		assertEquals(51, rows.size());
		assert_each_once(rows);
		assertEquals("KS X 6001", rows.get(50));
		scroll_to_end();
		// No next page is left, so reaching the end again loads nothing.
		assertEquals(51, numbers().size());
	}

	private String detail_field(String number) {
		search(1, number);
		tap(list, 0);
		// The intent started by the tap is opened as the detail screen.
		KS_item_detailed_show detail = Host.open(shadowOf(item).getNextStartedActivity(), KS_item_detailed_show.class);
		assertEquals(number, text(detail, R.id.ks_item_detailed_ks_no));
		String field = text(detail, R.id.ks_item_detailed_fld_code);
		// Only KS B 0001 has every field checked; the other numbers return just their field text.
		if (number.equals("KS B 0001")) {
			assertEquals("기계 제도", text(detail, R.id.ks_item_detailed_kor_name));
			assertEquals("Technical drawings for mechanical engineering", text(detail, R.id.ks_item_detailed_eng_name));
			assertEquals("국가기술표준원", text(detail, R.id.ks_item_detailed_dest));
			assertEquals("1967 / 09 / 30", text(detail, R.id.ks_item_detailed_ord_dt));
			assertEquals("2013 / 07 / 15", text(detail, R.id.ks_item_detailed_chg_dt));
			assertEquals("01.100.20", text(detail, R.id.ks_item_detailed_icscode));
			assertEquals("2013-0310", text(detail, R.id.ks_item_detailed_noticeno));
			assertEquals("기계 제도에 대하여 규정한다.", text(detail, R.id.ks_item_detailed_appl_area));
			detail.findViewById(R.id.topbar_item_detail).performClick();
			assertTrue(detail.isFinishing());
		}
		return field;
	}

	@Test
	public void a_tapped_row_opens_its_detail() {
		// The field shows as the field name and letter, then the subfield name and code.
		assertEquals("기계(B) - 기계기본(B01)", detail_field("KS B 0001"));
		assertEquals("수송기계(R) - 자동차일반(R01)", detail_field("KS R 0001"));
		// KS X 6001 lists under 정보(Z), although its subfield code starts with X.
		assertEquals("정보(Z) - 정보기기·데이터저장매체(X05)", detail_field("KS X 6001"));
	}

	@Test
	public void a_keyword_that_is_no_valid_pattern_is_refused_and_adds_no_row() {
		// "(" is no valid regular expression, so the server answers with an error and the list
		// stays empty.
		search(0, "(");
		assertEquals(0, numbers().size());
		item.findViewById(R.id.topbar_item).performClick();
		assertTrue(item.isFinishing());
	}
}
