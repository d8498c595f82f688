/*
 * Selects which ApiService call HttpRequest.execute builds and sends.
 */
package com.calsabex.client.http;

enum HttpMethod {
    GET, POST, POST_RAW, PUT, PUT_RAW, DELETE, UPLOAD, UPLOADFILE
}
