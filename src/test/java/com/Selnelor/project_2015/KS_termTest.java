/*
 * Drives KS_term through its first page of terms, paging at the end of the list, search by part of
 * a term, a page that arrives after a new search has started, an English name of NULL and the
 * detail of a tapped term. Term rows reuse the ids of the standard rows: the Korean name is in
 * KS_item_KOR_name and the English name in KS_item_NO.
 */
package com.Selnelor.project_2015;

import static com.Selnelor.project_2015.Host.rows;
import static com.Selnelor.project_2015.Host.run_all;
import static com.Selnelor.project_2015.Host.tap;
import static com.Selnelor.project_2015.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The term search and the term's detail, against the stub. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)	// 실제 글자 높이로 목록 한 화면에 20줄이 다 들어가지 않음
public class KS_termTest {
	private KS_term term;
	private ListView list;

	@Before
	public void open_the_dictionary() {
		term = Host.open(KS_term.class);
		list = term.findViewById(R.id.ks_term_listview_main);
		// Waits for the first page of 20.
		run_all();
	}

	private List<String> terms() {
		return rows(list, R.id.KS_item_KOR_name);
	}

	@Test
	public void on_open_twenty_terms_then_the_next_page_at_the_end_and_no_more() {
		assertEquals(20, terms().size());
		assertEquals("가공 경화", terms().get(0));
		// The first end of the list loads the second page; the second end finds no next page and
		// adds nothing.
		for (int page = 0; page < 2; page++) {
			list.setSelection(list.getCount() - 1);
			run_all();
		}
		// 25 terms in all, 20 on the first page and then 5.
		assertEquals(25, terms().size());
		assertEquals("포장", terms().get(24));
	}

	@Test
	public void search_by_part_of_a_term_from_the_button_and_the_done_action() {
		EditText keyword = term.findViewById(R.id.KS_term_search);
		keyword.setText("강도");
		term.findViewById(R.id.KS_term_search_button).performClick();
		run_all();
		// Matching is on any part of the term, so both terms containing 강도 come back.
		assertEquals(Arrays.asList("강도", "인장 강도"), terms());
		keyword.setText("절연");
		keyword.onEditorAction(EditorInfo.IME_ACTION_DONE);
		run_all();
		assertEquals(Arrays.asList("절연 저항"), terms());
		assertEquals(Arrays.asList("insulation resistance"), rows(list, R.id.KS_item_NO));
		// With one result, position 1 is the footer.
		tap(list, 1);	// 목록 끝의 푸터
		assertNull(shadowOf(term).getNextStartedActivity());
	}

	@Test
	public void a_new_search_drops_the_page_still_loading() {
		list.setSelection(list.getCount() - 1);
		Host.run_background();	// 다음 페이지의 답이 왔으나 아직 목록에 들어가지 않음
		((EditText) term.findViewById(R.id.KS_term_search)).setText("강도");
		term.findViewById(R.id.KS_term_search_button).performClick();
		run_all();
		// The new search's rows replace the late page rather than joining it.
		assertEquals(Arrays.asList("강도", "인장 강도"), terms());
	}

	@Test
	public void an_english_name_of_NULL_shows_empty() {
		((EditText) term.findViewById(R.id.KS_term_search)).setText("내식성");
		term.findViewById(R.id.KS_term_search_button).performClick();
		run_all();
		// The row shows no text rather than the word NULL.
		assertEquals(Arrays.asList(""), rows(list, R.id.KS_item_NO));
	}

	@Test
	public void a_tapped_term_opens_its_detail() {
		tap(list, 3);	// 강도
		KS_term_detailed_show detail = Host.open(shadowOf(term).getNextStartedActivity(), KS_term_detailed_show.class);
		assertEquals("강도", text(detail, R.id.ks_term_detailed_termKor));
		assertEquals("strength", text(detail, R.id.ks_term_detailed_termEng));
		assertEquals("재료 시험 용어", text(detail, R.id.ks_term_detailed_KorName));
		assertEquals("Glossary of terms for material testing", text(detail, R.id.ks_term_detailed_engName));
		// The field shows here as its bare code, unlike on the standard detail screen.
		assertEquals("B01", text(detail, R.id.ks_term_detailed_fldCode));
		assertEquals("KS B 0801", text(detail, R.id.ks_term_detailed_ksNo));
		assertEquals("재료가 외력에 견디는 능력", text(detail, R.id.ks_term_detailed_definition));
		detail.findViewById(R.id.topbar_term_detail).performClick();
		assertTrue(detail.isFinishing());
		// Each top bar finishes its own screen.
		term.findViewById(R.id.topbar_term).performClick();
		assertTrue(term.isFinishing());
	}
}
