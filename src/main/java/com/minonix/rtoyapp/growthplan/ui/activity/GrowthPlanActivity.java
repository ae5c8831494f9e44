/*
 * Shows a baby's growth plan as a row of module bars, a radar chart of the selected module's tags,
 * its description and a list of playable resources. onCreate reads the baby id from the launch
 * intent and asks the presenter for data, which answers through getGrowthPlanDataSuccess or
 * getGrowthPlanDataError. Success shows the first module and starts a thread that posts a message
 * to pollHandler every five seconds. The handler advances through the modules via
 * onCylinderAdapterOnClick, the same path a tap on a bar takes, which recolours the radar panel
 * and slides the triangle marker. onCylinderOnClick stops that cycle, and the resumed flag makes
 * the handler ignore messages while the screen is not in the foreground.
 */
package com.minonix.rtoyapp.growthplan.ui.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.ui.activity.EditBabyInfoActivity;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.GrowthPlanData;
import com.minonix.rtoyapp.bean.GrowthPlanMod;
import com.minonix.rtoyapp.bean.GrowthPlanResource;
import com.minonix.rtoyapp.bean.GrowthPlanTag;
import com.minonix.rtoyapp.common.view.Triangle;
import com.minonix.rtoyapp.growthplan.presenter.GrowthPlanPresenter;
import com.minonix.rtoyapp.growthplan.presenter.GrowthPlanPresenterImpl;
import com.minonix.rtoyapp.growthplan.ui.adapter.GrowthPlanAdapter;
import com.minonix.rtoyapp.growthplan.ui.adapter.GrowthPlanListAdapter;
import com.minonix.rtoyapp.growthplan.ui.view.GrowthPlanView;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.playlist.ui.activity.PlayPageActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 成长计划 Activity,radar chart来取自 https://github.com/PhilJay/MPAndroidChart
 */
