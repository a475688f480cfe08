/*
 * Shows a non-cancelable dialog explaining why permissions are needed and forwards its button's
 * clicks to the YYHPermissionActivity that created it. Layout, style and button are looked up by
 * resource name, and onCreate runs on the first show, so the button field is null until then. The
 * activity's onClick then matches the button id, dismisses this dialog and requests the
 * permissions.
 */
package com.telmevia.sdk.manager.ui.weight;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import com.telmevia.sdk.manager.ui.activity.YYHPermissionActivity;
import com.telmevia.sdk.manager.util.ResourceUtils;

public class RequstPermissionDialog extends Dialog{

    private TextView sdk_tvbutton_to_open_jurisdiction;
    private YYHPermissionActivity context;
    public RequstPermissionDialog(YYHPermissionActivity context) {
        super(context, ResourceUtils.getStyleId(context, "YYH_Dialog.Common"));
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(context,"yyh_sdk_dialog_get_permission_tip"));
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initListener();
    }

    private void initListener() {
        sdk_tvbutton_to_open_jurisdiction.setOnClickListener(context);
    }

    private void initView() {
        sdk_tvbutton_to_open_jurisdiction = findViewById(ResourceUtils.getId(context, "sdk_tvbutton_to_open_jurisdiction"));
    }
}
