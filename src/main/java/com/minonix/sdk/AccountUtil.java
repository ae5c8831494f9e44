/*
 * Read-only facade over SharedPreferencesUtil: each static getter returns one stored account or
 * device string, which comes back empty rather than null when nothing has been saved under its
 * key.
 */
package com.minonix.sdk;

public class AccountUtil {

    private static final String TAG=AccountUtil.class.getSimpleName();
 

    public static String getUserId(){
    	return SharedPreferencesUtil.getAccountId();
    }
    
    public static String getToken(){
    	
        return SharedPreferencesUtil.getAccountToken();
    }


    public static String getAppId(){
    	return SharedPreferencesUtil.getAppId();
    }
    
    public static String getMasterId(){
    	return SharedPreferencesUtil.getMasterId();
    }
    
    public static String getDeviceType(){
    	return SharedPreferencesUtil.getDeviceType();
    }


}
