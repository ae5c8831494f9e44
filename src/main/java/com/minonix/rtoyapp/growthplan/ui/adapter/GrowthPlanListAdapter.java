/*
 * Lists growth plan resources as rows with a title, a description, an optional image and up to a
 * fixed number of keyword tags. setList replaces the contents and append adds to them, and both
 * refresh the list. Each row keeps its resource as its view tag. A single shared click listener
 * reads that tag back and passes the resource to the listener given to the constructor.
 */
package com.minonix.rtoyapp.growthplan.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.GrowthPlanResource;

import java.util.ArrayList;
import java.util.List;

public class GrowthPlanListAdapter extends BaseAdapter {
	private List<GrowthPlanResource> resources;
	private Context context;
	private AdapterResourceClickListenner listener;
	
	public GrowthPlanListAdapter(Context context, AdapterResourceClickListenner listener) {
		this.context = context;
		this.resources = new ArrayList<GrowthPlanResource>();
		this.listener = listener;
	}
	
	public void setList(List<GrowthPlanResource> list) {
	    // The old contents are cleared before append runs, so passing null leaves the adapter
	    // empty but still refreshed.
	    this.resources.clear();
	    append(list);
	}
	
	public void append(List<GrowthPlanResource> list) {
		if (list != null) {
			resources.addAll(list);
		}
		// The refresh happens even when the list is null, so nothing is added in that case.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return resources.size();
	}

	@Override
	public Object getItem(int position) {
		return resources.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_growth_plane_activity, null);
			
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.content = (TextView) convertView.findViewById(R.id.item_content);
			holder.image = (ImageView) convertView.findViewById(R.id.item_img);
			holder.tags = (LinearLayout) convertView.findViewById(R.id.ll_tags);
			
			GrowthPlanResource resource = resources.get(position);
			holder.title.setText(resource.getTitle());
			holder.content.setText(resource.getDes());
			
			// An empty title or description hides its view instead of leaving a blank line.
			holder.title.setVisibility(TextUtils.isEmpty(resource.getTitle())?View.GONE:View.VISIBLE);
			holder.content.setVisibility(TextUtils.isEmpty(resource.getDes())?View.GONE:View.VISIBLE);
			
			// An image is only requested when the URL is non-empty. The placeholder is shown while
			// it loads.
			if (!TextUtils.isEmpty(resource.getImg())) {
				Glide.with(context)
				.load(resource.getImg())
				.placeholder(R.drawable.icon_home_default_01)
				.into(holder.image);
			}
			
			// Every child of the tag container is treated as a TextView, and the keyword list must
			// be non-null. Children beyond the number of keywords are hidden, and keywords beyond
			// the number of children are dropped. For example, 3 tag views with 2 keywords shows
			// two and hides the third.
			int count = holder.tags.getChildCount();
			List<String> list = resource.getKeywords();
			int listCount = list.size();
			for (int i = 0; i < count; i++){
				TextView textView = (TextView) holder.tags.getChildAt(i);
				if (i < listCount) {
					textView.setText(list.get(i));
					textView.setVisibility(View.VISIBLE);
				}else {
					textView.setVisibility(View.GONE);
				}
			}
			
			// the tag holds the resource, read back by the click listener
			convertView.setTag(resource);
			convertView.setOnClickListener(clickListener);
		}else {
			convertView.getTag();
		}
		
		return convertView;
	}
	
	/**
	 * One listener instance serves every row, so it identifies the row only through the view's
	 * tag.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			GrowthPlanResource resource = (GrowthPlanResource) v.getTag();
			if (listener != null) {
				listener.onResourceItemOnClick(resource);
			}
		}
	};
	
	public static class ViewHolder {
		ImageView image;
		TextView title;
	    TextView content;
	    LinearLayout tags;
	}
	
	public interface AdapterResourceClickListenner {
		void onResourceItemOnClick(GrowthPlanResource resource);
	}
}
