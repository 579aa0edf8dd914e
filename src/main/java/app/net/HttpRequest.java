/*
 * Copies a request's url, method, headers, body and tags out of a RequestBuilder into final
 * fields. newBuilder does the reverse, so a changed copy can be built from an existing request.
 */
package app.net;

import builder.RequestBuilder;
import headers.HeadersBuilder;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpRequest {
    /**
     * Not set by the constructor, so it stays null until something assigns it.
     */
    public volatile CacheControl cacheControl;
    public final Url url;
    public final String method;
    public final Headers headers;
    public final RequestBody body;
    public final Map tags;

    public HttpRequest(RequestBuilder b) {
        this.url = (Url) b.url;
        this.method = (String) b.method;
        this.headers = new Headers((HeadersBuilder) b.headers);
        this.body = (RequestBody) b.body;
        Map builderTags = (Map) b.tags;
        // The tags are copied in insertion order and wrapped read-only, so later changes to the
        // builder's map don't show here. An empty map becomes the shared empty map.
        this.tags = builderTags.isEmpty() ? Collections.EMPTY_MAP : Collections.unmodifiableMap(new LinkedHashMap<>(builderTags));
    }

    public final RequestBuilder newBuilder() {
        RequestBuilder b = new RequestBuilder(false);
        b.url = this.url;
        b.method = this.method;
        b.body = this.body;
        // The builder gets its own mutable copy of non-empty tags. Empty tags give the read-only
        // Collections.emptyMap() instead.
        b.tags = this.tags.isEmpty() ? Collections.emptyMap() : new LinkedHashMap(this.tags);
        b.headers = this.headers.newBuilder();
        return b;
    }

    @Override
    public final String toString() {
        return "Request{method=" + this.method + ", url=" + this.url + ", tags=" + this.tags + '}';
    }
}
