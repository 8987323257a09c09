// Stand-in for the Aliyun player SDK (not served by any registry): present once a source is
// prepared (AliPlayer.getMediaInfo()).
package com.aliyun.player.nativeclass;

public class MediaInfo {
}
