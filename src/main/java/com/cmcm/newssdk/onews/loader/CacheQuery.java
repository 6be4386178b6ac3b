/*
 * Describes a read of the news cache for one scenario, given a start position and a count. A count
 * of -1 means all items, and toString prints both values for logs.
 */
package com.cmcm.newssdk.onews.loader;

import com.cmcm.newssdk.onews.model.ONewsScenario;

/**
 * 访问新闻缓存库
 */
@SuppressWarnings("UnusedDeclaration")
public final class CacheQuery extends LoadRequest {
    int count = -1;
    int start = Integer.MIN_VALUE;

    public CacheQuery(final ONewsScenario scenario) {
        super(scenario);
    }


    /**
     * Sets the page size to 20. Without this call count stays -1, which means no limit.
     */
    public final CacheQuery useDefaultLimit() {
        count = 20;
        return this;
    }

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append(String.format("[查询参数|缓存] %s\n", getScenario()));
        s.append("    * 开始位置: " + start).append("\n");
        s.append("    * 获取数量: " + ((count == -1) ? "全部" : count)).append("\n");

        return s.toString();
    }
}
