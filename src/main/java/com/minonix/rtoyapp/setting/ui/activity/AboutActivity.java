/*
 * Screen that shows the installed app's version name under an about title; it has no presenter, so
 * its attach and detach hooks are empty.
 */
package com.minonix.rtoyapp.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;

public class AboutActivity extends PlusBaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context,AboutActivity.class));
    }

    @Bind(R.id.app_version)
    TextView mAppVersionTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        try {
            // Flags 0 asks for no extra package details, since only versionName is read. If the
            // lookup throws, the trace is printed and the version text keeps whatever the layout
            // gave it.
            PackageInfo pack = pm.getPackageInfo(getPackageName(), 0);
            String versionName = pack.versionName;
            // mAppVersionTV must already be bound by the time super.onCreate returns, or this call
            // fails.
            mAppVersionTV.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setActionBarTitle(R.string.about);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_about;
    }

    @Override
    protected void attachPresenter() {

    }

    @Override
    protected void detachPresenter() {
    }

}
