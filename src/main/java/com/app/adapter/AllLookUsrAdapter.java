/*
 * Binds a list of MessageFace entries to rows, building a fresh row for each position. Each row
 * gets the user's avatar through ImageLoader, the user name and a level badge picked from the
 * entry's face type. Tapping the row's span layout starts ProfileActivity with the entry's user id
 * as "FollowID". One animation is loaded in the constructor and reused for every badge.
 */
package com.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.define.MessageFace;
import com.app.mypoy.R;
import com.app.ui.ProfileActivity;
import com.app.util.ImageLoader;

import java.util.List;

/**
 * Adapter over MessageFace entries. Each row shows the avatar, the user name and a level badge,
 * and tapping the row opens that user's profile.
 */
public class AllLookUsrAdapter extends BaseAdapter{

	/**
	 * Raw list whose elements getView casts to MessageFace, so any other element type fails there
	 * with ClassCastException.
	 */
	List list;
	Context context;
	private ImageLoader imageDownloader;
	private LayoutInflater layoutInflater;
	protected Animation animation;
	private TextView textView;
	private ImageView imageView;

	public AllLookUsrAdapter(Context c,List list) {
		this.context = c;
		this.list = list;

		layoutInflater = LayoutInflater.from(c);
		imageDownloader = new ImageLoader(c);
		// A single Animation instance is loaded once here and started on every badge that is
		// shown.
		animation = AnimationUtils.loadAnimation(context,
				R.anim.level_animation);
	}
	/**
	 * Levels 1 to 5 each make the badge visible, set drawable level1 to level5 and start the
	 * shared animation. Any other value, such as 0 or 6, sets the badge to GONE so it takes no
	 * space in the row.
	 */
	private void showLevelBadge(int level,ImageView badge) {
		switch (level) {
		case 1:
			badge.setVisibility(View.VISIBLE);
			badge.setBackgroundResource(R.drawable.level1);
			badge.startAnimation(animation);
			break;
		case 2:
			badge.setVisibility(View.VISIBLE);
			badge.setBackgroundResource(R.drawable.level2);
			badge.startAnimation(animation);
			break;
		case 3:
			badge.setVisibility(View.VISIBLE);
			badge.setBackgroundResource(R.drawable.level3);
			badge.startAnimation(animation);
			break;
		case 4:
			badge.setVisibility(View.VISIBLE);
			badge.setBackgroundResource(R.drawable.level4);
			badge.startAnimation(animation);
			break;
		case 5:
			badge.setVisibility(View.VISIBLE);
			badge.setBackgroundResource(R.drawable.level5);
			badge.startAnimation(animation);
			break;
		default:
			badge.setVisibility(View.GONE);
			break;
		}
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		    // The passed-in view is ignored and a new row is inflated on every call, so no badge
		    // or click state carries over from a reused row.
		    v = layoutInflater.inflate(R.layout.follow_user_span, null);
			
			RelativeLayout rl=(RelativeLayout) v.findViewById(R.id.span);
			ImageView iv = (ImageView) v.findViewById(R.id.span_head);
			TextView tv = (TextView) v.findViewById(R.id.span_usr);
			ImageView flower = (ImageView) v.findViewById(R.id.flower);
			imageDownloader.displayImage(((MessageFace) list.get(position)).getUser().getAvatarUrl(), iv);
			showLevelBadge(((MessageFace) list.get(position)).getFaceType(), flower);
			tv.setText(((MessageFace) list.get(position)).getUser().getUserName());
			
			rl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Intent usrIntent = new Intent(context,ProfileActivity.class);
					// The list is read again when the row is tapped, so the id comes from whatever
					// entry is at this position at that moment.
					usrIntent.putExtra("FollowID", ((MessageFace) list.get(position)).getUserId());
					context.startActivity(usrIntent);
				}
			});
			return v;
	}

}
