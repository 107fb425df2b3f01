/*
 * Shows a topic's images full screen in a swipeable pager, opening at a page passed in by the
 * caller, with a row of dots that marks the image on screen. getIntent packs the topic and the
 * page number into an Intent. onCreate unpacks them in handleExtras, then initView builds one
 * zoomable page per image and the dots, and selects the starting page. Both the start-up code and
 * the page-change listener go through setCurrentDot, which keeps exactly one dot disabled for the
 * image on screen. Tapping an image closes the screen, and a long press opens an action sheet.
 */
package com.td.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bm.library.PhotoView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.td.app.R;
import com.td.app.bean.response.TopicDetailInfo;
import com.td.app.bean.response.TopicImageBean;
import com.td.app.ui.base.widget.ImageView;
import com.td.app.ui.widget.MyActionSheetDialog;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.LogUtil;
import com.td.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 放大查看图片
 */
public class PhotoZoomTopicActivity extends ModelAcitivity {


    /**
     * Bundle key for the serialized TopicDetailInfo; the page number travels separately as a
     * "page" extra.
     */
    private static final String ARGUMENT_KEY_ID = "argument_key_id";

    private Context context;
    /**
     * One indicator per image, in image order; the disabled dot marks the image on screen.
     */
    private android.widget.ImageView[] dots;


