/*
 * Answers friend and own-profile queries with 0 or empty strings and treats each retrieval as
 * finished at once. The retrieve and download methods post completion messages straight to
 * GameView's static handler, which must already be set.
 */
package com.evmeren.westwar;

import android.os.Message;
import android.util.Log;

public class TFriendList {
	
	public static int getFriendNum()
	{
		return 0;
	}
	
	public static void resetAll()
	{
	}
	
	/**
	 * Returns true even while getFriendNum reports 0 friends.
	 */
	public static boolean IsGameFriendValid()
	{
		return true;
	}
	
	public static String getFriendOpenId( int i )
	{
		return "" ;
	}
	
	public static String getFriendNickName( int i )
	{
		return "" ;
	}
	
	public static String getFriendImg( int i )
	{
		return "" ;
	}
	
	public static void retrieveFriendInfo()
	{
		Log.i( GameView.TAG, "TFriendList::retrieveFriendInfo." );
		GameView.sHandlerGameView.sendEmptyMessage( GameView.MSG_FRIEND_DONE );
	}

	public static void retrieveMyInfo()
	{
		Log.i( GameView.TAG, "TFriendList::retrieveMyInfo." );
		GameView.sHandlerGameView.sendEmptyMessage( GameView.MSG_MY_INFO );
	}
	
	public static void DownloadFriendPic( MsdkProxy msdk )
	{
		Message msg = new Message();
		msg.what = GameView.MSG_PICTURE_DONE;
		// arg1 tells the handler which picture finished: 1 here for friends, 0 in DownloadSelfPic.
		msg.arg1 = 1;
		GameView.sHandlerGameView.sendMessage( msg );
	}

	public static void DownloadSelfPic( MsdkProxy msdk )
	{
		Message msg = new Message();
		msg.what = GameView.MSG_PICTURE_DONE;
		msg.arg1 = 0;
		
		GameView.sHandlerGameView.sendMessage( msg );
	}
	

	public static void TouchFriendList()
	{
		
	}

	public static String getMyImg()
	{
		return "" ;
	}
	
	public static String getMyOpenId()
	{
		return "";
	}
	
	public static String getMyName()
	{
		return "";
	}
	
}
