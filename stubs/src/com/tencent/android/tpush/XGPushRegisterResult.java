// Stand-in for Tencent XG push (com.tencent.android.tpush, not served): the registration result handed to
// onRegisterResult; the app reads nothing from it.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
