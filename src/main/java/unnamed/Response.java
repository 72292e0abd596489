/*
 * Carries the outcome of one network request: a ResponseStatus, which stays SUCCESS until set
 * otherwise, and a message text that callers set and read.
 */
package unnamed;

public class Response {
    private ResponseStatus status = ResponseStatus.SUCCESS;
    private String message="";

    public ResponseStatus getStatus() {
        return status;
    }

    public void setMessage(String message){
        this.message=message;

    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

    public String getMessage(){
        return message;

    }
}
