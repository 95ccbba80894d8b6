// Stand-in for the Toutiao (TeaAgent) analytics SDK config (not available here).
package com.ss.android.common.applog;

public class TeaConfig {
}
