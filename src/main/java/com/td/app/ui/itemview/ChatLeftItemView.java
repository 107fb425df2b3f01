/*
 * Binds one message of a conversation list, using the left or right bubble layout chosen at
 * construction. Each row shows the text, the sender's avatar and the time. The time is hidden when
 * it matches the previous message, which is looked up in the list passed to the constructor, so
 * that list must be the one the adapter shows, in the same order. A message with an image URL
 * shows the image instead of the text, loading a local file through Glide or a remote one through
 * ImageLoaderUtil, both with a corner radius of 40.
 */
package com.td.app.ui.itemview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.td.app.R;
import com.td.app.bean.response.LeaveMsgRespone;
import com.td.app.utils.ImageLoaderUtil;

import java.io.File;
import java.util.List;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class ChatLeftItemView extends SimpleItemHandler<LeaveMsgRespone.MessageListBean> {

    /**
     * An unchecked list shared with the adapter; its entries are cast to MessageListBean when the
     * previous row is read.
     */
    private List mDataList;
    private boolean isRightView;

    public ChatLeftItemView(List datas) {
        this.mDataList = datas;
    }


    public ChatLeftItemView(List datas, boolean isRightView) {
        this.mDataList = datas;
        this.isRightView = isRightView;
    }

    @Override
    public int getLayoutResId() {
        return isRightView ? R.layout.item_chat_right : R.layout.item_chat_left;
    }

    @Override
    public void onBindView(final ViewHolder vh, LeaveMsgRespone.MessageListBean data, int position) {
        super.onBindView(vh, data, position);
        vh.setTextView(R.id.tv_content, data.getLeaveContent());
        ImageLoaderUtil.setHeanderImage(data.getHeadUrl(), vh.getImageView(R.id.iv_header));
        TextView tvTime = vh.getTextView(R.id.tv_time);
        // Consecutive messages with equal time strings show the time once: if rows 3 and 4 carry
        // the same time, row 4 hides its label. Row 0 has no predecessor and skips this check.
        if (position > 0) {
            LeaveMsgRespone.MessageListBean preBean = (LeaveMsgRespone.MessageListBean) mDataList
                    .get(position - 1);
            if (preBean.getLeaveTime().equals(data.getLeaveTime())) {
                tvTime.setVisibility(View.GONE);
            } else {
                tvTime.setVisibility(View.VISIBLE);
            }
        }
        tvTime.setText(data.getLeaveTime());

        final ImageView ivImage = vh.getImageView(R.id.iv_image);
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            vh.get(R.id.tv_content).setVisibility(View.GONE);
            ivImage.setVisibility(View.VISIBLE);
            // Any URL that does not start with http is taken as a file path on the device.
            if (!data.getImgUrl().startsWith("http")) {
                // local image file, loaded with rounded corners
                Uri imgUri = Uri.fromFile(new File(data.getImgUrl()));
                Glide.with(vh.getContext())
                        .load(imgUri).asBitmap().centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.ic_img_thumbnail)
                        .error(R.drawable.ic_img_failure)
                        .into(new BitmapImageViewTarget(ivImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(vh.getContext()
                                                .getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(40);
                                ivImage.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                ImageLoaderUtil.setImagByRounded(data.getImgUrl(), ivImage, 40);
            }
        } else {
            vh.get(R.id.tv_content).setVisibility(View.VISIBLE);
            ivImage.setVisibility(View.GONE);
        }
    }
}
