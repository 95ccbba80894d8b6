// Stand-in for the QQ SDK's IUiListener (QQ's SDK is not here): nothing calls its members.
package com.tencent.tauth;

public interface IUiListener {
}
