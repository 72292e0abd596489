/*
 * Six presence states a user can have, from ONLINE to UNAPPROVED.
 */
package unnamed;

public enum UserStatus {
	ONLINE, OFFLINE, BUSY, INVISIBLE, AWAY, UNAPPROVED;
}
