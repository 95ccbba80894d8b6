// Stand-in for ShareSDK's YixinHandlerActivity (ShareSDK and Yixin are not here): Yixin sends nothing here.
package cn.sharesdk.yixin.utils;

import android.app.Activity;

public class YixinHandlerActivity extends Activity {
}
