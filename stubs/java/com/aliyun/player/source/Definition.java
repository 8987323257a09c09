// Stand-in for the Aliyun player SDK (not served by any registry).
package com.aliyun.player.source;

public enum Definition {
    DEFINITION_AUTO
}