    @ViewInject(R.id.photo_view_zoom)
    PhotoView photoView;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.bg)
    ImageView bg;
    @ViewInject(R.id.ll)
    LinearLayout ll;
    /**
     * Index of the dot that is currently disabled; setCurrentDot uses it to re-enable the old dot
     * before moving on.
     */
    private int currentIndex;


    /**
     * Zero-based page to open on, once handleExtras has adjusted the caller's number.
     */
    private int page;
    private TopicDetailInfo topicDetailInfo;

    /**
     * @param context   上下文对象
     * @param page 初始显示的图片页码
     * @return 包装完成的Intent
     */
    public static Intent getIntent(Context context, TopicDetailInfo data, int page) {
        // The topic goes into a Bundle under ARGUMENT_KEY_ID, while page is added directly as an
        // int extra; handleExtras reads both back from the same extras.
        Intent intent = new Intent(context, PhotoZoomTopicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENT_KEY_ID, data);
        intent.putExtras(bundle);
        intent.putExtra("page", page);
        return intent;
    }


    protected void handleExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing "page" extra reads as 0.
            page = extras.getInt("page");
            topicDetailInfo = (TopicDetailInfo) extras.getSerializable(ARGUMENT_KEY_ID);
            LogUtil.d("test", "page = " + page);
            LogUtil.d("test", "size = " + topicDetailInfo.getImgList().size());
            // The caller's page is treated as one-based, except that 0 is kept: 3 becomes index 2,
            // and both 1 and 0 become index 0.
            if (page != 0) {
                page = page - 1;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideHead();
        setContentView(R.layout.activity_photo_zoom_pager);
        // Must run before initView, which reads topicDetailInfo and page.
        handleExtras();
        context = this;
        initView();
    }


    private void initView() {

        // The pages are built once here and the adapter keeps this list, with one page per entry
        // of getImgList.
        GuideViewPagerAdapter vpAdapter = new GuideViewPagerAdapter(initImageView(context, topicDetailInfo));
        viewpager.setAdapter(vpAdapter);
        //绑定回调
        viewpager.setOnPageChangeListener(onPageChangeListener);
        //初始化底部小点
        initDots(context, ll, topicDetailInfo);
        initImageView(context, topicDetailInfo);

        // Whether or not setCurrentItem reports the page through onPageSelected, the dot ends on
        // page, because setCurrentDot returns early once currentIndex already equals it.
        viewpager.setCurrentItem(page);
        setCurrentDot(page);
    }


    /**
     * 初始化插图
     */
    private List<View> initImageView(Context ctx, TopicDetailInfo data) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        List<View> views = new ArrayList<>();
        // Each image gets its own inflated layout, so the views line up one-to-one with getImgList
        // and with dots.
        for (TopicImageBean imagebean : data.getImgList()) {
            View imageLayout = inflater.inflate(R.layout.layout_skill_detail_img, null);
            views.add(imageLayout);

            final PhotoView ivDetail = (PhotoView) imageLayout.findViewById(R.id.iv_detail_image);
            // CENTER_CROP is set before the load and replaced by FIT_CENTER after enable(), so
            // FIT_CENTER is the scale type left in place.
            ivDetail.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil.setImagDefault(imagebean.getImgUrl(), ivDetail);

            // Turns on the PhotoView's own zoom gestures for this page.
            ivDetail.enable();
            ivDetail.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);

            // A single tap on any page closes the viewer.
            ivDetail.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                finish();
                                            }
                                        }
            );

            ivDetail.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    showAlertDialog();
                    // Consumes the long press, so lifting the finger does not also deliver the
                    // click that calls finish().
                    return true;
                }
            });
        }

        return views;
    }

    MyActionSheetDialog dialog;

    /**
     * Builds a new action sheet on every long press; only the item list is kept between calls.
     */
    private void showAlertDialog() {
        // The list is created on the first long press and then reused, so the sheet always holds
        // the one "save image" entry.
        if (items == null) {
            items = new ArrayList<>();
            items.add(new MyActionSheetDialog.SheetItem("保存图片", MyActionSheetDialog.SheetItemColor.Black));
        }

        dialog = new MyActionSheetDialog(this)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .setCanceText("取消")
        ;
        for (int i = 0; i < items.size(); i++) {
            dialog.addSheetItem(items.get(i));

        }

        dialog.setSheetItemClickListener(new MyActionSheetDialog.SheetItemClickListener() {
            @Override
            public void onSheetItemClick(int position) {
                LogUtil.d("test", "position = " + position);
                // Position 0 is the only item, and choosing it shows a toast and does nothing else
                // here.
                switch (position) {
                    case 0:
                        ToastUtil.show("图片保存成功");
                        break;
                }

                // Runs for any position, so every choice closes the sheet.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private List<MyActionSheetDialog.SheetItem> items;


    /**
     * 初始化dots小圆点
     */
    private void initDots(Context ctx, LinearLayout dolLayout, TopicDetailInfo data) {
        // Precondition: getImgList is non-empty, because dots[0] is marked right after the loop.
        dots = new android.widget.ImageView[data.getImgList().size()];
        for (int i = 0; i < dots.length; i++) {
            android.widget.ImageView ivDot = new android.widget.ImageView(ctx);//小圆点
            ivDot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            ivDot.setImageResource(R.drawable.dot);
            dots[i] = ivDot;
            // Enabled means "not current"; only the dot for the image on screen is disabled.
            dots[i].setEnabled(true);
            dolLayout.addView(ivDot);
        }
        currentIndex = 0;
        dots[currentIndex].setEnabled(false);
    }

    /**
     * 设置当前的引导页
     */
    private void setCurrentDot(int position) {
        // Out-of-range and repeated positions are ignored. For example, with currentIndex 0 and
        // position 2, dots[2] is disabled, dots[0] is re-enabled and currentIndex becomes 2.
        if (position < 0 || position > dots.length - 1 || currentIndex == position) {
            return;
        }
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = position;

    }

    /**
     * Created with the activity, so it already exists when initView registers it; only page
     * selection is acted on.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        //滑动后的第几页
        @Override
        public void onPageSelected(int position) {
            setCurrentDot(position);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1,
                                   int arg2) {// arg0 :当前页面，及你点击滑动的页面 arg1:当前页面偏移的百分比 arg2:当前页面偏移的像素位置
        }

        @Override
        public void onPageScrollStateChanged(int arg0) { // arg0 :当前页面的滑动状态
        }
    };


    /**
     * Serves a fixed list of views built beforehand and never creates views itself.
     */
    public static class GuideViewPagerAdapter extends PagerAdapter {

        private List<View> views;

        public GuideViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        //这个方法用来实例化页卡
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            // Returning the view itself as the page key lets isViewFromObject match by identity.
            return views.get(position);
        }

        @Override
        public int getCount() {
            // A null list shows no pages.
            return views != null ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        //销毁position位置的页卡
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {

        }

    }
}
