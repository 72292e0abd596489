/*
 * Declares the friend and messaging operations: sending list and action queries, posting status or
 * result strings, reading friend lists and updating a request's status.
 */
package unnamed;

import java.util.List;

public interface FriendApi
{
  boolean sendListQuery(GroupMessage messageObject);
  boolean sendActionQuery(ChatMessage messageObject);
  void postStatus(String status, String callback);
  void postResult(String status, String callback);
  List getFriendList(String myCallback);
  List getFriendListFor(String myCallback, String requiredCallback);
  void updateRequest(String myCallback, String requiredCallback, String status);
}
