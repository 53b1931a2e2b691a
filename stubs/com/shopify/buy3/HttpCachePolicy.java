// Stand-in for the Shopify Buy SDK's HTTP cache policy, which is not served here: a fetch
// strategy and how long a cached answer stays fresh.
package com.shopify.buy3;

import java.util.concurrent.TimeUnit;

public final class HttpCachePolicy {
    public static final HttpCachePolicy CACHE_FIRST = new HttpCachePolicy("CACHE_FIRST", 0);

    public final String strategy;
    public final long expireAfterMillis;

    private HttpCachePolicy(String strategy, long expireAfterMillis) {
        this.strategy = strategy;
        this.expireAfterMillis = expireAfterMillis;
    }

    public HttpCachePolicy expireAfter(long time, TimeUnit unit) {
        return new HttpCachePolicy(strategy, unit.toMillis(time));
    }
}
