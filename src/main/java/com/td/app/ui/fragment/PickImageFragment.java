package com.td.app.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.td.app.R;
import com.td.app.engine.CompressImageEngine;
import com.td.app.eventbus.CompressImageEvent;
import com.td.app.ui.PhotoPickerActivity;
import com.td.app.ui.adapter.SelectPicAdapter;
import com.td.app.ui.widget.HorizontalListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zjz.baselibrary.BusProvider;

/**
 * 本类作用：选择图片选择按钮
 * <p/>
 */
public class PickImageFragment extends BaseFragment implements
        View.OnClickListener, SelectPicAdapter.IDeletePicListenr {

    public static String ARGUMENT_KEY_MAX_SIZE = "key_max_size";
    private HorizontalListView mHLPohptp;
    private SelectPicAdapter mPicAdapter;
    private int mMaxPicSize = 9;
    public static final int RCODE_PICK_PICTURE = 700;
    public static final String ADD_PICTURE = "add_picture";
    private ArrayList<String> mSelectPohotos = new ArrayList<String>();

    /**
     * Factory that stores the limit in the arguments, so it survives fragment recreation and is
     * read back in onCreate.
     */
    public static PickImageFragment getFragmentBySize(int maxSize) {
        PickImageFragment pickImageFragment = new PickImageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_KEY_MAX_SIZE, maxSize);
        pickImageFragment.setArguments(arguments);
        return pickImageFragment;
    }

    private void handleArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getInt returns 0 when the key is absent, so arguments without this key set
            // the limit to 0 rather than keeping 9.
            mMaxPicSize = arguments.getInt(ARGUMENT_KEY_MAX_SIZE);
        }
    }

    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleArguments();
        // Registered here and unregistered in onDestroy, so bus events reach the fragment for its
        // whole lifetime.
        BusProvider.getInstance().register(this);
    }

    @Override
    public int setContentLayoutId() {
        return R.layout.fragment_pick_image;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHLPohptp = (HorizontalListView) view
                .findViewById(R.id.HorizontalListView);
        // ADD_PICTURE is a marker entry, not a file path. It is kept last so the adapter shows the
        // add tile after the chosen photos; a rebuilt view keeps the selection it had.
        if (mSelectPohotos.isEmpty()) {
            mSelectPohotos.add(ADD_PICTURE);
        }
        mPicAdapter = new SelectPicAdapter(getActivity(), mSelectPohotos);
        mHLPohptp.setAdapter(mPicAdapter);
        mPicAdapter.setDeletePicListenr(this);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void delFinish() {

    }

    @Override
    public void addImage() {
        ArrayList<String> sPhotos = new ArrayList<String>();
        sPhotos.addAll(mSelectPohotos);
        // Only real paths go to the picker as the preselection. remove(Object) drops the first
        // marker entry.
        sPhotos.remove(ADD_PICTURE);
        Intent intent = PhotoPickerActivity.getMultiPicIntent(getActivity(),
                mMaxPicSize, sPhotos);
        startActivityForResult(intent, RCODE_PICK_PICTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the current selection unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case RCODE_PICK_PICTURE: {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // This key must match the one the picker uses for its result.
                    List<String> photos = bundle
                            .getStringArrayList("SELECTED_PHOTOS");
                    selectPickBack(photos);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Replaces the whole selection. The add tile stays only while below the limit: with a limit of
     * 9, 8 photos give 9 entries, and 9 photos give 9 entries with no tile.
     */
    private void selectPickBack(List<String> photos) {
        mSelectPohotos.clear();
        mSelectPohotos.addAll(photos);
        if (photos.size() < mMaxPicSize) {
            mSelectPohotos.add(ADD_PICTURE);
        }
        mPicAdapter.notifyDataSetChanged();
    }

    /**
     * 本类作用：回调成功与失败
     */
    public interface ICompressCallbck {
        void onSuccess(List<File> compresFileList);

        void onFailure(String errorMsg);
    }

    private ICompressCallbck iCompressImageListener;
    /**
     * 获取压缩图片列表
     *
     * @param compresCallbck 回调
     */
    public void getCompressImage(ICompressCallbck compresCallbck) {
        // Only the latest callback is kept. The result arrives later through the bus in
        // compressImageBack.
        this.iCompressImageListener = compresCallbck;
        CompressImageEngine engine = new CompressImageEngine();
        engine.setOriginPhotoList(mSelectPohotos);
    }

    /**
     * execute the method to be back if all the image had been compressesed
     *
     * @param event compresFiles
     */
    @Subscribe
    public void compressImageBack(CompressImageEvent event) {
        // Events that arrive before a callback is set are dropped.
        if (event != null && iCompressImageListener != null) {
            iCompressImageListener.onSuccess(event.compressFileList);
        }
    }
}
