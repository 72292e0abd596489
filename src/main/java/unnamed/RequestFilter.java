package unnamed;

import java.util.HashMap;

/**
 * The app's server operations. Each method runs one request and returns whether its last response
 * was a success; the result itself is left in RequestConfig.
 */
public interface RequestFilter {

	//Users to add as friends
    boolean loadAddFriendUsers(String userId);
    //Creates a group
    boolean createNewGroup(String userId, HashMap params);
    //Logs in
    boolean userLogin(HashMap params);
    //Signs up
    boolean userRegistration(UserProfile profile);
    //Friend requests received
    boolean loadPendingFriendRequests(String userId);
    //Removes group members
    boolean removeGroupMember(String userId, HashMap params);
    //Sends a friend request
    boolean addNewFriend(HashMap params);
    //Updates the profile
    boolean saveProfile(UserProfile profile);
    //Friend requests sent
    boolean loadSentFriendRequests(String userId);
    //Adds group members
    boolean addGroupMember(String userId, HashMap params);
    //Accepts, rejects or cancels a friend request
    boolean answerFriendRequest(HashMap params);
    //Friends and groups
    boolean loadFriendList(String userId);
    //Renames a group
    boolean updateGroupName(String userId, HashMap params);
    //Sends a chat message
    boolean sendMessage(HashMap params);
    //Sends a group message
    boolean sendGroupMessage(HashMap params);
    //Logs out
    boolean userLogout(String userId);
    //Changes the password
    boolean changePassword(HashMap params);
    //Asks for a password reset mail
    boolean forgotPassword(String email);
    //Sets a new password after a reset
    boolean resetForgotPassword(HashMap params);
    //Removes a friend
    boolean deleteFriend(HashMap params);
    //Chat history with a friend
    boolean loadChatHistory(HashMap params);
    //Group chat history
    boolean loadGroupChatHistory(HashMap params);
    //Leaves a group
    boolean exitGroup(HashMap params);
}
