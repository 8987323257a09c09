/*
 * Declares five one-method callback interfaces that a player uses to report preparation, error
 * codes, completion, playback position and integer state changes.
 */
package cn.vellavio.film.tv.widget.player;

public interface PlayerListeners {
    interface PrepareListener{
        void onPrepared();
    }
    interface ErrorListener{
        void onError(int errorCode);
    }
    interface CompleteListener{
        void onComplete();
    }

    interface ProgressListener{
        void onProgress(long position);
    }

    interface StateListener{
        void onStateChanged(int state);
    }

}
