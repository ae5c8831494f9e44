/*
 * Holds a public list of hot words that stays null until assigned.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;
import java.util.List;

public class SearchRecommendData implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<String> hotWords;

}
