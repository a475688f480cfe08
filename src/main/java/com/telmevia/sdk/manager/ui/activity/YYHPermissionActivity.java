/*
 * Gathers channel init data, makes sure storage permission is granted, then hands off to a channel
 * splash activity loaded by class name. Without a "channel_info" extra it runs as the main entry:
 * it reads YYH_APPID from the manifest meta-data and starts init through the HTTP proxy, and
 * refreshInit, given an init result, supplies the data map. With the extra it parses that JSON
 * directly. Both paths meet in initView, which either goes straight on or shows
 * RequstPermissionDialog, whose button calls back into onClick to request permissions. Denials
 * lead to the system settings screen and back through onActivityResult. backToInit finally either
 * starts the "action" from the data or returns the data to the caller as a result.
 */
package com.telmevia.sdk.manager.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import com.telmevia.sdk.base.bean.InitBean;
import com.telmevia.sdk.base.myhttp.ProxyUtils;
import com.google.gson.Gson;
import com.telmevia.sdk.manager.ui.weight.RequstPermissionDialog;
import com.telmevia.sdk.manager.util.IntentUtils;
import com.telmevia.sdk.manager.util.ResourceUtils;
import com.telmevia.sdk.manager.util.SessionUtils;

import java.util.Map;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class YYHPermissionActivity extends Activity implements View.OnClickListener{


    /**
     * True only when launched without channel_info; backToInit uses it to choose between starting
     * the action Intent and setting a result.
     */
    private boolean isMain = false;
    public static final int SPLASH_INIT_REQUEST = 209;
    /**
     * This is the result code backToInit sets when the channel data is handed back instead of an
     * action being started.
     */
    public static final int SPLASH_INIT_RESULT = 210;

    private Gson mGson;
    /**
     * Holds the channel data map; channelInfo holds its JSON form, which is what goes to the
     * channel splash activity.
     */
    private Map<String,String> data;
    private String channelInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGson = new Gson();

        initData();
    }

    private void initData(){
        Log.d("YYH_BASE","initData() called");

        // A caller that already has channel data passes it as JSON, so the network init is
        // skipped.
        if (getIntent().hasExtra("channel_info")){

            isMain = false;
            channelInfo = getIntent().getStringExtra("channel_info");
            //获取渠道信息
            data = mGson.fromJson(channelInfo, Map.class);

            initView();
        }else {
            setContentView(ResourceUtils.getLayoutId(this, "yyh_splash_layout"));

            isMain = true;
            ApplicationInfo appInfo;
            try {
                // GET_META_DATA is needed for metaData to be filled; String.valueOf turns a
                // numeric app id in the manifest into its decimal text.
                appInfo = YYHPermissionActivity.this.getPackageManager().getApplicationInfo(YYHPermissionActivity.this.getPackageName(), PackageManager.GET_META_DATA);
                String appid = String.valueOf(appInfo.metaData.get("YYH_APPID"));
                ProxyUtils.getHttpProxy().init(this,appid, SessionUtils.getInstance().getChannelName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }





    }

    /**
     * Stores the map both in SessionUtils and as JSON in channelInfo before the permission check,
     * so later steps and other classes see the same data.
     */
    public void refreshInit(InitBean resultModel){
        Log.d("YYH_BASE",String.format("init data = %s",mGson.toJson(resultModel)));
        data = resultModel.getData();
        SessionUtils.getInstance().setInitData(data);
        channelInfo = mGson.toJson(data);
        initView();
    }

    /**
     * Only shows a toast; the activity stays on the splash layout and nothing retries
     * automatically.
     */
    public void refreshErrorInit(Integer code,String message){
        Toast.makeText(this,"初始化失败，请重试",Toast.LENGTH_LONG).show();
    }




    private RequstPermissionDialog requstPermissionDialog;


    /**
     * Both permissions must be granted to skip the dialog, while the checks after a request or
     * after the settings screen look at storage alone.
     */
    private void initView(){
        if(ContextCompat.checkSelfPermission(YYHPermissionActivity.this, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat
                .checkSelfPermission(YYHPermissionActivity.this,
                        WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.d("YYH_BASE","initView() called2");
            skipToChannelSplash();
        } else {
            Log.d("YYH_BASE","initView() called1");
            //弹出权限申请提示,引导用户授予权限
            requstPermissionDialog = new RequstPermissionDialog(YYHPermissionActivity.this);
            requstPermissionDialog.show();
        }
    }



    /**
     * 使用反射跳转到子渠道Activity
     * */
    private void skipToChannelSplash(){

        // If the channel splash class is not in the app, the flow goes straight to backToInit
        // instead of failing.
        try {
            Log.d("YYH_BASE","skipToChannelSplash() called");
            IntentUtils.startSplashActivity(this,channelInfo);
        } catch (ClassNotFoundException e) {
            Log.d("YYH_BASE","skipToChannelSplash() called " + e.getMessage());
            backToInit();
        }

    }

    private void backToInit(){
        Log.d("YYH_BASE","backToInit() called");

        // Example: a main launch whose data contains action="X" starts an Intent with action X; a
        // launch with channel_info, or data without action, sets result 210 with the data as
        // channel_info JSON instead.
        if(data.containsKey("action") && isMain){
            Intent intent = new Intent();
            intent.setAction(data.get("action"));
            startActivity(intent);
        }else {
            Intent intent = new Intent();
            intent.putExtra("channel_info",mGson.toJson(data));
            setResult(SPLASH_INIT_RESULT,intent);
        }

        // Finishes in both branches, so this activity never stays behind the next screen.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //从App权限设置界面返回(requestCode为300)，重新检查是否已授予权限
        if (requestCode == 300) {
            // Only storage is rechecked; while it stays denied the settings dialog is shown again,
            // so the flow cannot go on without it.
            if (ContextCompat.checkSelfPermission(YYHPermissionActivity.this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                skipToChannelSplash();
            } else {
                openSettingActivity(YYHPermissionActivity.this);
            }
        }else if(requestCode == IntentUtils.INIT_SPLASH_CODE){
            Log.d("YYH_BASE",String.format("onActivityResult() called with: requestCode = [%s], resultCode = [%s], data = [%s]",requestCode,resultCode,data));
            backToInit();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //requestCode：之前申请权限请求的权限标识
        if (requestCode == 888 && getPermissionState(permissions, grantResults)) {
            // Reached only for request code 888 with storage granted; any other code, or a storage
            // denial, goes to the settings dialog.
            skipToChannelSplash();
        } else {
            //未获得权限，提示跳转App的权限设置界面手动打开权限
            openSettingActivity(YYHPermissionActivity.this);
        }
    }


    /**
     * 跳转到App权限设置界面
     */
    public static void openSettingActivity(final Activity context) {
        // Builds a dialog that can only be left through its button; the settings screen starts
        // with request code 300 on the given activity, so the return arrives in that activity's
        // onActivityResult.
        final Dialog jurisdictionDialog = createDialog(context, ResourceUtils.getStyleId(context, "YYH_Dialog.Common"));
        View view = View.inflate(jurisdictionDialog.getContext(), ResourceUtils.getLayoutId(context, "sdk_dialog_get_permission_faild"), null);
        jurisdictionDialog.setContentView(view);
        jurisdictionDialog.setCanceledOnTouchOutside(false);
        jurisdictionDialog.setCancelable(false);
        view.findViewById(ResourceUtils.getId(context, "sdk_tvbutton_open_setting")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                localIntent.setData(uri);
                context.startActivityForResult(localIntent, 300);
                jurisdictionDialog.dismiss();
            }
        });

        if (!jurisdictionDialog.isShowing()) {
            jurisdictionDialog.show();
        }
    }

    public static Dialog createDialog(Context context, int style) {
        return new Dialog(context, style);
    }

    /**
     * Reports false only when WRITE_EXTERNAL_STORAGE appears with a denial, and other permissions
     * are ignored; for example, [READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE] with [DENIED, GRANTED]
     * gives true.
     */
    private boolean getPermissionState(String[] permissions, int[] grantResults) {
        boolean getPermissionState = true;
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_DENIED) {
                getPermissionState = false;
            }
        }
        return getPermissionState;
    }

    @Override
    public void onClick(View v) {
        // The id is resolved by name at runtime because the button belongs to the dialog layout,
        // and RequstPermissionDialog attaches this listener.
        if (v.getId() == ResourceUtils.getId(this,"sdk_tvbutton_to_open_jurisdiction")) {
            if (requstPermissionDialog != null) {
                requstPermissionDialog.dismiss();
            }
            // Request code 888 is the value onRequestPermissionsResult checks.
            ActivityCompat.requestPermissions(YYHPermissionActivity.this, new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE}, 888);
        }
    }

}
