/*
 * Serializable pair of strings holding a URL and a JSON request body as raw text, each with a
 * getter and a setter. Nothing here parses or checks the JSON.
 */
package com.calsabex.client.entity;

import java.io.Serializable;

public class CCBEntity implements Serializable {
    private String jsonRequestData;

    private String url;

    public String getJsonRequestData() {
        return jsonRequestData;
    }

    public void setJsonRequestData(String jsonRequestData) {
        this.jsonRequestData = jsonRequestData;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
