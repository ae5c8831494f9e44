package com.minonix.rtoyapp.bean;

import java.util.Map;

/**
 * The asset json/baby.json: age maps an age in months ("0".."73") to an advice key, advice maps
 * that key to its text.
 */
public class BabyAdvice {

    private Map<String, String> age;
    private Map<String, String> advice;

    public Map<String, String> getAge() {
        return age;
    }

    public Map<String, String> getAdvice() {
        return advice;
    }
}
