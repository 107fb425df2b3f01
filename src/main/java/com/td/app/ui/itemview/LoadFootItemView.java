/*
 * Supplies the loading-footer row: it provides only the layout, and binding does nothing beyond
 * the base handler, so the FootBean's contents are ignored.
 */
package com.td.app.ui.itemview;

import com.td.app.R;
import com.td.app.bean.FootBean;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class LoadFootItemView extends SimpleItemHandler<FootBean> {


  @Override
  public int getLayoutResId() {
    return R.layout.layout_lv_loading;
  }

  @Override public void onBindView(ViewHolder vh, FootBean data, int position) {
    super.onBindView(vh, data, position);

  }

}
