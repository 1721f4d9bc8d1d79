/*
 * Holds the parsed server list XML. parse runs a SAX parser over the string, and XMLHandler writes
 * the versions, the verify server and the game servers into this object. dump logs the result.
 * MsdkProxy.OnLoginGame needs serverList to hold at least one entry before it lets the player into
 * the game.
 */
package com.evmeren.westwar;

import android.util.Log;

import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * The server list XML: versions, the verify server and the game servers.
 */
public class ServerList {
	public String versionMajor;
	public String versionMinor;
	public String versionInner;
	public Server verifyServer = new Server();
	/**
	 * Vector keeps the order in which XMLHandler added the servers.
	 */
	public Vector<Server> serverList = new Vector<Server>();
	
	public boolean parse(String xml) {
		try {
			// Any parser or handler exception is logged, and parse returns false.
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), new XMLHandler(this));
		} catch (Exception e) {
			Log.e(GameView.TAG, "ServerList parse failed. " + e.toString());
			return false;
		}
		return true;
	}
	
	public void dump() {
		Log.i(GameView.TAG, "version " + versionMajor + "." + versionMinor + "." + versionInner
				+ ", verify server " + verifyServer.m_ip + ":" + verifyServer.m_port);
		for (Server svr : serverList) {
			Log.i(GameView.TAG, "server " + svr.m_id + " " + svr.m_name + " " + svr.m_ip + ":" + svr.m_port + " state " + svr.m_state);
		}
	}
}
