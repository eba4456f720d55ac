/*
 * Robolectric tests for the queue of collection pages waiting to upload, the service that sends
 * them, and the screen that lists them. login signs Ann up, creates photos through Gallery and
 * logs her in. compose writes a collection from the main page, deletes chosen photo files just
 * before sending so the upload fails partway, and waits until no page is uploading and the queue
 * holds the expected count. The tests check progress rates, pause, resume and cancel from the
 * list, a queued page without photos, the list position during its refresh, and the EventUploadDao
 * storage rules directly.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AppHost;
import com.app.Family;
import com.app.adapter.UploadListAdapter;
import com.app.database.EventUploadDao;
import com.app.define.EventPageUpload;
import com.app.define.UserInfo;
import com.app.mypoy2.R;
import com.app.service.EventUploadService;
import com.app.util.AppPreferences;
import com.app.util.HttpUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UploadListTest {

	private final AppHost host = Family.host();
	/**
	 * Set by login; the tests that skip login use their own queue and user id 7 instead.
	 */
	private UserInfo ann;
	/**
	 * Paths returned by the latest Gallery.photos call; the tests index into it to choose which
	 * files compose deletes.
	 */
	private List<String> photos;
	/**
	 * Created by login and read by compose's wait and by the assertions.
	 */
	private EventUploadDao queue;

	/** Ann logs in with the named photos on her card. */
	private MainPageActivity login(String... names) throws Exception {
		ann = Family.signUp("Ann");
		photos = Gallery.photos(names);
		MainPageActivity main = Family.login(host, ann.getEmail());
		queue = new EventUploadDao(host.app());
		return main;
	}

	/** Writes a collection of the picked photos with the first as cover; the files in gone vanish before sending;
	 * waits until the upload stops with that many pages queued. */
	private void compose(MainPageActivity main, String title, int queued, File... gone) {
		main.ib_AddEvent.performClick();
		WriteEventABookActivity write = host.await(WriteEventABookActivity.class, 5000);
		// Opens the book's first page, picks photos 0 and 1, then taps img1, whose pending request
		// host.answer completes with a 9 by 9 bitmap in the data extra.
		write.scrollLayout.getChildAt(0).performClick();
		EventBookTest.pick(host, write, 0, 1);
		write.scrollLayout.getChildAt(0).findViewById(R.id.img1).performClick();
		host.answer(write, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)));
		((EditText) write.findViewById(R.id.event_title)).setText(title);
		((EditText) write.findViewById(R.id.myEditView)).setText(title + " text");
		// The files are deleted after they are picked but before the send, so those photos fail to
		// upload while their paths stay in the queue.
		for (File file : gone) {
			file.delete();
		}
		write.findViewById(R.id.my_navigation_but).performClick();
		assertTrue(host.until(write::isFinishing, 15000));
		// uploadingPageId returns to 0 once the service is no longer sending a page.
		assertTrue(host.until(() -> EventUploadService.uploadingPageId == 0 && queue.listByUser(ann.getUserId()).size() == queued, 15000));
	}

	@Test
	public void failedUploadsAreMarkedResumedOrCancelledAndTheListEmpties() throws Exception {
		MainPageActivity main = login("u1", "u2");
		// Only u2 is deleted, so u1 uploads, and one page stays queued with sendError 1 and only
		// u2's path left.
		compose(main, "Garden", 1, new File(photos.get(1)));
		EventPageUpload failed = (EventPageUpload) queue.listByUser(ann.getUserId()).get(0);
		assertEquals(1, (int) failed.getSendError());
		assertEquals(Arrays.asList(photos.get(1)), failed.getPhotos());
		// New names give the second collection files of its own.
		photos = Gallery.photos("h1", "h2");
		// Hall loses both files, so its page stays queued as well, for 2 in all.
		compose(host.await(MainPageActivity.class, 5000), "Hall", 2, new File(photos.get(0)), new File(photos.get(1)));

		// Menu row 3 opens the upload list.
		main.menuAdapter.getView(3, null, main.menuList).performClick();
		UploadListActivity uploads = host.await(UploadListActivity.class, 5000);
		UploadListAdapter rows = (UploadListAdapter) uploads.lv_list.getAdapter();
		View garden = rows.getView(0, null, uploads.lv_list), hall = rows.getView(1, null, uploads.lv_list);
		// Garden sent one of its two photos, shown as 50%; Hall sent none, shown as 0%.
		assertEquals("已上传 50%", ((TextView) garden.findViewById(R.id.tv_rate)).getText().toString());
		assertEquals("已上传 0%", ((TextView) hall.findViewById(R.id.tv_rate)).getText().toString());

		// After tv_edit is tapped, iv_close on Hall's row removes its page from the queue.
		uploads.findViewById(R.id.tv_edit).performClick();
		hall.findViewById(R.id.iv_close).performClick();
		assertEquals(1, queue.listByUser(ann.getUserId()).size());
		// Calling Gallery.photos again with the same names is done so that Garden's remaining file
		// exists when the upload resumes.
		Gallery.photos("u1", "u2");
		Button begin = (Button) garden.findViewById(R.id.btn_begin);
		assertEquals("开始", begin.getText().toString());
		begin.performClick();
		assertTrue(host.until(() -> uploads.lv_list.getAdapter().getCount() == 0, 20000));
		assertEquals(0, queue.listByUser(ann.getUserId()).size());
	}

	@Test
	public void runningUploadIsPausedAndResumed() throws Exception {
		MainPageActivity main = login("r1", "r2");
		// Both River files are deleted, so its page stays queued with both paths, and page keeps
		// its id for later checks.
		compose(main, "River", 1, new File(photos.get(0)), new File(photos.get(1)));
		int page = ((EventPageUpload) queue.listByUser(ann.getUserId()).get(0)).getPageId();
		photos = Gallery.photos("l1", "l2");
		compose(host.await(MainPageActivity.class, 5000), "Lake", 2, new File(photos.get(0)), new File(photos.get(1)));
		// Both name sets are created again so that every queued file exists when the upload
		// resumes.
		Gallery.photos("r1", "r2");
		Gallery.photos("l1", "l2");
		main.menuAdapter.getView(3, null, main.menuList).performClick();
		UploadListActivity uploads = host.await(UploadListActivity.class, 5000);
		Button begin = (Button) uploads.lv_list.getAdapter().getView(0, null, uploads.lv_list).findViewById(R.id.btn_begin);

		// The server's store object is read by reflection from AppHost's static server field. Its
		// lock is held on another thread because this thread must keep clicking meanwhile; held
		// signals the lock is taken, and release lets it go.
		Object store = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(AppHost.class, "server"), "store");
		CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
		new Thread(() -> {
			synchronized (store) { // the server answers nothing meanwhile: the upload stays in flight
				held.countDown();
				try {
					release.await();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}).start();
		try {
			held.await();
			Object before = HttpUtil.currentPost;
			begin.performClick();
			// A change in HttpUtil.currentPost shows that a new post request has started, so the
			// upload is in flight when pause is tapped.
			assertTrue(host.until(() -> HttpUtil.currentPost != before, 10000));
			assertEquals("暂停", begin.getText().toString());
			begin.performClick();
			assertEquals("开始", begin.getText().toString());
			// After the pause, the page must carry a nonzero sendError.
			assertTrue(host.until(() -> queue.getEventPage(page).getSendError() != 0, 10000));
		} finally {
			// release is counted down in finally, so the lock thread cannot stay blocked if an
			// assertion fails.
			release.countDown();
		}
		// A condition that is never true makes until just let 1000 ms pass after the server is
		// released.
		host.until(() -> false, 1000);
		// Both River paths are still queued after the paused attempt.
		assertEquals(2, queue.getEventPage(page).getPhotos().size());
		assertEquals(2, queue.listByUser(ann.getUserId()).size()); // the pause holds the next page too
		assertEquals(0, EventUploadService.uploadingPageId);
		// Tapping begin again resumes the upload; once it finishes the list is empty, and the
		// deleted page's photos read back as null.
		begin.performClick();
		assertTrue(host.until(() -> uploads.lv_list.getAdapter().getCount() == 0, 20000));
		assertEquals(null, queue.getEventPage(page).getPhotos());
	}

	@Test
	public void aQueuedPageWithoutPhotosIsDroppedAndTheUploadStops() {
		EventUploadDao queue = new EventUploadDao(host.app());
		new AppPreferences(host.app()).setUserId(7);
		// Page 51 points to a file that does not exist and page 52 has an empty photo list; both
		// belong to user 7 and event 50.
		for (int id = 51; id <= 52; id++) {
			EventPageUpload page = new EventPageUpload();
			page.setPageId(id);
			page.setEventId(50);
			page.setUserId(7);
			page.setPhotos(id == 51 ? Arrays.asList("/sd/gone.jpg") : Arrays.<String>asList());
			assertTrue(queue.saveEvent(page));
		}
		// The service starts with page 51 marked as uploading; the expected end drops 52, the page
		// without photos, keeps 51 queued, and resets uploadingPageId to 0.
		EventUploadService.uploadingPageId = 51;
		host.app().startService(new Intent(host.app(), EventUploadService.class));
		assertTrue(host.until(() -> EventUploadService.uploadingPageId == 0 && queue.listByUser(7).size() == 1, 15000));
		assertEquals(51, (int) ((EventPageUpload) queue.listByUser(7).get(0)).getPageId());
	}

	@Test
	public void listKeepsItsPlaceWhileItRefreshes() throws Exception {
		MainPageActivity main = login();
		// 30 pages, each with sendError 1, give the list enough rows to scroll to position 10.
		for (int i = 1; i <= 30; i++) {
			EventPageUpload page = new EventPageUpload();
			page.setPageId(900 + i);
			page.setEventId(900);
			page.setUserId(ann.getUserId());
			page.setContent("Page " + i);
			page.setSendError(1);
			queue.saveEvent(page);
		}
		main.menuAdapter.getView(3, null, main.menuList).performClick();
		UploadListActivity uploads = host.await(UploadListActivity.class, 5000);
		uploads.lv_list.setSelection(10);
		long start = SystemClock.uptimeMillis();
		assertTrue(host.until(() -> SystemClock.uptimeMillis() > start + 3500, 20000)); // the list has refreshed
		// The first visible row must still be 10, so the refresh must not send the list back to
		// the top.
		assertEquals(10, uploads.lv_list.getFirstVisiblePosition());
	}

	@Test
	public void queueKeepsEachPagesPhotosAndErrorUntilUploadedOrDeleted() {
		EventUploadDao queue = new EventUploadDao(host.app());
		EventPageUpload page = new EventPageUpload();
		page.setPageId(41);
		page.setEventId(40);
		page.setUserId(7);
		page.setContent("Lake");
		page.setTotalPic(2);
		page.setPhotos(Arrays.asList("/sd/a.jpg", "/sd/b.jpg"));
		// saveEvent returns true when the page is stored; listByUser filters by user id, so user 8
		// gets nothing.
		assertTrue(queue.saveEvent(page));
		EventPageUpload saved = (EventPageUpload) queue.listByUser(7).get(0);
		assertEquals(Arrays.asList("/sd/a.jpg", "/sd/b.jpg"), saved.getPhotos());
		assertEquals(2, (int) saved.getTotalPic());
		assertEquals(0, queue.listByUser(8).size());
		queue.updateSendError(41, 1);
		assertEquals(1, (int) queue.getEventPage(41).getSendError());
		// clearSendErrors sets the page's flag back to 0.
		queue.clearSendErrors();
		assertEquals(0, (int) queue.getEventPage(41).getSendError());
		// deletePhoto removes a single path from the page; getRemainingPics then reports 1 of the
		// 2 photos.
		queue.deletePhoto("/sd/a.jpg");
		assertEquals(Arrays.asList("/sd/b.jpg"), queue.getEventPage(41).getPhotos());
		assertEquals(1f, ((EventPageUpload) queue.listByUser(7).get(0)).getRemainingPics(), 0);
		queue.deleteEvent(41);
		assertEquals(0, queue.listByUser(7).size());
		// After deleteEvent, getEventPage still returns an object, but its photo list is null.
		assertEquals(null, queue.getEventPage(41).getPhotos());
		// Saving the same page id twice merges the photos: the second save adds c.jpg to a.jpg and
		// b.jpg for 3 paths, and the queue still holds a single page.
		page.setPageId(141);
		assertTrue(queue.saveEvent(page));
		page.setPhotos(Arrays.asList("/sd/c.jpg"));
		assertTrue(queue.saveEvent(page));
		assertEquals(1, queue.listByUser(7).size());
		assertEquals(3, queue.getEventPage(141).getPhotos().size());
	}
}
