/*
 * A static map from key to task; regist replaces any task already under the same key, and takeOut
 * returns null for an unknown key.
 */
package ixrelio.task;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds each running web page task under its key until the page reports back.
 */
public class WebViewTaskContainer {

	private static Map<String, WebViewTask> tasks = new HashMap<String, WebViewTask>();

	public static void regist(String key, WebViewTask task) {
		tasks.put(key, task);
	}

	public static WebViewTask takeOut(String key) {
		return tasks.remove(key);
	}
}
