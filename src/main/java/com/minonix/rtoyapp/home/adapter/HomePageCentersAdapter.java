/*
 * Shows the home page as one RecyclerView list in which each HomepageItem picks its row kind
 * through its type code: section titles, category icons, divider lines, a banner carousel with a
 * search entry, baby info cards and a resource button. The caller passes a list to setItems, and
 * getItemViewType, onCreateViewHolder and onBindViewHolder then read the same type code, so a row
 * is inflated and bound by matching cases. Icon sizes are computed once in the constructor from
 * the screen width and reused at each bind. Clicks are not handled here: shared listeners read the
 * item stored in the view tag and pass it to the OnHomePageAdapterCallBack, which may be null.
 */
package com.minonix.rtoyapp.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.AppConfig;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.bean.homepage.HomepageItem;
import com.minonix.rtoyapp.bean.homepage.HomepageTitleItem;
import com.minonix.rtoyapp.common.pageview.BannerInfo;
import com.minonix.rtoyapp.common.pageview.OnBannerItemClickListener;
import com.minonix.rtoyapp.common.pageview.OnDefaultImageViewLoader;
import com.minonix.rtoyapp.home.adapter.CentersViewHolder.BannerViewHolder;
import com.minonix.rtoyapp.home.adapter.CentersViewHolder.HaveBabyInfoHolder;
import com.minonix.rtoyapp.home.adapter.CentersViewHolder.IconViewHolder;
import com.minonix.rtoyapp.home.adapter.CentersViewHolder.LineViewHolder;
import com.minonix.rtoyapp.home.adapter.CentersViewHolder.NotHaveBabyInfoHolder;
import com.minonix.rtoyapp.home.adapter.CentersViewHolder.ResourceViewHolder;
import com.minonix.rtoyapp.home.adapter.CentersViewHolder.TitleViewHolder;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.playlist.ui.activity.SearchActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Centers适配器
 * 
 */
