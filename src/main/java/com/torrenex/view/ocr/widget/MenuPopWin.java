/*
 * Builds a full-screen popup menu that opens at the bottom, with an optional title, one row for
 * each non-empty string, and a cancel button. The caller constructs it with the strings and a
 * click listener, may call setTitle, and then must call createView before showAtLocationBottom or
 * findViewById, because the content view is only inflated there. Every menu row shares the one
 * listener, which tells rows apart by the resource ids assigned in createMenuItem.
 */
package com.torrenex.view.ocr.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torrenex.view.R;

/**
 * 菜单弹出框
 */
@SuppressLint({"DefaultLocale", "InflateParams"})
public class MenuPopWin extends PopupWindow {
	
	private Context context;
	private String[] text;
	private String title;
	// A value of zero or less means createView leaves the title's default appearance in place.
	private int titleStyle;
	private View view;
	// Attached to every menu row; the cancel button gets its own CancelClickListener instead.
	private View.OnClickListener listener;
	
	/**
	 * 构造函数
	 * @param context 上下文。
	 * @param text 保存提示菜单的字符串数组变量。
	 * @param listener 保存菜单单击监听事件对象。
	 */
	public MenuPopWin(Context context, String[] text, View.OnClickListener listener) {
		super(context);
		this.text = text;
		this.context = context;
		this.listener = listener;
	}
	
	/**
	 * 创建一个提示菜单
	 * @param res 保存资源变量。
	 * @param name 保存提示菜单内容。
	 * @param id 保存提示菜单的id。
	 * @return 返回保存提示菜单的线性布局容器对象。
	 */
	private LinearLayout createMenuItem(Resources res, String name, String id) {
		// 创建一个线性布局容器
		LinearLayout linear = new LinearLayout(context);
		linear.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		linear.setOrientation(LinearLayout.VERTICAL);
		// 获取菜单id。
		int sourceId = context.getApplicationContext().getResources().getIdentifier(id, "id", context.getPackageName());
		// 创建菜单容器
		TextView item = new TextView(context);
		
		int height = res.getDimensionPixelSize(R.dimen.fv_menu_itme_height);
		item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		item.setBackgroundColor(res.getColor(R.color.fv_color_ffffffff)); // 白色
		item.setTextAppearance(context, R.style.FVMenuItem);
		item.setOnClickListener(listener);
		item.setGravity(Gravity.CENTER);
		// sourceId comes from looking up an id resource by name, such as fv_menu_item1; if the app
		// declares no id with that name, getIdentifier returns 0.
		item.setId(sourceId);
		item.setText(name);
		linear.addView(item);
		// 创建分割线容器
		View line = new View(context);
		// Each row ends with a divider below its text, so the last row also gets one.
		height = res.getDimensionPixelSize(R.dimen.fv_dividing_line_height);
		line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		line.setBackgroundColor(res.getColor(R.color.fv_color_ffe8e8e8)); // 分隔线
		linear.addView(line);
		
		return linear;
	}
	
	/**
	 * 初始化提示菜单布局对象。
	 */
	public void createView() {
		// 创建视图
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.layout_popwin_menu, null);
		setContentView(view);
		// The window fills the screen so that the translucent background set below covers
		// everything behind the menu.
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		// 设置半透明背景。
		int opacity = context.getResources().getColor(R.color.fv_color_b4000000);
		setBackgroundDrawable(new ColorDrawable(opacity));
		// 判断标题内容是否为空。
		if (TextUtils.isEmpty(title)) {
			// 隐藏标题视图控件。
			view.findViewById(R.id.menu_title_area).setVisibility(View.GONE);
		}
		else {
			// 显示标题视图控件。
			view.findViewById(R.id.menu_title_area).setVisibility(View.VISIBLE);
			// 设置标题文本。
			TextView titleText = view.findViewById(R.id.menu_title);
			titleText.setText(title);
			// 判断是否设置了标题样式。
			if (titleStyle > 0) {
				// 设置标题外观样式。
				titleText.setTextAppearance(context, titleStyle);
			}
		}
		
		LinearLayout container = view.findViewById(R.id.menu_item_area);
		// Only non-empty strings advance index, so {"A", "", "B"} yields rows with the ids
		// fv_menu_item1 and fv_menu_item2 and no gap.
		int index = 1;
		for (String str : text) {
			if (!TextUtils.isEmpty(str)) {
				String id = String.format("fv_menu_item%d", index);
				LinearLayout linear = createMenuItem(context.getResources(), str, id);
				container.addView(linear);
				index++;
			}
		}
		// 添加取消按钮单击监听事件。
		view.findViewById(R.id.fv_menu_cancel).setOnClickListener(new CancelClickListener(this));
	}
	
	// Searches the inflated content view, so it only works after createView has run.
	public View findViewById(int id) {
		// 返回控件对象。
		return view.findViewById(id);
	}
	
	/**
	 * 设置标题。
	 * @param title 保存标题内容。
	 * @param titleStyle 保存标题的外观样式。
	 */
	public void setTitle(String title, int titleStyle) {
		// Both values are read only in createView, so this must be called before it to have any
		// effect.
		this.title = title;
		this.titleStyle = titleStyle;
	}
	
	/**
	 * 弹出菜单。
	 * @param parent 作为基准的视图。
	 */
	public void showAtLocationBottom(View parent) {
		// 显示弹出框。
		showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
}
