/*
 * Shows one image full screen with pinch zoom and fades its background in. The URL arrives in the
 * intent built by getIntent, and handleExtras reads it before initView loads it into the
 * PhotoView. A tap closes the screen, and a long press opens an action sheet with a single save
 * entry.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.td.app.R;
import com.td.app.ui.base.widget.FrameLayout;
import com.td.app.ui.base.widget.ImageView;
import com.td.app.ui.widget.MyActionSheetDialog;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.LogUtil;
import com.td.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoZoomActivity extends ModelAcitivity {
    /**
     * Extra key that getIntent and handleExtras share for the image URL.
     */
    private final static String ARGUMENT_KEY_ID = "argument_key_id";

    @ViewInject(R.id.bg)
    private ImageView bg;
    @ViewInject(R.id.parent)
    private FrameLayout parent;
    @ViewInject(R.id.photo_view_zoom)
    private PhotoView photoView;

    private Context context;

    private Info mInfo;
    private String imgUrl;
    private List<MyActionSheetDialog.SheetItem> items;
    MyActionSheetDialog dialog;

    /**
     * Fade animations for the background. initView sets both to 300 ms, and when the fade-out ends
     * the background is hidden.
     */
    AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);


    public static Intent getIntent(Context context, String url) {
        Intent intent = new Intent(context, PhotoZoomActivity.class);
        intent.putExtra(ARGUMENT_KEY_ID, url);
        return intent;
    }

    protected void handleExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imgUrl = extras.getString(ARGUMENT_KEY_ID);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_view_zoom);
        hideHead();

        // Must come before initView, which loads imgUrl. If the intent has no extras, imgUrl stays
        // null.
        handleExtras();

        context = this;
        initView();
    }


    private void initView() {
        ImageLoaderUtil.setImagDefault(imgUrl, photoView);

        mInfo = photoView.getInfo();

        // Zoom is capped at five times the fitted size.
        photoView.setMaxScale(5.0f);
        bg.startAnimation(in);
        bg.setVisibility(View.VISIBLE);
        parent.setVisibility(View.VISIBLE);
        in.setDuration(300);
        out.setDuration(300);

        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        photoView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
        photoView.enable();
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showAlertDialog();
                return false;
            }
        });

    }

    /**
     * The item list is built once and kept, but a new sheet is built on every long press. Any item
     * tap is logged and then dismisses the sheet. Position 0, the only item, also shows a toast
     * first.
     */
    private void showAlertDialog() {
        if (items == null) {
            items = new ArrayList<MyActionSheetDialog.SheetItem>();
            items.add(new MyActionSheetDialog.SheetItem("保存图片", MyActionSheetDialog.SheetItemColor.Black));
        }

        dialog = new MyActionSheetDialog(this).builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .setCanceText("取消");
        for (int i = 0; i < items.size(); i++) {
            dialog.addSheetItem(items.get(i));
        }
        dialog.setSheetItemClickListener(new MyActionSheetDialog.SheetItemClickListener() {
            @Override
            public void onSheetItemClick(int position) {
                LogUtil.d("test", "position = " + position);
                switch (position) {
                    case 0:
                        ToastUtil.show("图片保存成功");
                        break;

                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
