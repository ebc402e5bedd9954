/*
 * Base screen for the demo. A final onCreate sets the subclass layout, the header and the version
 * text, then init() loads settings and binds a list whose item tags drive actions. Tapping the
 * item tagged "前端采集" opens a bottom popup menu, and every other tag goes to the subclass through
 * itemClick. Choosing the popup's second entry starts a gallery pick, and photoPicked shows the
 * picked bitmap in the living panel.
 */
package com.torrenex.demo.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrenex.demo.util.ItemAdapter;
import com.torrenex.demo.util.PhotoPickUtil;
import com.torrenex.demo.util.Preference;
import com.torrenex.demo.util.Version;
import com.torrenex.view.ocr.widget.MenuPopWin;
import com.rensatix.face.recognitionnew.R;

import java.util.ArrayList;

/**
 * baseActivity
 */
public abstract class BaseActivity extends Activity
        implements View.OnClickListener, PhotoPickUtil.OnPhotoPickedlistener {

    protected static final int REQ_CODE = 100;
    private MenuPopWin mMenuPopWin;
    private ItemAdapter adapter;
    private ListView listView;
    private View view;

    private TextView menuTV2;
    protected TextView menuTV1;

    /**
     * Created in onCreate before init(), which builds the adapter on this same list instance.
     */
    protected ArrayList arrayList;
    protected PhotoPickUtil pickUtil;

    protected abstract int getLayoutId();

    protected abstract void itemClick(String event);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        arrayList = new ArrayList();
        pickUtil = new PhotoPickUtil(this, false, 0, 0, this);
        findViewById(R.id.fv_common_navi_left).setVisibility(View.INVISIBLE);
        TextView msgTV = findViewById(R.id.fv_common_navi_title);
        msgTV.setText("人脸识别SDK示例");

        TextView versionTV = findViewById(R.id.version);
        versionTV.setText(Version.getVer(this));
        init();
    }

    /**
     * Keeps only one panel visible: the previously shown view is hidden, then the view with the
     * given id is shown and remembered for the next call.
     */
    protected void flushView(int id) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        view = findViewById(id);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Any click dismisses the popup first; only the second menu item triggers an action here,
        // and clicks on menuTV1 are not handled in this class.
        closePopupMenu();
        if (v == menuTV2) {
            pickUtil.doPickGallery();
        }
    }

    /**
     * 从相册选择图片后回调，显示所选图片
     */
    @Override
    public void photoPicked(Bitmap originalBitmap, byte[] data) {
        flushView(R.id.living);
        ImageView pic = findViewById(R.id.picIV);
        pic.setImageBitmap(originalBitmap);
    }

    protected void init() {
        //读取配置信息
        Preference.getLivingParam(this);
        Preference.getOcrParam(this);
        Preference.getExtractParam(this);
        adapter = new ItemAdapter(this, arrayList);
        listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                // Rows without a tag are ignored; the tag's text is the event name passed on.
                if (view.getTag() != null) {
                    String event = String.valueOf(view.getTag());
                    if ("前端采集".equals(event)) {
                        showPopupMenu();
                    } else {
                        itemClick(event);
                    }

                }

            }
        });
    }

    protected void showPopupMenu() {
        String[] text = new String[]{"前端采集", "系统相册"};
        // This activity is the click listener, so both menu items arrive in onClick; the item
        // views are looked up only after createView, and each show replaces them.
        mMenuPopWin = new MenuPopWin(this, text, this);
        mMenuPopWin.createView();
        mMenuPopWin.setAnimationStyle(R.style.dialogWindowAnim);
        mMenuPopWin.showAtLocationBottom(findViewById(R.id.view_root));
        menuTV1 = (TextView) mMenuPopWin.findViewById(R.id.fv_menu_item1);
        menuTV2 = (TextView) mMenuPopWin.findViewById(R.id.fv_menu_item2);
    }


    private void closePopupMenu() {
        // Nulling the reference makes repeated calls harmless.
        if (mMenuPopWin != null) {
            mMenuPopWin.dismiss();
            mMenuPopWin = null;
        }
    }
}
