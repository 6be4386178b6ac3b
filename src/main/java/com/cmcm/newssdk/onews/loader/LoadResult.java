/*
 * Result of one network load: a state code plus the server response, whose items become this
 * holder's items. isFailed and isNoMore read the state together with the response header, and
 * toString reports the state, the source and the count.
 */
package com.cmcm.newssdk.onews.loader;

import com.cmcm.newssdk.onews.model.ONewsResponse;

public final class LoadResult extends ResultHolder {
    public static final int LOAD_COMPLETE = 1;
    public static final int LOAD_NO_MORE = 2;
    public static final int LOAD_FAILED_NO_CONNECTION = 3;
    public static final int LOAD_FAILED_NOT_EXPIRED = 4;

    public int loadState = LOAD_COMPLETE;
    public ONewsResponse newsResponse;

    /**
     * A null response clears the stored response but leaves the existing items untouched.
     */
    public final void setNewsResponse(ONewsResponse response) {
        this.newsResponse = response;
        if (response != null) {
            setItems(response.getItems());
        }
    }

    /**
     * Counts as failed either in the no-connection state or when the response header reports no
     * success; LOAD_FAILED_NOT_EXPIRED is not a failure here.
     */
    public final boolean isFailed() {
        return this.loadState == LOAD_FAILED_NO_CONNECTION
                || (newsResponse != null && !newsResponse.getHeader().isSuccess());
    }

    /**
     * Has a side effect: a successful response with an empty item list rewrites loadState to
     * LOAD_NO_MORE, so toString afterwards reports that state too.
     */
    public final boolean isNoMore() {
        if (newsResponse != null
                && newsResponse.getHeader().isSuccess()
                && newsResponse.getItems().isEmpty()) {
            loadState = LOAD_NO_MORE;
        }
        return this.loadState == LOAD_NO_MORE;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("[加载结果]\n");
        String msg;
        switch (loadState) {
            case LOAD_COMPLETE:
                msg = "成功";
                break;
            case LOAD_NO_MORE:
                msg = "没有更多内容";
                break;
            case LOAD_FAILED_NO_CONNECTION:
                msg = "没有网络";
                break;
            case LOAD_FAILED_NOT_EXPIRED:
                msg = "TTL未过期";
                break;
            default:
                msg = "#未知错误";
        }
        builder.append("    * 状态 : " + msg).append("\n");

        msg = (newsResponse != null ? "来自服务端" : "来自本地");
        builder.append("    * 类型 : " + msg).append("\n");

        builder.append("    * 数量 : " + size()).append("\n");
        return builder.toString();
    }
}
