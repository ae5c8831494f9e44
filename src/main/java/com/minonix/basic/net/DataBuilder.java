/*
 * Turns the parsed JSON reply of one request into a ResultSupport, the step RetrofitRequest runs
 * on each response before the listener sees it. Every builder first calls checkResult, so a null
 * reply or one lacking the "result" key becomes a ParseError. Each builder then copies the result
 * code and message. The object and list builders also pass "data" through buildModel to store a
 * model map. The two shared builders hold no state, so one instance serves every request.
 */
package com.minonix.basic.net;

import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.error.NetError;
import com.minonix.basic.error.ParseError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataBuilder {
    /**
     * Shared list builder whose model map holds the keys data, msg and result, with data a
     * JSONArray, or null when the reply has no data key.
     */
    private static final ResultListDataBuilder listDataBuilder = new ResultListDataBuilder() {

        @Override
        protected Map<String, Object> buildModel(String msg, int result, Object data) throws JSONException {
            Map<String, Object> map = new HashMap<>();
            map.put("data", data);
            map.put("msg", msg);
            map.put("result", result);
            return map;
        }
    };

    /**
     * Shared object builder, used by HttpRequest.post when no builder is given; it builds the same
     * map, but data is a JSONObject or null.
     */
    private static final ResultDataBuilder objectDataBuilder = new ResultDataBuilder() {


        @Override
        public Map<String, Object> buildModel(String msg, int result, Object data) throws JSONException {
            Map<String, Object> map = new HashMap<>();
            map.put("data", data);
            map.put("msg", msg);
            map.put("result", result);
            return map;
        }
    };

    public static ResultListDataBuilder getListDataBuilder() {
        return listDataBuilder;
    }

    public static ResultDataBuilder getObjectDataBuilder() {
        return objectDataBuilder;
    }

    /**
     * Reads only result and msg and ignores any data.
     */
    public static class NoDataResultBuilder extends HttpRequest.ResultBuilder<JSONObject> {

        @Override
        public ResultSupport buildResult(JSONObject response) throws NetError {
            checkResult(response);
            ResultSupport result = new ResultSupport();
            // A result that is present but not an int throws here and is swallowed, so the
            // ResultSupport comes back without setResult having been called.
            try {
                result.setResult(response.getInt("result"));
                result.setMsg(response.optString("msg"));
            } catch (JSONException ignore) {
            }
            return result;
        }
    }

    public static abstract class ResultDataBuilder extends HttpRequest.ResultBuilder<JSONObject> {

        protected abstract Map<String, Object> buildModel(String msg, int result, Object data) throws JSONException;

        @Override
        public ResultSupport buildResult(JSONObject response) throws NetError {
            checkResult(response);
            ResultSupport result = new ResultSupport();
            try {
                // Unlike NoDataResultBuilder, a wrong type fails the whole call: for example
                // "result":"ok", or a data value that is an array, becomes a ParseError.
                int resultCode = response.getInt("result");
                JSONObject jsonData = null;
                String jsonMsg = "";
                if (response.has("data")) {
                    jsonData = response.getJSONObject("data");
                }
                if (response.has("msg")) {
                    jsonMsg = response.getString("msg");
                }
                result.setMsg(jsonMsg);
                result.setResult(resultCode);
                // msg is an empty string when absent, and data is null when absent; the subclass
                // decides how these go into the map.
                Map<String, Object> model = buildModel(jsonMsg, resultCode, jsonData);
                result.setModel(model);
                return result;
            } catch (JSONException e) {
                throw new ParseError(e);
            }
        }
    }

    public static abstract class ResultListDataBuilder extends HttpRequest.ResultBuilder<JSONObject> {

        protected abstract Map<String, Object> buildModel(String msg, int result, Object data) throws JSONException;

        @Override
        public ResultSupport buildResult(JSONObject response) throws NetError {
            checkResult(response);
            ResultSupport result = new ResultSupport();
            try {
                int resultCode = response.getInt("result");
                JSONArray jsonData = null;
                String jsonMsg = "";
                if (response.has("data")) {
                    // A data value that is an object rather than an array throws here and ends as
                    // a ParseError.
                    jsonData = response.getJSONArray("data");
                }
                if (response.has("msg")) {
                    jsonMsg = response.getString("msg");
                }
                result.setMsg(jsonMsg);
                result.setResult(resultCode);
                Map<String, Object> model = buildModel(jsonMsg, resultCode, jsonData);
                result.setModel(model);
                return result;
            } catch (JSONException e) {
                throw new ParseError(e);
            }
        }
    }

    /**
     * Precondition shared by every builder; it checks only that the key exists, not its type.
     */
    public static void checkResult(JSONObject response) throws NetError {
        if (response == null) {
            throw new ParseError("response json is null");
        } else if (!response.has("result")) {
            throw new ParseError("no status in response");
        }
    }

    /**
     * Returns the value of the first key present, in argument order. For example, keys ("name",
     * "title") with only title present give title's value. The result is an empty string when the
     * object is null, when no key matches, or when no keys are passed.
     */
    public static String optString(JSONObject jsonObject, String... keys) {
        String value = "";
        if (jsonObject != null) {
            for (String key : keys) {
                if (jsonObject.has(key)) {
                    value = jsonObject.optString(key, "");
                    break;
                }
            }
        }
        return value;
    }
}
