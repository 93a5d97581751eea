/*
 * Native hooks through which the Java side reports login and payment results.
 */
package com.xm.sdk;

public class JniCallback {
		public static native void nativeLoginResultCallback(int code,String openId,String sesId);
		public static native void nativePayCallback(int code,String ordId,String productId);
}
