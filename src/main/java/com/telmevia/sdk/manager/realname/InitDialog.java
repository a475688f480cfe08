/*
 * A full-screen consent dialog that shows a caller-supplied message with five policy links and
 * agree/refuse buttons. onCreate picks the portrait or wide layout from the LANDSCAPE asset
 * config, then initView binds the views and btnClick wires the two buttons. Each link opens
 * WebViewActivity with a page address in the "URL" extra. A button press reports the choice
 * through ChannelPrivacyBack, stores it as the "privacy" preference, and closes the dialog.
 */
package com.telmevia.sdk.manager.realname;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telmevia.sdk.base.ui.activity.WebViewActivity;
import com.telmevia.sdk.base.util.SharedPreferencesHelper;
import com.telmevia.sdk.manager.util.FileAssetsConfig;
import com.telmevia.sdk.manager.util.ResourceUtils;

public class InitDialog extends AlertDialog implements View.OnClickListener {

    private TextView yyh_sdk_context;
    private Context context;
    /**
     * Receives the user's decision. It is called before the "privacy" preference is written, so
     * code inside the callback that reads that preference still sees the previous value.
     */
    private ChannelPrivacyBack channelPrivacyBack;
    private String msg = "";
    private TextView yyh_sdk_text_price,yyh_sdk_text_indulge,yyh_sdk_text_policy,yyh_sdk_text_child,yyh_sdk_text_share,yyh_sdk_agree,yyh_sdk_refuse;

    public InitDialog(Context context, String msg, ChannelPrivacyBack channelPrivacyBack) {
        // The style is looked up by name at runtime through ResourceUtils rather than through a
        // compiled R constant; every other layout and view id in this class is found the same way.
        super(context, ResourceUtils.getStyleId(context, "YYH_Dialog.Common"));
        this.context = context;
        this.channelPrivacyBack = channelPrivacyBack;
        this.msg = msg;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting both window dimensions to MATCH_PARENT makes the dialog cover the whole screen
        // instead of using the theme's wrapped size.
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(layoutParams);
        // A LANDSCAPE value of 0 selects "yyh_sdk_initdialog" and any other value selects
        // "yyh_sdk_initdialog_screen". Both layouts need every id that initView looks up;
        // otherwise a field stays null and the setText or setOnClickListener call on it throws.
        if(FileAssetsConfig.getIntConfig(context,"LANDSCAPE") == 0){
            setContentView(ResourceUtils.getLayoutId(context, "yyh_sdk_initdialog"));
        }else{
            setContentView(ResourceUtils.getLayoutId(context, "yyh_sdk_initdialog_screen"));
        }
        // Neither the back key nor a touch outside closes the dialog, so the user has to pick one
        // of the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The order matters: findViewById in initView only works after setContentView, and
        // btnClick uses the button fields that initView fills.
        initView();
        btnClick();
    }

    private void btnClick() {
        yyh_sdk_refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refuse runs the callback first, then stores false under "privacy", then
                // dismisses.
                channelPrivacyBack.onUserRefuse();
                SharedPreferencesHelper.saveBoolean(context,"privacy",false);
                dismiss();
            }
        });
        yyh_sdk_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Agree mirrors refuse but stores true.
                channelPrivacyBack.onUserConsent();
                SharedPreferencesHelper.saveBoolean(context,"privacy",true);
                dismiss();
            }
        });
    }

    private void initView() {
        yyh_sdk_refuse = findViewById(ResourceUtils.getId(context, "yyh_sdk_refuse"));
        yyh_sdk_agree = findViewById(ResourceUtils.getId(context, "yyh_sdk_agree"));

        yyh_sdk_text_price = findViewById(ResourceUtils.getId(context, "yyh_sdk_text_price"));
        yyh_sdk_text_indulge = findViewById(ResourceUtils.getId(context, "yyh_sdk_text_indulge"));
        yyh_sdk_text_policy = findViewById(ResourceUtils.getId(context, "yyh_sdk_text_policy"));
        yyh_sdk_text_child = findViewById(ResourceUtils.getId(context, "yyh_sdk_text_child"));
        yyh_sdk_text_share = findViewById(ResourceUtils.getId(context, "yyh_sdk_text_share"));

        yyh_sdk_context = findViewById(ResourceUtils.getId(context, "yyh_sdk_context"));
        yyh_sdk_context.setText(msg);
        // All five links share the dialog's own onClick, which tells them apart by view id.
        yyh_sdk_text_price.setOnClickListener(this);
        yyh_sdk_text_indulge.setOnClickListener(this);
        yyh_sdk_text_policy.setOnClickListener(this);
        yyh_sdk_text_child.setOnClickListener(this);
        yyh_sdk_text_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each view id is looked up again by name and compared with the clicked view's id. A match
        // starts WebViewActivity with that page's address; an id that matches none of the five
        // does nothing.
        if(v.getId() == ResourceUtils.getId(context, "yyh_sdk_text_price")){
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("URL","http://api.agreements.example/view/xieyi/user_agreement.html");
            context.startActivity(intent);
        }else if(v.getId() == ResourceUtils.getId(context, "yyh_sdk_text_indulge")){
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("URL","https://api.agreements.example/view/xieyi/anti_addiction.html");
            context.startActivity(intent);
        }else if(v.getId() == ResourceUtils.getId(context, "yyh_sdk_text_policy")){
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("URL","http://api.agreements.example/view/xieyi/privacy_policy.html");
            context.startActivity(intent);
        }else if(v.getId() == ResourceUtils.getId(context, "yyh_sdk_text_child")){
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("URL","https://api.agreements.example/view/xieyi/child_privacy.html");
            context.startActivity(intent);
        }else if(v.getId() == ResourceUtils.getId(context, "yyh_sdk_text_share")){
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("URL","https://api.agreements.example/view/xieyi/third_shareInfoList.html");
            context.startActivity(intent);
        }
    }

    /**
     * Implemented by the dialog's creator. The agree button triggers onUserConsent and the refuse
     * button triggers onUserRefuse.
     */
    public interface ChannelPrivacyBack {

        void onUserConsent();

        void onUserRefuse();
    }
}
