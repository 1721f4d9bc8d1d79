/*
 * Names the distribution channels.
 */
package ixrelio.common;

public enum Channel {
	GOOGLE_PLAY,
	IXRELIO_OFFICIAL
}
