/*
 * Fills a ServerList from a server-list XML document as a SAX parser reports each start tag.
 * version sets three version strings, verifyserver sets the verification server's address and
 * port, and each server element appends a new Server. A missing required attribute aborts the
 * parse with a SAXException naming it.
 */
package com.evmeren.westwar;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class XMLHandler extends DefaultHandler {

	private ServerList serverList = null;
	
	public XMLHandler( ServerList svrs ) {

		super();

		serverList = svrs;
	}
	
	private void AssertValue( String name, String value ) throws SAXException {
		if( value == null ) {
			throw new SAXException( name + " is null." );
		}
	}
	
	private void parseVersion(Attributes attributes) throws SAXException {
		// Each field is set before its check, so a failed parse can leave earlier fields filled.
		serverList.versionMajor = attributes.getValue( "major" );
		AssertValue( "major", serverList.versionMajor );
		
		serverList.versionMinor = attributes.getValue( "minor" );
		AssertValue( "minor", serverList.versionMinor );
		
		serverList.versionInner = attributes.getValue( "inner" );
		AssertValue( "inner", serverList.versionInner );
	}
	
	private void parseVerifyServer(Attributes attributes) throws SAXException {
		serverList.verifyServer.m_ip = attributes.getValue( "ip" );
		AssertValue( "verify server ip", serverList.verifyServer.m_ip );
		
		serverList.verifyServer.m_port = attributes.getValue( "port" );
		AssertValue( "verify server port", serverList.verifyServer.m_port );
	}
	
	private void parseGameServer(Attributes attributes) throws SAXException {
		Server svr = new Server();
			
		svr.m_name = attributes.getValue( "name" );
		AssertValue( "game server name", svr.m_name );
		
		svr.m_ip = attributes.getValue( "ip" );
		AssertValue( "game server " + svr.m_name + "'s ip", svr.m_ip );
		
		svr.m_port = attributes.getValue( "port" );
		AssertValue( "game server " + svr.m_name + "'s port", svr.m_port );
		
		String gsid = attributes.getValue( "gsid" );
		AssertValue( "game server " + svr.m_name + "'s gsid", gsid );
		// A non-numeric gsid or state throws NumberFormatException here rather than a
		// SAXException.
		svr.m_id = Integer.valueOf( gsid );
		
		String state = attributes.getValue( "state" );
		AssertValue( "game server " + svr.m_name + "'s state", state );
		svr.m_state = Integer.valueOf( state );

		// The server is appended only after all five attributes pass, so an element that fails
		// adds nothing to the list.
		serverList.serverList.add( svr );
	}
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		// qName is compared, not localName, so tags match by their full written name, including
		// any prefix.
		if( qName.equals("version") ) {
			parseVersion( attributes );
		}
		else if( qName.equals("verifyserver") ) {
			parseVerifyServer( attributes );
		}
		else if( qName.equals("server") ) {
			parseGameServer( attributes );
		}
		
		super.startElement(uri, localName, qName, attributes);
	}
	
    @Override  
    public void endElement(String uri, String localName, String qName) throws SAXException {  
        super.endElement(uri, localName, qName);  
    }  
}
