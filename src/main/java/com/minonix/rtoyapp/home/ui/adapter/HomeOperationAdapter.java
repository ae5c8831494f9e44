/*
 * Supplies pager pages for operation images. Each page is an ImageView whose size follows the
 * image's aspect ratio and whose content is loaded from the image's URL. setData swaps the list
 * and refreshes the pager, and getView reuses pages through a ViewHolder stored in the view's tag.
 * A click runs handleOperation, which checks the item's native page type and then tells the
 * registered listener to close the popup that hosts the pager.
 */
package com.minonix.rtoyapp.home.ui.adapter;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.adapter.BasePagerAdapter;
import com.minonix.rtoyapp.bean.HomePageOperateImg;
import com.minonix.rtoyapp.bean.HomePageRsp;
import com.minonix.rtoyapp.bean.OperationType;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.utils.Util;

import java.util.List;

public class HomeOperationAdapter extends BasePagerAdapter<HomePageOperateImg> {

    private LayoutInflater inflater;
    private List<HomePageOperateImg> data;
    private onClickOperationListener clickListener;
    private Activity activity;

    private int maxItemHeight;
    private int itemWidth;

    public interface onClickOperationListener {
        void onClickOperationListener();
    }

    public HomeOperationAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // Page width is 85% of the screen width minus dip2px(20); for example, a 1080px screen
        // where dip2px returns 60 gives 918 - 60 = 858.
        itemWidth = (int) (Util.getDisplayMetrics().widthPixels * 0.85
                - Util.dip2px(activity, 20.0F));
        // Upper bound for page height: the screen height minus dip2px(300), applied after the
        // aspect-ratio calculation.
        maxItemHeight = Util.getDisplayMetrics().heightPixels
                - Util.dip2px(activity, 300.0F);
    }

    public void setData(List<HomePageOperateImg> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setOnClickOperationListener(onClickOperationListener listener) {
        this.clickListener = listener;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup container) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_operate, null);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.imageview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final HomePageOperateImg operateImg = getItem(pos);
        if (operateImg != null) {
            // Keeps the image's aspect ratio at itemWidth, and falls back to a square when the
            // width is zero so nothing is divided by zero. For example, itemWidth 858 with a
            // 600x400 image gives 858*400/600 = 572.
            int iHeight = operateImg.getWidth() == 0 ? itemWidth
                    : (int) (itemWidth * operateImg.getHeight() * 1.0f / operateImg
                            .getWidth());
            iHeight = Math.min(iHeight, maxItemHeight);
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            params.width = itemWidth;
            params.height = iHeight;
            ImageLoadUtil.showImageForUrl(operateImg.getPic(), holder.image,
                    R.drawable.popupop_default);
        }
        // The click listener is replaced on every bind so that a reused view acts on its current
        // item; operateImg can be null here, and handleOperation checks for that.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleOperation(operateImg);
            }
        });
        return convertView;
    }

    @Override
    public int getCount() {
        // A null list, as before the first setData call, gives an empty pager.
        return data == null ? 0 : data.size();
    }

    @Override
    public HomePageOperateImg getItem(int pos) {
        // There is no bounds or null check, so callers must pass a position below getCount.
        return data.get(pos);
    }

    static class ViewHolder {
        public ImageView image;

        private ViewHolder() {
        }
    }

    /**
     * Does nothing once the activity is finishing. The close listener runs on normal completion,
     * and also from the catch block while the activity is still alive. It does not run after the
     * early return for type 2 below API 17.
     */
    private void handleOperation(HomePageOperateImg operateImg) {
        try {
            if (!Util.isActivityFinishing(activity)) {
                if (operateImg != null) {
                    // 先处理页面逻辑
                    OperationType nativePage = operateImg.getNativePage();
                    // Starts as true, so items with no native page or an unknown type fall through
                    // to the URL check.
                    boolean isHandledByWebUrl = true;
                    if (nativePage != null) {
                        String type = nativePage.getType();
                        // A null type throws from the switch; the catch below logs it and still
                        // closes the popup.
                        switch (type) {
                            case "1":
                            case "3":
                            case "4":
                            case "5":
                                isHandledByWebUrl = false;
                                break;
                            case "2":
                                // Returning here skips the close listener, so the popup stays open
                                // on these API levels.
                                if (Build.VERSION.SDK_INT < 17) {
                                    return;
                                }
                                isHandledByWebUrl = false;
                                break;
                            case "6":
                                if (AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId()) != null) {
                                }
                                isHandledByWebUrl = false;
                                break;
                            case "11":
                                HomePageRsp.HomePageCateItem topicItem = new HomePageRsp.HomePageCateItem();
                                // A non-numeric id throws NumberFormatException, which is caught
                                // below, where the popup is still closed.
                                topicItem.setId(Integer.parseInt(nativePage.getId()));
                                topicItem.setTitle(nativePage.getTitle());
                                topicItem.setImg(nativePage.getImg());
                                topicItem.setAct("tag");
                                isHandledByWebUrl = false;
                                break;
                            default:
                                break;
                        }
                    }

                    if (isHandledByWebUrl && !TextUtils.isEmpty(operateImg.getUrl())) {

                    }
                }

                // 关闭弹框讯息
                if (clickListener != null) {
                    clickListener.onClickOperationListener();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Finishing is checked again because the exception may have been thrown after the
            // activity started finishing.
            if (clickListener != null && !Util.isActivityFinishing(activity)) {
                clickListener.onClickOperationListener();
            }
        }
    }

}
