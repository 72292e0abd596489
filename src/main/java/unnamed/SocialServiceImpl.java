/*
 * Sends numbered requests through the RequestProcessor singleton and reduces each outcome to a
 * boolean, using one shared instance of this RequestFilter implementation. Every public method
 * first writes its arguments into the RequestConfig singleton and only then calls
 * processNetworkRequest with a fixed request code, so the config already holds the parameters when
 * the request is processed. Only a Response whose status is SUCCESS makes a method return true,
 * and the message text is never read here. Sixteen methods retry up to twice after a non-null
 * FAILURE or HTTPFAILURE and share the retryCount field, while seven send their request once.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class SocialServiceImpl implements RequestFilter {
    /**
     * Log tag shared by every Log call in this class, taken from the simple class name.
     */
    private static final String TAG = SocialServiceImpl.class.getSimpleName();
    /**
     * Holds the object that getInstance hands out; it is null until the first getInstance call
     * creates it.
     */
    public static SocialServiceImpl instance = null;
    /**
     * Kept as a field rather than a local: every retry loop here sets it to 1 at the start and
     * counts up, so after a call it holds where the last loop stopped, 2 when the second retry
     * succeeded or 3 when both retries failed. The initial 1 is always overwritten before a loop
     * reads it.
     */
    int retryCount=1;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share retryCount.
     */
    public static SocialServiceImpl getInstance(final Context context) {
        if (instance == null) {
            instance = new SocialServiceImpl();
        }
        return instance;
    }

    /**
     * Sends request 3 for one user id and follows the retry pattern that the later javadocs point
     * back to: one first attempt, then up to two retries only if that first Response is non-null
     * and FAILURE or HTTPFAILURE, so at most three calls in all. Returns true only when the last
     * Response received has status SUCCESS.
     */
    @Override
    public boolean loadAddFriendUsers(String value) {
        Response response;
        boolean status=false;
        Log.i(TAG,"Inside getAddFriendUserList()");

        // Stored before the first request; the retries below do not store it again, so they resend
        // with whatever the shared RequestConfig holds at that time.
        RequestConfig.getInstance().setUserId(value);
        response= RequestProcessor.getInstance().processNetworkRequest(3);
        /***Retry Mechanism**/

        if(response!=null &&(response.getStatus().equals(ResponseStatus.FAILURE)||response.getStatus().equals(ResponseStatus.HTTPFAILURE))){
            // Reached only after a non-null FAILURE or HTTPFAILURE. A null first response, or any
            // other status, skips the retries and goes straight to the final check, which gives
            // false unless the status was SUCCESS.
            Log.e(TAG,"REQUEST FAILURE!!!");

            // Runs with retryCount 1 and then 2, so two retries. Example: FAILURE first, null on
            // retry 1 and SUCCESS on retry 2 ends the loop at retryCount 2 with status true;
            // failing both retries leaves retryCount 3 and the last failed or null response in
            // place.
            for (retryCount = 1; retryCount < 3; retryCount++) {
                Log.d(TAG, "Retry Counter: " + retryCount);
                response = RequestProcessor.getInstance().processNetworkRequest(3);
                // A null result from a retry does not end the loop; it simply moves on to the next
                // retry.
                if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
                    status = true;
                    // Leaving on the first success keeps that successful Response for the final
                    // check, which therefore agrees with the true set here.
                    break;
                }
            }
        }

        // Judges whichever response was received last, from the first attempt or a retry; when the
        // first attempt already succeeded, this is the only place status becomes true.
        if (response !=null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
            Log.i(TAG, "REQUEST SUCCESS!!");
            status = true;
        }

        Log.i(TAG, "Exitting getAddFriendUserList()");
        return status;
    }

    /**
     * Same retry pattern as loadAddFriendUsers, using request 16.
     */
    @Override
    public boolean createNewGroup(String value, HashMap map) {
        Response response;
        boolean status = false;

        Log.i(TAG, "Inside createGroup()");

        // The user id and the group map are both written before request 16; removeGroupMember,
        // addGroupMember and updateGroupName call the same two setters, so the config holds the
        // values of whichever call ran last.
        RequestConfig.getInstance().setUserId(value);
        RequestConfig.getInstance().setGroupParams(map);
        response = RequestProcessor.getInstance().processNetworkRequest(16);
        /***Retry Mechanism**/
        if(response!=null && (response.getStatus().equals(ResponseStatus.FAILURE)||response.getStatus().equals(ResponseStatus.HTTPFAILURE))) {
            Log.e(TAG, "REQUEST FAILURE!!!");
            for (retryCount = 1; retryCount < 3; retryCount++) {
                Log.d(TAG, "Retry Counter: " + retryCount);
                // Each retry sends request 16 again with the user id and group map already in the
                // config; neither is rewritten between attempts.
                response = RequestProcessor.getInstance().processNetworkRequest(16);
                if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
                    status = true;
                    break;
                }
            }
        }

        if (response !=null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
            Log.i(TAG, "REQUEST SUCCESS!!");
            status = true;
        }

        Log.i(TAG, "Exitting createGroup()");
        return status;
    }

    /**
     * Sends request 2 once after storing the map with setLoginParams, with no retry. Returns true
     * only for SUCCESS; FAILURE, HTTPFAILURE and any other status are just logged and give false.
     */
    @Override
    public boolean userLogin(HashMap map) {
        //Declaring response
        Response response;
        boolean status=false;
        Log.i(TAG,"Inside userLogin()");

        RequestConfig.getInstance().setLoginParams(map);
        response= RequestProcessor.getInstance().processNetworkRequest(2);

        // getStatus is called with no null check, so this method needs processNetworkRequest to
        // return a Response; a null would raise a NullPointerException here instead of returning
        // false. The same holds in the other single-attempt methods.
        if(response.getStatus().equals(ResponseStatus.SUCCESS)){
            Log.i(TAG,"REQUEST SUCCESS!!");
            status=true;
        }else if(response.getStatus().equals(ResponseStatus.FAILURE)){
            //Failure
            Log.e(TAG,"REQUEST FAILURE!!");
        }else if(response.getStatus().equals(ResponseStatus.HTTPFAILURE)){
            //HTTPfailure
            Log.e(TAG,"HTTP FAILURE!!");

        }else {
            //No Response Received...
            Log.d(TAG,"No Response Received!!!");
        }
        Log.i(TAG,"Exitting userLogin()");

        return status;
    }

    /**
     * Same retry pattern as loadAddFriendUsers, using request 1. The profile is stored with setPrimary.
     */
    @Override
    public boolean userRegistration(UserProfile profile) {
        Response response;
        boolean status=false;

        Log.i(TAG,"Inside userRegistration()");

        // The profile goes in through setSignUpProfile before request 1, and all of the up to
        // three attempts send it from the same config entry.
        RequestConfig.getInstance().setSignUpProfile(profile);
        response= RequestProcessor.getInstance().processNetworkRequest(1);

        /***Retry Mechanism**/

        if(response!=null && (response.getStatus().equals(ResponseStatus.FAILURE)||response.getStatus().equals(ResponseStatus.HTTPFAILURE))){
            Log.e(TAG,"REQUEST FAILURE!!!");
            for (retryCount = 1; retryCount < 3; retryCount++) {
                Log.d(TAG, "Retry Counter: " + retryCount);
                response = RequestProcessor.getInstance().processNetworkRequest(1);
                if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
                    status = true;
                    break;
                }
            }
        }

        // A null first response leaves status false here, because no retry is made for it.
        if (response !=null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
            Log.i(TAG, "REQUEST SUCCESS!!");
            status = true;
        }
        Log.i(TAG,"Exitting authenticateMobileNo()");

        return status;
    }

    /**
     * Same retry pattern as loadAddFriendUsers, using request 5.
     */
    @Override
    public boolean loadPendingFriendRequests(String value) {
        Response response;
        boolean status=false;
        Log.i(TAG,"Inside getPendingFriendRequestList()");

        RequestConfig.getInstance().setUserId(value);
        // This first response alone decides whether the retry loop runs, and it stays the result
        // when no retry happens.
        response= RequestProcessor.getInstance().processNetworkRequest(5);

        /***Retry Mechanism**/

        if(response!=null && (response.getStatus().equals(ResponseStatus.FAILURE)||response.getStatus().equals(ResponseStatus.HTTPFAILURE))){
            Log.e(TAG,"REQUEST FAILURE!!!");
            for (retryCount = 1; retryCount < 3; retryCount++) {
                Log.d(TAG, "Retry Counter: " + retryCount);
                response = RequestProcessor.getInstance().processNetworkRequest(5);

                if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
                    status = true;
                    break;
                }
            }
        }

        if (response !=null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
            Log.i(TAG, "REQUEST SUCCESS!!");
            status = true;
        }
        Log.i(TAG,"Exitting getPendingFriendRequestList()");

        return status;
    }

    /**
     * Same retry pattern as createNewGroup, using request 20.
     */
    @Override
    public boolean removeGroupMember(String value, HashMap map) {
        Response response;
        boolean status =false;
        Log.i(TAG,"Inside removeGroupMember()");

        // Writes the user id and group map before request 20, replacing what createNewGroup,
        // addGroupMember or updateGroupName stored earlier.
        RequestConfig.getInstance().setUserId(value);
        RequestConfig.getInstance().setGroupParams(map);
        response= RequestProcessor.getInstance().processNetworkRequest(20);
        /***Retry Mechanism**/

        if(response!=null && (response.getStatus().equals(ResponseStatus.FAILURE)||response.getStatus().equals(ResponseStatus.HTTPFAILURE))){
            Log.e(TAG,"REQUEST FAILURE!!!");
            for (retryCount = 1; retryCount < 3; retryCount++) {
                Log.d(TAG, "Retry Counter: " + retryCount);
                response = RequestProcessor.getInstance().processNetworkRequest(20);
                if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
                    status = true;
                    break;
                }
            }
        }

        if (response !=null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
            Log.i(TAG, "REQUEST SUCCESS!!");
            status = true;
        }
        Log.i(TAG,"Exitting removeGroupMember()");

        return status;
    }

    /**
     * Sends request 4 once after storing the map with setFriendRequestParams. Returns true only
     * when that single Response is SUCCESS, with the same non-null requirement as userLogin.
     */
    @Override
    public boolean addNewFriend(HashMap map) {
        //Declaring response
        Response response;
        boolean status=false;
        Log.i(TAG,"Inside addNewFriend()");

        RequestConfig.getInstance().setFriendRequestParams(map);
        response= RequestProcessor.getInstance().processNetworkRequest(4);

        if(response.getStatus().equals(ResponseStatus.SUCCESS)){
            Log.i(TAG, "REQUEST SUCCESS!!");
            status=true;
        }else if(response.getStatus().equals(ResponseStatus.FAILURE)){
            //Failure
            Log.e(TAG, "REQUEST FAILURE!!");
        }else if(response.getStatus().equals(ResponseStatus.HTTPFAILURE)){
            //HTTPfailure
            Log.e(TAG, "HTTP FAILURE!!");

        }else {
            //No Response Received...
            Log.d(TAG, "No Response Received!!!");
        }
        Log.d(TAG,"Exitting addNewFriend()");

        return status;
    }

    /**
     * Same retry pattern as loadAddFriendUsers, using request 11. The profile goes through setTarget, not
     * setPrimary as in userRegistration.
     */
    @Override
    public boolean saveProfile(UserProfile profile) {
        Response response;
        boolean status=false;
        Log.i(TAG,"Inside updateProfile()");

        // Stores the profile with setUpdatedProfile, a different setter from the setSignUpProfile
        // used by userRegistration, before request 11 and its retries.
        RequestConfig.getInstance().setUpdatedProfile(profile);
        response= RequestProcessor.getInstance().processNetworkRequest(11);
        /***Retry Mechanism**/

        if(response!=null && (response.getStatus().equals(ResponseStatus.FAILURE)||response.getStatus().equals(ResponseStatus.HTTPFAILURE))){
            Log.e(TAG,"REQUEST FAILURE!!!");

            for (retryCount = 1; retryCount < 3; retryCount++) {
                Log.d(TAG, "Retry Counter: " + retryCount);
                response = RequestProcessor.getInstance().processNetworkRequest(11);
                if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
                    status = true;
                    break;
                }
            }
        }

        if (response !=null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
            Log.i(TAG, "REQUEST SUCCESS!!");
            status = true;
        }
        Log.i(TAG,"Exitting updateProfile()");

        return status;
    }

    /**
     * Same retry pattern as loadAddFriendUsers, using request 7.
     */
    @Override
    public boolean loadSentFriendRequests(String value) {
        Response response;
        boolean status=false;

        Log.i(TAG,"Inside getSentFriendRequestList()");

        // setUserId is the same setter that loadAddFriendUsers, loadPendingFriendRequests and
        // loadFriendList use, so each of these calls overwrites the id stored by the one before
        // it.
        RequestConfig.getInstance().setUserId(value);
        response= RequestProcessor.getInstance().processNetworkRequest(7);

        /***Retry Mechanism**/

        if(response!=null &&(response.getStatus().equals(ResponseStatus.FAILURE)||response.getStatus().equals(ResponseStatus.HTTPFAILURE))){
            Log.e(TAG,"REQUEST FAILURE!!!");

            for (retryCount = 1; retryCount < 3; retryCount++) {
                Log.d(TAG, "Retry Counter: " + retryCount);
                response = RequestProcessor.getInstance().processNetworkRequest(7);
                if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
                    status = true;
                    break;
                }
            }
        }

        if (response !=null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
            Log.i(TAG, "REQUEST SUCCESS!!");
            status = true;
        }

        Log.i(TAG, "Exitting getSentFriendRequestList()");
        return status;
    }

    /**
     * Same retry pattern as createNewGroup, using request 19.
     */
    @Override
    public boolean addGroupMember(String value, HashMap map) {
        Response response;
        boolean status =false;
        Log.i(TAG,"Inside addGroupMember()");

        // The user id and group map are written before request 19 through the setters shared with
        // the other group methods, and the retries reuse them.
        RequestConfig.getInstance().setUserId(value);
        RequestConfig.getInstance().setGroupParams(map);
        response= RequestProcessor.getInstance().processNetworkRequest(19);
        /***Retry Mechanism**/

        if(response!=null && (response.getStatus().equals(ResponseStatus.FAILURE)||response.getStatus().equals(ResponseStatus.HTTPFAILURE))){
            Log.e(TAG,"REQUEST FAILURE!!!");

            for (retryCount = 1; retryCount < 3; retryCount++) {
                Log.d(TAG, "Retry Counter: " + retryCount);
                response = RequestProcessor.getInstance().processNetworkRequest(19);
                if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
                    status = true;
                    break;
                }
            }
        }

        if (response !=null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
            Log.i(TAG, "REQUEST SUCCESS!!");
            status = true;
        }
        Log.i(TAG,"Exitting addGroupMember()");

        return status;
    }

    /**
     * Sends request 6 once. The map goes in through setFriendResponseParams, not the
     * setFriendRequestParams used by addNewFriend; only SUCCESS returns true, and a null Response
     * is not handled, as in userLogin.
     */
    @Override
    public boolean answerFriendRequest(HashMap map) {
        //Declaring response
        Response response;
        boolean status=false;
        Log.i(TAG,"Inside friendRequestResponse()");

        RequestConfig.getInstance().setFriendResponseParams(map);
        response= RequestProcessor.getInstance().processNetworkRequest(6);

        if(response.getStatus().equals(ResponseStatus.SUCCESS)){
            Log.i(TAG, "REQUEST SUCCESS!!");
            status=true;
        }else if(response.getStatus().equals(ResponseStatus.FAILURE)){
            //Failure
            Log.e(TAG, "REQUEST FAILURE!!");
        }else if(response.getStatus().equals(ResponseStatus.HTTPFAILURE)){
            //HTTPfailure
            Log.e(TAG, "HTTP FAILURE!!");

        }else {
            //No Response Received...
            Log.d(TAG, "No Response Received!!!");
        }
        Log.d(TAG,"Exitting friendRequestResponse()");

        return status;
    }

    /**
     * Same retry pattern as loadAddFriendUsers, using request 8.
     */
    @Override
    public boolean loadFriendList(String value) {

        //Declaring response
        Response response;
        boolean status=false;

        Log.i(TAG,"Inside getFriendList()");

        RequestConfig.getInstance().setUserId(value);
        // The user id is stored first, so request 8 and each of its retries are processed after it
        // is in the config.
        response= RequestProcessor.getInstance().processNetworkRequest(8);

        /***Retry Mechanism***/

        if(response!=null && (response.getStatus().equals(ResponseStatus.FAILURE)||response.getStatus().equals(ResponseStatus.HTTPFAILURE))){
            Log.e(TAG,"REQUEST FAILURE!!!");

            for (retryCount = 1; retryCount < 3; retryCount++) {
                Log.d(TAG, "Retry Counter: " + retryCount);
                response = RequestProcessor.getInstance().processNetworkRequest(8);
                if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
                    status = true;
                    break;
                }
            }
        }

        if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
            Log.i(TAG, "REQUEST SUCCESS!!");
            status = true;
        }
        Log.i(TAG,"Exitting getFriendList()");

        return status;
    }

    /**
     * Same retry pattern as createNewGroup, using request 22.
     */
    @Override
    public boolean updateGroupName(String value, HashMap map) {
        Response response;
        boolean status =false;
        Log.i(TAG,"Inside updateGroupName()");

        RequestConfig.getInstance().setUserId(value);
        RequestConfig.getInstance().setGroupParams(map);
        // Request 22 goes out after both the user id and the group map are written, through the
        // setters that the other group methods also use.
        response= RequestProcessor.getInstance().processNetworkRequest(22);

        /***Retry Mechanism**/

        if(response!=null && (response.getStatus().equals(ResponseStatus.FAILURE)||response.getStatus().equals(ResponseStatus.HTTPFAILURE))){
            Log.e(TAG,"REQUEST FAILURE!!!");

            for (retryCount = 1; retryCount < 3; retryCount++) {
                Log.d(TAG, "Retry Counter: " + retryCount);
                response = RequestProcessor.getInstance().processNetworkRequest(22);
                if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
                    status = true;
                    break;
                }
            }
        }

        if (response !=null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
            Log.i(TAG, "REQUEST SUCCESS!!");
            status = true;
        }
        Log.i(TAG,"Exitting updateGroupName()");

        return status;
    }

    /**
     * Sends request 9 once. Without a retry, a single FAILURE or HTTPFAILURE makes this method
     * return false at once.
     */
    @Override
    public boolean sendMessage(HashMap map) {
        //Declaring response
        Response response;
        boolean status=false;
        Log.i(TAG,"Inside sendMessage()");

        // sendGroupMessage writes to this same counters slot, so whichever of the two runs last decides
        // what the slot holds.
        RequestConfig.getInstance().setMessageParams(map);
        // Only this single response is examined; a non-null status other than SUCCESS, FAILURE or
        // HTTPFAILURE reaches the last branch and still gives false.
        response= RequestProcessor.getInstance().processNetworkRequest(9);

        if(response.getStatus().equals(ResponseStatus.SUCCESS)){
            Log.i(TAG, "REQUEST SUCCESS!!");
            status=true;
        }else if(response.getStatus().equals(ResponseStatus.FAILURE)){
            //Failure
            Log.e(TAG, "REQUEST FAILURE!!");
        }else if(response.getStatus().equals(ResponseStatus.HTTPFAILURE)){
            //HTTPfailure
            Log.e(TAG, "HTTP FAILURE!!");

        }else {
            //No Response Received...
            Log.d(TAG, "No Response Received!!!");
        }
        Log.d(TAG,"Exitting sendMessage()");

        return status;
    }

    /**
     * Sends request 10 once after storing the user id with setUserId, the setter that the retrying
     * list and group methods also write. Only SUCCESS gives true.
     */
    @Override
    public boolean userLogout(String value) {
        //Declaring response
        Response response;
        boolean status=false;
        Log.i(TAG,"Inside userLogout()");


        RequestConfig.getInstance().setUserId(value);
        response= RequestProcessor.getInstance().processNetworkRequest(10);

        if(response.getStatus().equals(ResponseStatus.SUCCESS)){
            Log.i(TAG, "REQUEST SUCCESS!!");
            status=true;
        }else if(response.getStatus().equals(ResponseStatus.FAILURE)){
            //Failure
            Log.e(TAG, "REQUEST FAILURE!!");
        }else if(response.getStatus().equals(ResponseStatus.HTTPFAILURE)){
            //HTTPfailure
            Log.e(TAG, "HTTP FAILURE!!");

        }else{
            //No Response Received...
            Log.d(TAG, "No Response Received!!!");
        }
        Log.d(TAG,"Exitting userLogout()");

        return status;
    }

    /**
     * One attempt with request 18 and no retry. The map is stored with setCounters, the same slot
     * sendMessage uses.
     */
    @Override
    public boolean sendGroupMessage(HashMap map) {
        //Declaring response
        Response response;
        boolean status=false;
        Log.i(TAG,"Inside sendMessage()");

        // The map goes in through setMessageParams, the setter sendMessage also calls, and request
        // 18 is then sent once without retry.
        RequestConfig.getInstance().setMessageParams(map);
        response= RequestProcessor.getInstance().processNetworkRequest(18);

        if(response.getStatus().equals(ResponseStatus.SUCCESS)){
            Log.i(TAG, "REQUEST SUCCESS!!");
            status=true;
        }else if(response.getStatus().equals(ResponseStatus.FAILURE)){
            //Failure
            Log.e(TAG, "REQUEST FAILURE!!");
        }else if(response.getStatus().equals(ResponseStatus.HTTPFAILURE)){
            //HTTPfailure
            Log.e(TAG, "HTTP FAILURE!!");

        }else {
            //No Response Received...
            Log.d(TAG, "No Response Received!!!");
        }
        Log.d(TAG,"Exitting sendMessage()");

        return status;
    }

    /**
     * Stores the string with setResetEmail and sends request 23 once. Unlike resetForgotPassword,
     * which stores a map through setPasswordParams and retries request 24, this method returns
     * false after one FAILURE or HTTPFAILURE.
     */
    @Override
    public boolean forgotPassword(String value) {
        //Declaring response
        Response response;
        boolean status=false;
        Log.i(TAG,"Inside resetForgotPassword()");

        RequestConfig.getInstance().setResetEmail(value);
        response= RequestProcessor.getInstance().processNetworkRequest(23);

        if(response.getStatus().equals(ResponseStatus.SUCCESS)){
            Log.i(TAG, "REQUEST SUCCESS!!");
            status=true;
        }else if(response.getStatus().equals(ResponseStatus.FAILURE)){
            //Failure
            Log.e(TAG, "REQUEST FAILURE!!");
        }else if(response.getStatus().equals(ResponseStatus.HTTPFAILURE)){
            //HTTPfailure
            Log.e(TAG, "HTTP FAILURE!!");

        }else {
            //No Response Received...
            Log.d(TAG, "No Response Received!!!");
        }
        Log.d(TAG,"Exitting resetForgotPassword()");

        return status;
    }

    /**
     * Same retry pattern as loadAddFriendUsers, using request 13. The map is stored with setSettings.
     */
    @Override
    public boolean changePassword(HashMap map) {
        Response response;
        boolean status =false;

        Log.i(TAG,"Inside changePassword()");

        // Stored with setPasswordParams before request 13; resetForgotPassword calls the same
        // setter, so the config keeps the map from whichever of the two ran last.
        RequestConfig.getInstance().setPasswordParams(map);
        response= RequestProcessor.getInstance().processNetworkRequest(13);
        /***Retry Mechanism**/

        if(response!=null && (response.getStatus().equals(ResponseStatus.FAILURE)||response.getStatus().equals(ResponseStatus.HTTPFAILURE))){
            Log.e(TAG,"REQUEST FAILURE!!!");

            for (retryCount = 1; retryCount < 3; retryCount++) {
                Log.d(TAG, "Retry Counter: " + retryCount);
                response = RequestProcessor.getInstance().processNetworkRequest(13);
                if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
                    status = true;
                    break;
                }
            }
        }

        if (response !=null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
            Log.i(TAG, "REQUEST SUCCESS!!");
            status = true;
        }
        Log.i(TAG,"Exitting changePassword()");

        return status;
    }

    /**
     * Same retry pattern, using request 24. It writes the same settings slot as changePassword, so
     * the map from the latest call of either one is what the config holds.
     */
    @Override
    public boolean resetForgotPassword(HashMap map) {
        Response response;
        boolean status =false;
        Log.i(TAG,"Inside resetPassword()");

        // setPasswordParams is the setter changePassword also uses; request 24 and its retries
        // follow it.
        RequestConfig.getInstance().setPasswordParams(map);
        response= RequestProcessor.getInstance().processNetworkRequest(24);
        /***Retry Mechanism**/

        if(response!=null&& (response.getStatus().equals(ResponseStatus.FAILURE)||response.getStatus().equals(ResponseStatus.HTTPFAILURE))){
            Log.e(TAG,"REQUEST FAILURE!!!");

            for (retryCount = 1; retryCount < 3; retryCount++) {
                Log.d(TAG, "Retry Counter: " + retryCount);
                response = RequestProcessor.getInstance().processNetworkRequest(24);
                if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
                    status = true;
                    break;
                }
            }
        }

        if (response !=null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
            Log.i(TAG, "REQUEST SUCCESS!!");
            status = true;

        }
        Log.i(TAG,"Exitting resetPassword()");

        return status;
    }

    /**
     * Same retry pattern, using request 14. The map is stored with setDefaults, a slot exitGroup
     * also writes.
     */
    @Override
    public boolean deleteFriend(HashMap map) {
        Response response;
        boolean status =false;

        Log.i(TAG,"Inside deleteFriend()");

        // The map goes in through setRemovalParams, which exitGroup also calls, before request 14;
        // the config keeps the map from the later of the two calls.
        RequestConfig.getInstance().setRemovalParams(map);
        response= RequestProcessor.getInstance().processNetworkRequest(14);
        /***Retry Mechanism**/

        if(response!=null &&(response.getStatus().equals(ResponseStatus.FAILURE)||response.getStatus().equals(ResponseStatus.HTTPFAILURE))){
            Log.e(TAG,"REQUEST FAILURE!!!");

            for (retryCount = 1; retryCount < 3; retryCount++) {
                Log.d(TAG, "Retry Counter: " + retryCount);
                response = RequestProcessor.getInstance().processNetworkRequest(14);
                if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
                    status = true;
                    break;
                }
            }
        }

        if (response !=null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
            Log.i(TAG, "REQUEST SUCCESS!!");
            status = true;
        }
        Log.i(TAG,"Exitting deleteFriend()");

        return status;
    }

    /**
     * Same retry pattern, using request 15. The map is stored with setOverrides, a slot
     * loadGroupChatHistory also writes.
     */
    @Override
    public boolean loadChatHistory(HashMap map) {
        Response response;
        boolean status =false;
        Log.i(TAG,"Inside chatHistory()");

        // The map is stored with setHistoryParams, which loadGroupChatHistory also calls before
        // request 17; request 15 here comes after the map is stored.
        RequestConfig.getInstance().setHistoryParams(map);
        response= RequestProcessor.getInstance().processNetworkRequest(15);
        /***Retry Mechanism**/

        if(response!=null && (response.getStatus().equals(ResponseStatus.FAILURE)||response.getStatus().equals(ResponseStatus.HTTPFAILURE))){
            Log.e(TAG,"REQUEST FAILURE!!!");

            for (retryCount = 1; retryCount < 3; retryCount++) {
                Log.d(TAG, "Retry Counter: " + retryCount);
                response = RequestProcessor.getInstance().processNetworkRequest(15);
                if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
                    status = true;
                    break;
                }
            }
        }

        if (response !=null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
            Log.i(TAG, "REQUEST SUCCESS!!");
            status = true;
        }
        Log.i(TAG,"Exitting chatHistory()");

        return status;
    }

    /**
     * Same retry pattern, using request 17, with the overrides slot shared with loadChatHistory.
     */
    @Override
    public boolean loadGroupChatHistory(HashMap map) {
        Response response;
        boolean status =false;
        Log.i(TAG,"Inside groupChatHistory()");

        // Writes setHistoryParams again, replacing any map that loadChatHistory stored, and then
        // sends request 17.
        RequestConfig.getInstance().setHistoryParams(map);
        response= RequestProcessor.getInstance().processNetworkRequest(17);

        /***Retry Mechanism**/
        if(response!=null && (response.getStatus().equals(ResponseStatus.FAILURE)||response.getStatus().equals(ResponseStatus.HTTPFAILURE))){
            Log.e(TAG,"REQUEST FAILURE!!!");

            for (retryCount = 1; retryCount < 3; retryCount++) {
                Log.d(TAG, "Retry Counter: " + retryCount);
                response = RequestProcessor.getInstance().processNetworkRequest(17);
                if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
                    status = true;
                    break;
                }
            }
        }

        if (response !=null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
            Log.i(TAG, "REQUEST SUCCESS!!");
            status = true;
        }

        Log.i(TAG,"Exitting groupChatHistory()");

        return status;
    }

    /**
     * Same retry pattern, using request 21, with the defaults slot shared with deleteFriend.
     */
    @Override
    public boolean exitGroup(HashMap map) {
        Response response;
        boolean status =false;
        Log.i(TAG, "Inside exitHuddle()");

        // setRemovalParams here replaces whatever map deleteFriend stored; request 21 is then sent
        // with up to two retries.
        RequestConfig.getInstance().setRemovalParams(map);
        response= RequestProcessor.getInstance().processNetworkRequest(21);

        /***Retry Mechanism**/

        if(response!=null && (response.getStatus().equals(ResponseStatus.FAILURE)||response.getStatus().equals(ResponseStatus.HTTPFAILURE))){
            Log.e(TAG,"REQUEST FAILURE!!!");

            for (retryCount = 1; retryCount < 3; retryCount++) {
                Log.d(TAG, "Retry Counter: " + retryCount);
                response = RequestProcessor.getInstance().processNetworkRequest(21);
                if (response != null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
                    status = true;
                    break;
                }
            }
        }

        if (response !=null && response.getStatus().equals(ResponseStatus.SUCCESS)) {
            Log.i(TAG, "REQUEST SUCCESS!!");
            status = true;
        }

        Log.i(TAG,"Exitting exitHuddle()");

        return status;
    }
}
