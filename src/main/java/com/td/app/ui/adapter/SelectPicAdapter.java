package com.td.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.td.app.R;

import java.util.ArrayList;

/**
 * Tiles for the caller's list of picked photos (local paths or urls). The ADD_PICTURE entry is an
 * "add" tile; each photo has a delete control, after which the add tile is back in the list.
 */
public class SelectPicAdapter extends BaseAdapter {
    private static final String ADD_PICTURE = "add_picture";

    public interface IDeletePicListenr {
        void delFinish();

        void addImage();
    }

    private final Context mContext;
    private final ArrayList<String> mPhotos;
    private IDeletePicListenr mListener;

    public SelectPicAdapter(Context context, ArrayList<String> photos) {
        mContext = context;
        mPhotos = photos;
    }

    public void setDeletePicListenr(IDeletePicListenr listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mPhotos.size();
    }

    @Override
    public Object getItem(int position) {
        return mPhotos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_pic, parent, false);
        }
        final String path = mPhotos.get(position);
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_pic);
        View add = convertView.findViewById(R.id.tv_add);
        View delete = convertView.findViewById(R.id.tv_delete);
        boolean isAdd = ADD_PICTURE.equals(path);
        add.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        delete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        if (isAdd) {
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
            convertView.setOnClickListener(null);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        return convertView;
    }
}
