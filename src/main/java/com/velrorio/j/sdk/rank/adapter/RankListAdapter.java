/*
 * Turns a list of Rank records into rows for an Android list view, showing each player's name,
 * whole-number score and place. The constructor looks up every layout, view and drawable id by
 * name through CommonTools.getResourceID, so CommonTools.init must have run first. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag. The first three positions show a medal
 * drawable instead of a number, and the row whose index was given to setUserPosition gets a blue
 * name. The list is kept by reference, so changes made through getAdapterRankList show once the
 * view is refreshed.
 */
package com.velrorio.j.sdk.rank.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrorio.j.sdk.bmob.bean.Rank;
import com.velrorio.j.sdk.tools.CommonTools;

import java.util.List;

/**
 * 排名列表适配器
 */
public class RankListAdapter extends BaseAdapter {
	
	//私有成员
	private List<Rank> mRankList;
	private LayoutInflater mInflater;
	private int mItemLayoutId;
	private int mItemPlayerNameTextViewId;
	private int mItemIndexTextViewId;
	private int mItemIndexIconImageViewId;
	private int mItemPlayerScoreTextViewId;
	private int rank1_drawableId;
	private int rank2_drawableId;
	private int rank3_drawableId;
	
	public RankListAdapter(Context context, List<Rank> rankList){
		this.mRankList = rankList;
		this.mInflater = LayoutInflater.from(context);
		// Each lookup returns 0 when no resource of that name and type exists in the app package,
		// or when CommonTools has no context yet.
		this.mItemLayoutId = CommonTools.getResourceID("moren_ranklist_item", "layout");
		this.mItemPlayerNameTextViewId = CommonTools.getResourceID("moren_rank_item_name", "id");
		this.mItemIndexTextViewId = CommonTools.getResourceID("moren_rank_item_rank_index", "id");
		this.mItemIndexIconImageViewId = CommonTools.getResourceID("moren_rank_item_rank_icon", "id");
		this.mItemPlayerScoreTextViewId = CommonTools.getResourceID("moren_rank_item_score", "id");
		this.rank1_drawableId = CommonTools.getResourceID("moren_rank_index1", "drawable");
		this.rank2_drawableId = CommonTools.getResourceID("moren_rank_index2", "drawable");
		this.rank3_drawableId = CommonTools.getResourceID("moren_rank_index3", "drawable");
	}

	@Override
	public int getCount() {
		// The list passed to the constructor must be non-null, or this throws.
		return mRankList.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position index, not the Rank; callers that need the record read
		// getAdapterRankList().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		if (convertView == null) {
			// The row is inflated with no parent, so the layout parameters on the XML root are
			// dropped; the fixed parameters set at the end of getView take their place.
			convertView = mInflater.inflate(this.mItemLayoutId, null);
			holder = new ViewHolder();
			holder.playerNameText = (TextView) convertView.findViewById(this.mItemPlayerNameTextViewId);
			holder.playerScoreText = (TextView) convertView.findViewById(this.mItemPlayerScoreTextViewId);
			holder.indexText = (TextView) convertView.findViewById(this.mItemIndexTextViewId);
			holder.indexIconImage = (ImageView) convertView.findViewById(this.mItemIndexIconImageViewId);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so no findViewById lookups are repeated.
			holder = (ViewHolder)convertView.getTag();
		}
		
		Rank rank = this.mRankList.get(position);
		holder.playerNameText.setText(rank.getPlayername());
		// intValue drops any fraction, so if the score is a Double, 12.9 shows as "12".
		holder.playerScoreText.setText(rank.getScore().intValue()+"");
		// Every branch sets both views' visibility, because a recycled row may still show the
		// state of its previous position. Positions 0–2 show medals 1–3, and position 3 shows the
		// text "4".
		if(position == 0){
			holder.indexText.setVisibility(View.INVISIBLE);
			holder.indexIconImage.setVisibility(View.VISIBLE);
			holder.indexIconImage.setBackgroundResource(this.rank1_drawableId);
		}else if(position == 1){
			holder.indexText.setVisibility(View.INVISIBLE);
			holder.indexIconImage.setVisibility(View.VISIBLE);
			holder.indexIconImage.setBackgroundResource(this.rank2_drawableId);
		}else if(position == 2){
			holder.indexText.setVisibility(View.INVISIBLE);
			holder.indexIconImage.setVisibility(View.VISIBLE);
			holder.indexIconImage.setBackgroundResource(this.rank3_drawableId);
		}else{
			holder.indexText.setVisibility(View.VISIBLE);
			holder.indexIconImage.setVisibility(View.INVISIBLE);
			holder.indexText.setText((position+1)+"");
		}
		
		// curRankIndex starts at 0, so the first row is blue until setUserPosition is called; an
		// index outside the list turns every name black. Both colours are set on each call because
		// rows are recycled.
		if(this.curRankIndex == position){
			holder.playerNameText.setTextColor(Color.BLUE);
		}
		else{
			holder.playerNameText.setTextColor(Color.BLACK);
		}
		
		// The height of 100 is in pixels, so rows keep the same pixel height on every screen
		// density.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, 100);
		convertView.setLayoutParams(params);
		return convertView;
	}
	
	static class ViewHolder {
		TextView playerNameText;
		TextView playerScoreText;
		TextView indexText;
		ImageView indexIconImage;
	}
	
	public List<Rank> getAdapterRankList(){
		return this.mRankList;
	}
	
	/**
	 * This is the zero-based list position that gets the highlighted name colour.
	 */
	private int curRankIndex;
	public void setUserPosition(int userPosition){
		this.curRankIndex = userPosition;
	}
}
