package com.td.app.ui.itemview;

import com.td.app.R;
import com.td.app.bean.response.AddressListInfo;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

/**
 * Fills one row of the address list, item_address_list, with the entry's contact name, phone
 * number and service address.
 */
public class SelectAddressItemView extends SimpleItemHandler<AddressListInfo.DataEntity> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_address_list;
    }

    @Override
    public void onBindView(ViewHolder vh, AddressListInfo.DataEntity data, int position) {
        super.onBindView(vh, data, position);
        // Each value goes straight to its TextView and is rewritten on every bind, so recycled
        // rows never show stale data.
        vh.getTextView(R.id.tv_name).setText(data.getContactName());
        vh.getTextView(R.id.tv_phone).setText(data.getPhone());
        vh.getTextView(R.id.tv_address).setText(data.getServiceAddress());
    }
}
