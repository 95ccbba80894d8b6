/*
 * Hosts a web page under a title bar holding a hidden back icon, a centred title and a close icon.
 * Callers load pages through setUrl and may add a back icon with addBackButton; the icons hand
 * control back to the parent SocietyView, or finish the activity when there is none. When a page
 * on the SDK's own host finishes loading, user and device details are pushed into it as JSON
 * through funFromjs. Two JavaScript bridges, uploadImg and sharesocial, let such pages upload an
 * image or open the parent's share view, storing request state in fields that later callbacks
 * read.
 */
package com.jalvero.gamesdk.view.society;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrobex.tractor.listener.impl.LoadListenerImpl;
import com.jalvero.gamesdk.SDKActivity;
import com.jalvero.gamesdk.constants.Constants;
import com.google.gson.Gson;
import com.jalvero.gamesdk.http.HttpSender;
import com.jalvero.gamesdk.http.response.HttpResponse;
import com.jalvero.gamesdk.util.BackGroudSeletor;
import com.jalvero.gamesdk.util.DensityUtil;
import com.jalvero.gamesdk.util.Device;
import com.jalvero.gamesdk.util.DeviceHelper;
import com.jalvero.gamesdk.util.FileUtils;
import com.jalvero.gamesdk.util.JsonUtil;
import com.jalvero.gamesdk.view.BaseRelativeLayout;
import com.jalvero.gamesdk.view.IWebView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.TreeMap;

public class SubWebView extends BaseRelativeLayout{
	private String mTitle;

	/**
	 * Request code that ties the image chooser started in uploadImg to the result handled by
	 * listener.
	 */
	protected static final int UPLOAD_CODE_FILE_PICKER = 51427;

	private Context context;

	private IWebView wv;
	ImageView backImage;
	ImageView mIvClose;
	private SocietyView parent;
	
	/**
	 * Share request URL, stored by sharesocial on the bridge thread and read when the posted
	 * runnable runs on the UI thread.
	 */
	private  String url;
	private TextView tvTitle;
	private int widht;
	/**
	 * uploadUrl and callbackMethod are written by uploadImg and read when the chooser result
	 * arrives, so a second upload started before the first returns replaces both.
	 */
	private String uploadUrl;

	private String callbackMethod;

	private String lasturl;

	/**
	 * Written on the UI thread in onPageStarted and read from JavaScript bridge calls, which run
	 * on another thread, hence volatile; the bridges use it to check the host of the current page.
	 */
	private volatile String pageUrl;

