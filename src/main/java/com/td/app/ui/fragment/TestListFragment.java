/*
 * Fills a grid with generated strings such as "title -> 3" in pages of ten, up to page 10, and
 * asks for the next page on scroll. setPageNum must be called before the view is created: 0 and 1
 * pick a title and load page 1, and any other value loads nothing at first. Every load sets a new
 * ArrayAdapter over the shared list.
 */
package com.td.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.peltaria.listenter.AutoLoadListener;
import com.td.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试用的fragment
 */
public class TestListFragment extends Fragment
{

	public static final String TITLE = "title";
	private GridView mListView;
	private String mTitle = "Defaut Value";
	private List<String> mDatas = new ArrayList<String>();

    /**
     * -1 by default, which matches no case in initPage.
     */
    private int pageNum = -1;
    public TestListFragment setPageNum(int num){
        pageNum = num;
        return this;
    }


    AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack()
    {

        @Override
        public void execute()
        {
            // currentPage only advances inside loadSpareItems for pages 2 to 10, so past page 10
            // every trigger asks for page 11 again and shows the no-more toast.
            loadSpareItems(currentPage + 1);
        }

    };
    private int currentPage = 1;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
        View view = inflater.inflate(
                R.layout.fragment_testlist, container, false);
        mListView = (GridView) view
                .findViewById(R.id.id_stickynavlayout_innerscrollview);
        AutoLoadListener autoLoadListener=new AutoLoadListener(callBack,null);
        mListView.setOnScrollListener(autoLoadListener);
        initPage();
        return view;
    }

    private void initPage()
    {
        switch(pageNum){
            case  0:
                mTitle = "Tab 0 ListView的上拉加载";
                loadSpareItems(currentPage);
                break;
            case 1:
                mTitle = "Tab 1 的上拉加载";
                loadSpareItems(currentPage);
                break;
        }
    }

    private void loadSpareItems(int cPage)
    {
        // Page 1 adds items 0 to 9 without a toast and leaves currentPage at 1.
        if (cPage == 1)
        {
            for (int i = 0; i < 10; i++)
            {
                mDatas.add(mTitle + " -> " + i);
            }
        } else if (cPage > 1 && cPage <= 10)
        {
            currentPage = cPage;
            // Example: cPage 3 adds items 20 to 29.
            for (int i = (cPage - 1) * 10; i < cPage * 10; i++)
            {
                mDatas.add(mTitle + " -> " + i);
            }
            Toast.makeText(getActivity(), "加载更多成功", Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(getActivity(), "没有更多数据啦", Toast.LENGTH_SHORT).show();
        }
        // Runs for every page, including the no-more case, each time wrapping the same mDatas.
        mListView.setAdapter(new ArrayAdapter<String>(getActivity(),
                R.layout.item_testlist, R.id.id_info, mDatas)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                return super.getView(position, convertView, parent);
            }
        });
    }



}
