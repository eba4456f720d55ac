/*
 * Drives the collection composer, WriteEventABookActivity, through picking album and camera
 * photos, cropping a cover, recording voice, and the toasts for missing input. It also covers
 * editing a page added to another member's collection. Static helpers build server data straight
 * through RelationApi, MessageApi and EventApi, so a test can start from family links and an
 * existing collection without using the UI. After a submit the composer finishes and uploads go
 * through EventUploadDao's queue. Tests therefore wait for that queue to be empty for the user
 * before they read pages back from the server.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.AppHost;
import com.app.Family;
import com.app.api.EventApi;
import com.app.api.MessageApi;
import com.app.api.RelationApi;
import com.app.database.EventUploadDao;
import com.app.define.EventPage;
import com.app.define.EventPhoto;
import com.app.define.MessageInfo;
import com.app.define.UserInfo;
import com.app.mypoy2.R;
import com.app.service.PortService;
import com.app.view.InputLayout;
import com.app.view.RecorderView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EventBookTest {

	private final AppHost host = Family.host();

	/**
	 * Works the MoreImageActivity picker: it waits for the album list, opens album 0, selects each
	 * given grid position and taps finish.
	 */
	static void pick(AppHost host, Activity writer, int... positions) {
		MoreImageActivity more = host.await(MoreImageActivity.class, 5000);
		host.until(() -> more.lv_list.getAdapter() != null, 3000);
		click(more.lv_list, 0);
		for (int i : positions) {
			click(more.gv_list, i);
		}
		more.tv_finish.performClick();
		host.turn();
		// Takes the picker launch off the writer's record of started activities, so a later peek
		// returns the next intent, such as the camera one.
		shadowOf(writer).getNextStartedActivityForResult();
	}

	/**
	 * A 64 by 48 JPEG in a temp file; its content only has to decode as an image.
	 */
	static File jpeg(String name) throws Exception {
		File file = File.createTempFile(name, ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	/** Each calls the other family, as their own devices would. */
	static void family(UserInfo a, UserInfo b) {
		// Two follow records, a to b and then b to a, each with relation id 29 and a trailing
		// comma after the single id.
		for (UserInfo[] pair : new UserInfo[][] {{a, b}, {b, a}}) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("FansID", pair[0].getUserId() + "");
			map.put("FollowIDs", pair[1].getUserId() + ",");
			map.put("RelationIDs", "29,");
			RelationApi.addFollows(map);
		}
	}

	/** A collection posted from the member's own device, with a cover, its first page's photos and maybe a voice note. */
	static MessageInfo collection(UserInfo who, String title, boolean voice, int photos) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PhotoURI", jpeg("cover").getPath());
		// The voice file holds only AMR header bytes. It is made even when voice is false, and
		// then an empty Sound value is sent.
		File sound = File.createTempFile("voice", ".amr");
		Files.write(sound.toPath(), new byte[] {'#', '!', 'A', 'M', 'R', '\n'});
		map.put("Sound", voice ? sound.getPath() : "");
		map.put("MsgType", "200");
		map.put("Title", title);
		map.put("Content", title + " story");
		map.put("GeoAddress", "Seaside");
		map.put("GeoPosition", "120.1,30.2");
		map.put("SubmitID", who.getUserId() + "");
		map.put("PhoneSource", "android");
		map.put("MsgAuthority", "0");
		map.put("UGID", "0");
		// The created message supplies the event id and first page id that each photo upload is
		// attached to.
		MessageInfo event = MessageApi.sendMessage(map);
		for (int i = 0; i < photos; i++) {
			HashMap<String, String> photo = new HashMap<String, String>();
			photo.put("EventID", event.getMsgID() + "");
			photo.put("EventPageID", event.getPageId() + "");
			photo.put("SubmitID", who.getUserId() + "");
			photo.put("PhotoURI", jpeg("photo").getPath());
			EventApi.uploadEventPhoto(photo);
		}
		return event;
	}

	/**
	 * The collection's pages as the viewer sees them; the edit test reads the added member's page
	 * at index 1.
	 */
	static List<EventPage> pages(MessageInfo event, UserInfo viewer) {
		HashMap<String, String> ask = new HashMap<String, String>();
		ask.put("EventID", event.getMsgID() + "");
		ask.put("UserID", viewer.getUserId() + "");
		return EventApi.getEventList(ask);
	}

	static ShowEventGroupActivity open(AppHost host, MainPageActivity main) {
		assertTrue(host.until(() -> main.adapter.getCount() > 0, 15000));
		// Clicks position 1 of the main list, then waits until the collection screen has its page
		// list.
		main.list.performItemClick(main.list, 1, 0);
		ShowEventGroupActivity show = host.await(ShowEventGroupActivity.class, 5000);
		assertTrue(host.until(() -> show.EventList != null, 15000));
		return show;
	}

	/**
	 * Builds a fresh row view for the position and clicks it, so rows do not need to be laid out
	 * on screen.
	 */
	static void click(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
	}

	/** Holds the record button for a while; the system's recorder leaves a file behind. */
	static String record(AppHost host, InputLayout input) throws Exception {
		// Opens the voice panel; the click at the end closes it again.
		input.voiceLayout.performClick();
		RecorderView recorder = input.recorderView;
		recorder.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// lastRecording holds the file name once recording has started, and String.valueOf keeps
		// the check from failing while it is still null.
		assertTrue(host.until(() -> String.valueOf(RecorderView.lastRecording).endsWith(".amr"), 5000));
		// The condition is never true, so this only waits 300 ms with the button held down.
		host.until(() -> false, 300);
		recorder.recordButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		// The recorded file is overwritten with AMR header bytes plus three data bytes, so it has
		// known content.
		File sound = new File(Environment.getExternalStorageDirectory(), "mypoy2/sound/" + RecorderView.lastRecording);
		try (FileOutputStream out = new FileOutputStream(sound)) {
			out.write(new byte[] {'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3});
		}
		input.voiceLayout.performClick();
		return sound.getPath();
	}

	@Test
	public void memberCreatesCollectionWithAlbumAndCameraPhotosCoverAndVoice() throws Exception {
		UserInfo ann = Family.signUp("Ann");
		List<String> photos = Gallery.photos("beach", "hill");
		MainPageActivity main = Family.login(host, ann.getEmail());
		main.ib_AddEvent.performClick();
		WriteEventABookActivity write = host.await(WriteEventABookActivity.class, 5000);

		// While no photos are listed, child 0 of scrollLayout is the add tile.
		write.scrollLayout.getChildAt(0).performClick();
		pick(host, write, 0, 1);
		write.inputLayout.cameraLayout.performClick();
		// The camera entry in the dialog is found by its label text.
		AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
		Intent camera = shadowOf(write).peekNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A JPEG is written to the output path the camera intent names, and RESULT_OK is returned;
		// with the two album photos the count becomes 3.
		Files.copy(jpeg("shot").toPath(), new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		host.answer(write, Activity.RESULT_OK, null);
		assertEquals("3", write.img_count.getText().toString());
		View first = write.scrollLayout.getChildAt(0);
		first.findViewById(R.id.img1).performClick();
		Bitmap cover = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// Tapping a photo starts a crop. Answering with a bitmap in data returns the crop intent,
		// whose data path is the first album photo.
		Intent crop = host.answer(write, Activity.RESULT_OK, new Intent().putExtra("data", cover));
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(photos.get(0), crop.getData().getPath());
		host.turn();
		assertEquals("封面.1.", ((TextView) first.findViewById(R.id.img1_text)).getText().toString());

		record(host, write.inputLayout);
		((EditText) write.findViewById(R.id.event_title)).setText("Summer");
		((EditText) write.findViewById(R.id.myEditView)).setText("Two days by the sea");
		try (FileOutputStream out = new FileOutputStream(photos.get(1))) { // a 12-megapixel photo
			Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		write.findViewById(R.id.my_navigation_but).performClick();
		assertTrue(host.until(write::isFinishing, 15000));
		// The picked photo is decoded again after sending. Any downscaling of the 4000 by 3000
		// image must keep at least 1280 times 720 pixels, and the assertion message shows the
		// actual size.
		Bitmap sent = BitmapFactory.decodeFile(photos.get(1));
		assertTrue(sent.getWidth() + "x" + sent.getHeight(), sent.getWidth() * sent.getHeight() >= 1280 * 720);
		// The composer returns code 200; the test hands that same code to the main screen once the
		// upload queue is empty.
		assertEquals(200, shadowOf(write).getResultCode());

		EventUploadDao queue = new EventUploadDao(host.app());
		assertTrue(host.until(() -> queue.listByUser(ann.getUserId()).isEmpty(), 20000));
		host.answer(main, 200, null);
		assertTrue(host.until(() -> main.adapter.getCount() > 0, 15000));
		MessageInfo event = (MessageInfo) main.adapter.getItem(0);
		assertEquals("Summer", event.getTitle());
		assertTrue(event.getSound() != null && event.getPhoto() != null);
		// Two album photos and the camera shot make three photos on the first page.
		assertEquals(3, pages(event, ann).get(0).getPhotos().size());
		String diary = String.join("", java.util.Collections.nCopies(1500, "海")); // a long story: the answer outgrows one read
		assertEquals(diary, Posts.post(ann, "200", "Diary", diary).getContent());
	}

	@Test
	public void memberAddsHisPageToFamilyCollectionThenEditsIt() throws Exception {
		UserInfo ann = Family.signUp("Ann"), bob = Family.signUp("Bob");
		// Ann and Bob follow each other as family, so Bob sees Ann's collection and may add a page
		// to it.
		family(ann, bob);
		MessageInfo event = collection(ann, "Picnic", false, 1);
		Gallery.photos("p1", "p2", "p3");
		MainPageActivity main = Family.login(host, bob.getEmail());
		ShowEventGroupActivity show = open(host, main);
		// Bob has no page yet, so gongtongweihu is enabled and gongtongbianji is not; once he has
		// added one, the two swap.
		assertTrue(show.gongtongweihu.isEnabled());
		assertTrue(!show.gongtongbianji.isEnabled());
		show.gongtongweihu.performClick();
		WriteEventABookActivity write = host.await(WriteEventABookActivity.class, 5000);
		assertEquals("Picnic", write.event_theme.getText().toString());
		write.scrollLayout.getChildAt(0).performClick();
		pick(host, write, 0, 1);
		write.myEditView.setText("Our lunch");
		write.findViewById(R.id.my_navigation_but).performClick();
		assertTrue(host.until(write::isFinishing, 15000));
		EventUploadDao queue = new EventUploadDao(host.app());
		assertTrue(host.until(() -> queue.listByUser(bob.getUserId()).isEmpty(), 20000));
		// Bob's page comes second and holds the two album photos he picked.
		EventPage mine = pages(event, bob).get(1);
		assertEquals("Our lunch", mine.getContent());
		assertEquals(2, mine.getPhotos().size());

		show = open(host, (MainPageActivity) host.await(MainPageActivity.class, 5000));
		assertEquals(2, show.EventList.size());
		assertTrue(show.gongtongbianji.isEnabled() && !show.gongtongweihu.isEnabled());
		show.gongtongbianji.performClick();
		WriteEventABookActivity edit = host.await(WriteEventABookActivity.class, 5000);
		// The edit screen shows Bob's two server photos and the add tile.
		assertEquals(3, edit.scrollLayout.getChildCount());
		edit.scrollLayout.getChildAt(2).performClick();
		pick(host, edit, 2);
		// Removes the first server photo; the loop at the end checks that its id does not come
		// back.
		edit.scrollLayout.getChildAt(0).findViewById(R.id.quit_btn).performClick();
		edit.myEditView.setText("Our long lunch");
		edit.scrollLayout.getChildAt(2).performClick();
		pick(host, edit, 0);
		assertEquals(4, edit.scrollLayout.getChildCount()); // the kept server photo, two new ones, the add tile
		edit.scrollLayout.getChildAt(2).findViewById(R.id.quit_btn).performClick(); // the second new photo is taken off again
		edit.findViewById(R.id.my_navigation_but).performClick();
		assertTrue(host.until(edit::isFinishing, 15000));
		assertTrue(host.until(() -> queue.listByUser(bob.getUserId()).isEmpty(), 20000));
		List<EventPage> after = pages(event, bob);
		// Editing still leaves two pages, so Bob's page is replaced rather than a new one added;
		// it keeps one server photo and one new photo.
		assertEquals(2, after.size());
		assertEquals("Our long lunch", after.get(1).getContent());
		assertEquals(2, after.get(1).getPhotos().size());
		int removed = ((EventPhoto) mine.getPhotos().get(0)).getId();
		for (Object photo : after.get(1).getPhotos()) {
			assertTrue(((EventPhoto) photo).getId() != removed);
		}
	}

	@Test
	public void collectionNeedsTitleTextCoverAndPhoto() throws Exception {
		List<String> photos = Gallery.photos("c1", "c2");
		WriteEventABookActivity write = host.launch(WriteEventABookActivity.class, null);
		View send = write.findViewById(R.id.my_navigation_but);
		// Each send stops at the first missing item, in this order: title, content, cover, then
		// photos.
		send.performClick();
		assertEquals("请为珍藏集填写标题", ShadowToast.getTextOfLatestToast());
		write.event_theme.setText("Walk");
		send.performClick();
		assertEquals("请为珍藏集输入些内容", ShadowToast.getTextOfLatestToast());
		write.myEditView.setText("Along the river");
		write.scrollLayout.getChildAt(0).performClick();
		pick(host, write, 0, 1);
		send.performClick();
		assertEquals("请单击上传的图片，为珍藏集设置封面", ShadowToast.getTextOfLatestToast());
		// Removing c1 leaves c2 first; cropping it makes c2 the cover, and removing c2 then leaves
		// no photos.
		write.scrollLayout.getChildAt(0).findViewById(R.id.quit_btn).performClick();
		write.scrollLayout.getChildAt(0).findViewById(R.id.img1).performClick();
		Intent crop = host.answer(write, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)));
		assertEquals(photos.get(1), crop.getData().getPath());
		write.scrollLayout.getChildAt(0).findViewById(R.id.quit_btn).performClick();
		send.performClick();
		assertEquals("上传的图片不能为空", ShadowToast.getTextOfLatestToast());
		// The refused send leaves PortService.pendingPhotos empty and the composer open.
		assertTrue(PortService.pendingPhotos.isEmpty() && !write.isFinishing());
	}

	@Test
	public void composerOpensWhenTheCameraFileCannotBeMade() throws Exception {
		// A plain file named mypoy2 takes the place of the app folder, so the camera file cannot
		// be made; the composer still opens with only its add tile.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "mypoy2").createNewFile()); // the card takes no app folder
		WriteEventABookActivity write = host.launch(WriteEventABookActivity.class, null);
		assertEquals(1, write.scrollLayout.getChildCount());
	}

	@Test
	public void cameraPhotoThatCannotBeSavedIsNotListed() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "mypoy2/WriteEvent");
		folder.getParentFile().mkdirs();
		assertTrue(folder.createNewFile()); // the card takes no copy of the photo
		WriteEventABookActivity write = host.launch(WriteEventABookActivity.class, null);
		write.inputLayout.cameraLayout.performClick();
		AppHost.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
		Intent camera = shadowOf(write).peekNextStartedActivityForResult().intent;
		Files.copy(jpeg("shot").toPath(), new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// The copy of the photo cannot be saved, so a toast is shown and the count stays 0.
		host.answer(write, Activity.RESULT_OK, null);
		assertEquals("照片保存失败", ShadowToast.getTextOfLatestToast());
		assertEquals("0", write.img_count.getText().toString());
	}
}
