// Stand-in for the Aliyun player SDK (not served by any registry): network timeout (ms) and retry
// count are applied by AliPlayer at prepare() when set; the buffer durations (ms) are only kept.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public int mNetworkTimeout;
    public int mNetworkRetryCount;
    public int mMaxBufferDuration;
    public int mStartBufferDuration;
}
