// Stand-in for the Aliyun player SDK (not served by any registry): a source played by video id
// through Aliyun's VOD service, which cannot be had here; it only holds the wanted definitions.
package com.aliyun.player.source;

import java.util.List;

public class VidSourceBase {
    private List<Definition> definitions;

    public void setDefinition(List<Definition> definitions) {
        this.definitions = definitions;
    }
}
