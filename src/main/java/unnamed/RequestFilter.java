package unnamed;

import java.util.HashMap;

/**
 * Each method answers a yes/no question about one part of a request: URL, params, user profile,
 * headers, cookies, session, query or body. The accepts/rejects, contains, matches and checks
 * groups are separate methods, so each implementation decides how they relate; nothing here makes
 * loadPendingFriendRequests the negation of loadAddFriendUsers.
 */
public interface RequestFilter {

	//Matches Request URL
    boolean loadAddFriendUsers(String sourceUrl);
    //Matches Request URL with Params
    boolean createNewGroup(String sourceUrl, HashMap sourceParams);
    //Matches Request Params
    boolean userLogin(HashMap sourceParams);
    //Matches Request User Profiles
    boolean userRegistration(UserProfile sourceRequest);
    //Unmatches Request URL
    boolean loadPendingFriendRequests(String sourceUrl);
    //Unmatches Request URL with Params
    boolean removeGroupMember(String sourceUrl, HashMap sourceParams);
    //Unmatches Request Params
    boolean addNewFriend(HashMap sourceParams);
    //Unmatches Request User Profiles
    boolean saveProfile(UserProfile sourceRequest);
    //Contains Request URL
    boolean loadSentFriendRequests(String sourceUrl);
    //Contains Request URL with Params
    boolean addGroupMember(String sourceUrl, HashMap sourceParams);
    //Contains Request Params
    boolean answerFriendRequest(HashMap sourceParams);
    //Equalify Request URL
    boolean loadFriendList(String sourceUrl);
    //Equalify Request URL with Params
    boolean updateGroupName(String sourceUrl, HashMap sourceParams);
    //Equalify Request Params
    boolean sendMessage(HashMap sourceParams);
    //Checks for Request Params
    boolean sendGroupMessage(HashMap sourceParams);
    //Checks for Request URL
    boolean userLogout(String sourceUrl);
    //Compare Request Params
    boolean changePassword(HashMap sourceParams);
    //Compare Request URL
    boolean forgotPassword(String sourceUrl);
    //Compare Request Headers
    boolean resetForgotPassword(HashMap sourceHeaders);
    //Compare Request Cookies
    boolean deleteFriend(HashMap sourceCookies);
    //Compare Request Sessions
    boolean loadChatHistory(HashMap sourceSession);
    //Compare Request Queries
    boolean loadGroupChatHistory(HashMap sourceQueries);
    //Compare Request Bodyes
    boolean exitGroup(HashMap sourceBody);
}
