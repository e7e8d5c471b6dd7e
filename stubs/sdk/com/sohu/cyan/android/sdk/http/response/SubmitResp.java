// Stand-in for the Changyan comment SDK's anonymousSubmitComment answer (SubmitResp); the app reads nothing from it.
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {
}
