/*
 * Lays out up to nine topic pictures in a grid of three rows, with slots v1 to v9 on one
 * ViewHolder. Each call first resets every slot and row, then shows and loads only as many as the
 * list holds. A TabTopicItemView row keeps one instance on its view tag.
 */
package com.td.app.ui.itemview;

import android.view.View;

import com.td.app.R;
import com.td.app.bean.response.TopicImageBean;
import com.td.app.utils.ImageLoaderUtil;

import java.util.List;

import zjz.baselibrary.adpter.util.ViewHolder;

public class TopicsImageViewHandler {

    /**
     * The list to compare against; when it is null or differs from the new list, the grid is reset
     * and reloaded.
     */
    private List<TopicImageBean> mMedias;

    public void handleMedias(final ViewHolder vh, List<TopicImageBean> imageBeanList, boolean useMDImage) {
        if (mMedias == null || !mMedias.equals(imageBeanList)) {
            // Slots are set to INVISIBLE rather than GONE, so hidden pictures still take up their
            // space within a visible row.
            vh.getImageView(R.id.v1).setVisibility(View.INVISIBLE);
            vh.getImageView(R.id.v2).setVisibility(View.INVISIBLE);
            vh.getImageView(R.id.v3).setVisibility(View.INVISIBLE);
            vh.getImageView(R.id.v4).setVisibility(View.INVISIBLE);
            vh.getImageView(R.id.v5).setVisibility(View.INVISIBLE);
            vh.getImageView(R.id.v6).setVisibility(View.INVISIBLE);
            vh.getImageView(R.id.v7).setVisibility(View.INVISIBLE);
            vh.getImageView(R.id.v8).setVisibility(View.INVISIBLE);
            vh.getImageView(R.id.v9).setVisibility(View.INVISIBLE);
            vh.get(R.id.row1).setVisibility(View.GONE);
            vh.get(R.id.row2).setVisibility(View.GONE);
            vh.get(R.id.row3).setVisibility(View.GONE);
            // A null list leaves every slot hidden, and the switch is never reached.
            if (imageBeanList != null && imageBeanList.size() >= 0) {
                int count = imageBeanList.size();
                // Each case falls through to fill all lower-numbered slots too
                switch (count) {
                    case 9:
                        ImageLoaderUtil.setImagDefault(imageBeanList.get(8).getImgUrl(), vh.getImageView(R.id.v9));
                    case 8:
                        ImageLoaderUtil.setImagDefault(imageBeanList.get(7).getImgUrl(), vh.getImageView(R.id.v8));
                    case 7:
                        vh.get(R.id.row3).setVisibility(View.VISIBLE);
                        ImageLoaderUtil.setImagDefault(imageBeanList.get(6).getImgUrl(), vh.getImageView(R.id.v7));
                    case 6:
                        ImageLoaderUtil.setImagDefault(imageBeanList.get(5).getImgUrl(), vh.getImageView(R.id.v6));
                    case 5:
                        ImageLoaderUtil.setImagDefault(imageBeanList.get(4).getImgUrl(), vh.getImageView(R.id.v5));
                    case 4:
                        vh.get(R.id.row2).setVisibility(View.VISIBLE);
                        ImageLoaderUtil.setImagDefault(imageBeanList.get(3).getImgUrl(), vh.getImageView(R.id.v4));
                    case 3:
                        ImageLoaderUtil.setImagDefault(imageBeanList.get(2).getImgUrl(), vh.getImageView(R.id.v3));
                    case 2:
                        ImageLoaderUtil.setImagDefault(imageBeanList.get(1).getImgUrl(), vh.getImageView(R.id.v2));
                    case 1:
                        ImageLoaderUtil.setImagDefault(imageBeanList.get(0).getImgUrl(), vh.getImageView(R.id.v1));
                        vh.get(R.id.row1).setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
