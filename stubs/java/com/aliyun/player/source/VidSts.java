// Stand-in for the Aliyun player SDK (not served by any registry); see VidSourceBase.
package com.aliyun.player.source;

public class VidSts extends VidSourceBase {
}
