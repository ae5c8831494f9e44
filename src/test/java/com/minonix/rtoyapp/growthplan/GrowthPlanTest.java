package com.minonix.rtoyapp.growthplan;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.RadarChart;
import com.google.gson.JsonObject;
import com.minonix.rtoyapp.AppTest;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.growthplan.ui.activity.GrowthPlanActivity;
import com.minonix.rtoyapp.playlist.ui.activity.PlayPageActivity;
import com.minonix.rtoyapp.utils.AccountUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * G1, G2: the growth plan of the robot's child, its chart and its resources.
 */
public class GrowthPlanTest extends AppTest {
    @Before
    public void login() throws Exception {
        storeLogin(1);
    }

    private static GrowthPlanActivity open(String babyId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowthPlanActivity.class);
        intent.putExtra("EXTRA_BABY_ID", babyId);
        return Robolectric.buildActivity(GrowthPlanActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePlanItsChartAndPlaysAResource() throws Exception {
        JsonObject baby = new JsonObject();
        baby.addProperty("babyId", "7001");
        baby.addProperty("nickname", "豆豆");
        baby.addProperty("birthday", LocalDate.now().minusYears(1).toString());
        cloud.store.robots.get(AccountUtil.getCurrentMasterId()).add("babyinfo", baby);

        GrowthPlanActivity plan = open("7001");
        ViewGroup resources = plan.findViewById(R.id.ll_resource);
        waitFor(() -> resources.getChildCount() > 0);
        assertTrue(texts(plan).contains("语言"));
        assertTrue(texts(plan).contains("小星星"));
        RadarChart chart = plan.findViewById(R.id.radarchart);
        assertEquals(Arrays.asList("倾听", "表达", "词汇"), chart.getData().getXVals());
        assertEquals(42f, chart.getData().getDataSets().get(0).getEntries().get(0).getVal(), 0);

        ViewGroup bars = plan.findViewById(R.id.bar_chart_item_layout);
        click(bars.getChildAt(1));
        assertEquals(Arrays.asList("字母", "颜色", "数字"), chart.getData().getXVals());
        assertTrue(texts(plan).contains("ABC Song"));

        click(resources.getChildAt(0));
        assertEquals(PlayPageActivity.class.getName(), nextScreen(plan));
    }

    @Test
    public void aPlanForNoChildShowsTheError() throws Exception {
        GrowthPlanActivity plan = open("no-such-baby");
        waitFor(() -> plan.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, plan.findViewById(R.id.ll_growth_plan).getVisibility());
        assertTrue(texts(plan).contains(plan.getString(R.string.not_bad_net_error)));
    }
}
