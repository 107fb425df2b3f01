/*
 * Drives a four-step payment progress bar inside an already inflated layout. The constructor looks
 * up each step's point image and its connecting line images in the given view. setSatesIndex then
 * marks the earlier steps as finished and the given step as in progress. Points get image
 * drawables and lines get a background drawable. Nothing is ever reset, so a later call with a
 * lower index leaves the earlier marks in place.
 */
package com.td.app.ui.widget;

import android.view.View;
import android.widget.ImageView;

import com.td.app.R;

public class PayStateProgressView {
    private View contentView;
    private ImageView ivSetp1Point;
    private ImageView ivSetp1Line;
    private ImageView ivSetp2Point;
    private ImageView ivSetp2LineLeft;
    private ImageView ivSetp2LineRight;
    private ImageView ivSetp3Point;
    private ImageView ivSetp3LineLeft;
    private ImageView ivSetp3LineRight;
    private ImageView ivSetp4Point;
    private ImageView ivSetp4Line;

    /**
     * The view must contain all ten ids looked up in initView; a missing one leaves a null field,
     * and a later mark on it throws.
     */
    public PayStateProgressView(View view) {
        contentView = view;
        initView();
    }

    private void initView() {
        this.ivSetp1Point = (ImageView) contentView.findViewById(R.id.iv_zhifu_point);
        this.ivSetp1Line = (ImageView) contentView.findViewById(R.id.line_zhifu);

        this.ivSetp4Point = (ImageView) contentView.findViewById(R.id.iv_setp4_point);
        this.ivSetp4Line = (ImageView) contentView.findViewById(R.id.line_setp4_left);

        this.ivSetp2Point = (ImageView) contentView.findViewById(R.id.iv_setp2_point);
        this.ivSetp2LineLeft = (ImageView) contentView.findViewById(R.id.line_setp2_left);
        this.ivSetp2LineRight = (ImageView) contentView.findViewById(R.id.line_setp2_right);

        this.ivSetp3Point = (ImageView) contentView.findViewById(R.id.iv_setp3_point);
        this.ivSetp3LineLeft = (ImageView) contentView.findViewById(R.id.line_setp3_left);
        this.ivSetp3LineRight = (ImageView) contentView.findViewById(R.id.line_setp3_right);
    }

    /**
     * Only values 1 to 4 mark anything; 0, negative values and values above 4 change nothing.
     */
    public void setSatesIndex(int endStates) {
        if (endStates > 0) {
            // 逐级贯穿，标记之前所有步骤为完成
            switch (endStates) {
                // The cases fall through until case 2. So 4 finishes every line and points 1 to 3,
                // while 3 finishes the lines up to step 3's left line and points 1 and 2, and 2
                // finishes step 1's line, step 2's left line and point 1.
                case 4:
                    setLineFinish(ivSetp4Line);
                    setLineFinish(ivSetp3LineRight);
                    setPointFinish(ivSetp3Point);
                case 3:
                    setLineFinish(ivSetp3LineLeft);
                    setLineFinish(ivSetp2LineRight);
                    setPointFinish(ivSetp2Point);
                case 2:
                    setLineFinish(ivSetp1Line);
                    setLineFinish(ivSetp2LineLeft);
                    setPointFinish(ivSetp1Point);
                    break;
            }
            // After the finished marks, the current step's point gets the in-progress image; for
            // 1, this is the only change.
            if (endStates == 1) {
                setPointSelecotr(ivSetp1Point);
            } else if (endStates == 2) {
                setPointSelecotr(ivSetp2Point);
            } else if (endStates == 3) {
                setPointSelecotr(ivSetp3Point);
            } else if (endStates == 4) {
                setPointSelecotr(ivSetp4Point);
            }
        }
    }

    private void setPointSelecotr(ImageView ivPoint) {
        ivPoint.setImageResource(R.drawable.ic_doing_point);
    }

    private void setPointFinish(ImageView ivPoint) {
        ivPoint.setImageResource(R.drawable.ic_finish_point);
    }

    private void setLineFinish(ImageView ivLine) {
        ivLine.setBackgroundResource(R.drawable.bg_finish_line);
    }

}
