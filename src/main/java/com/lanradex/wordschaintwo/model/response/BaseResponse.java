/*
 * Base of the reply types here; each subclass adds one payload field. Callers such as
 * UserListAdapter compare getStatus with "ok" before they rely on that payload.
 */
package com.lanradex.wordschaintwo.model.response;

/**
 * Every reply of the game's API carries a status ("ok" on success) and may carry a message.
 */
public class BaseResponse {

    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
