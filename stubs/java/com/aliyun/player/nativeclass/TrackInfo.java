// Stand-in for the Aliyun player SDK (not served by any registry): a media track; the app only
// passes it through its track-change callbacks.
package com.aliyun.player.nativeclass;

public class TrackInfo {
}
