/*
 * One server entry, with its name, address, id and state.
 */
package com.evmeren.westwar;

/**
 * One game server entry of the server list.
 */
public class Server {
	public String m_name;
	public String m_ip;
	public String m_port;
	public int m_id;
	public int m_state;
}
