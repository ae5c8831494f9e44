/*
 * Static MD5 helpers. One salts a password before it is sent; the other two recompute a salted
 * hash from their inputs and compare it with a value the caller received. Each hash is taken over
 * plain string concatenation, so the order of the arguments changes the result.
 */
package com.minonix.sdk.base.utils;

import android.text.TextUtils;

import com.minonix.appcommon.util.MD5Util;

public class PasswordUtil {

    private static PasswordUtil instance = null;

    private PasswordUtil() {

    }

    /**
     * password md5处理
     * @param password
     * @return
     */
    public static String getJuanPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            return null;
        }
        return MD5Util.getInstance().getStringHash("geG^_s[3Kl" + password);
    }
    public static boolean checkToken(String token,String verType,String phone,String vCode){
        if (TextUtils.isEmpty(token)){
            return false;
        }
        // Hashes in two rounds: first over a fixed prefix, type, phone and code, then over another
        // prefix plus that digest. The token must equal the second digest exactly.
        String md5VerKey = MD5Util.getInstance().getStringHash( "=i*KE;6:jh5:N=Ix0~"
                + verType + phone + vCode);
        return token.equals(MD5Util.getInstance().getStringHash(";E4`^e@V.g" + md5VerKey));
    }

    public static boolean checkVCode(String vcode, String phone, String timestamp, int codeLength){
        boolean result = false;
        // Any empty string, or a codeLength of zero or less, returns false without hashing. A
        // length of 6 is appended as the text "6".
        if (!TextUtils.isEmpty(vcode) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(timestamp) && codeLength > 0){
            String md5Key = "/1E8S7ErwRl8o2GS/" + timestamp + phone + codeLength;
            result = vcode.equals(MD5Util.md5(md5Key));
        }
        return result;
    }
}
