/*
 * Collects name/value pairs in insertion order for a request URL. append returns the builder so
 * calls chain, and a repeated key is stored again. getParamList hands out the live list, so a
 * later append or clear changes it too.
 */
package com.privetec.carinsurance.httputil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/** Query parameters of a request URL, in the order given. */
public class ParamBuilder {

    private final List<NameValuePair> mParamList = new ArrayList<>();

    public ParamBuilder append(String key, String value) {
        mParamList.add(new BasicNameValuePair(key, value));
        return this;
    }

    public void clear() {
        mParamList.clear();
    }

    public List<NameValuePair> getParamList() {
        return mParamList;
    }
}
