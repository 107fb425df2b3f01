/*
 * Binds one address row from an AddressListInfo.DataEntity: the contact name, phone and service
 * address, plus a marker for the default address.
 */
package com.td.app.ui.itemview;

import android.view.View;

import com.td.app.R;
import com.td.app.bean.response.AddressListInfo;

import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class AddressItemView extends SimpleItemHandler<AddressListInfo.DataEntity> {
    private int type;

    public AddressItemView(int type) {
        this.type = type;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.item_address_list;
    }

    @Override
    public void onBindView(ViewHolder vh, AddressListInfo.DataEntity data, int position) {
        super.onBindView(vh, data, position);
        // Only the string "1" marks the default address, and getIsDefault must not be null. Both
        // branches set visibility, so a reused row never keeps the marker from another address.
        if (data.getIsDefault().equals("1")) {
            //设置该地址为默认地址
            vh.getImageView(R.id.iv_address_default).setVisibility(View.VISIBLE);
        } else {
            vh.getImageView(R.id.iv_address_default).setVisibility(View.GONE);
        }

        vh.getTextView(R.id.tv_name).setText(data.getContactName());
        vh.getTextView(R.id.tv_phone).setText(data.getPhone());
        vh.getTextView(R.id.tv_address).setText(data.getServiceAddress());
    }
}
