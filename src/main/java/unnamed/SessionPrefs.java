/*
 * Keeps the user's session in the private preferences file named by PREF_NAME, through one editor
 * created in the constructor and committed after each change. saveUser sets the logged-in flag and
 * writes the whole profile, while updateProfile rewrites only the editable fields. Getters fall
 * back to "-1" for ids and "6" for the version when a key is missing. logout wipes the file and
 * the MessageInfo table before opening LogoutActivity; launchLoginIfNeeded opens LoginActivity
 * while the flag is unset.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zenderia.chatoholic.LoginActivity;
import com.zenderia.chatoholic.LogoutActivity;

public class SessionPrefs{
	
	/**
	 * MODE_PRIVATE limits the preference file to this app.
	 */
	int mode = Activity.MODE_PRIVATE;
	// Shared pref file name
	private static final String PREF_NAME = "LangBridgeApp";
	
	// All Shared Preferences Keys
	private static final String IS_LOGGED_IN = "IsLoggedIn";
	public static final String KEY_ID = "id";
	public static final String KEY_FULL_NAME = "fullname";
	public static final String KEY_USERNAME = "username";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_PHONE = "mobile";
	public static final String KEY_GENDER = "emailid";
	
	public static final String KEY_LANGUAGE = "language";
	public static final String KEY_LANGUAGE_KEY = "language_key";
	public static final String KEY_IMEI = "imei";
	public static final String KEY_GCM = "gcm_reg_id";
	public static final String KEY_STATUS = "status";
	public static final String KEY_VERSION = "version";
	public static final String KEY_ACTIVE_CHATTING_FRIEND_ID= "currentChattingFriendId";
	public static final String KEY_ACTIVE_CHATTING_GROUP_ID= "currentChattingGroupId";

	
	// Context
	Context context;
	
	// Shared Pref
	SharedPreferences prefs;
	
	// Editor for Shared preferences
	SharedPreferences.Editor editor;
	
	// Constructor
	public SessionPrefs(Context context){
		this.context = context;
		// prefs and editor are bound once; every writer below reuses the same editor, and its
		// edits stay pending until that method's commit.
		prefs = this.context.getSharedPreferences(PREF_NAME, mode);
		editor = prefs.edit();
	}
	

	public void launchLoginIfNeeded(){
		  	 
		      if(!this.isLoggedIn()){
		         
		        Intent i = new Intent(context, LoginActivity.class);
		        
		        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        
		        // NEW_TASK lets startActivity succeed when context is not an Activity.
		        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        
		        context.startActivity(i);
		      }
		}
		
	
	public void setGcmId(String gcmId){
		// Stored under the literal key "gcmId", which differs from KEY_GCM, the key that saveUser
		// and loadUser use.
		editor.putString("gcmId", gcmId);
		editor.commit();
	}
	
	public void saveUser(UserProfile item){
		// Setting IS_LOGGED_IN to true here is what makes isLoggedIn and launchLoginIfNeeded treat
		// the session as active.
		editor.putBoolean(IS_LOGGED_IN, true);
		editor.putString(KEY_ID, item.getUserId());
		editor.putString(KEY_USERNAME, item.getUsername());
		editor.putString(KEY_FULL_NAME, item.getFullName());
		editor.putString(KEY_PASSWORD, item.getPassword());
		editor.putString(KEY_PHONE, item.getMobile());
		editor.putString(KEY_GENDER, item.getEmail());
		editor.putString(KEY_LANGUAGE, item.getLanguage());
		editor.putString(KEY_LANGUAGE_KEY, item.getLanguageKey());
		editor.putString(KEY_IMEI, item.getDeviceId());
		editor.putString(KEY_GCM, item.getRegistrationId());
		editor.putString(KEY_STATUS, item.getStatus());	
		editor.putString(KEY_VERSION, item.getVersion());
		// commit writes synchronously and reports success, unlike apply.
		editor.commit();
	}
	
	public UserProfile loadUser(){
		UserProfile item = new UserProfile();
		
		// Missing keys give "-1" for the id, "6" for the version and an empty string elsewhere, so
		// a profile that was never saved has no null fields.
		item.setUserId(prefs.getString(KEY_ID, "-1"));
		item.setUsername(prefs.getString(KEY_USERNAME, ""));
		item.setFullName(prefs.getString(KEY_FULL_NAME, ""));
		item.setPassword(prefs.getString(KEY_PASSWORD, ""));
		item.setMobile(prefs.getString(KEY_PHONE, ""));
		item.setEmail(prefs.getString(KEY_GENDER, ""));
		item.setLanguage(prefs.getString(KEY_LANGUAGE, ""));
		item.setLanguageKey(prefs.getString(KEY_LANGUAGE_KEY, ""));
		item.setDeviceId(prefs.getString(KEY_IMEI,""));
		item.setRegistrationId(prefs.getString(KEY_GCM,""));
		item.setStatus(prefs.getString(KEY_STATUS,""));
		item.setVersion((prefs.getString(KEY_VERSION, "6")));
		
		return item;
	}

	/**
	 * Overwrites only the version, which getVersion and loadUser read back.
	 */
	public void setAppVersion(String version){
		
		editor.putString(KEY_VERSION, version);
		editor.commit();
	}
	
	/**
	 * The id, username, password, device, registration and status values and the logged-in flag
	 * are left unchanged.
	 */
	public void updateProfile(UserProfile user) {
		
		editor.putString(SessionPrefs.KEY_FULL_NAME, user.getFullName());
		editor.putString(SessionPrefs.KEY_PHONE, user.getMobile());
		editor.putString(SessionPrefs.KEY_GENDER, user.getEmail());
		editor.putString(SessionPrefs.KEY_LANGUAGE, user.getLanguage());		
		editor.putString(SessionPrefs.KEY_LANGUAGE_KEY, user.getLanguageKey());
		editor.putString(KEY_VERSION, user.getVersion());
		
		editor.commit();
		
	}
	
	public String getUserId(){
		// Reads KEY_ID, which saveUser fills from getUserId; "-1" means no user has been
		// saved.
		return prefs.getString(KEY_ID, "-1");
	}
	
	/**
	 * getCurrentFriendId returns "-1" until this is called, and again after logout.
	 */
	public void setCurrentFriendId(String friendId){
		editor.putString(KEY_ACTIVE_CHATTING_FRIEND_ID, friendId);
		editor.commit();
	}
	/**
     * Clear session details
     * */
    public void logout(){
        // Clearing all data from Shared Preferences
        editor.clear();
        // Clearing removes every key, IS_LOGGED_IN included, so isLoggedIn turns false and the ids
        // go back to "-1".
        editor.commit();
        // Besides the preferences, the MessageInfo table in MessageStore is emptied.
        MessageStore.getInstance(context).clearTable("MessageInfo");

        // After logout redirect user to Logout Activity
        Intent i = new Intent(context, LogoutActivity.class);
        // NO_HISTORY keeps LogoutActivity out of the back stack once the user leaves it, and
        // CLEAR_TOP removes activities above an existing instance.
        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
         
        // context is cast to Activity to start and finish, so logout needs an Activity context,
        // unlike launchLoginIfNeeded.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         
        ((Activity) context).startActivity(i);
        ((Activity) context).finish();
    }

	public void setCurrentGroupId(String groupId) {
		
		// Same pattern as setCurrentFriendId, read back by getCurrentGroupId with "-1" as the
		// default.
		editor.putString(KEY_ACTIVE_CHATTING_GROUP_ID, groupId);
		editor.commit();
		
	}
	
	/**
	 * False until saveUser runs, and false again after logout clears the file.
	 */
	public boolean isLoggedIn(){
		return prefs.getBoolean(IS_LOGGED_IN, false);
	}
	
	public String getVersion(){
		return prefs.getString(KEY_VERSION, "6");
	}
	
	public String getCurrentFriendId(){
		return prefs.getString(KEY_ACTIVE_CHATTING_FRIEND_ID, "-1");
    }

	public String getCurrentGroupId() {
		return prefs.getString(KEY_ACTIVE_CHATTING_GROUP_ID, "-1");
	}
	

	
}
