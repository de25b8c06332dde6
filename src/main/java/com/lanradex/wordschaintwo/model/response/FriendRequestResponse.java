/*
 * Reply that adds nothing to BaseResponse, so callers can read only its status and message.
 */
package com.lanradex.wordschaintwo.model.response;

public class FriendRequestResponse extends BaseResponse {
}
