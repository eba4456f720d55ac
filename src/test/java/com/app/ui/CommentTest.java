/*
 * UI tests for MsgCommentActivity, the screen that shows one post with its comments. The first
 * test opens a family member's post from the main list and checks several things. Sending before
 * the post has loaded keeps the typed text, and an empty comment is refused with a toast. Faces
 * picked from the emoji grid go in as bracketed tags, a sent comment is added to the list, and the
 * viewer can delete her own comment from its row. The second test opens the screen with MsgID 0
 * and with an unknown id, and checks the toast for each.
 */
package com.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.AppHost;
import com.app.Family;
import com.app.define.MessageInfo;
import com.app.define.UserInfo;
import com.app.mypoy2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

	private final AppHost host = Family.host();

	@Test
	public void readsPostCommentsAndDeletesOwnComment() throws Exception {
		UserInfo ann = Family.signUp("Ann"), bob = Family.signUp("Bob");
		// Ann and Bob are made family, so Bob's thought shows up in Ann's main list.
		Posts.family(ann, bob);
		MessageInfo picnic = Posts.thought(bob, "picnic");
		Posts.comment(bob, picnic, "bring cake");
		final MainPageActivity main = Family.login(host, ann.getEmail());
		assertTrue(host.until(() -> main.adapter.getCount() == 1, 10000));
		main.list.performItemClick(null, 1, 0);
		final MsgCommentActivity post = host.await(MsgCommentActivity.class, 5000);
		EditText text = (EditText) post.findViewById(R.id.et_commenttext);
		text.setText("early");
		post.findViewById(R.id.btn_send).performClick(); // before the post has loaded: the text waits
		assertEquals("early", text.getText().toString());
		text.setText("");
		// commentadapter stays null until the post and its comments have loaded; the one comment
		// counted is Bob's.
		assertTrue(host.until(() -> post.commentadapter != null, 10000));
		assertEquals("picnic", ((TextView) post.findViewById(R.id.tv_msgcontent_comment)).getText().toString());
		assertEquals(1, post.commentadapter.getCount());

		// The text was cleared above, so this send runs into the empty-comment check.
		post.findViewById(R.id.btn_send).performClick();
		assertEquals(post.getString(R.string.msgcomment_null), ShadowToast.getTextOfLatestToast());
		// 添加 opens the panel under the comment bar; a face from its 表情 grid goes into the comment
		post.findViewById(R.id.iv_addinput).performClick();
		assertTrue(post.ip_layout.isShown() && post.findViewById(R.id.et_commenttext).isShown());
		post.ip_layout.emojiLayout.performClick();
		// The face grid is the first child of emojiView; its cells may not exist yet, hence the
		// wait before clicking.
		GridView faces = (GridView) post.ip_layout.emojiView.getChildAt(0);
		assertTrue(host.until(() -> faces.getChildCount() > 0, 3000));
		faces.performItemClick(faces.getChildAt(0), 0, 0);
		assertEquals("[smile]", ((EditText) post.findViewById(R.id.et_commenttext)).getText().toString());
		faces.performItemClick(faces.getAdapter().getView(1, faces.getChildAt(0), faces), 1, 1); // the first cell comes back for the second face
		assertEquals("[smile][laugh]", ((EditText) post.findViewById(R.id.et_commenttext)).getText().toString());
		((EditText) post.findViewById(R.id.et_commenttext)).setText("and juice");
		// Setting the text replaces the face tags, so only "and juice" is sent, and the comment
		// count goes from 1 to 2.
		post.findViewById(R.id.btn_send).performClick();
		assertTrue(host.until(() -> post.commentadapter.getCount() == 2, 10000));
		assertEquals(post.getString(R.string.str_success), ShadowToast.getTextOfLatestToast());

		ListView list = (ListView) post.findViewById(R.id.lv_comment);
		// The list has to show three child rows before the delete button in the second row is
		// clicked; afterwards the adapter is back to one comment.
		assertTrue(host.until(() -> list.getChildCount() == 3, 3000));
		list.getChildAt(1).findViewById(R.id.item_comment_iv_del).performClick();
		assertTrue(host.until(() -> post.commentadapter.getCount() == 1, 10000));
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noSuchPost() throws Exception {
		UserInfo ann = Family.signUp("Ann");
		Family.login(host, ann.getEmail());
		// With MsgID 0 the toast is already there when launch returns, and the screen then gives
		// way to MainPageActivity.
		host.launch(MsgCommentActivity.class, new Intent().putExtra("MsgID", 0));
		assertEquals("没有此消息！", ShadowToast.getTextOfLatestToast());
		assertTrue(host.until(() -> host.current() instanceof MainPageActivity, 5000));
		// The unknown id 999999 is rejected only after a lookup, so the msg_null toast is waited
		// for instead of read at once.
		MsgCommentActivity gone = host.launch(MsgCommentActivity.class, new Intent().putExtra("MsgID", 999999));
		assertTrue(host.until(() -> gone.getString(R.string.msg_null).equals(ShadowToast.getTextOfLatestToast()), 10000));
	}
}
