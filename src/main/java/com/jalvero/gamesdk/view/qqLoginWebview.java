/*
 * Builds a full-size panel with a title bar, a close button and a WebView for QQ web login. The
 * WebView runs with JavaScript, DOM storage and zoom enabled and without a cache, and it cancels
 * any page that raises an SSL error. Links using the QQ login scheme open in an external app
 * through ACTION_VIEW, and a toast appears when no app can handle them. The close button slides
 * this panel out to the right while the LinearLayout given to setLinout slides in from the left,
 * so setLinout must be called before the panel can close.
 */
package com.jalvero.gamesdk.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;

public class qqLoginWebview extends BaseRelativeLayout {
    /**
     * Builds every child view, and closeAnimation casts it to SDKActivity to read the screen
     * width.
     */
    private Context context;
	/**
	 * Layout brought back into view when this panel closes; null until setLinout is called.
	 */
	private LinearLayout mLinearLayout;

    public qqLoginWebview(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    
    public void setLinout (LinearLayout mLinearLayout){
    	this.mLinearLayout=mLinearLayout;
    }

     
    @SuppressLint("JavascriptInterface") 
    private void initView(){
    	
    	RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    	 
    	// Every other view is added to this full-size container rather than directly to this
    	// panel.
    	RelativeLayout baselativeLayout=new RelativeLayout(context);
    	baselativeLayout.setBackgroundColor(Color.parseColor("#FF83FA"));
    	baselativeLayout.setLayoutParams(params);
 	  	addView(baselativeLayout);
 	  	
 	  	RelativeLayout titleLayout=new RelativeLayout(context);
 	  	// The title bar gets its own id so the WebView can be placed BELOW it.
 	  	titleLayout.setId(getId());
 		titleLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
 		titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 45)));
 		baselativeLayout.addView(titleLayout);
 		
 		TextView tvTitle=new TextView(context);
 		tvTitle.setText("qq网页快捷登录");
 		tvTitle.setTextSize(18);
 		tvTitle.setTextColor(Color.BLACK);
 		RelativeLayout.LayoutParams tvTitleparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
 		tvTitleparams.addRule(RelativeLayout.CENTER_IN_PARENT);
 		titleLayout.addView(tvTitle, tvTitleparams);
 		
 		 int width = DensityUtil.dip2px(getContext(), 45);
         int closeIconSize = DensityUtil.dip2px(context, 27);
         // Centres the 27dp icon inside a 45dp square touch area: (45dp − 27dp) / 2 leaves 9dp of
         // padding on each side, converted to pixels.
         int padding = (width - closeIconSize) / 2;
         ImageView mIvClose = new ImageView(getContext());
         mIvClose.setImageDrawable(BackGroudSeletor.getdrawble("gy_close", context));
         mIvClose.setId(getId());
         mIvClose.setPadding(padding, padding, padding, padding);
         RelativeLayout.LayoutParams lpClose = new RelativeLayout.LayoutParams(
                 width,
                 width);
         lpClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
         titleLayout.addView(mIvClose, lpClose);
 		mIvClose.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						closeAnimation();
					}
          });
 		
 		RelativeLayout.LayoutParams webparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
 		// The WebView fills the space under the title bar, found through the title bar's id.
 		webparams.addRule(RelativeLayout.BELOW, titleLayout.getId());
 		WebView webView = new WebView(getContext());
 		baselativeLayout.addView(webView, webparams);
 	 
 		
         //建立重写的WebChromeClient的内部类
        WebChromeClient webChromeClient = new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                }
            };
            
            //让WebView设置他的WebClient
            webView.setWebChromeClient(webChromeClient);
         //设置WebChromeClient类
         webView.setWebChromeClient(webChromeClient);
         //不使用缓存，只从网络加载
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        WebSettings webSettings = webView.getSettings();  
        webSettings.setJavaScriptEnabled(true);  //开启JavaScript脚本解析  
        webSettings.setBuiltInZoomControls(true);//设置webView支持放大、缩小   
        webSettings.setSupportZoom(true); //设置webView支持放大、缩小
        // 設置DomStorage
		webSettings.setDomStorageEnabled(true);
		 // 設置WebView是否使用預留的寬度顯示
		webSettings.setUseWideViewPort(true);
		 // 排版適應屏幕
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 快取模式 WebSettings.LOAD_DEFAULT 有網讀取Cache否則讀取網路
		// 快取模式 WebSettings.LOAD_NORMAL 讀取Cache
		// 快取模式 WebSettings.LOAD_NO_CACHE 只讀取網路
		// 快取模式 WebSettings.LOAD_CACHE_ONLY 只讀取Cache
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 只縮放
		webSettings.setLoadWithOverviewMode(true);
		// An initial scale of 100 shows the page at 100 percent.
		webView.setInitialScale(100);
        //WebViewClient实际上是WebView控制网页的服务类
          webView.setWebViewClient(new WebViewClient() {
				@SuppressLint("NewApi")
				public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
					return super.shouldInterceptRequest(view, request);
				}

				@SuppressWarnings("deprecation")
				public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
					return super.shouldInterceptRequest(view, url);
				}

				public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				}

				public void onReceivedHttpError(WebView view, WebResourceRequest request,
						WebResourceResponse errorResponse) {
				}
				// 當網頁訪問SSL錯誤發生時
				public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
					 // Cancelling means a page whose certificate fails never loads in this panel.
					 handler.cancel();// 選擇取消
				}

				// override 此方法後可以強制網頁再某個WebView中繼續瀏覽，而不會顯示到瀏覽器上
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// 如果使用者在含有網頁的超連接上點選，會出現這事件
					Log.d("url--------",url);
					// URLs with the wtloginmqq login scheme go to an external app through
					// ACTION_VIEW and are not loaded here; every other URL returns false and keeps
					// loading inside this WebView.
					if(url.startsWith("wtloginmqq://ptlogin/qlogin")){
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						try {
							// Returning true even when no app is found keeps the WebView from
							// trying to load the custom scheme itself.
							context.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							toast("请先安装最新版QQ！");
						}
						return true;
					}
					return false;
				}

				public void onPageFinished(WebView view, String url) {
					
				}
				
            });
		 
		  // The page's scripts reach this panel through a global object named androidIos.
		  webView.addJavascriptInterface(this, "androidIos");//把本类的一个实例添加到js的全局对象中
		
		  // Gives the page a second global object, Android, whose sharesocial method does nothing.
		  webView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void sharesocial(String visit_Path) {
				 
			}
			}, "Android");
    }
    
    
    /** 关闭动画*/
	public void closeAnimation(){

		//1.获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		// When context is null, the metrics keep their default width of 0 and both slides cover no
		// distance.
		if(context!=null){
			((SDKActivity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		float widht = dm.widthPixels;

		//2.定义淡出的动画
		TranslateAnimation tIn = new TranslateAnimation(0, widht, 0, 0);
		// Both animations last 500 ms and run together: this panel moves from 0 to the screen
		// width, and mLinearLayout moves from −width to 0.
		tIn.setDuration(500);
		this.setAnimation(tIn);//开始时候播放动画
		this.setVisibility(View.GONE);//隐藏

		//3.显示浮现的动画
		TranslateAnimation tout = new TranslateAnimation(-widht,0, 0, 0);
		tout.setDuration(500);
		// Throws if setLinout was never called, because mLinearLayout is used here without a null
		// check.
		mLinearLayout.setAnimation(tout);
		mLinearLayout.setVisibility(View.VISIBLE);//显示状态
	}

}
