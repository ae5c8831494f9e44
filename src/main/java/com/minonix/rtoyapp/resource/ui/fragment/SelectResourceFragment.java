/*
 * Shows the categories of one HomeCatModluesData in a vertical RecyclerView list, and asks the
 * host activity to load more when the list is scrolled to the bottom. The data arrives in
 * newInstance's argument bundle, is read back in onCreate, and goes into the adapter once the view
 * exists. refreshAdapter later swaps in new data and either appends it to the adapter's items or
 * replaces them. The host must implement OnFragmentSelectSourceInteractionListener, which receives
 * onLoadMore, and tapping an item starts playback through PlayUtil.
 */
package com.minonix.rtoyapp.resource.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomeCatModluesData;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.common.base.BaseFragment;
import com.minonix.rtoyapp.playlist.ui.other.PlayUtil;
import com.minonix.rtoyapp.resource.ui.adapter.SelectRelourceBaseAdapter;
import com.minonix.rtoyapp.utils.Util;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SelectResourceFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SelectResourceFragment extends BaseFragment implements SelectRelourceBaseAdapter.SelectRelourceCallBack{
    public static final String TAG = "SelectResourceFragment";
    /**
     * Bundle key under which newInstance stores the data and onCreate reads it back.
     */
    private static final String KEY_DATA = "key_data";
    /**
     * Package-private so SelectResourceFragment$$ViewBinder can assign it at bind time and clear
     * it at unbind.
     */
    @Bind(R.id.recycle_view)
    RecyclerView recycleView;

    /**
     * The current page of data, replaced by refreshAdapter. updateAdapterItems reads its
     * categories directly, so it must be non-null by the time the view is created, which
     * newInstance arranges through the arguments.
     */
    private HomeCatModluesData modulesData;
    private SelectRelourceBaseAdapter adapter;
    /**
     * Set in onAttach from the host context and cleared in onDetach; notifyLoadMore does nothing
     * while it is null.
     */
    private OnFragmentSelectSourceInteractionListener listener;

    public SelectResourceFragment() {
    }

    /**
     * Puts the data into the argument bundle as a Serializable rather than into a field, so
     * onCreate can read it back from getArguments.
     */
    public static SelectResourceFragment newInstance(HomeCatModluesData data) {
        SelectResourceFragment fragment = new SelectResourceFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            modulesData = (HomeCatModluesData) getArguments().getSerializable(KEY_DATA);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_select_resource;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {

    }

    private void setupRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        adapter = new SelectRelourceBaseAdapter(getActivity(),this);
        recycleView.setAdapter(adapter);
        // Fills the adapter from modulesData right after the adapter is attached to the list.
        updateAdapterItems();

        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a scroll whose vertical delta exceeds the horizontal one checks for the
                // bottom. For example, dy=12 with dx=0 checks, while an upward scroll with dy=-12
                // and dx=0 does not.
                if (dy > dx){
                    // 垂滚动
                    checkLoadMore(recyclerView);
                }
            }
        });
    }

    /**
     * 检查是否滑到了底部 如果是 则通知 去加载数据
     * @param recyclerView
     */
    private void checkLoadMore(RecyclerView recyclerView){
        // Fires only when there is at least one category and canScrollVertically(1) is false,
        // meaning the list cannot move further down, so an empty page never asks for more. Each
        // such scroll event at the bottom calls notifyLoadMore again, so the host can receive
        // repeated onLoadMore calls.
        if (modulesData != null && modulesData.getCategories() != null && modulesData.getCategories().size() > 0 && !recyclerView.canScrollVertically(1)){
            Log.i(TAG, "is scrolled bootom");
            notifyLoadMore();
        }
    }
    /**
     * 这个方法用于 如果请求还有下一页数据  加载下一页数据  也就是加载更多
     */
    private void notifyLoadMore() {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * 将modulesData的数据加入到 adapter中
     */
    private void updateAdapterItems(){
        // When the adapter already holds a list, this page's categories are appended to it, so
        // successive refreshAdapter calls with clearAdapter false build up pages. With no list
        // yet, the categories list itself becomes the items.
        List<HomePageCateItem> items = adapter.getItems();
        if (items != null){
            items.addAll(modulesData.getCategories());
            adapter.setItems(items);
        }else{
            adapter.setItems(modulesData.getCategories());
        }
    }

    /**
     * 更新内容数据  用于在页面进入或者使用
     * @param data
     * @param clearAdapter
     */
    public void refreshAdapter(@NonNull HomeCatModluesData data,boolean clearAdapter){
         // Data that arrives after the host activity starts finishing is ignored, and modulesData
         // and the adapter stay unchanged.
         if (Util.isActivityFinishing(getActivity())){
             return;
         }

        this.modulesData = data;
        if (clearAdapter){
            // Setting the items to null makes updateAdapterItems take its else branch, so the new
            // categories replace the old items rather than extend them.
            adapter.setItems(null); //将adapter清空
        }

        updateAdapterItems();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails at attach time with a
        // RuntimeException.
        if (context instanceof OnFragmentSelectSourceInteractionListener) {
            listener = (OnFragmentSelectSourceInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onItemClickLisntener(HomePageCateItem item) {
        // Clicks are ignored once the activity is finishing. Otherwise the item is turned into
        // page data by buildHomePageCenterData and handed to PlayUtil with the activity.
        if (Util.isActivityFinishing(getActivity())){
            return;
        }

        PlayUtil.startPlayStatus(getActivity(),item.buildHomePageCenterData());
    }

    /**
     * 这个接口的方法在当前资源列表滑到底部时调用  用于加载更多
     */
    public interface OnFragmentSelectSourceInteractionListener {
        /**
         * 通知父组件 去加载数据
         */
        void onLoadMore();
    }

}
