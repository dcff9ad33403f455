/*
 * Holds the settings of one request. Callers write them through the public setters, and
 * NetworkClient reads them back through the package-private getters when the request runs. Nothing
 * is checked when a value is set. An empty URL is answered with status -1, and any content type
 * but 2 is sent as a urlencoded form.
 */
package com.quadavan.networking;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describes one HTTP request for NetworkClient: the URL, the parameters, the headers, how the body
 * is encoded and an optional file to upload.
 *
 * <p>Request methods: 0 is GET (parameters go into the query string), any other value is POST.
 * Content types: 1 is a urlencoded form, 2 is multipart/form-data (parameters as form fields, plus
 * the file when one is set).
 */
public class NetworkRequest {

    /**
     * Subclasses read the URL in canSend, so it is visible to them.
     */
    protected String url;
    /**
     * Handed back to the ResponseCallback so a callback can tell which request answered. Requests
     * that never set it keep -1.
     */
    public int requestCode = -1;

    private List<NetworkParam> params = new ArrayList<>();
    private Map<String, String> headers = new HashMap<>();
    /**
     * The defaults give a POST with a urlencoded form body, because requestMethod 2 is not 0.
     */
    private int contentType = 1;
    private int requestMethod = 2;
    private File file;
    /**
     * A null or empty field name is replaced by "file" when the multipart body is built.
     */
    private String fileFieldName = "file";

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The list is copied, so later changes to the caller's list are not seen. getParams returns
     * the copy itself, and changes made to it are sent.
     */
    public void setParams(List<? extends NetworkParam> params) {
        // A fresh list is made even for null input, so getParams never returns null.
        this.params = new ArrayList<>();
        if (params != null) {
            this.params.addAll(params);
        }
    }

    public List<NetworkParam> getParams() {
        return params;
    }

    public void setHeaders(Map<String, String> headers) {
        // The map itself is kept, not copied, so changes made to it before the request runs are
        // sent. Null gives an empty map.
        this.headers = headers != null ? headers : new HashMap<String, String>();
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setRequestMethod(int requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileFieldName(String fileFieldName) {
        this.fileFieldName = fileFieldName;
    }

    /**
     * NetworkClient asks this before sending; a request that answers false is not sent and its
     * callback gets status -1. Every request may be sent unless a subclass says otherwise.
     */
    public boolean canSend() {
        return true;
    }

    /**
     * These getters are package-private, so only the networking package reads the values back.
     */
    String getUrl() {
        return url;
    }

    Map<String, String> getHeaders() {
        return headers;
    }

    int getContentType() {
        return contentType;
    }

    int getRequestMethod() {
        return requestMethod;
    }

    File getFile() {
        return file;
    }

    String getFileFieldName() {
        return fileFieldName;
    }
}
