/*
 * Names the Facebook community options: fan count, share update and invite update.
 */
package ixrelio.common;

public enum FBCommOption {
	FANS_COUNT,
	SHARE_UPDATE,
	INVITE_UPDATE
}
