/*
 * Checks KS_verify_procedure_detail screen by screen: for each group and step in SCREENS, the
 * title in its top bar, which of up to five images it holds, that each image is zoomable, and that
 * the top bar closes the screen. Other tests cover a position that has no screen, the form
 * download with its progress dialog and failure toast, the website button, and the KS_judge
 * buttons that open group 5 steps, which are not in the list.
 */
package com.Selnelor.project_2015;

import static com.Selnelor.project_2015.Host.run_all;
import static com.Selnelor.project_2015.Host.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The procedure's detail screens, the form download, the website link and the judgement topics. */
@RunWith(RobolectricTestRunner.class)
public class KS_verify_procedure_detailTest {

	/**
	 * Builds the intent that KS_verify_procedure.onChildClick would send, with the same two int
	 * extras.
	 */
	static KS_verify_procedure_detail open(int group, int child) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KS_verify_procedure_detail.class);
		intent.putExtra("verify_groupPosition", group);
		intent.putExtra("verify_childPosition", child);
		return Host.open(intent, KS_verify_procedure_detail.class);
	}

	// {그룹, 단계, 상단 바 id, 이미지 수}
	private static final int[][] SCREENS = {
		{0, 0, R.id.topbar_verify00, 3}, {0, 1, R.id.topbar_verify01, 3}, {0, 2, R.id.topbar_verify02, 2},
		{0, 3, R.id.topbar_verify03, 2}, {0, 4, R.id.topbar_verify04, 2}, {0, 5, R.id.topbar_verify05, 2},
		{0, 6, R.id.topbar_verify06, 2}, {0, 7, R.id.topbar_verify07, 1}, {0, 8, R.id.topbar_verify08, 1},
		{0, 9, R.id.topbar_verify09, 3}, {1, 0, R.id.topbar_verify10, 2}, {1, 1, R.id.topbar_verify11, 2},
		{1, 2, R.id.topbar_verify12, 3}, {1, 3, R.id.topbar_verify13, 1}, {1, 4, R.id.topbar_verify14, 2},
		{1, 5, R.id.topbar_verify15, 1}, {1, 6, R.id.topbar_verify16, 5}, {1, 7, R.id.topbar_verify17, 2},
		{2, 0, R.id.topbar_verify20, 2}, {2, 1, R.id.topbar_verify21, 3}, {2, 2, R.id.topbar_verify22, 2},
		{2, 3, R.id.topbar_verify23, 2}, {2, 4, R.id.topbar_verify24, 1}, {5, 2, R.id.topbar_verify52, 1},
		{5, 3, R.id.topbar_verify53, 1}, {5, 4, R.id.topbar_verify54, 2}, {5, 6, R.id.topbar_verify56, 1},
		{5, 7, R.id.topbar_verify57, 1}};
	// 목록에 없는 그룹 5 (KS_judge 에서 열림)의 상단 바 제목
	private static final String[] JUDGE_TITLES = {null, null, "결함 구분", "판정 방법", "시료 채취", null, "개선 조치", "최종 판정"};
	/**
	 * Image ids in order; a screen with n images must have exactly the first n of them.
	 */
	private static final int[] IMAGES = {R.id.verify_image_00, R.id.verify_image_01, R.id.verify_image_02,
		R.id.verify_image_03, R.id.verify_image_04};

	@Test
	public void each_step_opens_its_screen_with_zoomable_images_and_its_top_bar_closes_it() {
		for (int[] screen : SCREENS) {
			KS_verify_procedure_detail detail = open(screen[0], screen[1]);
			String where = screen[0] + "/" + screen[1];
			// Group 5 is absent from verify_child, so its titles come from JUDGE_TITLES by step
			// index.
			String title = screen[0] == 5 ? JUDGE_TITLES[screen[1]] : KS_verify_procedure.verify_child[screen[0]][screen[1]];
			assertEquals(where, title, text(detail, screen[2]));
			for (int i = 0; i < IMAGES.length; i++) {
				ImageView image = detail.findViewById(IMAGES[i]);
				assertEquals(where + " image " + i, i < screen[3], image != null);
				if (image != null) {
					assertTrue(where, image.getDrawable() != null);
					assertEquals(where, ImageView.ScaleType.MATRIX, image.getScaleType());	// PhotoView이 붙음
				}
			}
			// Each screen's top bar finishes it.
			detail.findViewById(screen[2]).performClick();
			assertTrue(where, detail.isFinishing());
		}
		KS_verify_procedure_detail none = open(3, 0);	// 화면이 없는 위치
		// With no layout for this position, the content is a single TextView holding the message.
		TextView shown = (TextView) ((ViewGroup) none.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("이 단계는 상세 페이지가 없습니다.", shown.getText().toString());
		assertNull(none.findViewById(R.id.verify_image_00));
	}

	@Test
	public void a_form_downloads_into_the_documents_folder_with_a_progress_dialog() throws Exception {
		File folder = new File("/sdcard/KS관련 문서/");
		File form = new File(folder, "1-2. 서비스인증 신청서.hwp");
		// The file is deleted before the folder, since delete removes only an empty folder. The
		// download must then create the folder itself.
		form.delete();
		folder.delete();
		KS_verify_procedure_detail detail = open(0, 6);
		detail.findViewById(R.id.btn_download_06_02).performClick();
		Dialog progress = ShadowDialog.getLatestDialog();
		// Still shown, because the download waits on the paused executor.
		assertTrue(progress.isShowing());
		run_all();
		assertFalse(progress.isShowing());
		// The saved file must equal, byte for byte, the one the server sends for
		// download_06_02.hwp.
		assertArrayEquals(Files.readAllBytes(new File("stubs/ks_form/download_06_02.hwp").toPath()), Files.readAllBytes(form.toPath()));
		// A successful download shows no toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		form.delete();
		form.mkdir();	// 쓸 수 없는 자리: 실패를 알림
		detail.findViewById(R.id.btn_download_06_02).performClick();
		run_all();
		// On failure the dialog is closed too, and a toast says the download failed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("다운로드에 실패했습니다.", ShadowToast.getTextOfLatestToast());
		form.delete();
		folder.delete();
	}

	@Test
	public void the_website_button_opens_the_KS_certification_site() {
		KS_verify_procedure_detail detail = open(0, 6);
		detail.findViewById(R.id.btn_KS_system_website).performClick();
		Intent browser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The button opens the site through a view intent.
		assertEquals(Uri.parse("https://www.ksmark.or.kr/main.do"), browser.getData());
	}

	@Test
	public void each_judgement_topic_opens_its_step() {
		KS_judge judge = Host.open(KS_judge.class);
		// Each row is {button, group, step}. Buttons 01, 05 and 10 reuse steps of group 0, and the
		// rest open group 5.
		int[][] topics = {{R.id.btn_judge_01, 0, 6}, {R.id.btn_judge_02, 5, 2}, {R.id.btn_judge_03, 5, 3},
			{R.id.btn_judge_04, 5, 4}, {R.id.btn_judge_05, 0, 3}, {R.id.btn_judge_06, 5, 6}, {R.id.btn_judge_07, 5, 7},
			{R.id.btn_judge_10, 0, 9}};
		// getNextStartedActivity takes the started intents in order, so each click is checked
		// against its own intent.
		for (int[] topic : topics) {
			judge.findViewById(topic[0]).performClick();
			Intent step = shadowOf(judge).getNextStartedActivity();
			assertEquals(KS_verify_procedure_detail.class.getName(), step.getComponent().getClassName());
			assertEquals(topic[1], step.getIntExtra("verify_groupPosition", -1));
			assertEquals(topic[2], step.getIntExtra("verify_childPosition", -1));
		}
		judge.findViewById(R.id.topbar_judge).performClick();
		assertTrue(judge.isFinishing());
	}
}
