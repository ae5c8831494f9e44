/*
 * Shows details of the current master device as label and value rows. Data arrives twice through
 * the same path: a cached reply is shown at start, then the presenter's request replaces it. Both
 * go through getPuddingInfoSuccess, which keeps only items whose key has a label in keyNames and
 * redraws the list. Request errors leave the rows already shown and only report the failure.
 */
package com.minonix.rtoyapp.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.InfoItem;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.setting.presenter.PuddingInfoActivityPresenter;
import com.minonix.rtoyapp.setting.presenter.PuddingInfoActivityPresenterImpl;
import com.minonix.rtoyapp.setting.ui.view.PuddingInfoActivityView;
import com.minonix.rtoyapp.utils.AccountUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PuddingInfoActivity extends PlusBaseActivity implements PuddingInfoActivityView {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, PuddingInfoActivity.class));
    }

    @Bind(R.id.lv_info)
    ListView mListView;
    private InfoAdapter adapter;
    private List<InfoItem> infoItems;

    private MasterDetail masterDetail;

    private PuddingInfoActivityPresenter presenter;

    private static final String TAG = PuddingInfoActivity.class.getSimpleName();

    /**
     * Maps raw item keys to display labels. It acts both as the filter for what is shown and as
     * the source of each row's title. Keys must match exactly, so a reply key of "sn" would not
     * match "SN" and that row would be dropped.
     */
    private Map<String, String> keyNames = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_info;
    }

    @Override
    protected void attachPresenter() {
        presenter = new PuddingInfoActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    private void initData() {
        setActionBarTitle(R.string.master_info);
        // The labels must be filled in before loadMasterInfo, because the cached items are
        // filtered against this map and an empty map would drop all of them.
        keyNames.put("model", getString(R.string.model));
        keyNames.put("wifiName", getString(R.string.wifi_name));
        keyNames.put("SN", getString(R.string.sn));
        keyNames.put("IP", getString(R.string.ip));
        keyNames.put("MAC", getString(R.string.mac));
        masterDetail = AccountUtil.getCurrentMaster();
        loadMasterInfo();
        loadPuddingInfo();
    }

    /** The cache holds the raw reply: it is filtered and labelled as a fresh one is. */
    private void loadMasterInfo() {
        // The current master's id keys both the cache and the request, so a current master is
        // required here. A missing cache becomes an empty list, which still creates the adapter
        // before the reply arrives.
        List<InfoItem> cached = AccountUtil.getMasterInfo(masterDetail.getId());
        getPuddingInfoSuccess(cached != null ? cached : new ArrayList<InfoItem>(0));
    }

    private void loadPuddingInfo() {
        presenter.getPuddingInfo(masterDetail.getId());
    }

    private void refreshList() {
        //设置适配器
        if (adapter == null) {
            // The first call creates and attaches the adapter; later calls only notify, because
            // the adapter reads infoItems directly and so sees the replacement list.
            adapter = new InfoAdapter();
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    class InfoAdapter extends BaseAdapter {

        private InfoAdapter() {
        }

        @Override
        public int getCount() {
            return infoItems != null ? infoItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Rows are reused through the holder stored as the view's tag, so findViewById runs
            // only when a new row is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(PuddingInfoActivity.this).inflate(R.layout.item_master_info, null);
                holder = new ViewHolder();
                holder.title = ((TextView) convertView.findViewById(R.id.title));
                holder.value = ((TextView) convertView.findViewById(R.id.value));
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every kept item passed the keyNames check, so this lookup finds a label for its key.
            holder.title.setText(keyNames.get(infoItems.get(position).getKey()));
            holder.value.setText(infoItems.get(position).getVal());
            return convertView;
        }
    }

    static class ViewHolder {
        TextView title;
        TextView value;

        private ViewHolder() {
        }
    }

    @Override
    public void showLoadError() {
        Toast.makeText(this, R.string.master_read_info_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getPuddingInfoSuccess(List<InfoItem> infoItemList) {
        // Order follows the reply, not the map, and duplicate keys are all kept. For example, a
        // reply with keys model, battery, SN becomes model then SN, with battery dropped.
        List<InfoItem> filterInfoItemList = new ArrayList<>(infoItemList.size());
        for (InfoItem item : infoItemList) {
            if (keyNames.containsKey(item.getKey())) {
                // The item keeps its raw key (the cache holds it too); the row shows its label.
                filterInfoItemList.add(item);
            }
        }
        infoItems = filterInfoItemList;
        refreshList();
    }

    @Override
    public void getPuddingInfoError(int code) {
        // -5001: network not available
        if (-5001 == code) {
            Toaster.show(R.string.network_disable);
        } else {
            Log.d(TAG, "getMasterInfo resp fail");
            showLoadError();
        }
    }
}
