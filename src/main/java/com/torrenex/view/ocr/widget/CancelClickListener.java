/*
 * Closes the given MenuPopWin when the view it listens on is clicked; MenuPopWin.createView
 * attaches it to the cancel button.
 */
package com.torrenex.view.ocr.widget;

import android.view.View;

/**
 * 取消按钮单击监听事件类
 */
final class CancelClickListener implements View.OnClickListener {
	
	private final MenuPopWin menuPopWin;
	
	CancelClickListener(MenuPopWin menuPopWin) {
		this.menuPopWin = menuPopWin;
	}
	
	@Override
	public final void onClick(View view) {
		// 隐藏弹出框。
		menuPopWin.dismiss();
	}
}
