/*
 * Tests face reactions on family posts, the list of who reacted, and deleting one's own post from
 * the main timeline. The faces and face helpers talk to MessageApi directly, to set up or check
 * reactions without the screens. The tests log a member in and tap face icons on timeline rows, in
 * the popup and on the post detail screen. They then poll the server or the adapters until the
 * expected state appears. The row helper scrolls a list so that the child view for a given
 * position exists before it is used.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.app.AppHost;
import com.app.Family;
import com.app.api.MessageApi;
import com.app.define.ActionButtons;
import com.app.define.MessageFace;
import com.app.define.MessageInfo;
import com.app.define.UserInfo;
import com.app.mypoy2.R;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacesTest {

	private final AppHost host = Family.host();

	/**
	 * Fetches the reactions on a post as the given viewer sees them.
	 */
	static List<MessageFace> faces(UserInfo viewer, MessageInfo post) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("MsgID", "" + post.getMsgID());
		map.put("UserID", "" + viewer.getUserId());
		return MessageApi.fetchFaces(map);
	}

	/**
	 * Records a reaction on a post straight through the API.
	 */
	static void face(UserInfo by, MessageInfo post, String face) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("MsgID", "" + post.getMsgID());
		map.put("UserID", "" + by.getUserId());
		map.put("FaceID", face);
		MessageApi.addFace(map);
	}

	@Test
	public void reactsWithFacesAndSeesWhoReacted() throws Exception {
		UserInfo ann = Family.signUp("Ann"), bob = Family.signUp("Bob"), cat = Family.signUp("Cat");
		Posts.family(ann, bob);
		Posts.family(cat, bob);
		final MessageInfo post = Posts.thought(bob, "new puppy");
		face(cat, post, "5");
		final MainPageActivity main = Family.login(host, ann.getEmail());
		ListView list = main.list;
		// The list has a header view at child 0, so more than one child means the post's row has
		// been laid out at child 1.
		assertTrue(host.until(() -> main.adapter.getCount() == 1 && list.getChildCount() > 1, 10000));
		list.getChildAt(1).findViewById(R.id.iv_face).performClick();
		assertTrue(main.adapter.mPop.isShowing());
		// The condition never holds, so this waits out the full 1000 ms while the popup settles
		// before its icon is tapped.
		host.until(() -> false, 1000);
		ActionButtons.thirdIcon.performClick();
		assertTrue(host.until(() -> faces(ann, post).size() == 2, 10000));
		for (MessageFace face : faces(ann, post)) {
			// Ann's reaction from the third popup icon is expected to be stored as type 3, while
			// Cat's keeps type 5.
			assertEquals(face.getUserID().equals(ann.getUserId()) ? 3 : 5, face.getFaceType());
		}

		// MessId is passed as a string here, and the screen is expected to list both people who
		// reacted.
		final AllLookUsr who = host.launch(AllLookUsr.class, new Intent().putExtra("MessId", "" + post.getMsgID()));
		ListView people = (ListView) who.findViewById(R.id.exlis11);
		assertTrue(host.until(() -> people.getAdapter() != null && people.getAdapter().getCount() == 2, 10000));
	}

	/** Opening a relative's post makes the member its viewer, who can then react from the detail screen. */
	@Test
	public void viewerReactsFromPostDetail() throws Exception {
		UserInfo ann = Family.signUp("Ann"), bob = Family.signUp("Bob");
		Posts.family(ann, bob);
		final MessageInfo post = Posts.thought(bob, "garden");
		final MainPageActivity main = Family.login(host, ann.getEmail());
		assertTrue(host.until(() -> main.adapter.getCount() == 1, 10000));
		// Position 1 skips the header, so this opens Bob's post.
		main.list.performItemClick(null, 1, 0);
		final MsgCommentActivity detail = host.await(MsgCommentActivity.class, 5000);
		// Once the detail screen has loaded, Ann is its single recorded viewer.
		assertTrue(host.until(() -> detail.guestAdapter != null && detail.guestAdapter.getCount() == 1, 10000));
		detail.findViewById(R.id.iv_facesmall).performClick();
		detail.pop.view.findViewById(R.id.face_xin).performClick();
		// The face_xin icon is expected to store a single reaction of type 5.
		assertTrue(host.until(() -> faces(bob, post).size() == 1 && faces(bob, post).get(0).getFaceType() == 5, 10000));
	}

	/** The user scrolls the list to the row at position (header included) and gives its view. */
	static View row(AppHost host, ListView list, int position) {
		list.setSelection(position);
		assertTrue(host.until(() -> list.getFirstVisiblePosition() <= position && list.getLastVisiblePosition() >= position, 3000));
		// Child views exist only for visible rows, so the child index is the position minus the
		// first visible position, for example position 2 with row 1 first visible gives child 1.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	@Test
	public void deletesOwnPostFromTimeline() throws Exception {
		UserInfo ann = Family.signUp("Ann"), bob = Family.signUp("Bob");
		Posts.family(ann, bob);
		Posts.thought(bob, "not mine");
		Posts.thought(ann, "mine");
		final MainPageActivity main = Family.login(host, ann.getEmail());
		ListView list = main.list;
		assertTrue(host.until(() -> main.adapter.getCount() == 2, 10000));
		// Ann's post is newer and sits at position 1, so position 2 is Bob's post, and deleting it
		// must leave the popup open with nothing removed.
		row(host, list, 2).findViewById(R.id.iv_face).performClick();
		main.adapter.mPop.getContentView().findViewById(R.id.userBagde).performClick();
		assertTrue(main.adapter.mPop.isShowing());
		row(host, list, 2).findViewById(R.id.iv_face).performClick();
		// The face icon on row 2 is tapped again before row 1's, so that row 1 is the one whose
		// popup is open when delete is clicked.
		row(host, list, 1).findViewById(R.id.iv_face).performClick();
		main.adapter.mPop.getContentView().findViewById(R.id.userBagde).performClick();
		assertTrue(host.until(() -> main.adapter.getCount() == 1, 10000));
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("not mine", ((MessageInfo) main.adapter.getItem(0)).getContent());
	}

	/** A refresh lands while the delete is on its way and shifts the rows; the confirmation still takes the deleted post. */
	@Test
	public void deleteConfirmedAfterARefreshRemovesThatPost() throws Exception {
		UserInfo ann = Family.signUp("Ann"), bob = Family.signUp("Bob");
		Posts.family(ann, bob);
		Posts.thought(ann, "mine");
		final MainPageActivity main = Family.login(host, ann.getEmail());
		assertTrue(host.until(() -> main.adapter.getCount() == 1 && main.list.getChildCount() > 1, 10000));
		Posts.thought(bob, "newer");
		// The refresh runs in the background, so "newer" can be inserted above "mine" while the
		// delete below is still being handled.
		main.findViewById(R.id.list_header_refresh).performClick();
		main.list.getChildAt(1).findViewById(R.id.iv_face).performClick();
		main.adapter.mPop.getContentView().findViewById(R.id.userBagde).performClick();
		// Ending with only "newer" shows that the delete removed the post it was asked for and not
		// whatever sat at its old row.
		assertTrue(host.until(() -> main.adapter.getCount() == 1 && "newer".equals(((MessageInfo) main.adapter.getItem(0)).getContent()), 10000));
	}
}
