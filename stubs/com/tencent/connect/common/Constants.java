// Stand-in for the QQ open SDK's com.tencent.connect.common.Constants (SDK not served): the request
// code of the QQ sign-in result (LoginActivity checks 11101).
package com.tencent.connect.common;

public final class Constants {
    public static final int REQUEST_LOGIN = 11101;

    private Constants() {
    }
}
