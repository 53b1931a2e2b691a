// Stand-in for the Shopify Buy SDK's GraphClient, which is not served here. It only keeps the
// settings that it is built with; no query is sent.
package com.shopify.buy3;

import android.content.Context;

import java.io.File;

public final class GraphClient {
    public final String shopDomain;
    public final String accessToken;
    public final File httpCacheFolder;
    public final long httpCacheMaxSize;
    public final HttpCachePolicy defaultHttpCachePolicy;

    private GraphClient(Builder builder) {
        shopDomain = builder.shopDomain;
        accessToken = builder.accessToken;
        httpCacheFolder = builder.httpCacheFolder;
        httpCacheMaxSize = builder.httpCacheMaxSize;
        defaultHttpCachePolicy = builder.defaultHttpCachePolicy;
    }

    /**
     * The context is ignored in this stub, unlike the Shopify Buy SDK, whose builder reads app
     * details from it; here the built client only holds the settings it was given.
     */
    public static Builder builder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private String shopDomain;
        private String accessToken;
        private File httpCacheFolder;
        private long httpCacheMaxSize;
        private HttpCachePolicy defaultHttpCachePolicy;

        private Builder() {
        }

        public Builder shopDomain(String shopDomain) {
            this.shopDomain = shopDomain;
            return this;
        }

        public Builder accessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder httpCache(File folder, long maxSize) {
            this.httpCacheFolder = folder;
            this.httpCacheMaxSize = maxSize;
            return this;
        }

        public Builder defaultHttpCachePolicy(HttpCachePolicy policy) {
            this.defaultHttpCachePolicy = policy;
            return this;
        }

        public GraphClient build() {
            if (shopDomain == null || shopDomain.isEmpty()) {
                throw new IllegalStateException("shopDomain is empty");
            }
            if (accessToken == null || accessToken.isEmpty()) {
                throw new IllegalStateException("accessToken is empty");
            }
            return new GraphClient(this);
        }
    }
}
