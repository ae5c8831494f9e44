/*
 * Describes one home-page module: id, title, description, icon, categories, progress counters and
 * optional baby info. The attr string decides the module's kind. Each predicate method compares
 * attr with one constant using TextUtils.equals, so a null attr matches none of them. The twelve
 * constant values are all distinct strings, so at most one predicate is true for a given attr.
 */
package com.minonix.rtoyapp.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.minonix.rtoyapp.model.data.BabyInfoData;

import java.io.Serializable;
import java.util.List;

public class HomePageMoudles implements Serializable {

	/**
	 * These values are public so other code can use them; the constants further down are private
	 * and can only be checked through their predicate methods.
	 */
	public static final String CLS = "cls";

	public static final String FAVORITE = "favorite";

	public static final String BEST = "best";

	public static final String BABY_STIR = "baby";

	public static final String HAVE_BABY = "have_baby";

	public static final String NOT_HAVA_BABY = "not_hava_baby";

	/**
	 * banner区域
	 */
	public static final String BANNER = "banner";

	/**
	 * 默认模式
	 */
	private static final String DEFAULT_MOD = "mod";

	/**
	 * 成就
	 */
	private static final String ACHIEVEMENT = "score";

	/**
	 * 双语
	 */
	private static final String BILINGUAL = "be";

	/**
	 * 成长计划
	 */
	private static final String GRWOTH = "gp";

	/**
	 * 习惯养成
	 */
	private static final String HABIT = "habit";

	private static final long serialVersionUID = 1L;

	private int id;

	private String title;

	private String description;

	private String icon;

	/**
	 * Null until set; unlike CustomAlbumEntity.addedIds, no default list is created.
	 */
	private List<HomePageCateItem> categories;

	/**
	 * 模块属性
	 */
	private String attr;

	private String topicname;

	/**
	 * 否需要进行跳转
	 */
	private int isopen;

	/**
	 * 量化指标
	 */
	private int word;

	private int sentence;

	private int listen;

	private String level;

	private float process;

	/**
	 * 习惯养成总打卡次数 、任务进度完成次数
	 */
	@SerializedName("star_total")
	private int starTotal;

	/**
	 * 早教宝宝信息
	 */
	private BabyInfoData babyInfo;

	/**
	 * Returns the raw int; nothing here turns it into a boolean, so callers decide which values
	 * mean a jump.
	 */
	public int getIsopen() {
		return isopen;
	}

	public void setIsopen(int isopen) {
		this.isopen = isopen;
	}

	public String getTopicname() {
		return topicname;
	}

	public void setTopicname(String topicname) {
		this.topicname = topicname;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<HomePageCateItem> getCategories() {
		return categories;
	}

	public void setCategories(List<HomePageCateItem> categories) {
		this.categories = categories;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getAttr() {
		return attr;
	}

	public void setAttr(String attr) {
		this.attr = attr;
	}

	public int getWord() {
		return word;
	}

	public void setWord(int word) {
		this.word = word;
	}

	public int getSentence() {
		return sentence;
	}

	public void setSentence(int sentence) {
		this.sentence = sentence;
	}

	public int getListen() {
		return listen;
	}

	public void setListen(int listen) {
		this.listen = listen;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public float getProcess() {
		return process;
	}

	public void setProcess(float process) {
		this.process = process;
	}

	public int getStarTotal() {
		return starTotal;
	}

	public void setStarTotal(int starTotal) {
		this.starTotal = starTotal;
	}

	/**
	 * True only when attr is exactly "mod"; for example, attr "Mod" or null gives false, because
	 * the comparison is case-sensitive and null never equals a non-null string.
	 */
	public boolean isDefaultMod() {
		return TextUtils.equals(attr, DEFAULT_MOD);
	}

	public boolean isAchievement() {
		return TextUtils.equals(attr, ACHIEVEMENT);
	}

	public boolean isBilingual() {
		return TextUtils.equals(attr, BILINGUAL);
	}

	public boolean isGrowthPlan() {
		return TextUtils.equals(attr, GRWOTH);
	}

	public boolean isHabit() {
		return TextUtils.equals(attr, HABIT);
	}

	/**
	 * haveBaby and notHaveBaby check two separate values, so notHaveBaby is not the negation of
	 * haveBaby; for example, attr "baby" returns false from both.
	 */
	public boolean haveBaby() {
		return TextUtils.equals(attr, HAVE_BABY);
	}

	public boolean notHaveBaby() {
		return TextUtils.equals(attr, NOT_HAVA_BABY);
	}

	/**
	 * Matches only the whole string "baby"; "have_baby" does not match, because TextUtils.equals
	 * compares whole strings, not substrings.
	 */
	public boolean isBabyStir() {
		return TextUtils.equals(attr, BABY_STIR);
	}

	public boolean isBest() {
		return TextUtils.equals(attr, BEST);
	}

	public boolean isFavorite() {
		return TextUtils.equals(attr, FAVORITE);
	}

	public boolean isClass() {
		return TextUtils.equals(attr, CLS);
	}

	public boolean isBanner() {
		return TextUtils.equals(attr, BANNER);
	}

	/**
	 * Null until set; nothing in this class fills it.
	 */
	public BabyInfoData getBabyInfo() {
		return babyInfo;
	}

	public void setBabyInfo(BabyInfoData babyInfo) {
		this.babyInfo = babyInfo;
	}
}
