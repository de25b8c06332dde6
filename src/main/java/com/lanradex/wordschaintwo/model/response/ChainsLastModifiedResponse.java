/*
 * Carries the server's chain last-modified timestamp, which Gson reads from the JSON key
 * lastmodified, the field's own name.
 */
package com.lanradex.wordschaintwo.model.response;

public class ChainsLastModifiedResponse extends BaseResponse {

    private String lastmodified;

    public String getLastModified() {
        return lastmodified;
    }

    public void setLastModified(String lastModified) {
        this.lastmodified = lastModified;
    }
}
