/*
 * Gson model of an update response with a force branch and an unforce branch. Each wraps a Pudding
 * whose only content is a list of strings. For the forced case the list is reached through
 * getForce().getPudding().getUpdateProduction(). Any level of that chain is null if its JSON key
 * is absent.
 */
package com.minonix.rtoyapp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MasterUpdateData implements Serializable{
	private static final long serialVersionUID = 1L;
	private Force force;
	/**
	 * Maps the lowercase JSON key unforce onto the camel-case field.
	 */
	@SerializedName("unforce")
	private UnForce unForce;

	public Force getForce() {
		return force;
	}
	public void setForce(Force force) {
		this.force = force;
	}
	public UnForce getUnForce() {
		return unForce;
	}
	public void setUnForce(UnForce unForce) {
		this.unForce = unForce;
	}
	public static class Force implements Serializable{
		private static final long serialVersionUID = 1L;
		private Pudding pudding;
		public Pudding getPudding() {
			return pudding;
		}
		public void setPudding(Pudding pudding) {
			this.pudding = pudding;
		}
	}
	public static class UnForce implements Serializable{
		private static final long serialVersionUID = 1L;
		private Pudding pudding;
		public Pudding getPudding() {
			return pudding;
		}
		public void setPudding(Pudding pudding) {
			this.pudding = pudding;
		}

	}
	public static class Pudding implements Serializable{
		private static final long serialVersionUID = 1L;
		/**
		 * The JSON key contains a dot and cannot be a Java identifier, so it has to be mapped to
		 * the field explicitly here.
		 */
		@SerializedName("pudding1s.android")
		private List<String> updateProduction;
		public List<String> getUpdateProduction() {
			return updateProduction;
		}
		public void setUpdateProduction(List<String> updateProduction) {
			this.updateProduction = updateProduction;
		}

	}
}
