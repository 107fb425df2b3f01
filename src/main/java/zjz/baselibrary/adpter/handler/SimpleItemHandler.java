package zjz.baselibrary.adpter.handler;

import zjz.baselibrary.adpter.util.ViewHolder;

/**
 * One kind of list row for DKBaseAdapter: the layout to inflate and how to bind an item to it.
 */
public abstract class SimpleItemHandler<T> {

    public abstract int getLayoutResId();

    public void onBindView(ViewHolder vh, T data, int position) {
    }
}