	public SubWebView(Context context, SocietyView parent) {
		super(context);
		this.context = context;
		this.parent = parent;
		init();
		// The container gets a hardware layer from API 19 and a software layer on API 11 to 18;
		// init separately sets the web view itself to software on API 11 and up.
		if(Build.VERSION.SDK_INT >= 19){
			setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}else if(Build.VERSION.SDK_INT >= 11){
			setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
	}
	private void share(MockData data) {
		// Only a reply with errno 0 opens the share view; a null or failed reply is ignored.
		if(data!=null&&data.getErrno()==0){
			parent.shareView.init(data, this);
			parent.shareView.show(true);
		}
	}

	private void init() {
		DisplayMetrics dm = new DisplayMetrics(); 
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = DensityUtil.dip2px(getContext(), 45);
		int iconSize = DensityUtil.dip2px(context, 27);
		int padding = (width - iconSize)/2;
		
		RelativeLayout titleLayout = new RelativeLayout(context);
		
		backImage = new ImageView(context);
		backImage.setPadding(padding, padding, padding, padding);
		backImage.setImageDrawable(BackGroudSeletor.getdrawble("gy_image_back", context));
		backImage.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lpBack = new RelativeLayout.LayoutParams(
				width, width);
		lpBack.addRule(RelativeLayout.CENTER_VERTICAL , BaseRelativeLayout.TRUE);
		
		titleLayout.setId(getId());
		titleLayout.addView(backImage, lpBack);
		mIvClose = new ImageView(getContext());
		mIvClose.setImageDrawable(BackGroudSeletor.getdrawble("gy_close", context));
		mIvClose.setId(getId());
		mIvClose.setPadding(padding, padding, padding, padding);
		// Closing goes through the parent when there is one; a SubWebView built without a parent
		// finishes the hosting activity instead.
		mIvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (parent != null) {
					parent.goBack(true);
				}else {
					((Activity)context).finish();
				}
			}
		});
		
		RelativeLayout.LayoutParams lpClose = new RelativeLayout.LayoutParams(width, width);
		lpClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		titleLayout.addView(mIvClose, lpClose);
		
		
		backImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		backImage.setId(getId());
		tvTitle = new TextView(context);
		tvTitle.setTextSize(18);
		tvTitle.setTextColor(Color.BLACK);
		RelativeLayout.LayoutParams lpTitleText = new RelativeLayout.LayoutParams(
				BaseRelativeLayout.LayoutParams.WRAP_CONTENT, BaseRelativeLayout.LayoutParams.WRAP_CONTENT);
		lpTitleText.addRule(RelativeLayout.CENTER_IN_PARENT , BaseRelativeLayout.TRUE);
		titleLayout.addView(tvTitle,lpTitleText);
		titleLayout.setBackgroundColor(Color.parseColor("#f5f5f5"));
		RelativeLayout.LayoutParams titlelp = new RelativeLayout.LayoutParams(
				BaseRelativeLayout.LayoutParams.MATCH_PARENT, BaseRelativeLayout.LayoutParams.WRAP_CONTENT);
		addView(titleLayout, titlelp);
		ImageView ivHorizontal = new ImageView(getContext());
		ivHorizontal.setId(getId());
		RelativeLayout.LayoutParams lpHorizontal = new RelativeLayout.LayoutParams(
				BaseRelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 1));
		ivHorizontal.setBackgroundColor(Color.parseColor("#eaeaea"));
		lpHorizontal.setMargins(0, 0, 0, 0);
		lpHorizontal.addRule(RelativeLayout.BELOW,titleLayout.getId());
		addView(ivHorizontal, lpHorizontal);
		
		RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, ivHorizontal.getId());

		wv = new IWebView(getContext());
		if(Build.VERSION.SDK_INT >= 11){
			wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		WebChromeClient chromeClient = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				if(parent!=null){
					Log.d("onReceivedTitle---title", title);					
				}
				// The latest page title is kept and sent as refer in the page info pushed after
				// each load.
				mTitle = title;
			}
		};
		wv.setWebChromeClient(chromeClient);	
		
		wv.setWebViewClient(new WebViewClient() {

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					WebResourceRequest request) {
				return super.shouldInterceptRequest(view, request);
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url) {
				return super.shouldInterceptRequest(view, url);
			}

			@Override
			public void onReceivedError(WebView view,
					WebResourceRequest request, WebResourceError error) {
			}

			@Override
			public void onReceivedHttpError(WebView view,
					WebResourceRequest request, WebResourceResponse errorResponse) {
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load rather than proceeding.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// http and https links load in this same web view; any other scheme is consumed
				// and nothing opens, since true is returned in every case.
				if (url.startsWith("http:") || url.startsWith("https:")) {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				pageUrl = url;
			}

			public void onPageFinished(final WebView webView, String url) {
				Log.d("onPageFinished------", "webView==在结束加载网页时会回调 ");
				// User id, token and device details are only sent to pages on the SDK's own host.
				if (!isOwnHost(url)) {
					return;
				}
				// A TreeMap keeps keys sorted, so the JSON lists them in alphabetical order; uid
				// and usertoken are null when there is no parent.
				final TreeMap<String, Object> pageInfo = new TreeMap<String, Object>();
				pageInfo.put("uid", parent == null ? null : parent.uid);
				pageInfo.put("usertoken", parent == null ? null : parent. usertoken);				
				pageInfo.put("uuid", Device.getDeviceId(context));//唯一标示
				pageInfo.put("device_type", "Android");
				// Height comes first, then width, e.g. 1920*1080 for a portrait screen of that
				// size.
				pageInfo.put("resolution", dm.heightPixels+"*"+dm.widthPixels);
				pageInfo.put("sdk_ver", Constants.SDK_VERSION);
				pageInfo.put("net_type", DeviceHelper.getInstance(context).getNetworkType());
				pageInfo.put("slug",Constants.SLUG);			
				pageInfo.put("refer", mTitle);			
				final String json = new Gson().toJson(pageInfo);
				// The script call is posted to a Handler on the current thread rather than run
				// inline, so it runs after this callback has returned.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						Log.i("gson-------", "gson------reportBean----------" + json);
						webView.loadUrl("javascript:funFromjs('"+json+"')");
					}
				});
			}
		});
		wv.addJavascriptInterface(this, "androidIos");
		wv.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void sharesocial(String url) {
				if(url.startsWith("//")){
					url = "http:"+url;
				}
				// The page making the call and the target URL must both be on the SDK's own host,
				// and a parent is needed to supply the uid.
				if (parent == null || !isOwnHost(pageUrl) || !isOwnHost(url)) {
					return;
				}
				SubWebView.this.url=url;
				((Activity)getContext()).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// uid and os_type are appended with &, so the URL from the page is
						// expected to carry a query string already.
						HttpSender.instance().get(SubWebView.this.url+"&uid="+parent.uid+"&os_type=1",
								null, new LinkedHashMap<>(),
								new LoadListenerImpl(){
							@Override
							public void onSuccess(Object result) {
								super.onSuccess(result);
								String s = HttpResponse.getString(result);
								MockData data = JsonUtil.fromJson(s, MockData.class);
								share(data);
							}
						});
					}
				});
			}
		}, "Android");
		WebSettings webSettings = wv.getSettings();

		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		addView(wv, params);
	}
	/**
	 * Called by page script. It checks hosts as sharesocial does and builds the upload URL by
	 * appending path segments, e.g. a URL ending in /upload/ with uid 7 and token t becomes
	 * .../upload/uid/7/usertoken/t. It then stores the callback name and opens an image chooser
	 * whose result arrives in listener. The hosting context must be an SDKActivity, since it is
	 * cast to one to register the listener.
	 */
	@JavascriptInterface
	public void uploadImg(String url, String callbackMethod) {
		if (parent == null || !isOwnHost(pageUrl) || !isOwnHost(url)) {
			return;
		}
		uploadUrl = url+"uid/"+parent.uid+"/usertoken/"+parent.usertoken;
		this.callbackMethod = callbackMethod;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		SDKActivity activity = (SDKActivity) getContext();
		activity.setActvityResultListener(listener);
		activity.startActivityForResult(Intent.createChooser(intent, wv.getFileUploadPromptLabel()), UPLOAD_CODE_FILE_PICKER);
	}

	private SDKActivity.ActvityResultListener listener = new SDKActivity.ActvityResultListener() {

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent intent) {
			// Only results for the upload request code with RESULT_OK and data are handled; a
			// cancelled or empty pick leaves the page's callback uncalled.
			if(requestCode == UPLOAD_CODE_FILE_PICKER){
				if(resultCode == Activity.RESULT_OK){
					if(intent!=null){
						Uri uri = intent.getData();
						// The picked content URI is resolved to a file path so it can be sent as a
						// File.
						String path = FileUtils.getPath(getContext(), uri);
						File[] files = new File[]{new File(path)};
						HttpSender.instance().upload(uploadUrl, null, files, new LinkedHashMap<String, Object>(), new LoadListenerImpl(){
							@Override
							public void onSuccess(Object result) {
								super.onSuccess(result);
								String s = HttpResponse.getString(result);
								// The raw reply text is inserted unquoted as the callback's
								// argument, so it has to be a JavaScript expression such as a JSON
								// object.
								wv.loadUrl("javascript:"+callbackMethod+"("+s+")");
							}
						}, this);
					}
				}
			}
		}
	};


	/**
	 * 是否SDK自己服务器(gamesdk.example)的地址，只有这些页面能拿到用户信息和原生接口
	 */
	private static boolean isOwnHost(String url) {
		// A null URL, or one without a host, counts as foreign; subdomains of the SDK host count
		// as its own.
		String host = url == null ? null : Uri.parse(url).getHost();
		return host != null && (host.equals("gamesdk.example") || host.endsWith(".gamesdk.example"));
	}

	public void shareSuccess() {
		if(wv!=null){
			wv.loadUrl("javascript:"+"shareWinner()");
		}
	}

	private void clearHistory() {
		wv.clearHistory();
	}

	/**
	 * 清除页面
	 */
	public void clearPage() {
		wv.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
	}

	private boolean shouldChange = false;
	private boolean change = false;
	/**
	 * 设置页面url，包括标题
	 */
	public void setUrl(String title, String url, boolean change) {
		// Each call resets the bar to a hidden back icon and a close icon that goes back once;
		// calling addBackButton afterwards changes both.
		tvTitle.setText(title);

		wv.loadUrl(url);
		shouldChange = true;
		this.change = change;
		backImage.setVisibility(View.GONE);
		mIvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (parent != null) {
					parent.goBack(true);
				}else {
					((Activity)context).finish();
				}
			}
		});	
	}
	/**
	 * 设置返回键
	 */
	public void addBackButton() {
		// Shows the back icon, which steps back once through the parent and does nothing when
		// there is no parent.
		backImage.setVisibility(View.VISIBLE);
		backImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if(parent!=null){
					parent.goBack(true);
				}
			}
		});
		mIvClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (parent != null) {
					//两次回退才是关闭页面，第一次回退是返回到上一级页面
					parent.goBack(true);
					parent.goBack(true);
				}else {
					((Activity)context).finish();
				}
			}
		});
	}

	public boolean canGoBack(){
		return wv.canGoBack();
	}

	public void goBack(){
		wv.goBack();
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Hiding this view reloads the current page, so it is fresh when shown again.
		if(wv!=null&&visibility!=View.VISIBLE){
			wv.reload();
		}
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow(); 
		// The web view is destroyed on detach, so this instance cannot show pages after it is
		// removed from the window.
		wv.destroy();
	}
}
