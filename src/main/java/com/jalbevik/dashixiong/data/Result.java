package com.jalbevik.dashixiong.data;

/**
 * The outcome of one request, posted on the bus by BaseApi. message holds the request URL, so a
 * screen reacts only to the results of its own requests.
 */
public class Result {

    public enum Status {
        SUCCESS, FAIL, NETWORK, NODATA
    }

    public Status status;
    public String message;
    private Object data;

    public Result(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    public Status getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
