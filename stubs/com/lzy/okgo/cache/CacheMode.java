// Stand-in for OkGo's com.lzy.okgo.cache.CacheMode. The replacement keeps no cache, so only NO_CACHE exists.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