public class HomePageCentersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row type codes, returned by HomepageItem.getType and used directly as RecyclerView view
     * types; onCreateViewHolder has layouts only for 0, 1, 2, 5, 6, 9, 10 and 11.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_ICON = 1;
    public static final int TYPE_LINE = 2;
    public static final int TYPE_ACHIEVEMENT = 3;
    public static final int TYPE_BILINGUAL = 4;
    public static final int TYPE_HAVE_BABY = 5;
    public static final int TYPE_NOT_HAVE_BABY = 6;
    public static final int TYPE_BABY_STIR = 7;
    public static final int TYPE_NOT_BABY_STIR = 8;
    public static final int TYPE_RESOURCE = 9;
    public static final int TYPE_BANNER = 10;
    public static final int TYPE_TRANSPARENT_LINE = 11;

    private static final String TAG = HomePageCentersAdapter.class.getSimpleName();

    /**
     * Receives every click this adapter forwards; each listener checks it for null, so a null
     * callback just makes taps do nothing.
     */
    private OnHomePageAdapterCallBack callBack;
    /**
     * Starts null until setItems is called, which is why getItemCount treats null as zero rows.
     */
    private List<HomepageItem> items;
    private Context mContext;

    /**
     * One instance is shared by all title rows; onBindViewHolder puts the bound HomepageTitleItem
     * in the tag of tvTitle, tvAll, view1 and view2, so whichever of the four is tapped gives the
     * same item.
     */
    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HomepageTitleItem homepageTitleItem = (HomepageTitleItem) v.getTag();
            // Habit titles also hide the "all" text during binding, so ignoring their taps keeps
            // the whole title row inert.
            if (homepageTitleItem.isHabit()) {
                // 习惯类标题不响应点击
            } else {
                if (callBack != null) {
                    callBack.onAllClick(homepageTitleItem);
                }
            }
        }
    };

    private View.OnClickListener iconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the keyed tag R.id.tag_first rather than the plain tag, matching the
            // setTag(R.id.tag_first, ...) call in the icon binding.
            HomePageCateItem cateItem = (HomePageCateItem) v.getTag(R.id.tag_first);
            if (callBack != null) {
                callBack.onIconClick(cateItem);
            }
        }
    };

    private View.OnClickListener resourceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callBack != null) {
                callBack.onResourceItemClick();
            }
        }
    };

    private View.OnClickListener growthPlanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the baby id, or null when no baby info was found during binding; the
            // empty check drops taps in that case so the callback always gets a real id.
            String babyId = (String) v.getTag();
            if (!TextUtils.isEmpty(babyId)) {
                if (callBack != null) {
                    callBack.onGrowthPlanItemClick(babyId);
                }
            }
        }
    };

    private View.OnClickListener addBabyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callBack != null) {
                callBack.onAddBabyInfo();
            }
        }
    };

    /**
     * Side length in pixels of each icon image, set in the constructor so that four icons fit in
     * one row.
     */
    private int itemWidth;
    /**
     * Top margin in pixels given to each icon image; it is also added into flagLeftMargin.
     */
    private int topMargin;
    /**
     * Left margin in pixels for the hot/new badge, placing it near the right edge of its icon.
     */
    private int flagLeftMargin;

    /**
     * 获得每个条目数据
     * @param position index
     * @return item
     */
    public HomepageItem getItem(int position) {
        // Throws if position is outside the list; RecyclerView only asks for positions below
        // getItemCount.
        return items.get(position);
    }

    /**
     * 设置适配器数据
     * @param items items
     */
    public void setItems(@NonNull List<HomepageItem> items) {
        // Keeps the given list itself instead of a copy, so later changes to it by the caller show
        // only after another notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 构造函数
     * @param context context
     * @param callBack callBack
     */
    public HomePageCentersAdapter(Context context, OnHomePageAdapterCallBack callBack) {
        super();
        this.callBack = callBack;
        mContext = context;

        // Takes 15dp of padding on each side and 21dp for each of four gaps off the screen width;
        // e.g. 1080px at a density of 3 gives 1080 - 90 - 252 = 738px.
        int screenWith = Util.getDisplayMetrics().widthPixels - Util.dip2px(BaseApplication
                .mApp, 15) * 2 - Util.dip2px(BaseApplication.mApp, 21) * 4;
        // Splits the remaining width into four equal icon cells, truncating: 738 / 4 = 184.5
        // becomes 184px.
        itemWidth = (int) (screenWith * 1.0f / 4);
        topMargin = Util.dip2px(BaseApplication.mApp, 7);

        // Puts the badge 25dp in from the icon's right edge, shifted by the top margin; with the
        // numbers above, 184 - 75 + 21 = 130px.
        flagLeftMargin = itemWidth - Util.dip2px(BaseApplication.mApp, 18 + 7) + topMargin;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                View titleView = LayoutInflater.from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_title, parent, false);
                holder = new TitleViewHolder(titleView);
                break;
            case TYPE_ICON:
                View iconView = LayoutInflater.from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_icon, parent, false);
                holder = new IconViewHolder(iconView);
                break;
            case TYPE_LINE:
                View lineView = LayoutInflater.from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_line, parent, false);
                holder = new LineViewHolder(lineView);
                break;
            case TYPE_HAVE_BABY:
                View havaBabyView = LayoutInflater.from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_have_babyinfo, parent, false);
                holder = new HaveBabyInfoHolder(havaBabyView);
                break;
            case TYPE_NOT_HAVE_BABY:
                View notHaveBabyView = LayoutInflater.from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_not_have_babyinfo, parent, false);
                holder = new NotHaveBabyInfoHolder(notHaveBabyView);
                break;
            case TYPE_RESOURCE:
                View resourceView = LayoutInflater.from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_resource, parent, false);
                holder = new ResourceViewHolder(resourceView);
                break;
            case TYPE_BANNER:
                View bannerView = LayoutInflater.from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_banner, parent, false);
                // Banner size is based on the shorter side of the window, so the banner keeps the
                // same height in portrait and landscape.
                int width = AppConfig.WINDOW_WIDTH;
                if (AppConfig.WINDOW_WIDTH>=AppConfig.WINDOW_HEIGHT){
                     width=AppConfig.WINDOW_HEIGHT;
                    Log.d(TAG, "width is " + width);
                }
                // AppConfig may not be filled in yet; in that case the display metrics are read
                // directly, and the shorter side is taken again.
                if (width == 0) {
                    Log.d(TAG, "width is 0");
                    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    DisplayMetrics dm = new DisplayMetrics();
                    wm.getDefaultDisplay().getMetrics(dm);

                    width = Math.min(dm.widthPixels,dm.heightPixels);
                }
                // Keeps a 75:34 width-to-height ratio, truncated; a 1080px side gives 1080 * 34 /
                // 75 = 489.6, so 489px.
                int height = (int) (width * 34f / 75f);
                Log.d(TAG, "homepage banner width " + width + " height " + height);
                // Width follows the parent while the height is fixed, so the computed width is
                // only used to derive the height.
                bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, height));


                holder = new BannerViewHolder(bannerView);
                break;
                
            case TYPE_TRANSPARENT_LINE:
                // Reuses the divider layout but paints the line transparent, which leaves a blank
                // gap of the same height.
                View transparentLineView = LayoutInflater.from(BaseApplication.mApp)
                        .inflate(R.layout.item_homepage_line, parent, false);
                View view = transparentLineView.findViewById(R.id.line);
                view.setBackgroundColor(BaseApplication.mApp.getResources().getColor
                        (R.color.transparent));
                holder = new LineViewHolder(transparentLineView);
                break;
                
            default:
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch reads the item's own type again, the same value getItemViewType returned, so
        // each cast below matches the holder that onCreateViewHolder built for that type.
        HomepageItem homepageItem = getItem(position);
        switch (homepageItem.getType()) {
            case TYPE_TITLE:
                TitleViewHolder titleHolder = (TitleViewHolder) holder;
                HomepageTitleItem titleItem = (HomepageTitleItem) homepageItem.getData();
                // Rows with no baby and habit rows hide the "all" link; every other title shows
                // it, and tapping it reaches onAllClick.
                if (titleItem.isNotHaveBaby() || titleItem.isHabit()) {
                    // 没有宝宝 或者不需要显示更多
                    titleHolder.tvTitle.setText(titleItem.getTitle());
                    titleHolder.tvAll.setVisibility(View.GONE);
                } else {
                    titleHolder.tvAll.setVisibility(View.VISIBLE);
                    titleHolder.tvTitle.setText(titleItem.getTitle());
                }

                // The unit box appears only for bilingual titles with a non-empty topic name, and
                // the name is trimmed of outer spaces before display.
                if (titleItem.isBilingual() && !TextUtils.isEmpty(titleItem.getTopicname())) {
                    // 双语界面，需要显示单元名称
                    titleHolder.tvUnit.setText(titleItem.getTopicname().trim());
                    titleHolder.rlUnit.setVisibility(View.VISIBLE);
                } else {
                    titleHolder.rlUnit.setVisibility(View.GONE);
                }

                // The title item is placed on all four clickable views each time the row is bound,
                // so a recycled holder always reports the item it now shows.
                titleHolder.tvTitle.setTag(titleItem);
                titleHolder.tvTitle.setOnClickListener(titleClickListener);
                titleHolder.tvAll.setTag(titleItem);
                titleHolder.tvAll.setOnClickListener(titleClickListener);

                titleHolder.view1.setTag(titleItem);
                titleHolder.view1.setOnClickListener(titleClickListener);
                titleHolder.view2.setTag(titleItem);
                titleHolder.view2.setOnClickListener(titleClickListener);

                // Baby-related titles use a fixed local growth-plan icon; other titles load their
                // icon from the item's URL, with a small placeholder image.
                if (titleItem.isNotHaveBaby() || titleItem.isGrowthPlan() || titleItem.isHaveBaby
                        ()) {
                    // 宝宝相关标题使用成长计划图标
                    ImageLoadUtil.showImageForResource(R.drawable.icon_growth_plan, titleHolder
                            .imIcon, R.drawable.hp_icon_resource_default_small);
                } else {
                    ImageLoadUtil.showImageForUrl(titleItem.getIcon(), titleHolder.imIcon, R
                            .drawable.hp_icon_resource_default_small);
                }
                break;

            case TYPE_ICON:
                IconViewHolder iconHolder = (IconViewHolder) holder;
                HomePageCateItem iconItem = (HomePageCateItem) homepageItem.getData();
                iconHolder.tvContent.setText(iconItem.getTitle());

                // New params are built on every bind from the constructor's itemWidth, so all
                // icons are the same square size whatever their source image.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth,
                        itemWidth);
                params.topMargin = topMargin;
                iconHolder.imIcon.setLayoutParams(params);


                // Changes the badge's existing params in place instead of replacing them, so the
                // rules set in the layout are kept and only the left margin changes.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        iconHolder.imFlag.getLayoutParams();

                layoutParams.leftMargin = flagLeftMargin;

                // Hot wins over new when both flags are set; with neither, the badge is removed
                // with GONE.
                if (iconItem.isHots()) {
                    iconHolder.imFlag.setImageResource(R.drawable.homepage_hot_guide);
                    iconHolder.imFlag.setVisibility(View.VISIBLE);
                } else if (iconItem.isNews()) {
                    iconHolder.imFlag.setImageResource(R.drawable.homepage_new_guide);
                    iconHolder.imFlag.setVisibility(View.VISIBLE);
                } else {
                    iconHolder.imFlag.setVisibility(View.GONE);
                }

                // The thumbnail URL is preferred, and the full image URL is used only when the
                // thumbnail is empty.
                if (!TextUtils.isEmpty(iconItem.getThumb())) {
                    ImageLoadUtil.showImageForUrl(iconItem.getThumb(), iconHolder.imIcon, R.drawable
                            .icon_home_default_01);
                } else {
                    ImageLoadUtil.showImageForUrl(iconItem.getImg(), iconHolder.imIcon, R.drawable
                            .icon_home_default_01);
                }

                iconHolder.imIcon.setTag(R.id.tag_first, iconItem);
                iconHolder.imIcon.setOnClickListener(iconClickListener);
                break;

            case TYPE_LINE:
                LineViewHolder lineHolder = (LineViewHolder) holder;
                // The divider in the final row is hidden with INVISIBLE, so it still takes up its
                // space.
                if (position + 1 == items.size()) {
                    lineHolder.line.setVisibility(View.INVISIBLE);
                } else {
                    lineHolder.line.setVisibility(View.VISIBLE);
                }
                break;

            case TYPE_ACHIEVEMENT:
                // 暂时未使用
                break;

            case TYPE_BILINGUAL:
                // 暂时未使用
                break;

            case TYPE_NOT_HAVE_BABY:
                NotHaveBabyInfoHolder notBabyHolder = (NotHaveBabyInfoHolder) holder;
                notBabyHolder.imAdd.setOnClickListener(addBabyClickListener);
                break;

            case TYPE_HAVE_BABY:
                HaveBabyInfoHolder haveBabyHolder = (HaveBabyInfoHolder) holder;
                // Baby details come from the account of the current master, not from the row's own
                // data, so this row always shows the current baby.
                String currentMasterId = AccountUtil.getCurrentMasterId();
                BabyInfoData babyInfoData = AccountUtil.getCurrentBabyInfoData(currentMasterId);
                bindHaveBabyInfo(haveBabyHolder, babyInfoData);

                // The baby id goes into the tag, where growthPlanClickListener reads it; with no
                // baby data the tag is null and taps are ignored.
                haveBabyHolder.llRoot.setTag(null == babyInfoData ? null : babyInfoData
                        .getBabyId());
                haveBabyHolder.llRoot.setOnClickListener(growthPlanClickListener);

                break;

            case TYPE_BABY_STIR:
                // 暂时未使用
                break;
            case TYPE_NOT_BABY_STIR:
                // 暂时未使用
                break;

            case TYPE_RESOURCE:
                ResourceViewHolder resourceViewHolder = (ResourceViewHolder) holder;

                // The choice image and its listener are set only while a master exists; otherwise
                // the holder keeps whatever its layout or an earlier bind set.
                if (AccountUtil.getCurrentMaster() != null) {
                    resourceViewHolder.ivResource.setImageResource(R.drawable.sel_btn_home_choice);
                    resourceViewHolder.ivResource.setOnClickListener(resourceClickListener);
                }

                break;

            case TYPE_BANNER: {
                BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
                // The carousel is set up again on every bind, and a new BannerInfo list is built
                // from the row data.
                bannerViewHolder.loopViewPagerLayout.initializeData(mContext);
                List<HomePageCateItem> homePageCateItems = (List<HomePageCateItem>) homepageItem.getData();
                ArrayList<BannerInfo> mInfoList = new ArrayList<>();

                for (HomePageCateItem item : homePageCateItems) {
                    // Each BannerInfo wraps the whole HomePageCateItem as its data, with the item
                    // description as its text; the loader and click handler below cast that data
                    // back.
                    mInfoList.add(new BannerInfo(item, item.getDescription()));
                }
                // Passes 5000 to the carousel's loop setting.
                bannerViewHolder.loopViewPagerLayout.setLoop_ms(5000);
                bannerViewHolder.loopViewPagerLayout.setOnLoadImageViewListener(new OnDefaultImageViewLoader() {
                    @Override
                    public void onLoadImageView(ImageView view, Object object) {
                        // CENTER_CROP fills the banner's fixed height by cropping instead of
                        // stretching the image.
                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        HomePageCateItem homePageCateItem = (HomePageCateItem) object;

                        ImageLoadUtil.showImageForUrl(homePageCateItem.getImg(), view, R.drawable.icon_home_default_01);
                    }
                });
                bannerViewHolder.loopViewPagerLayout.setOnBannerItemClickListener(new OnBannerItemClickListener() {
                    @Override
                    public void onBannerClick(int index, ArrayList<BannerInfo> list) {
                        // The cast only holds because each BannerInfo in mInfoList was built with
                        // a HomePageCateItem as its data.
                        HomePageCateItem homePageCateItem = (HomePageCateItem) list.get(index).data;
                        if (callBack != null) {
                            callBack.onBannerClick(homePageCateItem);
                        }

                        Log.d("banner", "index:" + index + " click info:" + list.get(index).data);
                    }
                });


                bannerViewHolder.loopViewPagerLayout.setLoopData(mInfoList);
                // The search box on the banner opens the search screen directly, without going
                // through the callback.
                bannerViewHolder.searchView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchActivity.launch(mContext);
                    }
                });
                break;
            }

            default:
                break;
        }
    }

    /**
     * Fills the baby card only when data is present; with null data the recycled holder keeps its
     * earlier text and images.
     */
    private void bindHaveBabyInfo(HaveBabyInfoHolder holder, BabyInfoData babyInfoData) {
        if (null != babyInfoData) {

            String nickname = babyInfoData.getNickname();
            String age = babyInfoData.getAge();
            StringBuilder builder = new StringBuilder();
            // If either nickname or age is missing, whichever one exists is shown on its own; if
            // both exist, they are formatted together with a string resource.
            if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(age)) {
                if (!TextUtils.isEmpty(nickname)) {
                    builder.append(nickname);
                }

                if (!TextUtils.isEmpty(age)) {
                    builder.append(age);
                }
            } else {
                builder.append(BaseApplication.mApp.getString(R.string.xiegang, nickname, age));
            }

            holder.babyInfo.setText(builder);

            holder.babyDes.setText(babyInfoData.getTips());

            // The tag row has a fixed set of TextView children; tags beyond that count are not
            // shown, and children past the last tag are hidden with GONE. A null tag list skips
            // the loop.
            int childCount = holder.llTags.getChildCount();
            List<String> tags = babyInfoData.getTags();
            if (null != tags) {
                int size = tags.size();
                for (int i = 0; i < childCount; i++) {
                    TextView textView = (TextView) holder.llTags.getChildAt(i);
                    if (i < size) {
                        textView.setText(tags.get(i));
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }
            }

            // The avatar is loaded cropped, with the default baby head image as placeholder.
            ImageLoadUtil.setCropBitmap(babyInfoData.getImg(), holder.imAvatar, R.drawable
                    .icon_baby_head);
        }
    }

    @Override
    public int getItemViewType(int position) {
        HomepageItem homepageItem = getItem(position);
        // Returns the type code as the view type, so rows with equal codes share recycled holders.
        return homepageItem.getType();
    }

    @Override
    public int getItemCount() {
        // Null items count as zero rows, so nothing is bound before setItems is called.
        return items == null ? 0 : items.size();
    }

    /**
     * Host hooks for taps; the adapter calls onResourceItemClick, onGrowthPlanItemClick,
     * onAllClick, onIconClick, onAddBabyInfo and onBannerClick.
     */
    public interface OnHomePageAdapterCallBack {

        void onResourceItemClick();

        void onGrowthPlanItemClick(String babyId);

        void onPlayBabyStirItemClick(List<HomePageCateItem> data, String title);

        void onOpenBabyStirItemClick(int position);

        void onAchievementItemClick();

        void onBilingualItemClick(HomePageCateItem item);

        void onAllClick(HomepageTitleItem item);

        void onIconClick(HomePageCateItem item);

        void onAddBabyInfo();

        void onBannerClick(HomePageCateItem data);

    }
}
