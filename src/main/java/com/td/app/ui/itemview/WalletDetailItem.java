/*
 * Binds one wallet trade record into the item_wallet_detail row, with the record's note as the
 * content and its add date as the date; the row has no click handling.
 */
package com.td.app.ui.itemview;

import com.td.app.R;
import com.td.app.bean.response.WalletTradeDetailInfo;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class WalletDetailItem extends SimpleItemHandler<WalletTradeDetailInfo.TradeDetailEntity> {

    @Override
    public int getLayoutResId() {
        return R.layout.item_wallet_detail;
    }

    @Override
    public void onBindView(ViewHolder vh, WalletTradeDetailInfo.TradeDetailEntity data, int
            position) {
        super.onBindView(vh, data, position);
        vh.getTextView(R.id.tv_content).setText(data.getNote());
        vh.getTextView(R.id.tv_date).setText(data.getAddDate());
    }

}
