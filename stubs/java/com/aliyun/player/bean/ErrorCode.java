// Stand-in for the Aliyun player SDK (not served by any registry): the error codes AliPlayer
// reports, with the numbers the app's error handling tests for.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_LOADING_TIMEOUT(537067524),
    ERROR_GENERAL_EIO(537133057),
    ERROR_DECODE_VIDEO(537395205),
    DOWNLOAD_ERROR_URL_CANNOT_REACH(805371910),
    DOWNLOAD_ERROR_NET_ERROR(805371914);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
