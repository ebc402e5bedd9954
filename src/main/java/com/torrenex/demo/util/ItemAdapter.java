/*
 * Supplies an adapter view with one row per string. Each row shows the string and, for the three
 * entries that have settings screens, a settings button that opens the matching activity. The
 * string is also the button's tag, and the click handler reads that tag to pick the screen.
 */
package com.torrenex.demo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrenex.demo.ui.ExtractSetActivity;
import com.torrenex.demo.ui.LivingSetActivity;
import com.torrenex.demo.ui.OcrSetActivity;
import com.rensatix.face.recognitionnew.R;

import java.util.List;

public class ItemAdapter extends BaseAdapter {
	List<String> list;
	Activity activity;

	public ItemAdapter(Activity activity, List<String> list) {
		this.list = list;
		this.activity = activity;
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: a new one is inflated only when none is passed in, so every row field
		// below must be set again each time.
		if (convertView == null)
			convertView = ((LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.layout_item_butt, null);
		String txt = list.get(position);
		((TextView) convertView.findViewById(R.id.bankcardTV)).setText(txt);
		TextView setting = convertView.findViewById(R.id.setting);
		setting.setTag(txt);
		setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tag = v.getTag().toString();
				if ("活体检测".equals(tag)) {
					activity.startActivity(LivingSetActivity
							.createIntent(activity));
				} else if ("OCR检测".equals(tag)) {
					activity.startActivity(OcrSetActivity.createIntent(activity));
				} else if("前端采集".equals(tag)){
					activity.startActivity(ExtractSetActivity.createIntent(activity));
				}
			}
		});
		// Visibility is reset before hiding because a recycled row may have been hidden for an
		// earlier string.
		setting.setVisibility(View.VISIBLE);
		if (!"活体检测".equals(txt) && !"OCR检测".equals(txt) && !"前端采集".equals(txt)) {
			setting.setVisibility(View.GONE);
		}
		convertView.setTag(txt);
		return convertView;
	}

	/**
	 * Replaces the contents of the existing list rather than the reference, then asks the view to
	 * redraw; a null argument leaves everything unchanged and returns false.
	 */
	public boolean flushData(List<String> list) {
		boolean flag = false;
		if (list != null) {
			this.list.clear();
			this.list.addAll(list);
			this.notifyDataSetChanged();
			flag = true;
		}
		return flag;
	}
}
