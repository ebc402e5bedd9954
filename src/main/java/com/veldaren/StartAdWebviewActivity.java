/*
 * Shows a fixed URL full-screen in a WebView with JavaScript, zoom gestures and wide-viewport
 * fitting turned on. Links open in the same WebView, and long presses are consumed. The hardware
 * back key finishes the activity with result code 10001, while the on-screen back area finishes it
 * without setting a result.
 */
package com.veldaren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.rensatix.face.recognitionnew.R;

public class StartAdWebviewActivity extends Activity implements View.OnClickListener{

	private Context context;
	private WebView webview_start;
	private String loadUrl = "";
	private LinearLayout ll_app_back;
	private String adId = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_start_webview_layout);
		context = this;
		loadUrl = "http://portal.example:9080/kaoqin/kaoqin/queryPersonInfoByPage.do?isMobile=1&pageSize=20";
		initWebView();
	}
	
	@SuppressLint("NewApi")
	private void initWebView(){
		ll_app_back = findViewById(R.id.ll_app_back);
		ll_app_back.setOnClickListener(this);
		
		webview_start = findViewById(R.id.webview_start);
		WebSettings webSetting = webview_start.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setSupportZoom(true);
		// Hides the on-screen zoom buttons while pinch zoom stays enabled; the API check is needed
		// because the call needs level 11.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			webSetting.setDisplayZoomControls(false);
		}
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setUseWideViewPort(true);
		// Starts the page at 28 percent scale.
		webview_start.setInitialScale(28);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setLoadsImagesAutomatically(true);
		webSetting.setDefaultTextEncodingName("UTF-8");
		webview_start.setVerticalScrollBarEnabled(false);
		
		webview_start.loadUrl(loadUrl);
		// Returning true consumes every long press, so the WebView does not act on it.
		webview_start.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		webview_start.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			   // The back key closes the screen even when the WebView has page history, and the
			   // caller receives 10001.
			   setResult(10001);
			   finish();
			   return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The on-screen back area calls finish without setResult, so it does not send 10001.
		case R.id.ll_app_back:
			//返回
			finish();
			break;

		default:
			break;
		}
	}
}
