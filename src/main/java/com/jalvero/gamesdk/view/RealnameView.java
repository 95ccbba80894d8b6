/*
 * Builds a fixed-size real-name verification form in code and submits it through
 * GYSdkUtil.bindUserBindIdCard. The form has a title row with a logo, three input rows for name,
 * ID number and phone, and a submit button. setData must supply the uid and user token before the
 * button is pressed, because Realname sends both fields as they stand. A click checks that all
 * three inputs are non-empty, starts the binding request, and separately shows an under-18 notice
 * worked out from the ID number. The request callback parses the JSON reply and toasts its "msg";
 * on "status" equal to "success" it hands the message to the hosting SDKActivity and finishes it.
 */
package com.jalvero.gamesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.IdCardCheckUtil;
import com.jalvero.gamesdk.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** 实名认证  */
public class RealnameView extends BaseRelativeLayout implements View.OnClickListener{
	private ImageView		titleImage;

	/**
	 * Set only through setData and sent with the binding request, so both stay null if setData is
	 * not called before the button is pressed.
	 */
	private String			uid;
	private String			usertoken;

	private EditText etTrueName;
	private RelativeLayout etTrueNameLayout;

	private EditText etIdCard;
	private RelativeLayout etIdCardLayout;

	private EditText etPhone;
	private RelativeLayout	phoneLayout;

	private Button			button;
	private RelativeLayout	buttonLayout;

	/**
	 * Kept for building widgets and toasts; both request callbacks cast it to SDKActivity, so this
	 * view must be created with that activity as its context or the cast throws.
	 */
	private Context mContext;
	public RealnameView(Context context) {
		super(context);
		mContext =context;
		// initView runs inside the constructor, so every widget field exists before setData or
		// onClick can be reached.
		initView();

	}



	public void setData(String uid,String usertoken){
		this.uid=uid;
		this.usertoken=usertoken;
	}
	

