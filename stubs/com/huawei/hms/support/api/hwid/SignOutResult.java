// Stand-in for the HMS entity that a sign-out answers with.
package com.huawei.hms.support.api.hwid;

public class SignOutResult {
}
