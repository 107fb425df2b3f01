package com.td.app.ui.base.widget.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Each instance has its own timer, but every instance shares the 800 ms interval.
 */
public class SingleClickHelper {

    /**
     * 按扭单击间隔
     **/
    private static long L_CLICK_INTERVAL = 800L;
    /**
     * 按扭上次单击时间
     **/
    private long preClickTime;

    /**
     * 控制事件是否响应.若上次点击超过L_CLICK_INTERVAL，返回true.
     *
     * @return boolean
     */
    public boolean clickEnable() {
        boolean flag = false;
        long currentTime = SystemClock.elapsedRealtime();
        // Rejected clicks do not move preClickTime, so the gap is measured from the last accepted
        // click.
        if ((currentTime - preClickTime) > L_CLICK_INTERVAL) {
            flag = true;
            preClickTime = currentTime;
        }
        return flag;
    }

    /**
     * The listener that the base widgets set: it passes on only the clicks that clickEnable allows.
     */
    public View.OnClickListener wrap(final View.OnClickListener l) {
        return l == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickEnable()) {
                    l.onClick(v);
                }
            }
        };
    }
}
