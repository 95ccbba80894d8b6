/*
 * Keeps one floating ball attached to the decor view of the current activity, moving it whenever a
 * different activity is shown. It tracks that activity and the one shown before it, so the ball
 * can fall back when the top activity finishes. All view work goes through onUi, so callers may be
 * on any thread. Each show also requests the ball data and stores act_url in SPUtils. Menu taps
 * map a function code to a GYSdk screen opened from the current activity. dismissFloatWindow drops
 * the view and both activity links, so the next show builds everything again.
 */
package com.jalvero.gamesdk.view.floatball;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.GYSdk;
import com.jalvero.gamesdk.GYSdkUtil;
import com.jalvero.gamesdk.constants.Constants;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.ImageUtil;
import com.jalvero.gamesdk.util.sp.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮球：放在当前界面之上(挂在界面的DecorView里，不需要悬浮窗权限)，点开后列出个人中心、礼包、社区、
 * 主播抽奖、活动，选中的界面经GYSdk打开；拖动可把它移开。每次显示时取活动页地址(ball/index的act_url)存起来，供活动页(2007)用。
 */
public class FloatWindowManager {
	/**
	 * The single shared instance, created lazily under the class lock in getInstance.
	 */
	private static FloatWindowManager instance;
	/**
	 * Bound to the main looper so that onUi can post view work from background threads.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * The activity whose decor view holds the ball; menu entries open their screens from it.
	 */
	private Activity activity;
	/**
	 * The previously shown activity, recorded when the ball moves to a new one. Only one level is
	 * kept: moving from A to B sets it to A, and moving on to C overwrites it with B.
	 */
	private Activity below;
	private LinearLayout floatView;
	private LinearLayout menu;
	private TextView giftsItem;

	public static synchronized FloatWindowManager getInstance() {
		if (instance == null) {
			instance = new FloatWindowManager();
		}
		return instance;
	}

