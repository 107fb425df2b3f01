/*
 * Pages through a set of images full screen, with a row of dots showing the current page.
 * getIntent packs an ImagePagerBean and a start page, and handleExtras unpacks them. initView then
 * builds one zoomable page per SkillImgBean, hands the pages to GuideViewPagerAdapter, builds one
 * dot per image and jumps to the start page. onPageSelected keeps the dots in step through
 * setCurrentDot, which shares currentIndex with initDots. A tap on any page closes the screen, and
 * a long press opens a save action sheet.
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
import com.td.app.bean.ImagePagerBean;
import com.td.app.bean.response.SkillImgBean;
import com.td.app.ui.base.widget.ImageView;
import com.td.app.ui.widget.MyActionSheetDialog;
import com.td.app.utils.ImageLoaderUtil;
import com.td.app.utils.LogUtil;
import com.td.app.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoZoomPagerActivity extends ModelAcitivity {
    private final static String ARGUMENT_KEY_ID = "argument_key_id";
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.bg)
    ImageView bg;
    @ViewInject(R.id.ll)
    LinearLayout ll;

    @ViewInject(R.id.photo_view_zoom)
    PhotoView photoView;

    private Context context;
    /**
     * Filled by handleExtras. initView reads it without a null check, so the intent must carry it.
     */
    private ImagePagerBean imagePagerBean;
    private List<MyActionSheetDialog.SheetItem> items;
    MyActionSheetDialog dialog;
    private android.widget.ImageView[] dots;
    /**
     * Index of the dot that is currently disabled, which marks the selected page.
     */
    private int currentIndex;
    /**
     * Start page from the intent. getInt returns 0 when the extra is missing.
     */
    private int page;

    public static Intent getIntent(Context context, ImagePagerBean data, int page) {
        Intent intent = new Intent(context, PhotoZoomPagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARGUMENT_KEY_ID, data);
        intent.putExtras(bundle);
        intent.putExtra("page", page);
        return intent;
    }

    protected void handleExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            page = extras.getInt("page");
            imagePagerBean = (ImagePagerBean) extras.getSerializable(ARGUMENT_KEY_ID);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideHead();

        setContentView(R.layout.activity_photo_zoom_pager);
        handleExtras();

        context = this;
        initView();
    }


    private void initView() {
        GuideViewPagerAdapter vpAdapter = new GuideViewPagerAdapter(initImageView(context, imagePagerBean));
        viewpager.setAdapter(vpAdapter);
        viewpager.setOnPageChangeListener(onPageChangeListener);
        initDots(context, ll, imagePagerBean);
        initImageView(context, imagePagerBean);
        viewpager.setCurrentItem(page);
        setCurrentDot(page);
    }

    /**
     * Inflates one layout per image and sets it up. The views come back in the same order as
     * getSkillImgList(), so the list index equals both the page index and the dot index. The scale
     * type is set to CENTER_CROP before the load and to FIT_CENTER after enable(), so FIT_CENTER
     * is the one in force.
     */
    private List<View> initImageView(Context ctx, ImagePagerBean data) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        List<View> views = new ArrayList<View>();
        for (SkillImgBean imagebean : data.getSkillImgList()) {
            View imageLayout = inflater.inflate(R.layout.layout_skill_detail_img, null);
            views.add(imageLayout);
            PhotoView ivDetail = (PhotoView) imageLayout.findViewById(R.id.iv_detail_image);
            ivDetail.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil.setImagDefault(imagebean.getImgUrl(), ivDetail);
            ivDetail.enable();
            ivDetail.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
            ivDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            ivDetail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showAlertDialog();
                    return false;
                }
            });
        }
        return views;
    }

    /**
     * The item list is made once and reused, but a new sheet is built on every long press. Any tap
     * logs the position and dismisses the sheet, and position 0 also shows a toast.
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


    /**
     * Adds one dot per image to the layout, all enabled, then disables dot 0 and sets currentIndex
     * to 0. Because dots[0] is read, the list needs at least one image.
     */
    private void initDots(Context ctx, LinearLayout dolLayout, ImagePagerBean data) {
        dots = new android.widget.ImageView[data.getSkillImgList().size()];
        for (int i = 0; i < dots.length; i++) {
            android.widget.ImageView ivDot = new android.widget.ImageView(ctx);
            ivDot.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ));
            ivDot.setImageResource(R.drawable.dot);
            dots[i] = ivDot;
            dots[i].setEnabled(true);
            dolLayout.addView(ivDot);
        }
        currentIndex = 0;
        dots[currentIndex].setEnabled(false);
    }

    /**
     * Moves the marker. With currentIndex 0 and position 2, dot 2 is disabled, dot 0 is re-enabled
     * and currentIndex becomes 2. Positions outside 0..length-1, or equal to the current one,
     * change nothing. So a start page of 0 leaves the dot 0 that initDots marked.
     */
    private void setCurrentDot(int position) {
        if (position < 0 || position > dots.length - 1 || currentIndex == position) {
            return;
        }
        dots[position].setEnabled(false);
        dots[currentIndex].setEnabled(true);
        currentIndex = position;

    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int position) {
            setCurrentDot(position);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * Serves a fixed list of prebuilt page views. Each view is its own key object, which is why
     * isViewFromObject compares identity.
     */
    public static class GuideViewPagerAdapter extends PagerAdapter {
        private List<View> views;

        public GuideViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Removing a page detaches its view but keeps it in the list, so instantiateItem can add
         * the same view again when the page comes back.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return views != null ? views.size() : 0;
        }

        /**
         * Adds the prebuilt view for this position to the pager and returns that view as the page
         * key.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
    }
}
