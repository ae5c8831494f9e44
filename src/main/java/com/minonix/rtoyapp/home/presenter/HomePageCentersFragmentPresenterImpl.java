/*
 * Turns the modules of HomePageData into one flat list of HomepageItem rows, each tagged with an
 * int type. Type 0 is a title, 1 a grid cell and 2 a border; other codes hold the banner, baby
 * info, achievement, bilingual, no-baby and baby activity blocks. buildItems walks the modules in
 * order and picks one branch per module by the first flag that matches. Helper methods then append
 * the content rows and a closing border. The result is null when the data or its module list is
 * null or empty.
 */
package com.minonix.rtoyapp.home.presenter;

import android.content.Context;

import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.bean.HomePageMoudles;
import com.minonix.rtoyapp.bean.homepage.HomepageItem;
import com.minonix.rtoyapp.bean.homepage.HomepageTitleItem;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.home.ui.view.HomePageCentersFragmentView;
import com.minonix.rtoyapp.utils.AccountUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页云端数据处理类
 */

public class HomePageCentersFragmentPresenterImpl extends BasePresenter<HomePageCentersFragmentView> implements HomePageCentersFragmentPresenter {

    public static final String TAG = HomePageCentersFragmentPresenterImpl.class.getSimpleName();

    /**
     * Cells per grid row. addCategoryRows closes a row with a border after every fourth cell.
     */
    public static final int DEFAULT_SPAN_COUNT = 4;
    public static final int MAX_SPAN_COUNT = 8;

    public HomePageCentersFragmentPresenterImpl(Context context) {
    }

    @Override
    public List<HomepageItem> buildItems(HomePageData data) {
        // Stays null, not an empty list, when there is no data or no module. Callers must handle a
        // null result.
        List<HomepageItem> items = null;
        if (data != null) {
            // 根据请求结果，页面UI 分多个模块显示，每个模块为一组数据（content）+边界区域（border）+标题（title）
            List<HomePageMoudles> list = data.getModules();
            if (list != null && list.size() > 0) {
                items = new ArrayList<>();

                for (HomePageMoudles moudles : list) {
                    // 首先添加标题数据
                    HomepageTitleItem titleItem = new HomepageTitleItem(moudles.getId(), moudles.getTitle(), moudles.getDescription(), moudles.getIcon(), moudles.getTopicname(),
                            moudles.isGrowthPlan(), moudles.isAchievement(), moudles.isBilingual(), moudles.haveBaby(), moudles.notHaveBaby(), moudles.isBabyStir(), moudles.isBest(), moudles.isFavorite(), moudles.isHabit());
                    // A title row is built for every module, but only the branches that show a
                    // title add it; class and banner modules drop it.
                    HomepageItem titleIt = new HomepageItem(0, titleItem);

                    // The branches are tried in this order and only the first match runs, so a
                    // module flagged both as class and banner is handled as a class. A banner is
                    // inserted at index 0, so it ends up first even when other modules came before
                    // it; with two banners, the later one ends up on top.
                    if (moudles.isClass()) { //添加课程
                        // 因为课程之间没有标题，所以添加课程上面的分隔
                        items.add(new HomepageItem(11, null));

                        // 添加课程内容
                        addCategoryRows(moudles.getCategories(), items, moudles);
                    } else if (moudles.isBanner()) { //添加banner
                        // banner数据添加到首位
                        items.add(0, new HomepageItem(10, moudles.getCategories()));
                    } else if (moudles.haveBaby()) { //有宝宝
                        // 添加模块标题
                        items.add(titleIt);

                        // 添加宝宝信息
                        items.add(new HomepageItem(5, moudles.getBabyInfo()));

                        // 添加border
                        items.add(new HomepageItem(2, null));
                    } else if (moudles.isAchievement()) { //成就
                        // 添加模块标题
                        items.add(titleIt);

                        // 添加成就
                        addModuleItem(items, moudles);
                    } else if (moudles.isBilingual()) { //双语吟诵
                        // A bilingual module with no categories is skipped entirely, title
                        // included.
                        List<HomePageCateItem> cates = moudles.getCategories();
                        if (cates != null && cates.size() > 0) {
                            // 添加模块标题
                            items.add(titleIt);

                            // 添加双语课程
                            addStarCategories(moudles.getCategories(), items, moudles);
                        }
                    } else if (moudles.notHaveBaby()) { //无宝宝
                        // 添加模块标题
                        items.add(titleIt);

                        // 添加宝宝信息
                        addNotHaveBabyItem(items, moudles);
                    } else if (moudles.isBabyStir()) { //宝宝动态
                        // 添加模块标题
                        titleItem.setIsOpen(moudles.getIsopen());
                        // The open state is set on titleItem before it is added, so the title row
                        // carries the module's isopen value.
                        items.add(titleIt);

                        // 添加动态
                        addBabyStirItems(items, moudles);
                    } else if (moudles.isBest() || moudles.isFavorite() || moudles.isHabit() || moudles.isDefaultMod()) { //精选 宝宝喜欢的 宝宝习惯动作
                        // These module kinds are skipped entirely, title included, when they have
                        // no categories.
                        List<HomePageCateItem> cates = moudles.getCategories();
                        if (cates != null && cates.size() > 0) {
                            // 添加模块标题
                            items.add(titleIt);

                            // 添加列表数据
                            addCategoryRows(moudles.getCategories(), items, moudles);
                        }
                    }
                }
            }
        }
        return items;
    }

