/*
 * Gives the tests one way to open a screen. It starts the server from KS_api_stub, sends the app's
 * AsyncTasks to a shared paused executor and builds the activity through Robolectric. run_all and
 * run_background then advance the main looper and that executor, in that order, while tap and rows
 * drive and read lists the way a user would.
 */
package com.Selnelor.project_2015;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ks_stub.KS_api_stub;

/**
 * Starts screens on Robolectric, with the stub of the API and form server running. The app's
 * AsyncTasks run on a paused executor, so that their background work runs only in run_all(), after
 * what the screen does on its own thread, as on a slow network.
 */
final class Host {
	/**
	 * One executor for every screen opened through Host; it runs nothing until runAll is called.
	 */
	private static final PausedExecutorService background = new PausedExecutorService();

	private Host() {
	}

	static <T extends Activity> T open(Class<T> type) {
		return open(new Intent(RuntimeEnvironment.getApplication(), type), type);
	}

	/** Opens the screen that an intent of the app names. */
	static <T extends Activity> T open(Intent intent, Class<T> type) {
		// Fails when the intent names another class, so an intent taken from
		// getNextStartedActivity proves which screen was started.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		try {
			KS_api_stub.start();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// Set before the activity is built, so tasks started in onCreate already go to the paused
		// executor.
		ShadowPausedAsyncTask.overrideExecutor(background);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper and the background tasks until neither has work left. */
	static void run_all() {
		do {
			// Each round idles the main looper for 50 ms and then runs the queued tasks. A round
			// that ran any task repeats, since the results it posts to the main thread may start
			// more work, such as the next page.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		} while (background.runAll() > 0);
	}

	/** Runs what the screen does first and then the background tasks, leaving their results unshown. */
	static void run_background() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// A single pass: results that tasks post back to the main thread stay queued until the
		// next idle.
		background.runAll();
	}

	/** Taps the row at a list position, as a finger does, through the list's own touch handling. */
	static void tap(ListView list, int position) {
		// getChildAt counts only the rows on screen, so the adapter position is offset by the
		// first visible one.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));	// 눌림 표시가 끝난 뒤에 클릭
		run_all();
	}

	/** The text of one view in each row of a list, footer left out. */
	static List<String> rows(ListView list, int text) {
		ListAdapter adapter = list.getAdapter();
		List<String> rows = new ArrayList<String>();
		// The footer sits at the end of the adapter's count and is dropped; each row is built
		// fresh with no view to reuse.
		for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++)
			rows.add(((TextView) adapter.getView(i, null, list).findViewById(text)).getText().toString());
		return rows;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
