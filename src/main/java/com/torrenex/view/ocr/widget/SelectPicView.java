/*
 * Image view for one picture slot that starts on the add-picture placeholder and handles its own
 * clicks. A click on the view asks the callback for labels and opens them in a popup at the
 * bottom. A click on a menu item, routed back to this same onClick, closes the popup and reports
 * the item's index with the tag from setCallback. Until a callback is set, clicks do nothing.
 */
package com.torrenex.view.ocr.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrenex.view.R;

import java.util.Arrays;

/**
 * 图片选择框：显示所选图片，单击弹出菜单选择图片来源
 */
public class SelectPicView extends ImageView implements View.OnClickListener {

	private String selectTag;
	private CallBack callback;
	private MenuPopWin menuPopWin;
	private String[] items;

	public SelectPicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		showImage(null);
		setOnClickListener(this);
	}

	/**
	 * @param tag 回调 onSelect 时带回的标记。
	 */
	public void setCallback(String tag, CallBack callback) {
		this.selectTag = tag;
		this.callback = callback;
	}

	/**
	 * null 显示添加图片的占位图。
	 */
	public void showImage(Bitmap bitmap) {
		if (bitmap == null) {
			setImageResource(R.drawable.compare_add);
		} else {
			setImageBitmap(bitmap);
		}
	}

	@Override
	public void onClick(View v) {
		if (callback == null) {
			return;
		}
		if (v == this) {
			items = callback.onMenuItem();
			menuPopWin = new MenuPopWin(getContext(), items, this);
			menuPopWin.createView();
			menuPopWin.showAtLocationBottom(this);
		} else {
			// A menu item: its index is the position of its text in the menu's items.
			menuPopWin.dismiss();
			String text = ((TextView) v).getText().toString();
			// indexOf matches by text: with items {前端采集, 系统相册}, a click on the second reports 1.
			// Duplicate labels all report the first index.
			callback.onSelect(selectTag, Arrays.asList(items).indexOf(text));
		}
	}

	public interface CallBack {
		String[] onMenuItem();

		void onSelect(String tag, int index);
	}
}