    /**
     * 添加宝宝动态列表数据
     *
     * @param items   列表集合
     * @param moudles 模块信息
     */
    private void addBabyStirItems(List<HomepageItem> items, HomePageMoudles moudles) {
        // 添加数据
        if (moudles.getIsopen() == 1 && moudles.getCategories() != null && moudles.getCategories().size() > 0) {
            // Type 7 carries the categories only when isopen is 1 and there is at least one
            // category. Otherwise type 8 carries the isopen value itself, so a closed module and
            // an open, empty module both become type 8.
            items.add(new HomepageItem(7, moudles.getCategories()));
        } else {
            items.add(new HomepageItem(8, moudles.getIsopen()));
        }

        // 添加border
        items.add(new HomepageItem(2, null));
    }

    /**
     * 添加单个module 对
     */
    private void addModuleItem(List<HomepageItem> items, HomePageMoudles moudles) {
        if (items != null) {
            // Type 3 holds the whole module rather than its categories.
            items.add(new HomepageItem(3, moudles));

            // 添加border
            items.add(new HomepageItem(2, null));
        }
    }

    /**
     * 添加双语课程
     */
    private void addStarCategories(List<HomePageCateItem> cates, List<HomepageItem> items, HomePageMoudles moudles) {
        if (cates != null) {
            // A single type 4 row holds the whole category list, together with the current master
            // id and the module's star total, both set below.
            HomepageItem item = new HomepageItem(4, cates);
            item.setId(AccountUtil.getCurrentMasterId());
            item.setStarTotal(moudles.getStarTotal());
            items.add(item);

            // 添加border
            items.add(new HomepageItem(2, null));
        }
    }

    /**
     * 遍历添加内容数据
     */
    private void addCategoryRows(List<HomePageCateItem> cates, List<HomepageItem> items, HomePageMoudles moudles) {

        // Baby info, when present, goes ahead of the cells as a type 5 row. This holds for any
        // module passed here, not only for baby modules.
        if (moudles.getBabyInfo() != null) {
            items.add(new HomepageItem(5, moudles.getBabyInfo()));
        }

        if (cates != null) {
            // Example: a class module with 5 categories and no baby info gives 11, then 1, 1, 1, 1
            // with the fourth marked line-last, then 2, then 1, then a final 2 because 5 % 4 is
            // not 0. Exactly 4 categories give 1, 1, 1, 1, 2 and no extra border.
            int total = 0;
            int size = cates.size();
            for (HomePageCateItem cat : cates) {
                total = total + 1;
                // Each item that ends a full grid row is marked line-last and followed by a border.
                if (total % DEFAULT_SPAN_COUNT == 0) {
                    cat.setLineLast(true);
                    items.add(new HomepageItem(1, cat));

                    // 行末的分割线
                    items.add(new HomepageItem(2, null));
                } else {
                    items.add(new HomepageItem(1, cat));
                }
                // Every category gets its module's id, whether or not it ends a row.
                cat.setMoudleId(moudles.getId());

            }

            // A partly filled last row gets a trailing border; an empty list gets no
            // trailing border.
            if (size > 0 && total % DEFAULT_SPAN_COUNT != 0) {
                // 结尾的分割线
                items.add(new HomepageItem(2, null));
            }
        }
    }

    /**
     * 无宝宝相关显示
     */
    private void addNotHaveBabyItem(List<HomepageItem> items, HomePageMoudles moudles) {
        if (items != null) {
            // Type 6 holds the whole module; a border follows it.
            items.add(new HomepageItem(6, moudles));

            // 添加border
            items.add(new HomepageItem(2, null));
        }
    }
}
