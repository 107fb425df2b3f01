/*
 * Binds one nested reply as a single styled line, "name:content", then five tabs, then the reply
 * time, in a TextView whose spans are clickable. The name part opens that user's profile, and the
 * rest of the line, like a tap on the whole row, posts a TopicReplyEvent for the parent reply.
 * Listeners on the bus react to that event.
 */
package com.td.app.ui.itemview;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.td.app.R;
import com.td.app.bean.response.ChildRevertBean;
import com.td.app.eventbus.TopicReplyEvent;
import com.td.app.ui.HeActivity;

import zjz.baselibrary.BusProvider;
import zjz.baselibrary.adpter.handler.SimpleItemHandler;
import zjz.baselibrary.adpter.util.ViewHolder;

public class TopicChildRevertItemView extends SimpleItemHandler<ChildRevertBean> {
    @Override
    public int getLayoutResId() {
        return R.layout.item_child_revert_item;
    }

    @Override
    public void onBindView(final ViewHolder vh, final ChildRevertBean data, final int position) {
        super.onBindView(vh, data, position);
        final ChildRevertBean childRevertBean = data;
        // Example: name "Al", content "hi", time "10:00" gives "Al:hi" followed by five tabs and
        // "10:00", a string of 15 characters. The smaller text span then covers indices 10 to 15,
        // so only the time is shrunk to 80%.
        final String msg = childRevertBean.getUserName() + ":" + childRevertBean.getRevertContent() + "\t\t\t\t\t" + childRevertBean.getRevertTime();
        SpannableString msp = new SpannableString(msg);
        msp.setSpan(new RelativeSizeSpan(0.8f), msg.length()-childRevertBean.getRevertTime().length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first span covers just the user name, indices 0 to name length, and is drawn in blue
        // with no underline.
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = HeActivity.newIntent(widget.getContext(),0, childRevertBean.getUserCode());
                widget.getContext().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(vh.getContext().getResources().getColor(R.color.blue_light));
            }
        }, 0, childRevertBean.getUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span starts at the colon right after the name and runs to the end, so the
        // content and the time both trigger a reply to the parent.
        msp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The event carries the parent reply rather than this nested one, so a reply here
                // is aimed at the thread's top reply.
                BusProvider.getInstance().post(new TopicReplyEvent(data.getParentRevert()));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(vh.getContext().getResources().getColor(R.color.gray_color));
            }
        }, childRevertBean.getUserName().length(), msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        final TextView tvcontent = vh.getTextView(R.id.tv_chi_content);
        tvcontent.setText(msp);
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans, so
        // neither the name nor the reply span would respond.
        tvcontent.setMovementMethod(LinkMovementMethod.getInstance());


        // The time is also written into its own tv_chi_time view, apart from the copy inside the
        // styled line.
        vh.setTextView(R.id.tv_chi_time, childRevertBean.getRevertTime());
        vh.get(R.id.rl_child_revert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BusProvider.getInstance().post(new TopicReplyEvent(data.getParentRevert()));
            }
        });
    }

    ClickableSpan userClickSpan = new ClickableSpan() {
        private String userCode;
        public void setUserCode(String userCode){
            this.userCode = userCode;
        }
        @Override
        public void onClick(View widget) {
            Intent intent = HeActivity.newIntent(widget.getContext(),0, userCode);
            widget.getContext().startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    };
}
