package unnamed;

/**
 * Outcome of one network request: see RequestProcessor and ChatApiClient.
 */
public enum ResponseStatus {
    SUCCESS, FAILURE, HTTPFAILURE, NOCONNECTION
}
