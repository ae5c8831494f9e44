/*
 * Drives an expandable list in which each group row is one MasterDetail, with five child rows
 * under it built from the parallel itemNameResIds and itemTypes arrays. setData fills both backing
 * lists from the same input, so one group index picks both a master and its children. getGroupView
 * highlights the group whose id equals currentMasterId. getChildView draws each child by its type:
 * battery text and icon come from setBatteryInfo, and the volume row shows a seek bar. When the
 * user releases a volume seek bar, onStopTrackingTouch passes its progress to the
 * DeviceControlListener, if one is set.
 */
package com.minonix.rtoyapp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomePageLeftExpandableListAdapter extends BaseExpandableListAdapter implements SeekBar.OnSeekBarChangeListener {

    /**
     * 当前展示的主人id
     */
    private String currentMasterId;

    /**
     * Child row kinds. getChildView switches on these values, and itemTypes fixes the order in
     * which they appear under each master.
     */
    public static final int TYPE_MASTER_INFO_BATTERY = 1;
    public static final int TYPE_MASTER_INFO_VOLUME = 2;
    public static final int TYPE_MASTER_INFO_MESSAGE = 3;
    public static final int TYPE_MASTER_INFO_MEMBER = 4;
    public static final int TYPE_MASTER_INFO_PUDDING_SETTING = 5;


    /**
     * Titles for the five child rows, read at the same index as itemTypes. buildMasterInfo loops
     * over this array's length and indexes itemTypes with it, so both arrays must keep the same
     * length and order.
     */
    private int itemNameResIds[] = {
            R.string.title_battery,
            R.string.title_volume,
            R.string.setting_message,
            R.string.setting_member,
            R.string.title_setting_nomal
    };

    private int itemTypes[] = {
            TYPE_MASTER_INFO_BATTERY,
            TYPE_MASTER_INFO_VOLUME,
            TYPE_MASTER_INFO_MESSAGE,
            TYPE_MASTER_INFO_MEMBER,
            TYPE_MASTER_INFO_PUDDING_SETTING
    };

    /**
     * Kept index-aligned with masterInfoItems, so masterInfoItems.get(g) holds the child rows for
     * masters.get(g). Both list objects are reused and refilled in place by the build methods.
     */
    private List<MasterDetail> masters = new ArrayList<>();
    private List<List<MasterInfoItem>> masterInfoItems = new ArrayList<>();


    /**
     * May be null, and onStopTrackingTouch checks for that before reporting volume.
     */
    private DeviceControlListener deviceControlListener;


    /**
     * setData overwrites this with the id from AccountUtil, so call it after setData for the value
     * to stick. It shows on the next redraw of group views, which read it.
     */
    public void setCurrentMasterId(String id){
        this.currentMasterId = id;
    }

    /**
     * Replaces the current master id before rebuilding both lists. It does not notify observers,
     * so the expandable list shows the new data only after notifyDataSetChanged is called.
     */
    public synchronized void setData(List<MasterDetail> data){
        currentMasterId = AccountUtil.getCurrentMasterId();
        this.masters = buildMasterName(data);
        this.masterInfoItems = buildMasterInfo(data);
    }

    /**
     * Clears the shared list and returns that same object refilled. For example, two masters give
     * two lists of five items each, so getChildrenCount returns 5 for both groups. Each title is
     * resolved from resources here, not at draw time.
     */
    public List<List<MasterInfoItem>> buildMasterInfo(List<MasterDetail> data){
        masterInfoItems.clear();
        for(int i=0;i<data.size();i++){
            List<MasterInfoItem> item = new ArrayList<>();
            for(int it=0;it<itemNameResIds.length;it++){
                item.add(new MasterInfoItem(itemTypes[it], BaseApplication.mApp.getResources().getString(itemNameResIds[it]), data.get(i)));
            }
            masterInfoItems.add(item);
        }
        return masterInfoItems;
    }

    /**
     * Replaces the contents of the masters list in place and returns that same list.
     */
    public List<MasterDetail> buildMasterName(List<MasterDetail> data){
        masters.clear();
        masters.addAll(data);
        return masters;
    }

    @Override
    public int getGroupCount() {
        return masters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return masterInfoItems.get(groupPosition).size();
    }

    @Override
    public MasterDetail getGroup(int groupPosition) {
        return masters.get(groupPosition);
    }

    @Override
    public MasterInfoItem getChild(int groupPosition, int childPosition) {
        return masterInfoItems.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MainViewHolder holder = null;
        // A holder is inflated and tagged only for a fresh row. A recycled row reuses the holder
        // stored in its tag.
        if(convertView == null){
            convertView = LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_masterlist, null);
            holder = new MainViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (MainViewHolder) convertView.getTag();
        }
        holder.itemTv1.setText(masters.get(groupPosition).getName());
        // currentMasterId is dereferenced here, so it must be non-null whenever group views are
        // drawn. Both branches set all three views, so a recycled row never keeps the other row's
        // look.
        if(currentMasterId.equals(masters.get(groupPosition).getId())){
            holder.selected.setImageResource(R.drawable.rtoy_left_bar_selected_indicator);
            holder.itemTv1.setTextColor(BaseApplication.mApp.getResources().getColor(R.color.rtoy_theme_color));
            holder.puddingAvatar.setImageResource(R.drawable.rtoy_left_bar_selected_logo);
        }else{
            holder.selected.setImageResource(R.drawable.rtoy_left_bar_unselected_indicator);
            holder.itemTv1.setTextColor(BaseApplication.mApp.getResources().getColor(R.color.master_unselect_color));
            holder.puddingAvatar.setImageResource(R.drawable.rtoy_left_bar_unselected_logo);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderMasterInfo viewHolderMasterInfo = null;
        if(convertView == null){
            convertView = LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_master_list_info, null);
            viewHolderMasterInfo = new ViewHolderMasterInfo(convertView);
            convertView.setTag(viewHolderMasterInfo);
        }else{
            viewHolderMasterInfo = (ViewHolderMasterInfo) convertView.getTag();
        }
        MasterInfoItem info = masterInfoItems.get(groupPosition).get(childPosition);

        // Resets the row to its default look first, because a recycled row may last have shown a
        // volume seek bar with the arrow hidden.
        viewHolderMasterInfo.imArrow.setVisibility(View.VISIBLE);
        viewHolderMasterInfo.seekBar.setVisibility(View.GONE);
        viewHolderMasterInfo.tvContent.setText(info.getName());

        switch(info.getType()){
            case TYPE_MASTER_INFO_BATTERY:
                // setBatteryInfo replaces the title just set with a battery status text, and the
                // arrow image with a battery icon.
                setBatteryInfo(viewHolderMasterInfo.tvContent, viewHolderMasterInfo.imArrow, info.getMaster().isPower(), info.getMaster().getBattery());
                break;
            case TYPE_MASTER_INFO_MESSAGE:
            case TYPE_MASTER_INFO_MEMBER:
            case TYPE_MASTER_INFO_PUDDING_SETTING:
                // Resets the arrow image, because a recycled battery row may have replaced it with
                // a battery icon.
                viewHolderMasterInfo.imArrow.setImageResource(R.drawable.homepage_left_arrow_grey);
                break;
            case TYPE_MASTER_INFO_VOLUME:
                viewHolderMasterInfo.imArrow.setVisibility(View.GONE);
                viewHolderMasterInfo.seekBar.setVisibility(View.VISIBLE);
                // The listener is detached before setProgress, so this update made in code does
                // not reach the adapter's callbacks. It is attached again afterwards.
                viewHolderMasterInfo.seekBar.setOnSeekBarChangeListener(null);
                // The cast truncates toward zero, so a fractional volume such as 37.8 shows as
                // progress 37.
                viewHolderMasterInfo.seekBar.setProgress((int)info.getMaster().getVolume());
                viewHolderMasterInfo.seekBar.setOnSeekBarChangeListener(this);
                break;
            default:
                break;
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Fires once when the user lifts off the thumb, so a drag reports only its final value. The
     * same adapter listens to every volume seek bar and passes only the progress, not which
     * master's row it came from.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(deviceControlListener != null){
            deviceControlListener.onChangeVolume(seekBar.getProgress());
        }
    }

    /**
     * Holder stored in a child row's tag. ButterKnife fills its fields from the row view.
     */
    static public class ViewHolderMasterInfo{

        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.im_arrow)
        ImageView imArrow;
        @Bind(R.id.playpage_volume)
        SeekBar seekBar;
        ViewHolderMasterInfo(View view){
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holder stored in a group row's tag. ButterKnife fills the avatar, title and indicator from
     * the row view.
     */
    static public class MainViewHolder{
        @Bind(R.id.pudding_avatar)
        CircleImageView puddingAvatar;
        @Bind(R.id.item_tv1)
        TextView itemTv1;
        @Bind(R.id.selected)
        ImageView selected;

        MainViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One child row: its kind, its display title, and the master whose state it shows. The master
     * is the same object that masters holds at that group index.
     */
    public static class MasterInfoItem{
        private String name;
        private int type;
        private MasterDetail master;


        public MasterInfoItem(){}
        public MasterInfoItem(int type, String name, MasterDetail master){
            this.name = name;
            this.master = master;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public MasterDetail getMaster() {
            return master;
        }

        public void setMaster(MasterDetail master) {
            this.master = master;
        }
    }

    /**
     * Picks the icon and the text from the charging flag and the level. On power, a level below 96
     * shows charging and anything higher shows full. Off power: 0 shows the offline icon with the
     * plain battery title, 1–10 too low, 11–30 low, 31–60 normal with the high icon, 61–95 normal
     * with the full icon, and 96 or more full. For example, 45 off power gives icon_battery_high
     * with title_battery_normal. A negative level off power falls into the too-low branch.
     */
    public static void setBatteryInfo(TextView masterStateTv, ImageView stateImage, boolean isPower, int energyLevel){
        if (isPower) {
            if (energyLevel < 96) {
                stateImage
                        .setImageResource(R.drawable.btn_power_charging);
                masterStateTv.setText(R.string.title_battery_charging);
            } else {
                stateImage
                        .setImageResource(R.drawable.icon_battery_full);
                masterStateTv.setText(R.string.title_battery_full);
            }
        } else {
            if (energyLevel == 0) {
                stateImage
                        .setImageResource(R.drawable.btn_power_offline);
                masterStateTv
                        .setText(R.string.title_battery);
            } else if (energyLevel <= 10) {
                stateImage.setImageResource(R.drawable.icon_battery_lowly);
                masterStateTv.setText(R.string.title_battery_too_low);
            } else if (energyLevel <= 30) {
                stateImage.setImageResource(R.drawable.icon_battery_normal);
                masterStateTv.setText(R.string.title_battery_low);
            } else if (energyLevel <= 60) {
                stateImage.setImageResource(R.drawable.icon_battery_high);
                masterStateTv.setText(R.string.title_battery_normal);
            } else if (energyLevel < 96) {
                stateImage.setImageResource(R.drawable.icon_battery_full);
                masterStateTv.setText(R.string.title_battery_normal);
            } else {
                stateImage.setImageResource(R.drawable.icon_battery_full);
                masterStateTv.setText(R.string.title_battery_full);
            }

        }
    }

    /**
     * Pass null to stop volume reports, since onStopTrackingTouch checks for null.
     */
    public void setDeviceControlListener(DeviceControlListener deviceControlListener) {
        this.deviceControlListener = deviceControlListener;
    }

    /**
     * Receives a volume seek bar's progress when the user releases the thumb.
     */
    public interface DeviceControlListener{
        void onChangeVolume(int volume);
    }
}
