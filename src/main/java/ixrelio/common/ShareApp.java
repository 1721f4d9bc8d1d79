/*
 * Lists sharing apps by Android package name, each with a numeric value, and maps package names
 * back to constants. findApp compares case-insensitively and returns null when nothing matches.
 */
package ixrelio.common;

import java.util.ArrayList;
import java.util.List;

public enum ShareApp {
	FaceBooK(0, "com.facebook.katana"),
	Twitter(1, "com.twitter.android"),
	LINE(2, "jp.naver.line.android"),
	WeiBo(3,"com.sina.weibo"),
	SnapChat(4,"com.snapchat.android"),
	WeChat(5,"com.tencent.mm"),
	BeeTalk(6,"com.beetalk"),
	WhatsApp(7, "com.whatsapp"),
	Hangouts(8, "com.google.android.talk"),
	KakaoTalk(9, "com.kakao.talk"),
	;
	
	private final int value;
	private final String packageName;
	
	ShareApp(int _value, String _packageName) {
		value = _value;
		packageName = _packageName;
	}
	
	public static ShareApp findApp(String packageName) {
		for (ShareApp ap : ShareApp.values()) {
			if (ap.packageName.equalsIgnoreCase(packageName)) {
				return ap;
			}
		}
		
		return null;
	}
	
	/**
	 * Built on the first call in declaration order, then returned as the same list object on every
	 * later call.
	 */
	private static List<String> allPackageNames = null;
	public static List<String> getAllPackageNames(){
		if (allPackageNames == null) {
			allPackageNames = new ArrayList<>();
			
			ShareApp apps[] = ShareApp.values();
			for (ShareApp app : apps) {
				allPackageNames.add(app.packageName);
			}
		}
		
		return allPackageNames;
	}
	
	public int getValue() {
		return value;
	}
	
	public String getPackageName() {
		return packageName;
	}
}
