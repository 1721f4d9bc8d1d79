/*
 * Shows the game on an OpenGL ES 2 surface and feeds player input to ModMudEngine. GameRenderer
 * starts the engine once, when the first surface size is known, and then steps it once per frame
 * on the GL thread. Touches go through TouchDetector, which calls back the OnMouse methods. Text
 * from the soft keyboard goes through MInputConnection into OnInputEvent. GameViewHandler passes
 * posted results to the engine on the thread that built the view. The GL thread and the main
 * thread both call the engine, so every engine call holds ModMudEngine.sEngineLocker.
 */
package com.evmeren.westwar;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game screen: an OpenGL ES 2 surface driven by the engine, which also gets the touches and
 * the text input.
 */
public class GameView extends GLSurfaceView implements ITouchListener
{
	public static final String TAG = "westwar";
	
	/**
	 * Action code of a scale/rotate step for ModMudEngine.mouseEvent; down, move and up use the
	 * MotionEvent codes.
	 */
	public static final int ACTION_SCALE_ROTATE = 100;
	
	/**
	 * Matched against msg.what in GameViewHandler; any other value is ignored there.
	 */
	public static final int MSG_FRIEND_DONE = 0xFF000E; //16711694
	public static final int MSG_MY_INFO = 0xFF0013; //16711699
	public static final int MSG_PICTURE_DONE = 0xFF0018; //16711704
	
	/**
	 * Replaced by each new GameView, and built in the constructor, so it runs its messages on the
	 * looper of the thread that constructed the view.
	 */
	public static Handler sHandlerGameView;
	
	/**
	 * Turns raw MotionEvents into the OnMouse callbacks of this view, which it gets as its
	 * listener.
	 */
	TouchDetector mTouchDetector;
	
	public GameView(Context context) {
		super(context);
		sHandlerGameView = new GameViewHandler();
		// GLSurfaceView needs the client version before setRenderer, because setRenderer starts
		// the render thread with that setting.
		setEGLContextClientVersion(2);
		setRenderer(new GameRenderer(context));
		mTouchDetector = new TouchDetector(this, 0, 0);
		// The view must be focusable, or requestFocus in MainActivity.showGameView fails and the
		// soft keyboard never asks it for an input connection.
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mTouchDetector.OnTouchEvent(event);
		// Returning true for every event keeps the gesture on this view; if ACTION_DOWN returned
		// false, the later move and up events would not arrive.
		return true;
	}
	
	public void OnMouseDown(int x, int y) {
		synchronized (ModMudEngine.sEngineLocker) {
			// The two middle engine arguments are always 0 for mouse events.
			ModMudEngine.mouseEvent(MotionEvent.ACTION_DOWN, 0, 0, x, y);
		}
	}
	
	public void OnMouseMove(int x, int y, int last_down_x, int last_down_y) {
		synchronized (ModMudEngine.sEngineLocker) {
			// Only the current point reaches the engine; the down point handed in by StateOneDown
			// is not passed on.
			ModMudEngine.mouseEvent(MotionEvent.ACTION_MOVE, 0, 0, x, y);
		}
	}
	
	public void OnMouseUp(int x, int y) {
		synchronized (ModMudEngine.sEngineLocker) {
			ModMudEngine.mouseEvent(MotionEvent.ACTION_UP, 0, 0, x, y);
		}
	}
	
	public void OnMouseScaleRotate(float x, float y) {
		synchronized (ModMudEngine.sEngineLocker) {
			// The two floats come from TouchDetector and are passed on unchanged in the x and y
			// slots, tagged with ACTION_SCALE_ROTATE.
			ModMudEngine.mouseEvent(ACTION_SCALE_ROTATE, 0, 0, x, y);
		}
	}
	
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// A new connection for every editor session, reporting keys back through OnInputEvent.
		return new MInputConnection(this, false);
	}
	
	public void OnInputEvent(int type, int shift, int code) {
		synchronized (ModMudEngine.sEngineLocker) {
			// The engine takes the arguments in the order shift, code, type, not in the order this
			// method receives them.
			ModMudEngine.keyEvent(shift, code, type);
		}
	}
	
	/**
	 * Runs on the GL thread that GLSurfaceView owns, not on the main thread.
	 */
	static class GameRenderer implements GLSurfaceView.Renderer {
		private Context mContext;
		/**
		 * Set on the first onSurfaceChanged, so later size changes and new surfaces never
		 * initialise the engine again.
		 */
		private boolean mInited = false;
		
		public GameRenderer(Context context) {
			mContext = context;
		}
		
		/**
		 * Nothing happens here, because engine init needs the width and height that only
		 * onSurfaceChanged provides.
		 */
		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		}
		
		/**
		 * The engine is initialised on the first size only.
		 */
		public void onSurfaceChanged(GL10 gl, int w, int h) {
			if (mInited) {
				return;
			}
			mInited = true;
			SystemInfo info = new SystemInfo();
			info.GetSystemInfo();
			// With 4 cores, 1800 MHz and 2048 MB the string is "cpu=4;freq=1800;mem=2048".
			String device = "cpu=" + info.mCpuNum + ";freq=" + info.mCpuFreqMHz + ";mem=" + info.mMemTotalMB;
			Log.i(TAG, "Engine init " + w + "x" + h + " " + device);
			synchronized (ModMudEngine.sEngineLocker) {
				// The device info is set before init, inside the same lock.
				ModMudEngine.setDeviceInfo(device);
				ModMudEngine.init(w, h, String.valueOf(GlobalSettings.mInnerVersion), InitresView.getResDir(mContext), 0, info.mMemTotalMB);
			}
		}
		
		public void onDrawFrame(GL10 gl) {
			synchronized (ModMudEngine.sEngineLocker) {
				// Called once per frame; the lock keeps touch, key and handler calls on the main
				// thread from running inside a step.
				ModMudEngine.step();
			}
		}
	}
	
	static class GameViewHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			synchronized (ModMudEngine.sEngineLocker) {
				switch(msg.what) {
				case MSG_FRIEND_DONE:
					// Each case runs inside the engine lock taken above, on this handler's looper
					// thread.
					ModMudEngine.retrieveTencentFriendDone();
					break;
				case MSG_MY_INFO:
					ModMudEngine.retrieveTencentMyInfo();
					break;
				case MSG_PICTURE_DONE:
					// arg1 is passed through unchanged as the engine's picture id.
					ModMudEngine.downloadPictureComplete(msg.arg1);
					break;
				default:
					break;
				}
			}
		}
	}
}
