/*
 * Holds the SDK version string as a single public constant.
 */
package com.raldanor.safetypay;

/**
 * 版本控制类
 */
public class PudVersion {
	public static final String version = "1.0.1";// sdk版本号
}