public class GrowthPlanActivity extends PlusBaseActivity implements GrowthPlanAdapter.AdapterCylinderClickListenner, GrowthPlanListAdapter.AdapterResourceClickListenner, GrowthPlanView {
    /**
     * Bar, fill and radar colour per module position; indexes are taken modulo the colour count,
     * so an eighth module takes the first colour again.
     */
    public static final String[] Colors = {
            "#ff8291", "#ffac5a", "#ffe420", "#8fe531",
            "#5af0cf", "#3cc5f9", "#e980ff",
    };
    /**
     * Same hues as Colors with a 0x33 alpha byte in front, about 20% opacity, used for the radar
     * panel background and the triangle marker.
     */
    static final String[] translucentColors = {
            "#33ff8291", "#33ffac5a", "#33ffe420", "#338fe531",
            "#335af0cf", "#333cc5f9", "#33e980ff",
    };
    public static final float[] actualHeight = {0.4f, 0.3f, 0.7f, 0.2f, 0.9f, 0.5f, 1.6f};
    @Bind(R.id.bar_chart_item_layout)
    LinearLayout barChartLayout;
    @Bind(R.id.ll_radar)
    LinearLayout mLlRadar;//带色块的radarchart
    @Bind(R.id.radarchart)
    RadarChart mRadarChart;
    @Bind(R.id.triangle)
    Triangle triangle;
    @Bind(R.id.my_scroll)
    ScrollView myScroll;
    @Bind(R.id.ll_resource)
    LinearLayout mLlResource;
    @Bind(R.id.tv_growth_special)
    TextView mTvSpecial;
    @Bind(R.id.tv_earyly_edu)
    TextView mTvEarlyEdu;
    @Bind(R.id.tv_radar_tes)
    TextView mTvRadarDes;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_age)
    TextView mTvAge;
    @Bind(R.id.profile_image)
    CircleImageView mCircleImageAvatar;
    @Bind(R.id.ll_growth_plan)
    LinearLayout mLlGrowthPlan;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.error_msg)
    TextView errorMsg;

    /**
     * Builds the bar views and also supplies the module items, the item width for the triangle and
     * the module count for polling.
     */
    private GrowthPlanAdapter adapter;
    private GrowthPlanListAdapter listAdapter;
    /**
     * Index of the module now shown; a tap on that same index is ignored, and both animateTriangle
     * and resetTriangle depend on it.
     */
    private int selectedIndex;
    /**
     * True only while the triangle is sliding; blocks any new selection until the animation ends.
     */
    private boolean animating;
    private Thread pollThread;
    /**
     * Set in onResume and cleared in onPause so that poll messages arriving in the background
     * change nothing.
     */
    boolean resumed = false;
    private String babyId;
    private GrowthPlanPresenter presenter;

    /**
     * Passes the baby id under EXTRA_BABY_ID, the key onCreate reads back.
     */
    public static void launch(Context ctx, String babyId) {
        Intent intent = new Intent(ctx,GrowthPlanActivity.class);
        intent.putExtra("EXTRA_BABY_ID",babyId);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        babyId  = getIntent().getStringExtra("EXTRA_BABY_ID");
        initViews();
        setActionBarTitle(R.string.home_page_no_growth_title);
        // initViews runs first because the load result leads to bindPlanData, which uses the
        // adapters and triangle it prepares.
        loadGrowthPlanData();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_growth_plan;
    }

    @Override
    protected void attachPresenter() {
        presenter = new GrowthPlanPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so changes made in the baby editor opened from onViewClick appear
        // on return.
        refreshBabyInfo();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    /**
     * Both adapters call back into this activity: adapter for bar taps, listAdapter for resource
     * taps. The triangle starts in the first translucent colour to match module 0.
     */
    private void initViews(){
        //初始化适配器
        adapter = new GrowthPlanAdapter(this);
        adapter.setInterface(this);
        listAdapter = new GrowthPlanListAdapter(this, this);
        triangle.setColor(Color.parseColor(translucentColors[0]));

        myScroll.smoothScrollTo(0, 0);
    }

    private void refreshBabyInfo(){
        // Empty fields become empty text and an empty image falls back to the placeholder
        // drawable; when no data is found, the views keep whatever they showed before.
        BabyInfoData data = AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId());
        if (data != null) {
            mTvName.setText(TextUtils.isEmpty(data.getNickname()) ? "" : data.getNickname());
            mTvAge.setText(TextUtils.isEmpty(data.getAge()) ? "" : data.getAge());
            ImageLoadUtil.setCropBitmap(TextUtils.isEmpty(data.getImg()) ? "" : data.getImg(), mCircleImageAvatar, R.drawable.icon_growth_plan_avatar);
        }
    }

    @Override
    public void onCylinderAdapterOnClick(int pos) {
        try {
            if (pos == selectedIndex || animating)
                return;

            highlightBarItem(pos);
            // With nine modules, position 8 gives 8 % 7 = 1, so it takes the orange pair.
            int mod = pos % Colors.length;
            mLlRadar.setBackgroundColor(Color.parseColor(translucentColors[mod]));
            GrowthPlanMod growthPlanMod = (GrowthPlanMod) adapter.getItem(pos);
            showDescription(growthPlanMod.getDes());
            drawRadarChart(Color.parseColor(Colors[mod]), growthPlanMod.getTags());
            List<GrowthPlanResource> list = growthPlanMod.getResources();
            showResources(list);

            // Must run before selectedIndex is updated, since the slide distance is measured from
            // the old index.
            animateTriangle(pos);
            selectedIndex = pos;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCylinderOnClick() {
        /**
         * when user click on any one cylinder, we stop polling
         */
        polling = false;
        // Besides clearing polling, which ends the thread loop after its current sleep and makes
        // the handler skip selections, any message already queued is dropped; nothing in this
        // class sets polling back to true.
        if(pollHandler!=null){
            pollHandler.removeMessages(pollMessageWhat);
        }
    }

    @Override
    public void onResourceItemOnClick(GrowthPlanResource resource) {
        PlayPageActivity.startPlayPageActivityGrowthPlan(this, resource.buildHomePageCenterData(), "");
    }

    /**
     * Every row is built at once with a null convertView and added to a plain LinearLayout,
     * replacing the previous rows.
     */
    private void showResources(final List<GrowthPlanResource> list) {
        listAdapter.setList(list);
        mLlResource.removeAllViews();
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View item = listAdapter.getView(i, null, null);
            mLlResource.addView(item);
        }
    }


    /**
     * A null tag list leaves the chart as it was. Each tag adds one entry whose index matches the
     * position of its name in xVals, so values and labels stay paired by order.
     */
    private void drawRadarChart(int color, List<GrowthPlanTag> tags) {
        if (tags != null) {
            mRadarChart = (RadarChart) findViewById(R.id.radarchart);
            // radar chart 初始化设置
            mRadarChart.getYAxis().setEnabled(false);
            mRadarChart.setDescription("");
            mRadarChart.setWebLineWidthInner(0);
            mRadarChart.setWebColor(Color.parseColor("#9b9b9b"));

            // legend设置
            Legend l = mRadarChart.getLegend();
            l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
            l.setXEntrySpace(6f);
            l.setYEntrySpace(6f);
            l.setEnabled(false);
            // x轴设置
            XAxis xAxis = mRadarChart.getXAxis();
            xAxis.setTextSize(13f);
            xAxis.setTextColor(Color.parseColor("#9b9b9b"));

            //y轴刻度最小和最大范围设置
            YAxis yAxis = mRadarChart.getYAxis();
            // Forces exactly as many evenly spaced y-axis steps as there are tags; the labels
            // themselves are hidden below.
            yAxis.setLabelCount(tags.size(), true);
            yAxis.setTextSize(8f);
            // Starting at zero makes each value scale out from the centre of the web.
            yAxis.setStartAtZero(true);
            yAxis.setDrawLabels(false);

            ArrayList<Entry> yValues = new ArrayList<>();

            RadarDataSet set = new RadarDataSet(yValues, "");

            ArrayList<String> xVals = new ArrayList<>();
            int i = 0;
            for (GrowthPlanTag mod : tags) {
                yValues.add(new Entry(mod.getVal(), i));
                xVals.add(mod.getName());
                i++;
            }

            set.setColor(color);
            set.setFillColor(color);
            set.setDrawFilled(true);
            set.setDrawValues(false);
            set.setLineWidth(0f);
            // 127 of 255 makes the fill roughly half opaque over the web lines.
            set.setFillAlpha(127);
            ArrayList<RadarDataSet> sets = new ArrayList<>();
            sets.add(set);
            RadarData data = new RadarData(xVals, sets);
            data.setValueTextSize(8f);
            data.setDrawValues(false);
            mRadarChart.setData(data);
            mRadarChart.invalidate();
        }
    }

    /**
     * The adapter must hold the list and selection before showBars asks it for views.
     */
    private void setModules(List<GrowthPlanMod> modules, int select) {
        adapter.setList(modules);
        adapter.setSelect(select);
        showBars(modules);
    }

    /**
     * Reads each child's tag as the adapter's ViewHolder. The bar at pos gets its module colour on
     * its line and name; every other bar gets a white line and grey text. Colours wrap with i %
     * Colors.length, the same way selection does.
     */
    private void highlightBarItem(int pos) {
        int count = barChartLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = barChartLayout.getChildAt(i);
            GrowthPlanAdapter.ViewHolder holder = (GrowthPlanAdapter.ViewHolder) child.getTag();
            int color = Color.parseColor(Colors[i % Colors.length]);
            if (pos == i) {
                holder.hirLine.setBackgroundColor(color);
                holder.headName.setTextColor(color);
            } else {
                holder.hirLine.setBackgroundColor(Color.WHITE);
                holder.headName.setTextColor(getResources().getColor(R.color.color_9b9b9b));
            }
        }
    }

    /**
     * Builds one view per module; a null list leaves the old bars in place.
     */
    private void showBars(List<GrowthPlanMod> modules) {
        if (modules != null) {
            barChartLayout.removeAllViews();
            for (int i = 0; i < modules.size(); i++) {
                View item = adapter.getView(i, null, null);
                barChartLayout.addView(item);
            }
        }
    }

    private void resetTriangle() {
        // Centres the marker under the first bar: for an item width of 200 px and 11 dp = 33 px at
        // 3x density, it shifts 100 − 33 = 67 px. translationXBy is relative, and a duration of 0
        // moves it at once.
        int deltaX = (adapter.getItemWidth()) / 2 - Util.dip2px(getApplicationContext(), 11);
        triangle.animate()
                .translationXBy(deltaX)
                .setDuration(0)
                .start();
        selectedIndex = 0;
    }

    private void animateTriangle(int pos) {
        // Example: moving from index 1 to 4 with 120 px items gives deltaX = 360 px to the right,
        // while a lower index gives a negative shift to the left. The colour changes at once and
        // the slide takes 500 ms. A cancelled animation leaves animating unchanged.
        if (animating || pos == selectedIndex)
            return;
        triangle.setColor(Color.parseColor(translucentColors[pos % translucentColors.length]));
        int deltaX = (pos - selectedIndex) * adapter.getItemWidth();
        triangle.animate()
                .translationXBy(deltaX)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        animating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .setDuration(500)
                .start();
    }

    private void showSpecialAndEarlyEdu(String special, String earlyEdu) {
        // Empty strings keep the text already shown.
        if (!TextUtils.isEmpty(special)) {
            mTvSpecial.setText(special);
        }
        if (!TextUtils.isEmpty(earlyEdu)) {
            mTvEarlyEdu.setText(earlyEdu);
        }
    }

    private void showDescription(String description) {
        if (!TextUtils.isEmpty(description)) {
            mTvRadarDes.setText(description);
        }
    }

    /**
     * The first module is drawn here directly instead of through onCylinderAdapterOnClick, because
     * that method's guard rejects index 0 while selectedIndex is already 0. The poll thread is
     * started even when data is null.
     */
    private void bindPlanData(GrowthPlanData data) {

        if (data != null) {

            showSpecialAndEarlyEdu(data.getDes(), data.getTips());

            List<GrowthPlanMod> modules = data.getMod();
            setModules(modules, 0);
            if (modules != null && !modules.isEmpty()) {
                GrowthPlanMod module = modules.get(0);
                if (module != null) {
                    drawRadarChart(Color.parseColor(Colors[0]), module.getTags());
                    showDescription(module.getDes());
                    showResources(module.getResources());
                }
            }

            resetTriangle();
        }
        //enable poll
        pollThread = new Thread(new MyRunnable());
        pollThread.start();
    }

    /**
     * Index last chosen by polling; it starts at 0, so the first poll selects module 1.
     */
    private int colorIndex = 0;
    private boolean polling = true;
    /**
     * Built without a Looper argument on the main thread, so messages are handled on the UI
     * thread; the poll thread only posts messages and never touches views.
     */
    private Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            //when activity gone, ignore polling message
            if (!resumed)
                return;

            // The cycle advances through the modules and then back to 0, wrapping at the module
            // count.
            colorIndex++;
            // With three modules the cycle runs 1, 2, 0, 1. With none, it stays at 0 and the
            // selection guard turns the call into a no-op. The index still advances while polling
            // is off.
            if (colorIndex >= adapter.getCount()) {
                colorIndex = 0;
            }
            if (polling) {
                onCylinderAdapterOnClick(colorIndex);
            }
        }
    };
    /**
     * One shared what code lets sendEmptyMessage and removeMessages target the same messages.
     */
    private int pollMessageWhat = 1;

    private void loadGrowthPlanData() {
                presenter.getGrowthPlanData(babyId);
    }

    @Override
    public void getGrowthPlanDataSuccess(GrowthPlanData growthPlanData) {
        // The plan layout is made visible before the finishing check, and binding is skipped while
        // the activity is finishing.
        mLlGrowthPlan.setVisibility(View.VISIBLE);
        if(!Util.isActivityFinishing(this)){
            bindPlanData(growthPlanData);
        }
    }

    @Override
    public void getGrowthPlanDataError(int code) {
        // On failure the plan is hidden and the empty layout shows a network error text; code is
        // not used.
        if(!Util.isActivityFinishing(this)){
            mLlGrowthPlan.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            errorMsg.setText(R.string.not_bad_net_error);
        }
    }

    @OnClick({R.id.top_container, R.id.profile_image})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.top_container:
            case R.id.profile_image:
                BabyInfoData data = AccountUtil.getCurrentBabyInfoData();
                int index = 1;
                if (data != null) {
                    index = 2;
                }
                EditBabyInfoActivity.startAddBabyInfoActivity(this, index, data);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(pollHandler!=null){
            pollHandler.removeMessages(pollMessageWhat);
        }
        if(pollThread!=null){
            polling = false;
            pollThread = null;
        }
    }

    /**
     * Posts a poll message every 5000 ms for as long as polling holds. Any exception, an interrupt
     * included, is swallowed and the loop continues.
     */
    public class MyRunnable implements Runnable {
        @Override
        public void run() {
            while (polling) {
                try {
                    Thread.sleep(5 * 1000);
                    pollHandler.sendEmptyMessage(pollMessageWhat);
                } catch (Exception e) {
                }
            }
        }
    }
}
