/*
 * A real-name verification dialog that collects a name and an ID card number. Two text watchers
 * keep the commit button "selected" only while the name is non-empty and the card number has at
 * least 18 characters. A click on a selected button runs verify, which Base64-encodes each field,
 * signs them, and sends them through the HTTP proxy together with this dialog.
 * refreshVerify(FusionBean) handles a result: on code "1" it records the user's age, notifies the
 * VerifyListener and dismisses.
 */
package com.telmevia.sdk.manager.realname;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.telmevia.sdk.base.bean.FusionBean;
import com.telmevia.sdk.base.myhttp.ProxyUtils;
import com.telmevia.sdk.base.util.SecurityUtils;
import com.telmevia.sdk.base.util.YileUtil;
import com.google.gson.Gson;
import com.telmevia.sdk.manager.util.ResourceUtils;
import com.telmevia.sdk.manager.util.SessionUtils;
import com.telmevia.sdk.manager.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

public class RealNameDialog extends Dialog{
	private EditText mSdk_et_user_realname;
	private EditText mSdk_et_user_cardnumber;
	private ImageView mSdk_tvbutton_realname_commit;
	private Activity context;
	private Gson mGson = null;
	public static final int LOGIN_REALNAME = 161;
	public static final int PAY_REALNAME = 162;
	private VerifyListener listener;
	public RealNameDialog(Activity context) {
		super(context, ResourceUtils.getStyleId(context, "YYH_Dialog.Common"));
		this.context = context;
		mGson = new Gson();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain the three ids that initView looks up by name.
		setContentView(ResourceUtils.getLayoutId(context, "yyh_sdk_dialog_real_name_certification"));
		// Back and outside touches cannot close the dialog; in the code here it dismisses itself
		// only after a successful result in refreshVerify.
		this.setCanceledOnTouchOutside(false);
		this.setCancelable(false);
		initView();
		initListener();
	}



	private void initListener() {
		// In this watcher charSequence is the card field's new text. For example, with a name of
		// "A", 17 card characters leave the button unselected and the 18th selects it. The length
		// counts untrimmed text, while verify trims.
		mSdk_et_user_cardnumber.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				mSdk_tvbutton_realname_commit.setSelected(mSdk_et_user_realname.getText().toString().length() > 0 && charSequence.length() >= 18);
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		// Mirrors the card watcher with the roles swapped, so the button state follows whichever
		// field changed last.
		mSdk_et_user_realname.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				mSdk_tvbutton_realname_commit.setSelected(charSequence.toString().length() > 0 && mSdk_et_user_cardnumber.getText().toString().length() >= 18);
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		mSdk_tvbutton_realname_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The selected state acts as the enabled flag, so clicks before both fields
				// qualify are ignored.
				if(!view.isSelected()){
					return;
				}
				try
				{
					String trueName = mSdk_et_user_realname.getText().toString().trim();
					String card_id = mSdk_et_user_cardnumber.getText().toString().trim();
					// Any exception from building or sending the request is printed and swallowed,
					// and the dialog stays open.
					verify(trueName, card_id);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}



	private void verify(String realName, String cardId)
	{
		// One timestamp, so the signed value is the one sent.
		String timestamp = SecurityUtils.encodeBase64String(String.valueOf(System.currentTimeMillis()));
		Map<String , String> map = new HashMap<String,String>();
		// The map holds the same five Base64 values that are passed to the proxy. SignUtil signs
		// the map, so a field added to the request must also be added here.
		map.put("token", SecurityUtils.encodeBase64String(SessionUtils.getInstance().getYYHToken()) );
		map.put("realName", SecurityUtils.encodeBase64String(realName));
		map.put("cardId", SecurityUtils.encodeBase64String(cardId));
		map.put("timestamp", timestamp);
		map.put("appInfo", SecurityUtils.encodeBase64String(SessionUtils.getInstance().getChannelId()));
		ProxyUtils.getHttpProxy().verify(this,
				SecurityUtils.encodeBase64String(SessionUtils.getInstance().getYYHToken()),
				SecurityUtils.encodeBase64String(realName),
				SecurityUtils.encodeBase64String(cardId),
				timestamp,
				SecurityUtils.encodeBase64String(SessionUtils.getInstance().getChannelId()),
				SignUtil.buildMysign(map));
	}

	public void refreshVerify(FusionBean fusionBean){
		// Only code "1" counts as success. The age is computed from the card field as it reads
		// now, the listener (if set) runs, and the dialog closes; any other code leaves it open
		// for another try.
		if("1".equals(fusionBean.getCode())){
			SessionUtils.getInstance().setAge(YileUtil.getAgeByCartId(mSdk_et_user_cardnumber.getText().toString().trim()));
			if(listener != null){
				listener.onFinish();
			}
			dismiss();
		}
	}
	public void refreshVerify(Integer result,String msg){}

	private void initView() {
		mSdk_et_user_realname = findViewById(ResourceUtils.getId(context, "sdk_et_user_realname"));
		mSdk_et_user_cardnumber = findViewById(ResourceUtils.getId(context, "sdk_et_user_cardnumber"));
		mSdk_tvbutton_realname_commit = findViewById(ResourceUtils.getId(context, "sdk_tvbutton_realname_commit"));
	}

	/**
	 * Set this before a result arrives; with no listener, success still stores the age and
	 * dismisses.
	 */
	public void setListener(VerifyListener listener){this.listener = listener;}
	public interface VerifyListener{
		void onFinish();
	}
	
}
