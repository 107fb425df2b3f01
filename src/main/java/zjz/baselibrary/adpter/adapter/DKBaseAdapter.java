/*
 * Backs a ListView with a caller-held list and picks each row's handler by an int view type. The
 * type comes from getViewType: 0 when no item class is registered, else the index of the item's
 * exact class in registration order, or a subclass's own types for handlers added by number.
 * getView inflates the handler's layout once per recycled view, keeps a ViewHolder in its tag and
 * calls the handler to bind on every pass.
 */
package zjz.baselibrary.adpter.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

/**
 * Adapter over the caller's own list. Rows come from registered handlers: one for every item,
 * one per item class (exact match), or one per type returned by getViewType.
 */
public class DKBaseAdapter extends BaseAdapter {
    protected Context mContext;
    protected List mData;
    /**
     * Handlers keyed by view type; the number of keys sets getViewTypeCount.
     */
    private final SparseArray<SimpleItemHandler> mHandlers = new SparseArray<SimpleItemHandler>();
    private final List<Class<?>> mItemClasses = new ArrayList<Class<?>>();

    public DKBaseAdapter(Context context, List data) {
        mContext = context;
        mData = data;
    }

    public DKBaseAdapter buildSingleItemView(SimpleItemHandler handler) {
        mHandlers.put(0, handler);
        return this;
    }

    public DKBaseAdapter buildMultiItemView(Class<?> itemClass, SimpleItemHandler handler) {
        // The key is the class's registration index, so registering String then Integer gives keys
        // 0 and 1, and an Integer item later maps to type 1.
        mHandlers.put(mItemClasses.size(), handler);
        mItemClasses.add(itemClass);
        return this;
    }

    public DKBaseAdapter buildCustonTypeItemView(int type, SimpleItemHandler handler) {
        mHandlers.put(type, handler);
        return this;
    }

    protected int getViewType(int position) {
        if (mItemClasses.isEmpty()) {
            return 0;
        }
        // Matching is by exact class through indexOf, so a subclass of a registered class is not
        // matched.
        return mItemClasses.indexOf(getItem(position).getClass());
    }

    public void updateData(List data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, mHandlers.size());
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleItemHandler handler = mHandlers.get(getItemViewType(position));
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(handler.getLayoutResId(), parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            // A recycled view comes from the same view type, so its tag holds the ViewHolder made
            // when it was inflated.
            vh = (ViewHolder) convertView.getTag();
        }
        handler.onBindView(vh, getItem(position), position);
        return convertView;
    }
}
