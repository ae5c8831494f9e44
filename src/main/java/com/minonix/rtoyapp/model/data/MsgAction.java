/*
 * Parses a message JSON string into flat action and filter fields, reading only the first entry of
 * data.messages and its data.action object; action.filter supplies the category and location.
 * Parsing runs once in the constructor through parseJson, then parseAction, then parseFilter. A
 * failure at any level is printed and leaves the fields not yet reached null. Null or empty input
 * sets nothing. The setters allow fields to be changed afterwards.
 */
package com.minonix.rtoyapp.model.data;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgAction implements Serializable{
    private static final long serialVersionUID = 1L;
    private String actionType;
    private String actionAddress;
    private String actionStartpos;
    private String actionEndpos;
    private String filterCategory;
    private String filterLocation;
    
    public MsgAction(String jsonStr){
        parseJson(jsonStr);
    }
    
    private void parseJson(String jsonStr){
        if(!TextUtils.isEmpty(jsonStr)){
            try {
                JSONObject json = new JSONObject(jsonStr);
                // optJSONObject returns null when "data" is absent or not an object, so the
                // chained call then throws and the catch leaves every field null.
                JSONArray msgJson = json.optJSONObject("data").optJSONArray("messages");
                if(msgJson != null && msgJson.length() > 0){
                    // Only the first message is read; any further entries are ignored.
                    JSONObject actionJson = ((JSONObject)msgJson.get(0)).optJSONObject("data").optJSONObject("action");
                    parseAction(actionJson);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionAddress() {
        return actionAddress;
    }

    public void setActionAddress(String actionAddress) {
        this.actionAddress = actionAddress;
    }

    public String getActionStartpos() {
        return actionStartpos;
    }

    public void setActionStartpos(String actionStartpos) {
        this.actionStartpos = actionStartpos;
    }

    public String getActionEndpos() {
        return actionEndpos;
    }

    public void setActionEndpos(String actionEndpos) {
        this.actionEndpos = actionEndpos;
    }

    public String getFilterCategory() {
        return filterCategory;
    }

    public void setFilterCategory(String filterCategory) {
        this.filterCategory = filterCategory;
    }

    public String getFilterLocation() {
        return filterLocation;
    }

    public void setFilterLocation(String filterLocation) {
        this.filterLocation = filterLocation;
    }

    private void parseAction(JSONObject json){
        if(json != null){
            try {
                // optString yields an empty string rather than null for a missing key, so once an
                // action object exists these four fields are not null.
                actionType = json.optString("type");
                actionAddress = json.optString("address");
                actionStartpos = json.optString("startpos");
                actionEndpos = json.optString("endpos");
                JSONObject filter = json.optJSONObject("filter");
                parseFilter(filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseFilter(JSONObject json) {
        // A missing filter leaves both filter fields null while the action fields are already set.
        if(json != null){
            try {
                filterCategory = json.optString("category");
                filterLocation = json.optString("location");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
}
