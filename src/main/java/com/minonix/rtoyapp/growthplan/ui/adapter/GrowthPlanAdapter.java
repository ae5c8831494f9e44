/*
 * Shows a horizontal row of coloured bars, one per GrowthPlanMod, with each bar's height taken
 * from the model's value and the screen width split evenly among them. setList stores the list and
 * works out the shared item width before refreshing. setSelect marks one model as checked, and
 * getView then draws that bar's underline and name in its palette colour. Taps on a bar go to the
 * listener registered through setInterface.
 */
package com.minonix.rtoyapp.growthplan.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.GrowthPlanMod;
import com.minonix.rtoyapp.growthplan.ui.activity.GrowthPlanActivity;
import com.minonix.rtoyapp.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class GrowthPlanAdapter extends BaseAdapter {
	private List<GrowthPlanMod> items;
	private Context context;
	private int itemWidth;
	private AdapterCylinderClickListenner listener;
	
	public GrowthPlanAdapter(Context context) {
		this.context = context;
		
		items = new ArrayList<GrowthPlanMod>();
	}
	
	/**
	 * A null or empty list is ignored, so the previous items and width stay in place. This also
	 * keeps the division below from ever using a count of zero.
	 */
	public void setList(List<GrowthPlanMod> list) {
		if (list == null || list.isEmpty()) return;
		
		this.items = list;
		// The width is the screen width less 50dp, divided by the item count in float and
		// truncated. For example, a 1080px screen where 50dp is 150px, with 6 items, gives 930 / 6
		// = 155px per bar.
		this.itemWidth = (int) ((Util.getDisplayMetrics().widthPixels - Util.dip2px(context, 50)) / (this.items.size() * 1.0f)); 
		
		notifyDataSetChanged();
	}
	
	public List<GrowthPlanMod> getItem() {
		return items;
	}
	
	/**
	 * Only the item at the given position ends up checked. A position outside the list clears
	 * every item.
	 */
	public void setSelect(int position) {
		for (int i = 0; i < items.size(); ++i) {
			if (i == position) {
				items.get(i).setChecked(true);
			}else {
				items.get(i).setChecked(false);
			}
		}
		notifyDataSetChanged();
	}
	
	public int getItemWidth() {
		return itemWidth;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id of 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.bar_chart_item, null);
			holder.headName = (TextView) convertView.findViewById(R.id.head_name);
			holder.actualHeight = convertView.findViewById(R.id.actual_height);
			holder.hirLine = convertView.findViewById(R.id.hir_line);
			holder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
		
			
			GrowthPlanMod model = items.get(position);
			// Color cycles through the activity's palette by position modulo the colour count.
			int color = Color.parseColor(GrowthPlanActivity.Colors[position % GrowthPlanActivity.Colors.length]);
			
			holder.headName.setText(model.getName());
			holder.actualHeight.setBackgroundColor(color);
			ViewGroup.LayoutParams params = holder.actualHeight.getLayoutParams();
			// bar height scales the value (percent) onto 144dp
			params.height = dip2px(context, (144.0f * model.getVal() / 100.0f));
			holder.actualHeight.setLayoutParams(params);
			
			if (model.isChecked()) {
				holder.hirLine.setBackgroundColor(color);
				holder.headName.setTextColor(color);
			}else {
				holder.hirLine.setBackgroundColor(Color.WHITE);
				holder.headName.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
			}
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			holder.rlItem.setLayoutParams(layoutParams);
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The position callback runs before the no-argument callback. Neither runs
						// until setInterface has supplied a listener.
						listener.onCylinderAdapterOnClick(position);
						listener.onCylinderOnClick();
					}
				}
			});
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		return convertView;
	}
	
	/**
	 * Adding 0.5 rounds the pixel count to the nearest integer instead of truncating it. For
	 * example, a value of 50 gives 72dp, and at density 2 that is 144 + 0.5, which truncates to
	 * 144px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	public static class ViewHolder {
		public TextView headName;
		public View actualHeight;
		public View hirLine;
		public RelativeLayout rlItem;
	}
	
	public void setInterface(AdapterCylinderClickListenner listener) {
		this.listener = listener;
	}
	
	public interface AdapterCylinderClickListenner {
		void onCylinderAdapterOnClick(int position);
		void onCylinderOnClick();
	}
}
