/*
 * Collects shared string keys and fixed values in one place: action and navigation names, map keys
 * for describing a request and its result, a task key, and the minimum width and height for a
 * share image.
 */
package ixrelio.common;

public class Const {

	public final static String LOGIN_ACTION = "login_action";
	public final static String SDK_VERSION = "3";
	public final static String SHARE_IMG_NAME = "sharePost.png";
	public final static String SHARE_IMG_KEY = "GtShareImg";
	public final static String GOTO_LIKE = "GotoLike";
	public final static String GOTO_SHARE = "GotoShare";
	public final static String GOTO_INVITE = "GotoInvite";
	public final static String OTHER_SHARE = "OtherShare";
	public final static String TRACE_TITLE = "Gtv3 Trace";
	/**
	 * These minimums match the shape of resizedBitmap's minWidth and minHeight parameters; 800x420
	 * is an aspect ratio of about 1.9 to 1.
	 */
	public final static int MIN_IMG_WIDTH = 800;
	public final static int MIN_IMG_HEIGHT = 420;

	public final static String USER_ID = "userId";
	public final static String APP_ID = "appId";
	public final static String FANS_PAGE_ID = "fans_pageId";

	/**
	 * GET and POST are lowercase, so any comparison against them must match that case.
	 */
	public final static String URL = "url";
	public final static String METHOD = "method";
	public final static String GET = "get";
	public final static String POST = "post";
	public final static String SCOPE = "scope";
	public final static String TOKEN = "token";
	public final static String PARAMS = "params";
	public final static String MESSAGE = "message";
	public final static String EXECUTE = "execute";
	public final static String RESULT = "result";
	
	public final static String TASK_KEY = "taskKey";
	public final static String RETURN_PAGE = "E017";
	
}
