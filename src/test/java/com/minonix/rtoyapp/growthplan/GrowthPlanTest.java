/*
 * Checks the growth plan screen for a child record placed on the current robot in the cloud store.
 * Each test opens GrowthPlanActivity directly, with the baby id as an extra, and waits for the
 * screen's data to arrive. The test with a child checks the radar chart's labels and first value,
 * the resource rows and the module bars, first at age one and then at age three. cycle drives the
 * screen's private pollHandler by hand and moves the main looper on. After each tick it checks
 * that exactly one bar name is coloured, in the chart's fill colour. The test without a child
 * expects the error layout in place of the plan.
 */
package com.minonix.rtoyapp.growthplan;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G1, G2: the growth plan of the robot's child, its chart and its resources.
 */
public class GrowthPlanTest extends AppTest {
    @Before
    public void login() throws Exception {
        // Before each test, stores a login with one robot, so a current robot exists to carry the
        // child record.
        storeLogin(1);
    }

    private static GrowthPlanActivity open(String babyId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrowthPlanActivity.class);
        // The screen reads the child to show from this extra.
        intent.putExtra("EXTRA_BABY_ID", babyId);
        return Robolectric.buildActivity(GrowthPlanActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePlanItsChartAndPlaysAResource() throws Exception {
        JsonObject baby = new JsonObject();
        baby.addProperty("babyId", "7001");
        baby.addProperty("nickname", "豆豆");
        // A birthday exactly one year before today, in ISO form, keeps the child one year old on
        // whatever day the test runs.
        baby.addProperty("birthday", LocalDate.now().minusYears(1).toString());
        cloud.store.robots.get(AccountUtil.getCurrentMasterId()).add("babyinfo", baby);

        GrowthPlanActivity plan = open("7001");
        ViewGroup resources = plan.findViewById(R.id.ll_resource);
        // Resources arrive asynchronously; once rows exist, the plan's data has loaded.
        waitFor(() -> resources.getChildCount() > 0);
        assertTrue(texts(plan).contains("语言"));
        assertTrue(texts(plan).contains("小星星"));
        RadarChart chart = plan.findViewById(R.id.radarchart);
        assertEquals(Arrays.asList("倾听", "表达", "词汇"), chart.getData().getXVals());
        // The first point of the first data set must be exactly 42.
        assertEquals(42f, chart.getData().getDataSets().get(0).getEntries().get(0).getVal(), 0);

        // A one-year-old's plan has four modules; the plan cycles through them, each highlighted.
        ViewGroup bars = plan.findViewById(R.id.bar_chart_item_layout);
        assertEquals(4, bars.getChildCount());
        assertEquals(4, cycle(plan));
        // Clicking the second bar switches the chart to that module's labels and resources.
        click(bars.getChildAt(1));
        assertEquals(Arrays.asList("字母", "颜色", "数字"), chart.getData().getXVals());
        assertTrue(texts(plan).contains("ABC Song"));

        click(resources.getChildAt(0));
        // A resource row opens the play page.
        assertEquals(PlayPageActivity.class.getName(), nextScreen(plan));

        // At three the plan has eight modules, more than its seven colours.
        baby.addProperty("birthday", LocalDate.now().minusYears(3).toString());
        GrowthPlanActivity older = open("7001");
        ViewGroup olderBars = older.findViewById(R.id.bar_chart_item_layout);
        waitFor(() -> olderBars.getChildCount() == 8);
        // Every one of the eight modules must come up, even though the palette has only seven
        // colours.
        assertEquals(8, cycle(older));
    }

    /**
     * Lets the plan's 5-second tick (the message its poll thread sends) come twice round its
     * modules; after each, the module shown must be the one highlighted. Answers how many modules
     * it showed.
     */
    private static int cycle(GrowthPlanActivity plan) {
        ViewGroup bars = plan.findViewById(R.id.bar_chart_item_layout);
        RadarChart chart = plan.findViewById(R.id.radarchart);
        // The screen's private handler, reached by reflection, is where its poll thread posts
        // ticks.
        Handler ticks = ReflectionHelpers.getField(plan, "pollHandler");
        // Bar names in this grey are not highlighted; every other colour counts as highlighted.
        int grey = plan.getResources().getColor(R.color.color_9b9b9b);
        Set<List<String>> shown = new HashSet<>();
        // Twice the bar count, so every module comes round at least once even when the start point
        // differs.
        for (int tick = 0; tick < 2 * bars.getChildCount(); tick++) {
            ticks.sendEmptyMessage(1);
            // Message 1 is the tick; five seconds of looper time lets it and any delayed follow-up
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            List<Integer> highlighted = new ArrayList<>();
            for (int i = 0; i < bars.getChildCount(); i++) {
                TextView name = bars.getChildAt(i).findViewById(R.id.head_name);
                if (name.getCurrentTextColor() != grey) {
                    highlighted.add(name.getCurrentTextColor());
                }
            }
            // Exactly one bar is highlighted, and its colour equals the chart's fill colour.
            assertEquals(Collections.singletonList(chart.getData().getDataSets().get(0).getFillColor()), highlighted);
            // A set of label lists: the second round adds nothing new, so its size is the number
            // of distinct modules shown.
            shown.add(chart.getData().getXVals());
        }
        return shown.size();
    }

    @Test
    public void aPlanForNoChildShowsTheError() throws Exception {
        // An id with no matching child record in the cloud.
        GrowthPlanActivity plan = open("no-such-baby");
        waitFor(() -> plan.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, plan.findViewById(R.id.ll_growth_plan).getVisibility());
        assertTrue(texts(plan).contains(plan.getString(R.string.not_bad_net_error)));
    }
}
