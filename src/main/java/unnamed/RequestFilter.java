package unnamed;

import java.util.HashMap;

/**
 * Each method answers a yes/no question about one part of a request: URL, params, user profile,
 * headers, cookies, session, query or body. The accepts/rejects, contains, matches and checks
 * groups are separate methods, so each implementation decides how they relate; nothing here makes
 * rejectsUrl the negation of acceptsUrl.
 */
public interface RequestFilter {

	//Matches Request URL
    boolean acceptsUrl(String sourceUrl);
    //Matches Request URL with Params
    boolean acceptsUrlWithParams(String sourceUrl, HashMap sourceParams);
    //Matches Request Params
    boolean acceptsParams(HashMap sourceParams);
    //Matches Request User Profiles
    boolean acceptsRequest(UserProfile sourceRequest);
    //Unmatches Request URL
    boolean rejectsUrl(String sourceUrl);
    //Unmatches Request URL with Params
    boolean rejectsUrlWithParams(String sourceUrl, HashMap sourceParams);
    //Unmatches Request Params
    boolean rejectsParams(HashMap sourceParams);
    //Unmatches Request User Profiles
    boolean rejectsRequest(UserProfile sourceRequest);
    //Contains Request URL
    boolean containsUrl(String sourceUrl);
    //Contains Request URL with Params
    boolean containsUrlWithParams(String sourceUrl, HashMap sourceParams);
    //Contains Request Params
    boolean containsParams(HashMap sourceParams);
    //Equalify Request URL
    boolean matchesUrl(String sourceUrl);
    //Equalify Request URL with Params
    boolean matchesUrlWithParams(String sourceUrl, HashMap sourceParams);
    //Equalify Request Params
    boolean matchesParams(HashMap sourceParams);
    //Checks for Request Params
    boolean hasParams(HashMap sourceParams);
    //Checks for Request URL
    boolean hasUrl(String sourceUrl);
    //Compare Request Params
    boolean checksParams(HashMap sourceParams);
    //Compare Request URL
    boolean checksUrl(String sourceUrl);
    //Compare Request Headers
    boolean checksHeaders(HashMap sourceHeaders);
    //Compare Request Cookies
    boolean checksCookies(HashMap sourceCookies);
    //Compare Request Sessions
    boolean checksSession(HashMap sourceSession);
    //Compare Request Queries
    boolean checksQuery(HashMap sourceQueries);
    //Compare Request Bodyes
    boolean checksBody(HashMap sourceBody);
}
