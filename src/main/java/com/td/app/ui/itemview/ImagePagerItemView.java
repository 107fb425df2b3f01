/*
 * Binds a skill's image header: the service type text, a ViewPager of zoomable photos, and a row
 * of indicator dots. Each bind inflates a fresh page list into a new GuideViewPagerAdapter.
 * Tapping a page opens PhotoZoomPagerActivity at that page's index. The dots array and
 * currentIndex are fields shared by initDots and the page listener, so they hold the state of the
 * most recently bound row. With no images, the default photo view is made visible instead.
 */
package com.td.app.ui.itemview;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.td.app.R;
import com.td.app.bean.ImagePagerBean;
import com.td.app.bean.response.SkillImgBean;
import com.td.app.ui.PhotoZoomPagerActivity;
import com.td.app.ui.base.widget.FrameLayout;
import com.td.app.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class ImagePagerItemView extends SimpleItemHandler<ImagePagerBean> {

  private ImageView bg;
  private PhotoView photoView;
  /**
   * Indicator dots for the last bound row; the disabled dot marks the current page.
   */
  private ImageView[] dots;
  /**
   * Index of the currently disabled dot; initDots resets it to 0.
   */
  private int currentIndex;
  private FrameLayout parent;
  private Info mInfo;
  int[] imgs = { R.drawable.aaa };
  AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
  AlphaAnimation out = new AlphaAnimation(1.0f, 0.0f);

  public int getLayoutResId() {
    return R.layout.item_image_pager;
  }

  public void onBindView(ViewHolder vh, ImagePagerBean data, int position) {
    super.onBindView(vh, data, position);
    vh.getTextView(R.id.tv_server_type).setText(data.getServerType());
    // A null or empty image list takes the else branch.
    if (data.getSkillImgList() != null && data.getSkillImgList().size() > 0) {
      GuideViewPagerAdapter vpAdapter = new GuideViewPagerAdapter(initImageView(vh.getContext(), data));
      ViewPager vp = (ViewPager) vh.get(R.id.viewpager);
      vp.setAdapter(vpAdapter);
      // The one shared listener instance drives the dots held in this handler's fields.
      vp.setOnPageChangeListener(onPageChangeListener);
      //初始化底部小点
      initDots(vh.getContext(), (LinearLayout) vh.get(R.id.ll), data);
    } else {
      vh.get(R.id.iv_default_photo).setVisibility(View.VISIBLE);
    }
  }

  /**
   * 初始化图片页面
   */
  private List<View> initImageView(final Context ctx, final ImagePagerBean data) {
    // Builds one inflated page per image, in list order, so the page index equals the image index.
    LayoutInflater inflater = LayoutInflater.from(ctx);
    List<View> views = new ArrayList<View>();
    for (int i = 0; i < data.getSkillImgList().size(); i++) {
      final SkillImgBean imgBean = data.getSkillImgList().get(i);
      final View imageLayout = inflater.inflate(R.layout.layout_skill_detail_img, null);
      views.add(imageLayout);
      final PhotoView ivDetail = (PhotoView) imageLayout.findViewById(R.id.iv_detail_image);
      // The final scale type is FIT_CENTER, set after enable() has switched on PhotoView's zoom
      // gestures.
      ivDetail.setScaleType(ImageView.ScaleType.CENTER_CROP);
      ImageLoaderUtil.setImagDefault(imgBean.getImgUrl(), ivDetail);
      ivDetail.enable();
      ivDetail.setScaleType(ImageView.ScaleType.FIT_CENTER);
      // The page index is stored in the tag and unboxed from Integer at click time to pick the
      // starting page.
      ivDetail.setTag(i);
      ivDetail.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          Intent intent =
              PhotoZoomPagerActivity.getIntent(ctx, data, (int) ivDetail.getTag());
          ctx.startActivity(intent);
        }
      });
    }
    return views;
  }

  private void initDots(Context ctx, LinearLayout dolLayout, ImagePagerBean data) {
    // Old dots are removed first so repeated binds do not pile up indicators.
    dolLayout.removeAllViews();
    dots = new ImageView[data.getSkillImgList().size()];
    for (int i = 0; i < dots.length; i++) {
      ImageView ivDot = new ImageView(ctx);
      LinearLayout.LayoutParams params =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
      ivDot.setLayoutParams(params);
      ivDot.setImageResource(R.drawable.dot);
      dots[i] = ivDot;
      // Every dot starts enabled, then the first one is disabled below to mark page 0 as current.
      dots[i].setEnabled(true);
      dolLayout.addView(ivDot);
    }
    currentIndex = 0;
    dots[currentIndex].setEnabled(false);
  }

  /**
   * 当滑动时改变底部小点显示
   */
  private void setCurrentDot(int position) {
    // Ignores out-of-range or unchanged positions. Example: with 3 dots and current 0, selecting 2
    // disables dots[2], re-enables dots[0] and stores 2.
    if (position < 0
        || position > dots.length - 1
        || currentIndex == position) {
      return;
    }
    dots[position].setEnabled(false);
    dots[currentIndex].setEnabled(true);
    currentIndex = position;
  }

  /**
   * Only page selection matters here; scroll callbacks are left empty.
   */
  ViewPager.OnPageChangeListener onPageChangeListener =
      new ViewPager.OnPageChangeListener() {

        public void onPageSelected(int arg0) {
          //设置底部小点选中状态
          setCurrentDot(arg0);
        }

        @Override public void onPageScrolled(int position, float positionOffset,
                                             int positionOffsetPixels) {

        }

        @Override public void onPageScrollStateChanged(int state) {

        }
      };

  /**
   * 图片 ViewPager 的适配器
   */
  public static class GuideViewPagerAdapter extends PagerAdapter {

    /**
     * Pre-built page views, indexed by pager position.
     */
    private List<View> views;

    //构造方法，参数是页面的集合
    public GuideViewPagerAdapter(List<View> views) {
      super();
      this.views = views;
    }

    /**
     * Removes the view for that position from the pager. The view stays in the list, so
     * instantiateItem can add it again later.
     */
    @Override public void destroyItem(View container, int position, Object object) {
      ((ViewPager) container).removeView(views.get(position));
    }

    @Override public void finishUpdate(View arg0) {

    }

    @Override public boolean isViewFromObject(View arg0, Object arg1) {
      // instantiateItem returns the page view itself as its key, so identity comparison matches
      // pages.
      return arg0 == arg1;
    }

    @Override public int getCount() {
      // Treats a null list as zero pages.
      return views != null ? views.size() : 0;
    }

    @Override public Object instantiateItem(View container, int position) {
      ((ViewPager) container).addView(views.get(position), 0);
      // The returned key is the same view that was just added to the container.
      return views.get(position);
    }
  }


}
