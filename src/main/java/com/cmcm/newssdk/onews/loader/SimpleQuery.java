/*
 * A query for cache lookups holding only a key; toString prints just the scenario for logs.
 */
package com.cmcm.newssdk.onews.loader;

/**
 * 简单查询
 */
public final class SimpleQuery extends LoadRequest {
    private String queryKey;

    protected SimpleQuery() {
        super(null);
    }


    /**
     * No method of this class sets queryKey.
     */
    public final String getQueryKey() {
        return queryKey;
    }

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("").append(String.format("[查询参数|缓存] %s\n", getScenario()));
        return s.toString();
    }
}