	/**
	 * Nests a full-size, centred vertical layout around a fixed card, then adds the title row,
	 * name, ID, phone and button rows to the card in that top-to-bottom order.
	 */
	private void initView(){
		LinearLayout mlayout = new LinearLayout(mContext);
		mlayout.setOrientation(LinearLayout.VERTICAL);
		mlayout.setGravity(Gravity.CENTER);
		mlayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundDrawable(BackGroudSeletor.get9png("gy_bag",mContext));
		// The card is 316 dp tall and its contents use 270 dp of it: the title row takes 40 plus a
		// 10 top margin, and the four 45 dp rows with 10 dp top margins add 4 × 55 = 220.
		RelativeLayout.LayoutParams id_root_param = new RelativeLayout.LayoutParams(DensityUtil.dip2px(mContext, 330),DensityUtil.dip2px(mContext, 316));
		root.setLayoutParams(id_root_param);
		//标题
		LinearLayout midlay = new LinearLayout(mContext);
		titleImage = new ImageView(mContext);
		titleImage.setImageDrawable(BackGroudSeletor.getdrawble("gy_logo", mContext));
		LinearLayout.LayoutParams midlayparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(mContext, 40));
		midlayparams.setMargins(0, DensityUtil.dip2px(mContext, 10), 0, 0);
		midlay.setLayoutParams( midlayparams);
		midlay.setGravity(Gravity.CENTER);
		midlay.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams titleImageParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(mContext, 62),DensityUtil.dip2px(mContext, 20));
		titleImageParams.setMargins(0, 0, DensityUtil.dip2px(mContext, 5), 0);
		midlay.addView(titleImage,titleImageParams);

		TextView titleText=new TextView(mContext);
		titleText.setText("实名认证");
		titleText.setTextColor(Color.BLACK);
		titleText.setTextSize(18);
		midlay.addView(titleText);


		// One params object is shared by the name, ID, phone and button rows, giving each a 45 dp
		// height and 20 dp side insets; editing it changes all four rows at once.
		LinearLayout.LayoutParams phone_params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(mContext, 45));
		phone_params.setMargins(DensityUtil.dip2px(mContext, 20), DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 20), 0);
		// Each field or the button fills its whole row; the EditTexts clear their own backgrounds
		// so only the row's nine-patch frame is drawn.
		RelativeLayout.LayoutParams et_params= new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


		etTrueName=new EditText(mContext);
		etTrueName.setBackgroundDrawable(null);
		etTrueName.setHint("真实姓名");
		etTrueName.setHintTextColor(Color.parseColor("#cccccc"));
		etTrueName.setInputType(InputType.TYPE_CLASS_TEXT);
		etTrueNameLayout=new RelativeLayout(mContext);
		etTrueNameLayout.setBackgroundDrawable(BackGroudSeletor.get9png("gy_image_editview",mContext));
		etTrueNameLayout.setLayoutParams( phone_params);
		etTrueNameLayout.addView(etTrueName,et_params);

		etIdCard=new EditText(mContext);
		etIdCard.setBackgroundDrawable(null);
		etIdCard.setMaxEms(20);
		etIdCard.setSingleLine(true);
		etIdCard.setHint("身份证号码");
		etIdCard.setHintTextColor(Color.parseColor("#cccccc"));
		etIdCardLayout=new RelativeLayout(mContext);
		etIdCardLayout.setBackgroundDrawable(BackGroudSeletor.get9png("gy_image_editview",mContext));
		etIdCardLayout.setLayoutParams( phone_params);
		etIdCardLayout.addView(etIdCard,et_params);


		etPhone=new EditText(mContext);
		etPhone.setBackgroundDrawable(null);
		etPhone.setSingleLine(true);
		etPhone.setMaxLines(11);
		etPhone.setHintTextColor(Color.parseColor("#cccccc"));
		etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
		etPhone.setGravity(Gravity.CENTER_VERTICAL);
		etPhone.setHint("有效手机号");
		phoneLayout=new RelativeLayout(mContext);
		phoneLayout.setLayoutParams(phone_params);
		phoneLayout.setBackgroundDrawable(BackGroudSeletor.get9png("gy_image_editview",mContext));
		phoneLayout.addView(etPhone,et_params);

		button=new Button(mContext);
		// getId() hands out a fresh id on each call; onClick matches the button by it.
		button.setId(this.getId());
		button.setBackgroundDrawable(BackGroudSeletor.createBgByImage9png(new String[] { "gy_btn_blue", "gy_btn_blued" },mContext));
		button.setTextColor(Color.WHITE);
		button.setText("认证");
		button.setTextSize(18);
		// The view itself listens for the click, and onClick ignores any view whose id differs
		// from the button's.
		button.setOnClickListener(this);

		buttonLayout=new RelativeLayout(mContext);
		buttonLayout.setLayoutParams(phone_params);
		buttonLayout.addView(button,et_params);

		root.addView(midlay);
		root.addView(etTrueNameLayout);
		root.addView(etIdCardLayout);
		root.addView(phoneLayout);
		root.addView(buttonLayout);
		mlayout.addView(root);
		addView(mlayout);

	}

	@Override
	public void onClick(View v) {
		// Only the button is handled here; any other view reaching this listener falls through
		// with no effect.
		if(v.getId()==button.getId()){
			String name=getText(etTrueName);
			String idcard=getText(etIdCard);
			String mobile=getText(etPhone);
			// A single blank field shows the prompt and sends nothing; no format check runs here,
			// so any non-empty text is sent as is.
			if(isEmpty(name)||isEmpty(idcard)||isEmpty(mobile)){
				this.toast("请完善信息");
				return;
			}
			// The age check below reads nothing from the request's outcome, so the under-18 notice
			// shows whether or not the binding later succeeds.
			Realname(name,idcard,mobile);
			Log.d("age============",""+IdCardCheckUtil.getAgeByCertId(idcard));
			// Age is taken from the ID number alone: a result below 18 shows the anti-addiction
			// notice, passing 4100 to ToastUtil.show, while 18 or more shows nothing.
			if(mContext!=null && IdCardCheckUtil.getAgeByCertId(idcard)<18){
				ToastUtil toast=new ToastUtil(mContext, "您未满18岁，\n游戏过程中将受到防沉迷保护");
				toast.show(4100);
			}
			return;
		}

	}

	// 实名认证
	public void Realname(String name,String idcard,String phone){
		// Sends uid, token, name, ID number and phone; the reply comes back in the anonymous
		// listener's onSuccess or onFail, and both of those cast mContext to SDKActivity.
		GYSdkUtil.bindUserBindIdCard(mContext,uid,usertoken, name,idcard,phone,"", new LoadListenerImpl() {
			@Override
			public void onSuccess(Object data) {
				super.onSuccess(data);
				// Cleared as soon as any reply arrives and before it is parsed, so REAL_VERIFIED
				// ends up false after every onSuccess whatever the status.
				Constants.REAL_VERIFIED=false;
				// The callback data is cast to HttpResponse and read as text; a body that is not
				// JSON lands in the catch block.
				HttpResponse httpResponse  = (HttpResponse)data;
				String result=httpResponse.string();
				try {
					JSONObject jsonObject = new JSONObject(result);
					String msg=jsonObject.optString("msg");
					// A reply with no "status" key does nothing, with no toast and the form left
					// open, while any status other than "success" (for example "fail") only toasts
					// msg, leaving the form open for another try.
					if(jsonObject.has("status")){
						if( jsonObject.optString("status").equals("success")){
							((SDKActivity)mContext).Realname(msg);
							// On success the message is toasted after it has been handed to the
							// activity, and finishing the activity then closes this form.
							Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
							Constants.REAL_VERIFIED=false;
							((SDKActivity)mContext).finish();
						}
						else{
							Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
						}				
					}				
				} 
				catch (JSONException e) {
					e.printStackTrace();
					// Unparseable replies show the generic failure text but, unlike onFail, leave
					// the activity open.
					Toast.makeText(mContext,"实名认证失败",Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFail(Object data) {
				super.onFail(data);
				// When the SDK reports failure, the generic message is toasted and the activity is
				// finished, so retrying means opening the form again.
				Toast.makeText(mContext,"实名认证失败",Toast.LENGTH_SHORT).show();
				((SDKActivity)mContext).finish();
			}		
		}, this);
	}





}
