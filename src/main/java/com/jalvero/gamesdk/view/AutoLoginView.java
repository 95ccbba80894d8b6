/*
 * Builds a translucent black 50dp title bar that shows "<name>,正在登录" and a right-aligned
 * switch-account button, and shows the logo only in landscape. The public fields bt_switchover and
 * tv_text are exposed so that callers can attach a click listener and change the label. The
 * constructor stores the name before it calls initView, and initView reads that name to fill the
 * label. After construction, setUserName rewrites the label.
 */
package com.jalvero.gamesdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;

@SuppressLint("NewApi")
public class AutoLoginView extends RelativeLayout{
    public Context context;
    public Button bt_switchover;
    public TextView tv_text;
    public RelativeLayout rl_context;
    private RelativeLayout.LayoutParams params;
    /**
     * Holds the name that initView reads for the first label text; setUserName keeps it in step
     * with the label afterwards.
     */
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
        // tv_text exists only after initView has run, so the name is stored even when there is no
        // label to update yet.
        if (tv_text!=null){
            tv_text.setText(userName+"，正在登录");
        }
    }

    public AutoLoginView(Context context, String userName) {
        super(context);
        this.context = context;
        // Must be assigned before initView, which builds the label text from this field.
        this.userName = userName;
        initView();
    }

    @SuppressLint("ResourceType")
    public void initView() {
        RelativeLayout rl_title = new RelativeLayout(context);
        rl_title.setId(2050);
        rl_title.setBackgroundColor(Color.parseColor("#000000"));
        // An alpha of 200 out of 255 leaves the black bar slightly see-through.
        rl_title.getBackground().setAlpha(200);
        addView(rl_title, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context,50)));
        ImageView icon = new ImageView(getContext());
        icon.setId(2431);
        RelativeLayout.LayoutParams prams = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(),70), DensityUtil.dip2px(getContext(),50));
        prams.leftMargin = DensityUtil.dip2px(getContext(),10);
        icon.setImageDrawable(BackGroudSeletor.getdrawble("sdk_logo", context));
        prams.addRule(CENTER_VERTICAL);
        rl_title.addView(icon, prams);
        // Constants.IS_PORTRAIT picks the layout: portrait hides the logo and left-aligns the text
        // 10dp from the edge, while landscape shows the logo and centres the text.
        if (Constants.IS_PORTRAIT) {
            icon.setVisibility(GONE);
        } else {
            icon.setVisibility(VISIBLE);
        }
        tv_text = new TextView(context);

        tv_text.setText(userName+",正在登录");
        tv_text.setId(2051);
        tv_text.setTextSize(18);
        tv_text.setTextColor(Color.WHITE);
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (Constants.IS_PORTRAIT){
            params.addRule(CENTER_VERTICAL);
            params.leftMargin = DensityUtil.dip2px(getContext(),10);
        }else {
            params.addRule(CENTER_IN_PARENT);
        }
        rl_title.addView(tv_text, params);
        bt_switchover = new Button(context);
        bt_switchover.setBackground(BackGroudSeletor.getSeletor(new String[]{"sdk_switch_account","sdk_switch_accountnd"},context));
        // A new LayoutParams object is assigned here, so reusing the params field does not disturb
        // the text view, which keeps the earlier object.
        params = new RelativeLayout.LayoutParams(DensityUtil.dip2px(getContext(),100),ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        // The button is MATCH_PARENT high, so the 8dp top and bottom margins inside the 50dp bar
        // leave it about 34dp tall.
        params.setMargins(0,DensityUtil.dip2px(getContext(),8),DensityUtil.dip2px(getContext(),12),DensityUtil.dip2px(getContext(),8));
        bt_switchover.setPadding(DensityUtil.dip2px(getContext(),12),0,DensityUtil.dip2px(getContext(),12),0);
        rl_title.addView(bt_switchover, params);
    }
}