	public void applyOrShowFloatWindow(final Activity activity) {
		// This check has to come before the isFinishing guard below, which would otherwise drop
		// the call and leave the ball on a closing activity.
		if (activity.isFinishing() && activity == this.activity && below != null) {
			// 悬浮球所在的界面关闭(SDKActivity.onDestroy)：回到它下面的界面
			applyOrShowFloatWindow(below);
			return;
		}
		// With the flag off or a finishing activity, nothing is shown and the act_url request is
		// skipped as well.
		if (!Constants.FLOATBALL_ENABLE || activity.isFinishing()) {
			return;
		}
		onUi(new Runnable() {
			@Override
			public void run() {
				// Repeated calls for the same activity leave below unchanged.
				if (FloatWindowManager.this.activity != activity) {
					below = FloatWindowManager.this.activity;
				}
				FloatWindowManager.this.activity = activity;
				if (floatView == null) {
					// The view is built once with the application context, so the same view can
					// move between the decor views of different activities.
					create(activity.getApplicationContext());
				}
				ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
				// The ball is re-parented only when the target decor view differs. A view can have
				// only one parent, so it is first removed from the old one. Each re-attach uses
				// new layout params, so the ball returns to the left edge, 100dp from the top, and
				// any dragged position is lost.
				if (floatView.getParent() != decor) {
					if (floatView.getParent() != null) {
						((ViewGroup) floatView.getParent()).removeView(floatView);
					}
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
					lp.topMargin = DensityUtil.dip2px(activity, 100);
					decor.addView(floatView, lp);
				}
				floatView.setVisibility(View.VISIBLE);
			}
		});
		// The callback writes the URL with the application context, not the activity.
		final Context context = activity.getApplicationContext();
		// The request runs on every show, whether or not the view was just created. A response
		// without act_url stores an empty string, because optString returns "" for a missing key.
		// A parse failure only logs and leaves any stored value in place.
		GYSdkUtil.getBanner(new LoadListenerImpl() {
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				try {
					String actUrl = new JSONObject(HttpResponse.getString(result)).optString("act_url");
					SPUtils.putString(context, "act_url", actUrl);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, this);
	}

	/**
	 * Closes the menu and hides the ball but keeps the view and both activity links, so the next
	 * applyOrShowFloatWindow only has to make it visible again.
	 */
	public void hideFloatWindow() {
		onUi(new Runnable() {
			@Override
			public void run() {
				if (floatView != null) {
					menu.setVisibility(View.GONE);
					floatView.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * After this runs, menu and giftsItem still point to the old views until create replaces them
	 * on the next show.
	 */
	public void dismissFloatWindow() {
		onUi(new Runnable() {
			@Override
			public void run() {
				if (floatView != null && floatView.getParent() != null) {
					((ViewGroup) floatView.getParent()).removeView(floatView);
				}
				floatView = null;
				activity = null;
				below = null;
			}
		});
	}

	/**
	 * Runs the work at once on the main thread; from any other thread it is posted, so callers
	 * there return before the state changes.
	 */
	private void onUi(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			handler.post(runnable);
		}
	}

	private void create(Context context) {
		floatView = new LinearLayout(context);
		floatView.setGravity(Gravity.CENTER_VERTICAL);
		TextView ball = new TextView(context);
		ball.setText("2144");
		ball.setTextSize(12);
		ball.setTextColor(Color.WHITE);
		ball.setGravity(Gravity.CENTER);
		int size = DensityUtil.dip2px(context, 48);
		// The corner radius is half the 48dp size, which turns the square into a circle.
		ball.setBackgroundDrawable(ImageUtil.getBackgroundDrawable(Color.parseColor("#f76b39"), Color.WHITE, 2, size / 2));
		ball.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Visibility of the gift entry is read from GIFTS_ENABLE on every tap, so a change
				// to the flag after the view is built still takes effect.
				giftsItem.setVisibility(Constants.GIFTS_ENABLE ? View.VISIBLE : View.GONE);
				menu.setVisibility(menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		// Moves up to this many pixels, counted as the sum of the x and y distances, are still
		// treated as a tap.
		final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
		ball.setOnTouchListener(new View.OnTouchListener() {
			private float downX, downY;
			private int left, top;
			private boolean dragged;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 拖动移开悬浮球(不超出界面)，轻点才打开菜单
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) floatView.getLayoutParams();
				View parent = (View) floatView.getParent();
				// Both distances are measured from the raw screen point of the last ACTION_DOWN.
				// On the DOWN event itself they are computed from stale values, but they are not
				// used.
				int dx = (int) (event.getRawX() - downX), dy = (int) (event.getRawY() - downY);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					downX = event.getRawX();
					downY = event.getRawY();
					left = lp.leftMargin;
					top = lp.topMargin;
					dragged = false;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE && (dragged || Math.abs(dx) + Math.abs(dy) > slop)) {
					dragged = true;
					// The margins are clamped so the ball stays inside the parent. Example: parent
					// 1080px wide, ball 144px wide, start left 900, dx +100: min(936, 1000) = 936,
					// and max(0, 936) = 936.
					lp.leftMargin = Math.max(0, Math.min(parent.getWidth() - v.getWidth(), left + dx));
					lp.topMargin = Math.max(0, Math.min(parent.getHeight() - v.getHeight(), top + dy));
					floatView.setLayoutParams(lp);
				} else if (event.getAction() == MotionEvent.ACTION_UP && !dragged) {
					// The click is fired by hand because this listener returns true for every
					// event, which keeps the view's own touch handling, and with it the normal
					// click path, from running.
					v.performClick();
				}
				return true;
			}
		});
		floatView.addView(ball, new LinearLayout.LayoutParams(size, size));
		menu = new LinearLayout(context);
		// The menu has a translucent black background with rounded corners matching the ball, and
		// starts hidden.
		menu.setBackgroundDrawable(ImageUtil.getBackgroundDrawable(Color.parseColor("#cc000000"), 0, 0, size / 2));
		menu.setVisibility(View.GONE);
		addItem("个人中心", 2002);
		giftsItem = addItem("礼包", 2003);
		addItem("社区", 2005);
		addItem("主播抽奖", 2006);
		addItem("活动", 2007);
		floatView.addView(menu);
	}

	/**
	 * Tapping an entry closes the menu and then opens the screen for its code. The entry is
	 * returned so that the gift entry can be shown or hidden later.
	 */
	private TextView addItem(String text, final int functioncode) {
		Context context = menu.getContext();
		TextView item = new TextView(context);
		item.setText(text);
		item.setTextColor(Color.WHITE);
		int pad = DensityUtil.dip2px(context, 10);
		item.setPadding(pad, pad, pad, pad);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.setVisibility(View.GONE);
				open(functioncode);
			}
		});
		menu.addView(item);
		return item;
	}

	/**
	 * Any code other than the four checked here, including 2007, opens the activity page.
	 */
	private void open(int functioncode) {
		if (functioncode == 2002) {
			GYSdk.showUserCenter(activity);
		} else if (functioncode == 2003) {
			GYSdk.showGifts(activity);
		} else if (functioncode == 2005) {
			GYSdk.showSociety(activity);
		} else if (functioncode == 2006) {
			GYSdk.showDraw(activity);
		} else {
			GYSdk.showActivityPage(activity);
		}
	}
}
