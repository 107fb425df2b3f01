/*
 * A fragment that only supplies 0 as its content layout id.
 */
package com.td.app.ui.fragment;

public class TopicFragment extends BaseFragment{
    @Override
    public int setContentLayoutId() {
        return 0;
    }
}
