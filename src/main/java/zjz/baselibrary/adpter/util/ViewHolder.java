/*
 * Caches the child views of one row by id, so findViewById runs once per id for as long as the
 * holder stays with its row; the typed getters cast the cached view.
 */
package zjz.baselibrary.adpter.util;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Wraps one row view and caches its children by id.
 */
public class ViewHolder {
    private final View mConvertView;
    private final SparseArray<View> mViews = new SparseArray<View>();

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    public View get(int id) {
        View v = mViews.get(id);
        // A null lookup is stored too, but it still fails this check, so an absent id is searched
        // again on every call.
        if (v == null) {
            v = mConvertView.findViewById(id);
            mViews.put(id, v);
        }
        return v;
    }

    public TextView getTextView(int id) {
        return (TextView) get(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) get(id);
    }

    public void setTextView(int id, CharSequence text) {
        getTextView(id).setText(text);
    }

    public Context getContext() {
        return mConvertView.getContext();
    }

    public View getConvertView() {
        return mConvertView;
    }
}
