/*
 * Shows the caller's list of photo entries as tiles. The ADD_PICTURE marker draws an add tile and
 * any other entry draws a photo with a delete control. The adapter works on the same ArrayList the
 * caller passed in, so deletions change the caller's list directly. Taps on the add tile and
 * finished deletions are reported through IDeletePicListenr when a listener is set.
 */
package com.td.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.td.app.R;

import java.util.ArrayList;

import zjz.baselibrary.adpter.adapter.DKBaseAdapter;
import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

import static com.td.app.ui.PostTopicActivity.ADD_PICTURE;

/**
 * Tiles for the caller's list of picked photos (local paths or urls). The ADD_PICTURE entry is an
 * "add" tile; each photo has a delete control, after which the add tile is back in the list.
 */
public class SelectPicAdapter extends DKBaseAdapter {

    /**
     * Callbacks for the owner: delFinish after a tile is removed, addImage when the add tile is
     * tapped.
     */
    public interface IDeletePicListenr {
        void delFinish();

        void addImage();
    }

    /**
     * Same instance as the adapter's data, shared with the caller.
     */
    private final ArrayList<String> mPhotos;
    private IDeletePicListenr mListener;

    public SelectPicAdapter(Context context, ArrayList<String> photos) {
        super(context, photos);
        mPhotos = photos;
        buildSingleItemView(new PicItemView());
    }

    public void setDeletePicListenr(IDeletePicListenr listener) {
        mListener = listener;
    }

    private class PicItemView extends SimpleItemHandler<String> {
        @Override
        public int getLayoutResId() {
            return R.layout.item_select_pic;
        }

        @Override
        public void onBindView(ViewHolder vh, final String path, int position) {
            View convertView = vh.getConvertView();
            ImageView image = vh.getImageView(R.id.iv_pic);
            View add = vh.get(R.id.tv_add);
            View delete = vh.get(R.id.tv_delete);
            // Every view state and listener is set on each bind because tile views are recycled
            // between add and photo entries.
            boolean isAdd = ADD_PICTURE.equals(path);
            add.setVisibility(isAdd ? View.VISIBLE : View.GONE);
            delete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
            if (isAdd) {
                // Clears a photo left over from a recycled view.
                image.setImageDrawable(null);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.addImage();
                        }
                    }
                });
            } else {
                Glide.with(mContext).load(path).centerCrop().into(image);
                // Drops an add-tile listener left over from a recycled view, so only the delete
                // control acts on photo tiles.
                convertView.setOnClickListener(null);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first entry equal to this path. The marker is appended only
                        // if absent: deleting from 9 photos with no marker leaves 8 photos plus
                        // the marker at the end.
                        mPhotos.remove(path);
                        if (!mPhotos.contains(ADD_PICTURE)) {
                            mPhotos.add(ADD_PICTURE);
                        }
                        notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.delFinish();
                        }
                    }
                });
            }
        }
    }
}
