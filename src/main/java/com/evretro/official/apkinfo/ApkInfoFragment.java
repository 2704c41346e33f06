/*
 * Shows an info page with the app name, package name, a unique id, the device id, the OAID and the
 * MAC address, looking up its layout and view ids by name at runtime through ResourcesUtil. The
 * context is captured in onCreate and must be set before onCreateView and bindViews use it.
 * onViewCreated fills the text views once the inflated root exists, and the back row asks the
 * hosting activity's page manager to show page 1.
 */
package com.evretro.official.apkinfo;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evretro.official.activity.CenterActivity;
import com.evretro.official.util.AndroidUtil;
import com.evretro.official.util.OaidHelper;
import com.evretro.official.util.ResourcesUtil;

public class ApkInfoFragment extends Fragment {
    private Context context;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every ResourcesUtil lookup in this fragment uses this context, so it has to be set
        // before the view is created.
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int resourceId = ResourcesUtil.getInstance(context).getLayout("fragment_apk_info");
        // attachToRoot is false because the returned view is attached by the framework, not by
        // this call.
        rootView = inflater.inflate(resourceId, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    private void bindViews() {
        // The click handler casts the host to CenterActivity, so any other host activity throws
        // ClassCastException when the back row is tapped.
        rootView.findViewById(getViewId("ll_back"))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((CenterActivity) getActivity()).pageManager.showPage(1);
                    }
                });
        TextView tvName = rootView.findViewById(getViewId("tv_name"));
        TextView tvPackage = rootView.findViewById(getViewId("tv_package"));
        TextView tvUuid = rootView.findViewById(getViewId("tv_uuid"));
        TextView tvImei = rootView.findViewById(getViewId("tv_imei"));
        TextView tvOaid = rootView.findViewById(getViewId("tv_oaid"));
        TextView tvMac = rootView.findViewById(getViewId("tv_mac"));

        tvName.setText(AndroidUtil.getAppName(context));
        tvPackage.setText(AndroidUtil.getPackageName(context));
        tvUuid.setText(AndroidUtil.getUniqueId(context));
        tvImei.setText(AndroidUtil.getDeviceId(context));
        tvOaid.setText(OaidHelper.getOaid());
        // Colons are removed for display, so "aa:bb:cc" is shown as "aabbcc".
        tvMac.setText(AndroidUtil.getLocalMac(context).replace(":", ""));
    }

    /**
     * Turns a view id name into its integer id through ResourcesUtil, using the context stored in
     * onCreate.
     */
    private int getViewId(String id) {
        return ResourcesUtil.getInstance(context).getId(id);
    }
}
