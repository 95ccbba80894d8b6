/*
 * Builds a modal confirmation overlay: a dimmed RelativeLayout holding a white rounded box with a
 * close icon, a message and OK and cancel buttons. Button clicks go to the OnMessageClickListener
 * given at construction: OK calls OnOkClick and cancel calls onCancleClick. The close icon only
 * hides the overlay. The text views and buttons are public, so callers can change texts or show
 * the hidden title and second message line.
 */
package com.jalvero.gamesdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.Util;

/**
 * Handles the clicks of its own two buttons.
 */
public class MessageView extends BaseRelativeLayout implements View.OnClickListener{
    Activity activity;
	public TextView okButton;
	public TextView cancelButton;
	public TextView resoult;// 信息栏
	public TextView tvmsg1;
	public TextView paytag;// 支付结果
    public ImageView mIvClose;// 关闭按钮
    /**
     * May be null; button clicks are then ignored.
     */
    OnMessageClickListener listener;
    public MessageView(Context context,OnMessageClickListener listener){
        super(context);
        // The cast requires the context to be an Activity.
        activity=(Activity)context;
        this.listener=listener;
        LinearLayout resultView=new LinearLayout(activity);
        resultView.setOrientation(LinearLayout.VERTICAL);
        paytag = new TextView(activity);
        paytag.setText("支付结果");
        paytag.setTextColor(Color.BLACK);
        paytag.setTextSize(16);
        // The title starts hidden, and so does tvmsg1; callers can make them visible.
        paytag.setVisibility(View.GONE);
        resultView.addView(paytag);
        //支付结果文字
        resoult = new TextView(activity);
        // This is the default message until a caller sets another text.
        resoult.setText("充值成功,点击确定返回游戏");
        resoult.setTextColor(Color.parseColor("#333333"));
        resoult.setTextSize(16);
        resoult.setGravity(Gravity.CENTER);
        tvmsg1=new TextView(activity);
        tvmsg1.setTextColor(Color.parseColor("#333333"));
        tvmsg1.setTextSize(16);
        tvmsg1.setGravity(Gravity.CENTER);
        tvmsg1.setVisibility(View.GONE);
        LinearLayout resoultlay=new LinearLayout(activity);
        resoultlay.setOrientation(LinearLayout.VERTICAL);
        resoultlay.setGravity(Gravity.CENTER_HORIZONTAL);
        // The 7 dp base spacing gives 7 dp side padding and 14 dp top and bottom padding on the
        // box, plus 7 dp margins beside each button.
        int pad=DensityUtil.dip2px(activity,7);
        resoultlay.addView(resoult);
        resoultlay.addView(tvmsg1);
        LinearLayout.LayoutParams resultParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        resultParams.setMargins(0,DensityUtil.dip2px(getContext(),10),0,0);
        mIvClose=new ImageView(getContext());
        mIvClose.setImageDrawable(BackGroudSeletor.getdrawble("gy_close", context));
        LinearLayout.LayoutParams lpClose=new LinearLayout.LayoutParams(DensityUtil.dip2px(getContext(),35),DensityUtil.dip2px(getContext(),35));
        int padding=DensityUtil.dip2px(getContext(),10);
        // Padding only on the left and bottom pushes the icon into the top right of its 35 dp
        // square, and that square itself sits at the right.
        mIvClose.setPadding(padding,0,0,padding);
        mIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the overlay without notifying the listener.
                MessageView.this.setVisibility(GONE);
            }
        });
        lpClose.gravity=Gravity.RIGHT;
        resultView.addView(mIvClose,lpClose);
        resultView.addView(resoultlay,resultParams);
        resultView.setBackgroundColor(Color.WHITE);
        resultView.setPadding(pad,pad*2,pad,pad*2);
        int btHeight= DensityUtil.dip2px(getContext(),44);
        LinearLayout bottom=new LinearLayout(activity);
        bottom.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams buttonParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, btHeight);
        // Weight 1 on each button against a weightSum of 2 gives the two buttons equal halves of
        // the row.
        buttonParams.weight=1;
        buttonParams.setMargins(pad,0,pad,0);
         buttonParams.gravity=Gravity.BOTTOM;
        bottom.setWeightSum(2);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton=new TextView(activity);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setText("取消");
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setOnClickListener(this);
        cancelButton.setTextSize(16);
        cancelButton.setBackgroundDrawable(Util.getRoundBg(Color.parseColor("#bbbbbb"),DensityUtil.dip2px(getContext(),5)));
        okButton=new TextView(activity);
        okButton.setGravity(Gravity.CENTER);
        okButton.setText("确认");
        okButton.setTextSize(16);
        okButton.setOnClickListener(this);
        okButton.setTextColor(Color.WHITE);
        okButton.setId(this.getId());
        okButton.setBackgroundDrawable(Util.getRoundBg(Color.parseColor("#0cacff"),DensityUtil.dip2px(getContext(),5)));
        cancelButton.setId(this.getId());
        // OK is added first, so it sits on the left and cancel sits on the right.
        bottom.addView(okButton,buttonParams);
        bottom.addView(cancelButton,buttonParams);
        LinearLayout.LayoutParams bottomParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        resultView.addView(bottom,bottomParams);
        RelativeLayout.LayoutParams dialogParams=new RelativeLayout.LayoutParams(DensityUtil.dip2px(activity,330), DensityUtil.dip2px(activity,200));
        // Centred in the overlay; the dialog box is a fixed 330x200 dp.
        dialogParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        addView(resultView,dialogParams);
        // Replaces the plain white background set earlier with rounded 5 dp corners.
        resultView.setBackgroundDrawable(Util.getRoundBg(Color.WHITE, DensityUtil.dip2px(getContext(), 5)));
        this.setBackgroundColor(Color.BLACK);
        // Alpha 100 of 255 makes the black backdrop about 39% opaque, which dims what lies beneath
        // it.
        this.getBackground().setAlpha(100);
        // Being clickable, the overlay consumes touches on the dimmed area instead of letting them
        // reach the views underneath.
        this.setClickable(true);

    }

    @Override
    public void onClick(View v) {

		    // Any click other than OK counts as cancel, since only the two buttons register this
		    // listener.
		    if(v==okButton){
			if (listener!=null){
				listener.OnOkClick();
			}
		}else if (listener!=null) {
			listener.onCancleClick();
		}

    }

    /**
     * Neither callback hides the overlay, so the implementer decides whether to close it.
     */
    public interface OnMessageClickListener{
        void OnOkClick();
        void onCancleClick();
    }
}
