// Stand-in for okhttputils (com.zhy.http.okhttp.builder, not served): collects url, params, files and tag of a POST
// or GET and builds its RequestCall. Null-valued params are left out.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpRequestBuilder {

    private final boolean mPost;
    private String mUrl;
    private Object mTag;
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private final MultipartBody.Builder mFiles = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean mHasFiles;

    public OkHttpRequestBuilder(boolean post) {
        mPost = post;
    }

    public OkHttpRequestBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public OkHttpRequestBuilder params(Map<String, String> params) {
        mParams.putAll(params);
        return this;
    }

    public OkHttpRequestBuilder addFile(String name, String filename, File file) {
        String type = URLConnection.guessContentTypeFromName(filename);
        mFiles.addFormDataPart(name, filename,
                RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
        mHasFiles = true;
        return this;
    }

    public OkHttpRequestBuilder tag(Object tag) {
        mTag = tag;
        return this;
    }

    public RequestCall build() {
        Request.Builder request = new Request.Builder().tag(mTag);
        if (!mPost) {
            HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                if (param.getValue() != null) {
                    url.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            return new RequestCall(request.url(url.build()).get().build());
        }
        RequestBody body;
        if (mHasFiles) {
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                if (param.getValue() != null) {
                    mFiles.addFormDataPart(param.getKey(), param.getValue());
                }
            }
            body = mFiles.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : mParams.entrySet()) {
                if (param.getValue() != null) {
                    form.add(param.getKey(), param.getValue());
                }
            }
            body = form.build();
        }
        return new RequestCall(request.url(mUrl).post(body).build());
    }
}
