/*
 * Base for PlusBaseService implementations that keeps the Context given at construction in a
 * public field for subclasses to use.
 */
package com.minonix.rtoyapp.base;

import android.content.Context;

abstract public class AbstractServiceImpl implements PlusBaseService {


    public static final String TAG = AbstractServiceImpl.class.getSimpleName();

    //上下文对象
    public Context context;

    public AbstractServiceImpl(Context context) {
        this.context = context;
    }

}
